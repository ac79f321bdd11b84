package com.sellelor.imageenhancer.utils

internal object ImageProcessXShowAdAndStartProcessingClosure3x2 : (String) -> Unit {
    override fun invoke(it: String) {
        // Errors are ignored here
    }

}
