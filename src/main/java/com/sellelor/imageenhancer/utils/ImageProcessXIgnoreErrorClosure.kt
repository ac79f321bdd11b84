package com.sellelor.imageenhancer.utils

internal object ImageProcessXShowAdAndStartProcessingClosure2 : (String) -> Unit {
    override fun invoke(it: String) {
        // Errors are ignored here
    }
}
