/*
 * Callable action that shows a "Success" toast using the utils' application context, then passes
 * true to the one-time-offer callback.
 */
package com.sellelor.imageenhancer.helpers.iapads

import com.sellelor.imageenhancer.utils.toast

private class OneTimeOfferSuccessAction(
    private val utils: OneTimeOfferUtils,
    private val onOneTimeOfferClicked: (Boolean) -> Unit
) : () -> Unit {
    override fun invoke() {
        toast(utils.applicationContext, "Success")
        onOneTimeOfferClicked.invoke(true)

    }
}
