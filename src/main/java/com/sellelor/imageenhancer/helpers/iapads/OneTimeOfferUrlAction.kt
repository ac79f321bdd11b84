/*
 * Callable that receives a URL, ignores it and passes true to the one-time-offer callback.
 */
package com.sellelor.imageenhancer.helpers.iapads

private class OneTimeOfferUrlAction(
    private val onOneTimeOfferClicked: (Boolean) -> Unit,
) : (String) -> Unit {
    override fun invoke(url: String) {
        onOneTimeOfferClicked.invoke(true)
    }
}
