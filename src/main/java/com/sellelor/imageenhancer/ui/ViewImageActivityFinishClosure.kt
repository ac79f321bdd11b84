/*
 * A Boolean callback that finishes the activity whatever value it receives.
 */
package com.sellelor.imageenhancer.ui

internal class ViewImageActivityFinishClosure(private val activity: ViewImageActivity) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        activity.finish()
    }
}
