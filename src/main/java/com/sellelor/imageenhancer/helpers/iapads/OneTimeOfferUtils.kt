/*
 * Drives a one-time introductory subscription offer: it connects a Play Billing client, fetches
 * the offer's product id from the app's API, looks up that product's SkuDetails and shows a
 * full-screen WebView popup filled with its prices. Control runs from init or checkOldRestore to
 * initializeBillingClient and getPremiumIdsFromApiAndSave, then to getOneTimeIntroIAPSKuAndSave,
 * then to extractSkuDetails. When restoreCheck is set, extractSkuDetails checks existing
 * purchases; otherwise it shows the popup. Steps share fields (billingClient, popupWindow, three
 * JavaScript strings) and AppClass.appPref keys that carry the API data and the chosen SKU as
 * JSON. The stored "adRemovalUtilsActive" flag stops the flow, and purchase results are applied
 * only when the context is HomeActivity.
 */
package com.sellelor.imageenhancer.helpers.iapads

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.os.Handler
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.webkit.ConsoleMessage
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.PopupWindow

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchaseHistoryRecord
import com.android.billingclient.api.PurchaseHistoryResponseListener
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryPurchaseHistoryParams
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.google.gson.Gson
import com.sellelor.imageenhancer.R
import com.sellelor.imageenhancer.app.AppClass
import com.sellelor.imageenhancer.ui.HomeActivity
import com.sellelor.imageenhancer.ui.onboarding.BaseValues
import com.sellelor.imageenhancer.utils.toast

import org.json.JSONObject

/**
 * Also acts as the billing client's PurchasesUpdatedListener, because initializeBillingClient
 * registers this instance. The popup code casts applicationContext to Activity, so an Activity
 * must be passed here despite the name.
 */
