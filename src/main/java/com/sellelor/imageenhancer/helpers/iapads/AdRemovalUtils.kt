/*
 * Sells the one-time remove-ads product through the billing library and acknowledges it once
 * bought. Construction starts everything: for non-premium users it fetches the product ids, and a
 * non-empty remove-ads id opens the billing connection. Once setup is done it queries owned in-app
 * purchases. An owned remove-ads purchase is acknowledged; otherwise the product details are
 * fetched and a priced offer popup is posted to the UI thread. Buying from the popup launches the
 * billing flow, and its result arrives in onPurchasesUpdated, which acknowledges the purchase,
 * closes the offer and shows a confirmation. removeAdsId is shared by every step.
 */
package com.sellelor.imageenhancer.helpers.iapads

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.sellelor.imageenhancer.app.AppClass
import com.sellelor.imageenhancer.databinding.LayoutPoupAdsRemovedBinding
import com.sellelor.imageenhancer.databinding.LayoutPoupRemoveAdsBinding
import com.sellelor.imageenhancer.utils.showPopupWindow

// The remove-ads offer (one-time product PremIAPsData.RemoveAds): acknowledges an owned one, else offers it
class AdRemovalUtils(
    val applicationContext: Context,
    val rootView: View,
) : PurchasesUpdatedListener {

    /**
     * Built with this object as the purchases listener, so results of launchBillingFlow arrive in
     * onPurchasesUpdated.
     */
    private val billingClient = BillingClient.newBuilder(applicationContext)
        .setListener(this)
        .enablePendingPurchases()
        .build()
    /**
     * The offer popup, kept so that a completed purchase can dismiss it; it stays null until the
     * offer is shown.
     */
    private var popupWindow: PopupWindow? = null
    /**
     * Empty until getIapIds answers; every purchase match and product query uses this id.
     */
    private var removeAdsId = ""

    init {
        if (!AppClass.appPref.isUserHasPremium()) {
            ApiCallsHelper(applicationContext).getIapIds { iapIds ->
                removeAdsId = iapIds.RemoveAds.orEmpty()
                Log.e(TAG, "RemoveAds id -> $removeAdsId")
                // A null id becomes empty and stops the flow here, before any billing connection.
                if (removeAdsId.isNotEmpty()) startBilling()
            }
        }
    }

    private fun startBilling() {
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) checkOwnedOrOffer()
                else Log.e(TAG, "Billing client setup failed: ${billingResult.debugMessage}")
            }

            override fun onBillingServiceDisconnected() {
                Log.e(TAG, "Billing service disconnected")
            }
        })
    }

    private fun checkOwnedOrOffer() {
        val params = QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build()
        // Looks only at in-app purchases; the first one listing removeAdsId is handled, and no
        // match leads to the offer.
        billingClient.queryPurchasesAsync(params) { _, purchases ->
            val owned = purchases.find { it.products.contains(removeAdsId) }
            if (owned != null) handlePurchase(owned) else queryRemoveAdsProduct()
        }
    }

    private fun queryRemoveAdsProduct() {
        val product = QueryProductDetailsParams.Product.newBuilder()
            .setProductId(removeAdsId)
            .setProductType(BillingClient.ProductType.INAPP)
            .build()
        val params = QueryProductDetailsParams.newBuilder().setProductList(listOf(product)).build()
        // The popup appears only when the query succeeded and returned details for removeAdsId;
        // otherwise nothing is shown.
        billingClient.queryProductDetailsAsync(params) { billingResult, productDetailsList ->
            val details = productDetailsList.find { it.productId == removeAdsId }
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && details != null) {
                // post queues the popup on the view's main thread, where window and view work must
                // run.
                rootView.post { showRemoveAdsPopup(details) }
            }
        }
    }

    private fun showRemoveAdsPopup(details: ProductDetails) {
        try {
            val binding = LayoutPoupRemoveAdsBinding.inflate(LayoutInflater.from(rootView.context))
            // Appends the localized price to the button's current label, for example Buy becomes
            // Buy $2.99; without one-time offer details the label stays as it is.
            details.oneTimePurchaseOfferDetails?.let { binding.buttonAction.text = "${binding.buttonAction.text} ${it.formattedPrice}" }
            // True while the offer is up; the lambda given to showPopupWindow and the catch block
            // both set it back to false.
            AppClass.appPref.putBoolean(KEY_ACTIVE, true)
            val popup = showPopupWindow(rootView, binding.root) { AppClass.appPref.putBoolean(KEY_ACTIVE, false) }
            popupWindow = popup
            binding.tvCancel.setOnClickListener { popup.dismiss() }
            binding.buttonAction.setOnClickListener {
                // Billing needs an Activity; if the view's context chain holds none, the click
                // does nothing.
                val activity = findActivity(rootView.context) ?: return@setOnClickListener
                val flowParams = BillingFlowParams.newBuilder()
                    .setProductDetailsParamsList(listOf(BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(details).build()))
                    .build()
                billingClient.launchBillingFlow(activity, flowParams)
            }
        } catch (e: Exception) {
            AppClass.appPref.putBoolean(KEY_ACTIVE, false)
            e.printStackTrace()
        }
    }

    private fun showAdsRemovedPopup() {
        try {
            val binding = LayoutPoupAdsRemovedBinding.inflate(LayoutInflater.from(rootView.context))
            val popup = showPopupWindow(rootView, binding.root)
            binding.buttonAction.setOnClickListener { popup.dismiss() }
            binding.tvCancel.setOnClickListener { popup.dismiss() }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        val purchase = purchases?.find { it.products.contains(removeAdsId) }
        // Success needs both an OK result and a purchase of removeAdsId; a user cancel or a
        // purchase of another product only logs.
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchase != null) {
            handlePurchase(purchase)
            popupWindow?.dismiss()
            showAdsRemovedPopup()
        } else {
            Log.e(TAG, "Remove ads not bought: ${billingResult.responseCode} ${billingResult.debugMessage}")
        }
    }

    private fun handlePurchase(purchase: Purchase) {
        // Pending or unspecified purchases are left alone; only a completed purchase is
        // acknowledged, and one already acknowledged is skipped.
        if (purchase.purchaseState != Purchase.PurchaseState.PURCHASED) return
        if (!purchase.isAcknowledged) {
            val params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
            billingClient.acknowledgePurchase(params) { Log.e(TAG, "acknowledged: ${it.responseCode}") }
        }
    }

    private fun findActivity(context: Context): Activity? {
        var current = context
        // Unwraps wrappers such as ContextThemeWrapper until an Activity appears; a chain that
        // ends in a non-wrapper context returns null.
        while (current is ContextWrapper) {
            if (current is Activity) return current
            current = current.baseContext
        }
        return null
    }

    companion object {
        const val TAG = "AdRemovalUtils"
        const val KEY_ACTIVE = "adRemovalUtilsActive"
    }
}
