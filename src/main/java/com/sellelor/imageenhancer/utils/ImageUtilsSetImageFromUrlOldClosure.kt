package com.sellelor.imageenhancer.utils

internal object ImageUtilsSetImageFromUrlOldClosure : () -> Unit {
    override fun invoke() {
    }
}
