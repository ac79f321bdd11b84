/*
 * Reports which of the given subscription and one-time product ids the user owns, using the Play
 * Billing client built once in init. checkSubscriptionStatus opens a connection, and only after a
 * successful setup does queryPurchases run a chain of four async calls: subscription details,
 * owned subscriptions, one-time product details, then owned one-time purchases. Each step starts
 * from the previous step's callback, and all of them add PlanStatus entries to one shared list.
 * The caller's callback is invoked at the end of that chain with either the collected plans or a
 * single non-premium placeholder. A subscription's expiry is estimated as its purchase time plus
 * the billing period that toMillis parses.
 */
package com.sellelor.imageenhancer.network

import android.content.Context
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams

class BillingManager(private val context: Context) {

   internal lateinit var billingClient: BillingClient

    init {
        // The purchase-update listener ignores its results, so purchase state is read only through
        // the queries in queryPurchases.
        billingClient = BillingClient.newBuilder(context)
            .setListener { billingResult, purchases -> }
            .enablePendingPurchases()
            .build()
    }


    /**
     * Handles only year, month and day parts and approximates a year as 365 days and a month as 30
     * days. For example, "P1M" gives 30 × 86,400,000 = 2,592,000,000 ms and "P1Y" gives
     * 31,536,000,000 ms. An input that does not match the whole pattern throws
     * IllegalArgumentException.
     */
    fun String.toMillis(): Long {
        val regex = Regex("P(?:(\\d+)Y)?(?:(\\d+)M)?(?:(\\d+)D)?")
        val match = regex.matchEntire(this)
            ?: throw IllegalArgumentException("Invalid ISO 8601 duration format")

        // Optional groups that did not match destructure to empty strings, which toLongOrNull
        // turns into null and therefore 0, so a bare "P" yields 0.
        val (yearsStr, monthsStr, daysStr) = match.destructured

        val years = yearsStr.toLongOrNull() ?: 0
        val months = monthsStr.toLongOrNull() ?: 0
        val days = daysStr.toLongOrNull() ?: 0

        val totalDays = years * 365 + months * 30 + days
        val millis = totalDays * 24 * 60 * 60 * 1000L

        return millis
    }

    data class PlanStatus(
        val isPremium: Boolean,
        val id: String,
        val type: String,                 // "IAP", "SUBSCRIPTION", or "None"
        val status: String,               // "active" or "expired"
        val expiryTime: Long              // epoch millis
    )


    /**
     * Opens a new connection on every call. If setup returns anything other than OK, or the
     * service disconnects, the callback is never invoked.
     */
    fun checkSubscriptionStatus(subscriptionIds: List<String>, iapIds: List<String>, callback: (List<PlanStatus>) -> Unit) {
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    queryPurchases(subscriptionIds, iapIds, callback)
                }
            }

            override fun onBillingServiceDisconnected() {}
        })
    }

    /**
     * Every id is sent with the same product type. On a non-OK result the callback receives an
     * empty list, so the caller continues with no details instead of stopping.
     */
    private fun queryProductDetails(
        productIds: List<String>,
        type: String,
        callback: (List<ProductDetails>) -> Unit
    ) {
        val productList = productIds.map {
            QueryProductDetailsParams.Product.newBuilder()
                .setProductId(it)
                .setProductType(type)
                .build()
        }

        val params = QueryProductDetailsParams.newBuilder()
            .setProductList(productList)
            .build()

        billingClient.queryProductDetailsAsync(params) { billingResult, productDetailsList ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                callback(productDetailsList)
            } else {
                callback(emptyList())
            }
        }
    }

    private fun queryPurchases(
        subscriptionIds: List<String>,
        iapIds: List<String>,
        callback: (List<PlanStatus>) -> Unit
    ) {
        // This list is filled by two nested callbacks, so it is read only once the innermost
        // callback has run.
        val activePlans = mutableListOf<PlanStatus>()
        val allIds = subscriptionIds + iapIds

        // Fetch subscription product details
        queryProductDetails(subscriptionIds, BillingClient.ProductType.SUBS) { subsDetailsList ->
            val subsDetailsMap = subsDetailsList.associateBy { it.productId }

            val subsParams = QueryPurchasesParams.newBuilder()
                .setProductType(BillingClient.ProductType.SUBS)
                .build()

            billingClient.queryPurchasesAsync(subsParams) { subsResult, subsPurchases ->
                if (subsResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    subsPurchases.forEach { purchase ->
                        val productId = purchase.products.firstOrNull()
                        // Only a purchase's first product id is checked. The filter uses the
                        // combined id list, so a subscription is accepted even if its id appears
                        // only in iapIds.
                        if (productId != null && allIds.contains(productId)) {
                            // The status comes only from the auto-renew flag, so a cancelled
                            // subscription is reported as "expired" even before its period ends.
                            val status = if (purchase.isAutoRenewing) "active" else "expired"

                            // The billing period is read from the first offer's first pricing
                            // phase, for example "P1M".
                            val durationStr = subsDetailsMap[productId]
                              ?.subscriptionOfferDetails
                              ?.firstOrNull()
                              ?.pricingPhases
                              ?.pricingPhaseList
                              ?.firstOrNull()?.billingPeriod

                            // When no details are found for the product, the duration is 0 and the
                            // expiry equals the purchase time.
                            val durationMillis = durationStr?.toMillis() ?: 0L
                            // The expiry is one billing period after the purchase time. For
                            // example, a purchase at T with "P1M" expires at T + 2,592,000,000.
                            val expiryTime = purchase.purchaseTime + durationMillis

                            activePlans.add(
                                PlanStatus(
                                    isPremium = true,
                                    id = productId,
                                    type = "SUBSCRIPTION",
                                    status = status,
                                    expiryTime = expiryTime
                                )
                            )
                        }
                    }
                }

                // After subscriptions, handle IAPs
                queryProductDetails(iapIds, BillingClient.ProductType.INAPP) { iapDetailsList ->
                    val iapDetailsMap = iapDetailsList.associateBy { it.productId }

                    val iapParams = QueryPurchasesParams.newBuilder()
                        .setProductType(BillingClient.ProductType.INAPP)
                        .build()

                    // This query runs even if the subscription query failed, so one-time purchases
                    // are still reported in that case.
                    billingClient.queryPurchasesAsync(iapParams) { iapResult, iapPurchases ->
                        if (iapResult.responseCode == BillingClient.BillingResponseCode.OK) {
                            iapPurchases.forEach { purchase ->
                                val productId = purchase.products.firstOrNull()
                                if (productId != null && allIds.contains(productId)) {
                                    // Every matching one-time purchase is recorded as active with
                                    // the maximum Long value as its expiry.
                                    activePlans.add(
                                        PlanStatus(
                                            isPremium = true,
                                            id = productId,
                                            type = "IAP",
                                            status = "active",
                                            expiryTime = Long.MAX_VALUE // lifetime purchase
                                        )
                                    )
                                }
                            }
                        }

                        // The callback therefore never receives an empty list. When nothing
                        // matched, it gets one entry with isPremium false and expiryTime 0.
                        if (activePlans.isEmpty()) {
                            callback(
                                listOf(
                                    PlanStatus(
                                        isPremium = false,
                                        id = "All plans",
                                        type = "None",
                                        status = "expired",
                                        expiryTime = 0L
                                    )
                                )
                            )
                        } else {
                            callback(activePlans)
                        }
                    }
                }
            }
        }
    }

}
