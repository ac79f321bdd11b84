package com.sellelor.imageenhancer.ui

internal class ViewImageActivityInitClosure1x1(private val activity: ViewImageActivity) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        activity.finish()
    }
}
