package com.sellelor.imageenhancer.utils

internal object ImageProcessXShowAdAndStartProcessingClosure3x4 : (String) -> Unit {
    override fun invoke(it: String) {
        // Errors are ignored here
    }
}
