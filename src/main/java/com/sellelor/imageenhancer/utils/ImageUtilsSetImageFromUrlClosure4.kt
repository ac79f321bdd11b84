package com.sellelor.imageenhancer.utils

internal object ImageUtilsSetImageFromUrlClosure4 : () -> Unit {
    override fun invoke() {
    }
}
