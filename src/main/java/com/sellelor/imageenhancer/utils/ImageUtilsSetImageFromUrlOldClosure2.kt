package com.sellelor.imageenhancer.utils

internal object ImageUtilsSetImageFromUrlOldClosure2 : () -> Unit {
    override fun invoke() {
    }
}
