package com.sellelor.imageenhancer.utils

internal object ImageUtilsSetImageFromUrlClosure3 : () -> Unit {
    override fun invoke() {
    }
}
