/*
 * Shows a randomly chosen premium offer page in a WebView and turns the page's navigations into
 * native actions: closing, opening privacy or terms screens, showing toasts, pushing prices into
 * the page and starting Play Billing purchases. onCreate picks the page URL and reads SKU ids from
 * SharedPreferences, then sets up the WebView and connects the BillingClient. Once connected,
 * querySkuDetails fills skuDetailsMap, which handleSkuClick needs before any purchase can start.
 * Results come back through onPurchasesUpdated, which acknowledges purchases, records the plan in
 * the same preferences file, reports to the page through JavaScript calls and restarts the app on
 * success.
 */
package com.sellelor.imageenhancer.ui

import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.sellelor.imageenhancer.app.AppClass
import com.sellelor.imageenhancer.databinding.ActivityPremiumPageBinding
import com.sellelor.imageenhancer.ui.onboarding.BaseValues
import com.sellelor.imageenhancer.ui.onboarding.PrivacyAndTerms
import java.net.URLDecoder
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * Acts as its own PurchasesUpdatedListener, so every billing flow launched from handleSkuClick
 * reports back to onPurchasesUpdated in this instance.
 */
class PremiumPageActivity : AppCompatActivity(), PurchasesUpdatedListener {

    private lateinit var binding: ActivityPremiumPageBinding
    private lateinit var billingClient: BillingClient
    private lateinit var baseValues: BaseValues
    /**
     * Keyed by SKU id and empty until billing connects and the detail queries return, so purchase
     * links before that are not handled.
     */
    private val skuDetailsMap = mutableMapOf<String, SkuDetails>()
    private lateinit var webView: WebView
    /**
     * The SKU ids, stored prices and purchase flags all live in this one preferences file.
     */
    private val PREFS_NAME = "prefs.xml"
    private lateinit var prefs: SharedPreferences
    private val KEY_PURCHASED = "purchased"
    private val KEY_MONTHLY_SUBSCRIBED = "monthlySubscribed"
    private val KEY_SIXMONTH_SUBSCRIBED = "sixMonthSubscribed"
    /**
     * Set in onCreate from preferences with fixed fallbacks; reading these before that step
     * finishes throws UninitializedPropertyAccessException.
     */
    private lateinit var SKU_MONTHLY: String
    private lateinit var SKU_SIX_MONTH: String
    private lateinit var SKU_LIFETIME: String
    /**
     * Base address of the page; setupWebView appends the BaseValues query string to it, and the
     * refresh branch checks it to pick which prices to push.
     */
    private var activePremiumUrl =""


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 1. Initialize binding FIRST
        binding = ActivityPremiumPageBinding.inflate(layoutInflater)

        // 2. Set content view
        setContentView(binding.root)

