package com.sellelor.imageenhancer.ui

internal object ViewImageActivityDownloadAndSaveOnLoadFailedClosure1x2 : (Throwable) -> CharSequence {
    override fun invoke(e: Throwable): CharSequence = e.message ?: e.toString()
}
