/*
 * A no-op purchase-state callback that discards its nullable Boolean argument.
 */
package com.sellelor.imageenhancer.helpers.iapads

private object PurchaseStateIgnorer : (Boolean?) -> Unit {
    override fun invoke(purchased: Boolean?) {
        return
    }
}
