package com.sellelor.imageenhancer.helpers.iapads

private object PurchaseStateIgnorer : (Boolean?) -> Unit {
    override fun invoke(p1: Boolean?) {
        return
    }
}