class OneTimeOfferUtils(
    val applicationContext: Context,
    val rootView: View,
) : PurchasesUpdatedListener {

    /**
     * Assigned only by showOneTimeOfferPopup. onPurchasesUpdated checks isInitialized before
     * dismissing, while the other dismiss calls run inside the popup's own callbacks, where it is
     * already set.
     */
    lateinit var popupWindow: PopupWindow
    /**
     * Built on the first initializeBillingClient call and reused afterwards;
     * endBillingClientConnection does not null it.
     */
    private var billingClient: com.android.billingclient.api.BillingClient? = null
    /**
     * Filled by the API callback, although getOneTimeIntroIAPSKuAndSave reads the copy saved in
     * preferences rather than this field.
     */
    private var premIAPsDataIntro: ApiCallsHelper.PremIAPsDataIntro? = null
    /**
     * Chooses the branch in extractSkuDetails: true checks active purchases, false shows the
     * popup. It is set only by checkOldRestore and never reset here.
     */
    var restoreCheck = false

    fun checkOldRestore(){
        // Any instance stops here while the stored flag is true, so no billing connection or API
        // call is made.
        if (AppClass.appPref.getBoolean("adRemovalUtilsActive")){
            Log.e("adRemovalUtilsActive",applicationContext.javaClass.simpleName.toString())
            Log.e("adRemovalUtilsActive","adRemovalUtilsActive is active")
            return
        }
        Log.e("resotrecheck","checkOldRestore called")
        // Must be set before the asynchronous chain reaches extractSkuDetails, which reads it to
        // pick the restore branch.
        restoreCheck =true
        initializeBillingClient()
        getPremiumIdsFromApiAndSave()
        Log.e("resotrecheck","checkOldRestore here")
    }

    fun init(){
        Log.e("iapadsimp","show init onetime")
        Log.e("adRemovalUtilsActive",applicationContext.javaClass.simpleName+" | 82")
        // HomeActivity always clears the flag, so it always continues; other activities follow
        // whatever value is stored.
        if (applicationContext.javaClass.simpleName == HomeActivity::class.simpleName){
            AppClass.appPref.putBoolean("adRemovalUtilsActive",false)
        }

        if (AppClass.appPref.getBoolean("adRemovalUtilsActive")){
            Log.e("adRemovalUtilsActive","adRemovalUtilsActive is active 82")
            Log.e("iapadsimp","oh shitttt")
            return
        }

        Log.e("iapadsimp","oh thank god ${applicationContext.javaClass.simpleName}")

        // Starts the billing connection, then the API fetch whose callback continues the chain to
        // the SKU query.
        initializeBillingClient()
        getPremiumIdsFromApiAndSave()
    }

    fun endBillingClientConnection(){
        // Safe call, so calling this before any client exists does nothing.
        billingClient?.endConnection()
    }

    fun logg(log:String){
        Log.i("billingxbilling",log)
    }

    /**
     * Returns readiness at the moment of the call. startConnection is asynchronous, so the first
     * call normally returns false and success is only logged in onBillingSetupFinished.
     */
    fun initializeBillingClient(listener: PurchasesUpdatedListener? = null): Boolean {
        Log.e("iapadsimp","initializeBillingClient")

        if (billingClient == null) {
            billingClient = com.android.billingclient.api.BillingClient.newBuilder(applicationContext)
                .setListener(this)
                .enablePendingPurchases()
                .build()
        }
        // Connects only when the client is not ready, so repeated calls on a connected client do
        // not reconnect.
        if (billingClient?.isReady==false){
            billingClient?.startConnection(object : BillingClientStateListener {
                override fun onBillingSetupFinished(billingResult: BillingResult) {
                    if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                        Log.e("iapadsimp", "setup succeess")
                    } else {
                        Log.e("OnetimeUtils", "Billing client setup failed: ${billingResult.debugMessage}")
                        // On a failed setup or a disconnect the connection is ended and no retry
                        // is made here.
                        endBillingClientConnection()
                    }
                }

                override fun onBillingServiceDisconnected() {
                    endBillingClientConnection()
                    Log.e("OnetimeUtils", "Billing service disconnected")
                }
            })
        }

        return billingClient?.isReady ?: false
    }

    fun getPremiumIdsFromApiAndSave(){
        ApiCallsHelper(applicationContext).getIntroductoryIapIds(){
            Log.e("iapdetailsintro", "96 -> ${Gson().toJson(it)}")
            premIAPsDataIntro = it
            // Saved under "PREMIUM_INTRO_IAP_FULL" before the next step runs, because
            // getOneTimeIntroIAPSKuAndSave reads its input back from that key.
            AppClass.appPref.putData("PREMIUM_INTRO_IAP_FULL",Gson().toJson(it))
            getOneTimeIntroIAPSKuAndSave()
        }
    }

    fun getOneTimeIntroIAPSKuAndSave(){
        Log.e("iapdetailsintro", "getOneTimeIntroIAPSKuAndSave called")
        val prefPremIap = AppClass.appPref.getData("PREMIUM_INTRO_IAP_FULL")
        val premIAPsData = Gson().fromJson(prefPremIap, ApiCallsHelper.PremIAPsDataIntro::class.java)
        // Only the sixMonth product id is queried, and it is queried as a subscription.
        val skuList = listOf(premIAPsData.sixMonth)
        val params = SkuDetailsParams.newBuilder()
            .setSkusList(skuList)
            .setType(BillingClient.SkuType.SUBS)
            .build()
        // If billingClient is still null the safe call skips the query and the chain stops without
        // a callback.
        billingClient?.querySkuDetailsAsync(params) { billingResult, skuDetailsList ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && skuDetailsList?.isNotEmpty() == true) {
                // find yields null when the returned list lacks the id. extractSkuDetails then
                // does nothing, and Gson stores the text "null".
                val iapDetails = skuDetailsList.find { skuDetails -> skuDetails.sku == premIAPsData.sixMonth }
                extractSkuDetails(iapDetails)
                // Saved so the popup's WebViewClient can rebuild the SkuDetails when the purchase
                // link is tapped.
                AppClass.appPref.putData("INTRODUCTORY_SKU", Gson().toJson(iapDetails))
                Log.e("iapdetailsintro", "iapId - > ${premIAPsData.sixMonth}")
                Log.e("iapdetailsintro", "${Gson().toJson(iapDetails)}")
            }else{
                Log.e("iapdetailsintro", "getOneTimeIntroIAPSKuAndSave ELSEEEE")
            }
        }
    }


    /**
     * Opens the Play purchase sheet from the Activity found by unwrapping the context; the !!
     * throws when none is found. The outcome is delivered to onPurchasesUpdated.
     */
    fun launchPurchaseFlow(skuDetails: SkuDetails, onSuccess: () -> Unit, onFailure: (String) -> Unit) {
        val flowParams = BillingFlowParams.newBuilder()
            .setSkuDetails(skuDetails)
            .build()
        billingClient?.launchBillingFlow(applicationContext.getActivityFromContext()!!, flowParams)
    }

    /**
     * Walks the ContextWrapper chain through baseContext. For example, a ContextThemeWrapper
     * around an Activity yields that Activity, while an application context ends the loop and
     * yields null.
     */
    fun Context.getActivityFromContext(): Activity? {
        var currentContext = this
        while (currentContext is ContextWrapper) {
            if (currentContext is Activity) {
                return currentContext
            }
            currentContext = currentContext.baseContext
        }
        return null
    }

    /**
     * These three scripts are written by extractSkuDetails and stay empty until SKU details
     * arrive; the popup only logs when they are empty.
     */
    var functionSetIAPIntro:String = ""
    var introIApPeriod:String = ""
    var sixMonthData:String = ""


    fun handleUrlDeeplink(url:String){
    }

    /**
     * Dims rootView, inflates a full-screen popup with a WebView, and reacts to the page through
     * console messages and link navigations matched by substring. onPageFinished injects the
     * prices. Any exception is logged and the alpha is restored.
     */
    fun showOneTimeOfferPopup(rootView: View,onOneTimeOfferClicked: (Boolean) -> Unit) {
        
        try {
            if (introIApPeriod.length<=0) {
                Log.i("iapdetailsintro","introIApPeriod EMPTY")
            }
            if (functionSetIAPIntro.length<=0) {
                Log.i("iapdetailsintro","functionSetIAPIntro EMPTY")
            }


            Log.e("OneTimeSHowing", "initate here purchase")


            rootView.alpha=0.9f

            val inflater = applicationContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val popupView = inflater.inflate(R.layout.layout_popup_webview, null)

            popupWindow = PopupWindow(
                popupView,
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT
            )

            // The cast throws when the context is not an Activity; the catch below then restores
            // the alpha.
            val drawable = (applicationContext as Activity).window

            popupWindow.setFocusable(true)
            popupWindow.setOutsideTouchable(true)

            popupWindow.softInputMode=   WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE

            val webview = popupView.findViewById<WebView>(R.id.webview)
            setWebSettings(webview)

            webview.webChromeClient = object : WebChromeClient() {
                override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
                    if (consoleMessage != null) {
                        Log.d("WebViewConsole", "${consoleMessage.message()} -- From line ${consoleMessage.lineNumber()} of ${consoleMessage.sourceId()}")

                        // The console text is treated as a command. Branches are tested in order,
                        // so the specific patterns must stay above the final "skip" test, which
                        // matches any text containing that word.
                        val strUrl = consoleMessage.message()
                        val url1 = "https://vendor.example/wellness/terms.php?appname="+"${(applicationContext as Activity).resources.getString(R.string.app_name)}"
                        val url2 = "https://vendor.example/wellness/privacy.php?appname="+"${(applicationContext as Activity).resources.getString(R.string.app_name)}"




                        if (strUrl.contains("http://vendor.example/refresh")) {

                        } else if (strUrl.contains("http://vendor.example/premiumclose")) {
                            popupWindow.dismiss()
                        } else if (strUrl.contains("subscription-terms")) {

                            // For subscription terms the console text itself is passed as the url,
                            // while the privacy and terms branches pass a built url that carries
                            // the app name.
                            val intent = Intent(applicationContext, WebPageActivity::class.java)
                            intent.putExtra("url", strUrl)
                            applicationContext.startActivity(intent)

                        } else if (strUrl.contains("http://vendor.example/privacy")) {

                            val intent = Intent(applicationContext, WebPageActivity::class.java)
                            intent.putExtra("url", url2)
                            applicationContext.startActivity(intent)

                        } else if (strUrl.contains("http://vendor.example/terms")) {
                            val intent = Intent(applicationContext, WebPageActivity::class.java)
                            intent.putExtra("url", url1)
                            applicationContext.startActivity(intent)

                        } else if (strUrl.contains("http://vendor.example/skip")) {
                            popupWindow.dismiss()
                        } else if (strUrl.contains("skip")) {
                            popupWindow.dismiss()
                        }
                    }
                    return super.onConsoleMessage(consoleMessage)
                }
            }

            webview.webViewClient = object : WebViewClient() {
                override fun  shouldOverrideUrlLoading(
                    view: WebView?,
                    request: WebResourceRequest?
                ): Boolean {
                    // The !! throws if the WebView passes a null request.
                    Log.e("asdkjashd",request?.url!!.toString())
                    val strUrl = request?.url!!.toString()
                    // The introductory link starts the purchase from the SKU JSON saved earlier
                    // and returns true, so the WebView does not load it.
                    if (strUrl.contains("http://vendor.example/introductory")) {
                        val skuDetails = Gson().fromJson(AppClass.appPref.getData("INTRODUCTORY_SKU"), SkuDetails::class.java)
                        skuDetails!!.let {
                            launchPurchaseFlow(it, onSuccess = {onOneTimeOfferClicked.invoke(true)}, onFailure = {onOneTimeOfferClicked.invoke(false)})
                        }
                        return true
                    }else if (strUrl.contains("http://vendor.example/refresh")) {

                    } else if (strUrl.contains("http://vendor.example/premiumclose")) {
                        popupWindow.dismiss()
                    } else if (strUrl.contains("http://vendor.example/privacy")) {
                        Log.e("asdkjashd","privacy here")
                        try {
                            val intent = Intent(applicationContext, WebPageActivity::class.java)
                            // This path passes a "privacy" marker extra, and the terms path a
                            // "termsofuse" marker, instead of the "url" extra used by the console
                            // path.
                            intent.putExtra("privacy", "privacy")
                            applicationContext.startActivity(intent)

                        }catch (e:Exception){
                            Log.e("asdkjashd",e.message.toString())
                        }

                    } else if (strUrl.contains("http://vendor.example/terms")) {
                        val intent = Intent(applicationContext, WebPageActivity::class.java)
                        intent.putExtra("termsofuse", "termsofuse")
                        applicationContext.startActivity(intent)

                    } else if (strUrl.contains("http://vendor.example/skip")) {
                        popupWindow.dismiss()
                    } else if (strUrl.contains("skip")) {
                       popupWindow.dismiss()
                    }

                    // Returning false lets the WebView go on loading the tapped URL, including
                    // after a dismiss.
                    return false
                }

                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)

                        // The intro-price script runs at once; the period and six-month scripts
                        // run 2000 ms later on the same thread's looper.
                        webview.evaluateJavascript(functionSetIAPIntro,{ value->run{} } )
                        val handler = Handler()
                        handler.postDelayed({
                            webview.evaluateJavascript(introIApPeriod,{ value->run{} } )
                            webview.evaluateJavascript(sixMonthData,{ value->run{} } )
                        }, 2000)

                }
            }

            // The bundled asset page gets the query parameters from BaseValues plus "&localhost".
            val urlo = "file:///android_asset/onetime/newPremium.html" + BaseValues(applicationContext).getUrlParameters() + "&localhost"
            webview.loadUrl(urlo)
            Log.e("itsheretogo", "mine-> $urlo")
            // Runs on every dismissal, from the page or from a purchase, so the dimmed rootView is
            // always restored.
            popupWindow.setOnDismissListener {
                rootView.alpha=1f
            }

            // Anchored at the top of rootView's window with zero offsets; because the popup is
            // MATCH_PARENT, it covers the window.
            popupWindow.showAtLocation(rootView, Gravity.TOP, 0, 0)
            Log.e("OneTimeSHowing", "showAtLocation")
        } catch (ex: Exception) {
            Log.e("OneTimeSHowing", "${ex.message.toString()}")
            rootView.alpha=1f
            ex.printStackTrace()
        }
    }

    override fun onPurchasesUpdated(
        billingResult: BillingResult,
        purchases: MutableList<Purchase>?
    ) {

        // The same flag that stops init also makes purchase results ignored.
        if (AppClass.appPref.getBoolean("adRemovalUtilsActive")){
            Log.e("adRemovalUtilsActive",applicationContext.javaClass.simpleName.toString())
            Log.e("adRemovalUtilsActive","adRemovalUtilsActive is active447")
            return
        }

        // Instances built with any other activity ignore purchase results.
        if (applicationContext.javaClass.simpleName != HomeActivity::class.simpleName){
            return
        }

            // Any non-OK result, such as a user cancel, or a null list writes false. With an OK
            // result carrying two purchases, the toast shows twice and the flag is set true each
            // time.
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
                for (purchase in purchases) {
                    toast(applicationContext, "Purchase Success.")
                    AppClass.appPref.putBoolean("onetimeSubscribed", true)
                    if (::popupWindow.isInitialized && popupWindow.isShowing() == true) {
                        popupWindow.dismiss()
                    }
                }
            } else {
                AppClass.appPref.putBoolean("onetimeSubscribed", false)
            }
    }

    /**
     * The answer comes only from queryPurchasesAsync, and onResult is called once per query. It
     * reports on the first purchase whose skus contain sku, or false when none match or the query
     * fails.
     */
    fun hasPurchasedAndNotExpired(billingClient: BillingClient, sku: String, onResult: (Boolean) -> Unit) {
        val purchaseHistoryParams = QueryPurchaseHistoryParams.newBuilder()
            .setProductType(BillingClient.ProductType.SUBS)
            .build()

        val purchaseHistoryResult = object : PurchaseHistoryResponseListener {
            override fun onPurchaseHistoryResponse(
                billingResult: BillingResult,
                purchaseHistoryRecords: MutableList<PurchaseHistoryRecord>?
            ) {
            }
        }

        billingClient.queryPurchaseHistoryAsync(purchaseHistoryParams, purchaseHistoryResult)

        billingClient.queryPurchasesAsync(BillingClient.SkuType.SUBS) { billingResult, purchases ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
                val currentTimeMillis = System.currentTimeMillis()

                Log.e("resotrecheck",Gson().toJson(purchases).toString())
                for (purchase in purchases) {
                    if (purchase.skus.contains(sku)) {
                        // Compared with the current time, so a purchase whose expiry equals the
                        // current millisecond still counts as not expired.
                        val expiryTimeMillis = getExpiryTimeMillis(purchase)

                        if (currentTimeMillis > expiryTimeMillis) { // Expired
                            onResult(false)
                        }else{                                      // Not expired
                            onResult(true)
                        }
                        return@queryPurchasesAsync
                    }
                }
                onResult(false)
            } else {
                onResult(false)
            }
        }
    }
    /**
     * Adds the derived duration back to purchaseTime. With purchaseTime 1000 and expiryTimeMillis
     * 5000, the duration is 4000 and the result is 5000. Without the field the result is
     * purchaseTime itself, so any later current time counts as expired.
     */
    fun getExpiryTimeMillis(purchase: Purchase): Long {
        val subscriptionDurationMillis = getExpiryDurationMillis(purchase)

        return purchase.purchaseTime + subscriptionDurationMillis
    }

    fun getExpiryDurationMillis(purchase: Purchase): Long {
        // Read expiryTimeMillis from the original JSON
        val originalJson = purchase.originalJson
        val jsonObject = JSONObject(originalJson)

        if (jsonObject.has("expiryTimeMillis")) {
            // optLong returns 0 when the value cannot be read as a long, giving a negative
            // duration and so an expiry of 0.
            return jsonObject.optLong("expiryTimeMillis") - purchase.purchaseTime
        }
        else {
            // Without expiryTimeMillis the duration defaults to 0
            return 0
        }
    }

    /**
     * Does nothing for null. Otherwise it stores three javascript: calls to setIAPValues, each
     * with values wrapped in single quotes, then picks the restore or popup branch.
     */
    fun extractSkuDetails(skuDetails: SkuDetails?) {
        skuDetails?.let {
            val sku = it.sku
            val type = it.type
            val price = it.price
            val priceAmountMicros = it.priceAmountMicros
            val priceCurrencyCode = it.priceCurrencyCode
            val title = it.title
            val description = it.description
            val subscriptionPeriod = it.subscriptionPeriod
            val freeTrialPeriod = it.freeTrialPeriod
            val introductoryPrice = it.introductoryPrice
            val introductoryPriceAmountMicros = it.introductoryPriceAmountMicros
            val introductoryPricePeriod = it.introductoryPricePeriod
            val introductoryPriceCycles = it.introductoryPriceCycles


            // Example: introductoryPrice "1.99" and micros 1990000 produce
            // javascript:setIAPValues('6month_intro','1.99','1990000').
            functionSetIAPIntro = "javascript:setIAPValues('6month_intro','$introductoryPrice','$introductoryPriceAmountMicros')"
            introIApPeriod = "javascript:setIAPValues('6month_intro_period','$introductoryPricePeriod',\"\")"
            sixMonthData = "javascript:setIAPValues('6month','$price','$priceAmountMicros')"
            if (restoreCheck){
                // In restore mode the purchase check runs with an empty callback and no popup is
                // shown; the !! throws if the client is null.
                hasPurchasedAndNotExpired(billingClient!!, sku) { }
            }else{
                // Queues the popup on rootView's UI thread, so it is built outside the billing
                // callback once the view can run posted work.
                rootView.post {
                    Log.e("resotrecheck", "showing one time - not purchased before")
                    showOneTimeOfferPopup(rootView) { }
                }
            }
            Log.i("iapdetailsintro", functionSetIAPIntro)
            Log.i("iapdetailsintro", introIApPeriod)
            // Debugging
            Log.e("iapdetailsintro","SkuDetails JSON: ${Gson().toJson(it)}")
            Log.e("iapdetailsintro","SKU: $sku")
            Log.e("iapdetailsintro","Type: $type")
            Log.e("iapdetailsintro","Price: $price")
            Log.e("iapdetailsintro","Price Amount Micros: $priceAmountMicros")
            Log.e("iapdetailsintro","Price Currency Code: $priceCurrencyCode")
            Log.e("iapdetailsintro","Title: $title")
            Log.e("iapdetailsintro","Description: $description")
            Log.e("iapdetailsintro","Subscription Period: $subscriptionPeriod")
            Log.e("iapdetailsintro","Free Trial Period: $freeTrialPeriod")
            Log.e("iapdetailsintro","Introductory Price: $introductoryPrice")
            Log.e("iapdetailsintro","Introductory Price Amount Micros: $introductoryPriceAmountMicros")
            Log.e("iapdetailsintro","Introductory Price Period: $introductoryPricePeriod")
            Log.e("iapdetailsintro","Introductory Price Cycles: $introductoryPriceCycles")
            Log.e("iapdetailsintro","Introductory Price Type: ${""}")
        }
    }




}