        // Any failure here, such as missing or unparsable premiumUrls data, ends the activity
        // before the WebView or billing are set up.
        try {
            // Pick one of the configured premium page URLs at random
            var premiumUrls = Gson().fromJson(
                AppClass.appPref.getData("premiumUrls"),
                object : TypeToken<Array<String>>() {}.type
            ) as Array<String>

            // random() throws on an empty array, which the catch below turns into finish().
            activePremiumUrl = premiumUrls.random()

            // 3. Initialize other components
            baseValues = BaseValues(this)

            // 4. Initialize SharedPreferences and SKUs
            prefs = getSharedPreferences(PREFS_NAME, MODE_PRIVATE)
            // The defaults keep getString from returning null for a missing key, so the !! does
            // not fail in that case.
            SKU_MONTHLY = prefs.getString("monthly_premiumId", "monthly_premium_ios3")!!
            SKU_SIX_MONTH = prefs.getString("six_month_premiumId", "6month_premium_ios3")!!
            SKU_LIFETIME = prefs.getString("lifeTime_premiumId", "lifetime_iap_ios3")!!

            // 5. Initialize WebView
            webView = binding.webView

            // 6. Setup WebView and Billing
            setupWebView()
            // Billing comes after the WebView so the detail-query callbacks can post to an
            // initialized webView.
            setupBillingClient()
        } catch (e: Exception) {
            // Handle null pointer or other exceptions
            e.printStackTrace()
            finish() // Close activity if initialization fails
        }
    }

    private fun setupWebView() {
        // JavaScript is needed because every reply to the page is a javascript: URL calling a page
        // function.
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                injectIapValues()
            }
            @Deprecated("for API < 24")
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                // Older API levels pass only the URL string; both overloads go through handleUrl,
                // where true stops the WebView from loading the URL.
                return url?.let { handleUrl(it) } ?: false
            }
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                Log.d("PremiumPage", "Url loaded ${request?.url}")
                return handleUrl("${request?.url}")
            }
        }

        val url = "$activePremiumUrl${baseValues.append_UrlParameters()}"
        webView.loadUrl(url)
        Log.d("PremiumPage", "Loading URL: $url")
    }

    private fun handleUrl(url: String): Boolean {
        // Branches are tested in order with contains(), so a URL matching several keywords is
        // handled by the first match only.
        Log.e("PremiumPage", "Url loaded $url")
        // Links to the stories host are swallowed: the load is stopped and nothing else happens.
        if (url.contains("https://stories.appmaker.example")) return true
        if (url.contains("http://appmaker.example/premiumpopsettings")) finish()
        else if (url.contains("navigate-back")) {
            try {
                // Asks the page to close itself through its own closePage function; any error is
                // ignored and the URL is still consumed.
                webView.loadUrl("javascript:closePage()")
            } catch (_: Exception) {}
            return true
        }
        else if (url.contains("refresh")) {
            Log.e("PremiumPage", "Url loaded refresh updating prices")
            // Each stored price is split on the "b;b" separator; the default becomes ["₹590.00",
            // "590000000"]. The first part is quoted as a JavaScript string and the second is
            // inserted unquoted, so it must be a valid JavaScript literal.
            var monthly = prefs.getString("monthly", "₹590.00b;b590000000")!!.split("b;b")
            var sixMonth = prefs.getString("6month", "₹1,650.00b;b1650000000")!!.split("b;b")

            Log.e("aljkdhasld", "monthly-> " + Gson().toJson(monthly))
            Log.e("aljkdhasld", "6month-> " + Gson().toJson(sixMonth))
            lifecycleScope.launch {
                // The delay runs in lifecycleScope, so the injection is dropped if the activity is
                // destroyed within those two seconds.
                delay(2000)
                try {
                    // Pages from the offers host receive only the six-month price.
                    if(activePremiumUrl.contains("https://offers.appmaker.example?")){
                        webView.loadUrl("javascript:setIAPValues('6month','" + sixMonth[0] + "'," + sixMonth[1] + ")")
                        return@launch
                    }
                    webView.loadUrl("javascript:setIAPValues('6month','" + sixMonth[0] + "'," + sixMonth[1] + ")")
                    webView.loadUrl("javascript:setIAPValues('monthly','" + monthly[0] + "'," + monthly[1] + ")")
                    Log.e("aljkdhasld", "javascript:setIAPValues('6month','" + sixMonth[0] + "'," + sixMonth[1] + ")")
                    Log.e("aljkdhasld", "javascript:setIAPValues('monthly','" + monthly[0] + "'," + monthly[1] + ")")
                }
                catch (e: IndexOutOfBoundsException) {
                    // A stored value without the separator yields a one-element list, and indexing
                    // [1] ends up here; injection stops at the first malformed value.
                    Log.e("aljkdhasld", e.message.toString())
                    e.printStackTrace()
                }
            }
            return true
        }
        else if (url.contains("close-premium")) {
            // Leaves through the normal back handling rather than finish(), so the activity's
            // back-press behavior applies.
            onBackPressed()
            return true
        }
        else if (url.contains("privacy")) {
            startActivity(Intent(this, PrivacyAndTerms::class.java).also { it.putExtra("privacy", "privacy") })
            return true
        }
        else if (url.contains("terms")) {
            startActivity(Intent(this, PrivacyAndTerms::class.java).also { it.putExtra("termsofuse", "termsofuse") })
            return true
        }
        else if (url.contains("/premium/")) {
            try {
                // The path after /premium/ is URL-encoded JSON; for example
                // "%7B%22iap%22%3A%22monthly%22%7D" decodes to {"iap":"monthly"} and selects
                // SKU_MONTHLY, while any other iap value selects the six-month SKU. A missing iap
                // key or bad JSON throws and is only logged.
                val jsonStr = URLDecoder.decode(url.substringAfter("/premium/"), "UTF-8").trimStart('/')
                val sku = if (JSONObject(jsonStr).getString("iap") == "monthly") SKU_MONTHLY else SKU_SIX_MONTH
                // Wraps the SKU as a query string so handleSkuClick can parse it like a direct
                // sku= link.
                handleSkuClick("?sku=$sku"); Log.e("PremiumPage1", "?sku=$sku")
            }
            catch (e: Exception) { Log.e("PremiumPage", "Error handling /premium/ URL", e) }
        }
        else if (url.contains("show-toast")) {
            try {
                // Everything after "show-toast/" is decoded and shown; without that slash,
                // substringAfter returns the whole URL, which then becomes the toast text.
                val text = URLDecoder.decode(url.substringAfter("show-toast/"), "UTF-8")
                Toast.makeText(this, text, Toast.LENGTH_LONG).show()
            } catch (_: Exception) {  }
            return true
        }
        else if (url.contains("sku=")) return handleSkuClick(url)
        return false
    }

    private fun handleSkuClick(url: String?): Boolean {
        // Returns false for a missing sku parameter or an SKU with no loaded details, so the
        // WebView then loads the URL itself.
        val sku = Uri.parse(url).getQueryParameter("sku") ?: return false
        skuDetailsMap[sku]?.let {
            // The outcome of the flow arrives later in onPurchasesUpdated, not from this call.
            billingClient.launchBillingFlow(this, BillingFlowParams.newBuilder().setSkuDetails(it).build())
            return true
        }
        return false
    }

    private fun setupBillingClient() {
        billingClient = BillingClient.newBuilder(this)
            .enablePendingPurchases()
            .setListener(this)
            .build()

        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(result: BillingResult) {
                // Only a successful connection triggers the detail queries; otherwise
                // skuDetailsMap stays empty.
                if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                    querySkuDetails()
                }
            }
            override fun onBillingServiceDisconnected() {
            }
        })
    }

    /**
     * Subscriptions and the one-time product need separate queries because each SkuDetailsParams
     * carries one type; both callbacks fill the same map in whatever order they arrive.
     */
    private fun querySkuDetails() {
        listOf(
            Pair(listOf(SKU_MONTHLY, SKU_SIX_MONTH), BillingClient.SkuType.SUBS),
            Pair(listOf(SKU_LIFETIME), BillingClient.SkuType.INAPP)
        ).forEach { (skus, type) ->
            val skuDetailsParams = SkuDetailsParams.newBuilder()
                .setSkusList(skus)
                .setType(type)
                .build()

          billingClient.querySkuDetailsAsync(skuDetailsParams) { result, list
                ->
                if (result.responseCode == BillingClient.BillingResponseCode.OK && list != null) {
                    // Entries are keyed by sku, so a repeated result overwrites the earlier entry
                    // instead of adding a second one.
                    list.forEach { skuDetailsMap[it.sku] = it }
                    // WebView must be used on the UI thread, so the call is posted to it from the
                    // billing callback.
                    webView.post { injectIapValues() }
                }
            }
        }
    }

    private fun injectIapValues() {
    }


    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        when {
            billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null -> {
                purchases.forEach { purchase ->
                    if (!purchase.isAcknowledged) {
                        // Google Play refunds purchases left unacknowledged for a few days, so
                        // each new purchase is acknowledged here; the acknowledgement result is
                        // ignored.
                        billingClient.acknowledgePurchase(
                            AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
                        ) {}
                    }
                    val editor = prefs.edit()
                    // Only the first SKU of a purchase sets the flags: each branch sets one flag
                    // true and clears the other two, and an SKU matching no branch leaves them
                    // unchanged.
                    when (purchase.skus.first()) {
                        SKU_LIFETIME -> {
                            editor.putBoolean(KEY_PURCHASED, true)
                            editor.putBoolean(KEY_MONTHLY_SUBSCRIBED, false)
                            editor.putBoolean(KEY_SIXMONTH_SUBSCRIBED, false)
                        }
                        SKU_MONTHLY -> {
                            editor.putBoolean(KEY_PURCHASED, false)
                            editor.putBoolean(KEY_MONTHLY_SUBSCRIBED, true)
                            editor.putBoolean(KEY_SIXMONTH_SUBSCRIBED, false)
                        }
                        SKU_SIX_MONTH -> {
                            editor.putBoolean(KEY_PURCHASED, false)
                            editor.putBoolean(KEY_MONTHLY_SUBSCRIBED, false)
                            editor.putBoolean(KEY_SIXMONTH_SUBSCRIBED, true)
                        }
                    }
                    // apply() updates the in-memory preferences at once and writes them to disk in
                    // the background.
                    editor.apply()
                    webView.post {
                        webView.loadUrl("javascript:onPurchaseSuccess('${purchase.skus.first()}')")
                        // Running inside the posted block makes the restart follow the page's
                        // success callback.
                        restartApp()
                    }
                }
            }
            billingResult.responseCode == BillingClient.BillingResponseCode.USER_CANCELED -> {
                webView.post {
                    webView.loadUrl("javascript:onPurchaseCancelled()")
                }
            }
            else -> {
                // Single quotes are escaped because the message is placed inside a single-quoted
                // JavaScript string.
                val error = billingResult.debugMessage.replace("'", "\\'")
                webView.post {
                    webView.loadUrl("javascript:onPurchaseError('$error')")
                }
            }
        }
    }


    private fun restartApp() {
        val intent = packageManager.getLaunchIntentForPackage(packageName)
        // NEW_TASK with CLEAR_TASK starts the launch activity in a fresh task, dropping this
        // screen and the rest of the back stack.
        intent?.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
        finish()
    }
}
