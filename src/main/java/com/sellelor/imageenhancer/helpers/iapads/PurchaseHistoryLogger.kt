/*
 * Purchase-history listener that, on an OK billing response with a non-null list, goes through
 * each record, reading its token, first SKU and purchase time, and logs its raw JSON, products and
 * developer payload at error level.
 */
package com.sellelor.imageenhancer.helpers.iapads

import android.util.Log
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PurchaseHistoryRecord
import com.android.billingclient.api.PurchaseHistoryResponseListener

class PurchaseHistoryLogger internal constructor() : PurchaseHistoryResponseListener {
    override fun onPurchaseHistoryResponse(
        billingResult: BillingResult,
        billingHistoryRecordList: MutableList<PurchaseHistoryRecord>?
    ) {
        // Any other response code, or a null list, leaves it doing nothing.
        if(billingResult.responseCode == BillingClient.BillingResponseCode.OK && billingHistoryRecordList!=null) {
            val currentTime = System.currentTimeMillis()
            billingHistoryRecordList.forEach {
                val token=it.purchaseToken
                val skuId=it.skus[0]
                val purchaseDate=it.purchaseTime
                Log.e("kjsahdls",it.originalJson.toString())
                Log.e("kjsahdls",it.products.toString())
                Log.e("kjsahdls",it.developerPayload.toString())

            }
        }
    }
}
