/*
 * Builds a Google Play BillingClient for the given Context when the helper is constructed,
 * registering one anonymous object to receive purchase updates.
 */
package com.sellelor.imageenhancer.ui.onboarding

import android.content.Context
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener

class IapHelper(context: Context) {
    private var billingClient: BillingClient = BillingClient.newBuilder(context)
        .enablePendingPurchases()
        .setListener(object : PurchasesUpdatedListener, BillingClientStateListener {
            // The purchases list is nullable, so it must be checked before use.
            override fun onPurchasesUpdated(
            billingResult: BillingResult,
            purchases: List<Purchase>?
        ) {
        }

            override fun onBillingServiceDisconnected() {
        }

            override fun onBillingSetupFinished(billingResult: BillingResult) {
        }
        })
        .build()


}
