/*
 * Exercises the onboarding paywall's WebView. URLs are handed to the page's WebViewClient, and the
 * pages the app loads in response are read back through Robolectric shadows. Purchases and
 * cancellations are counted from the consumeClient and FirebaseAnalytics log tags. Every purchase
 * flow comes back cancelled and premium is never granted. The privacy, terms and skip links lead
 * to their screens, and skip also records appOpened in prefs.xml.
 */
package com.sellelor.imageenhancer.ui.onboarding

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.webkit.WebView
import com.sellelor.imageenhancer.app.AppClass
import com.sellelor.imageenhancer.host.AppHost
import com.sellelor.imageenhancer.ui.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val H = "http://app-host.example/"

    private fun AppHost.web(): WebView = findAll(activity.window.decorView).filterIsInstance<WebView>().first()

    /** Hands [url] to the page's client and records each page load the app makes while it settles. */
    private fun AppHost.loadsAfter(url: String): List<String> {
        val web = web()
        // Calls the client directly, the way the WebView would for a link the page follows.
        shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, url)
        val looper = shadowOf(Looper.getMainLooper())
        // The list starts with the current URL, so it always has at least one entry.
        val loads = mutableListOf(shadowOf(web).lastLoadedUrl)
        // Runs main-looper tasks one at a time so each intermediate load is caught; a URL is added
        // only when it differs from the last one.
        while (!looper.isIdle) { looper.runOneTask(); shadowOf(web).lastLoadedUrl.let { if (it != loads.last()) loads += it } }
        return loads
    }

    /** The skus BuyConsumePremium was asked to buy, and whether each flow came back cancelled. */
    private fun purchases() = ShadowLog.getLogsForTag("consumeClient").map { it.msg }.filter { it.startsWith("iapType") }
    /**
     * One UserCanceledArticlePremium analytics event is logged per cancelled purchase flow.
     */
    private fun cancelled() = ShadowLog.getLogsForTag("FirebaseAnalytics").count { it.msg.startsWith("logEvent UserCanceledArticlePremium") }

    @Test
    fun paywallShowsPlansSendsPricesBuysUnpaidOpensPagesAndSkips() {
        val host = AppHost().start().click("btnClickGetOffer")
        assertEquals(MainActivity::class.java, host.activity.javaClass)
        val page = shadowOf(host.web()).lastLoadedUrl
        // Opening from the Get Offer card adds fromCardView=1 and jumps to the slide6 anchor.
        assertTrue(page, page.contains("fromCardView=1") && page.endsWith("#slide6"))

        val loads = host.loadsAfter(H + "refresh")
        // Both plans' prices are pushed to the page at $0.00, the monthly one with an extra
        // trailing 0 argument.
        assertTrue(loads.toString(), loads.contains("javascript:setIAPValues('lifetime','\$0.00')"))
        assertTrue(loads.toString(), loads.contains("javascript:setIAPValues('monthly','\$0.00',0)"))

        host.openLink(H + "premium/6month")
        // The 6month plan buys its own sku, and that flow is cancelled once.
        assertEquals(listOf("iapType : 6month_premium_ios4"), purchases())
        assertEquals(1, cancelled())
        assertFalse(AppClass.appPref.isUserHasPremium())

        host.openLink(H + "privacy")
        assertEquals(PrivacyAndTerms::class.java, host.activity.javaClass)
        assertTrue(shadowOf(host.web()).lastLoadedUrl.contains("/privacy.php"))
        host.back().openLink(H + "terms")
        assertTrue(shadowOf(host.web()).lastLoadedUrl.contains("/terms.php"))

        host.back().openLink(H + "skip")
        assertEquals(HomeActivity::class.java, host.activity.javaClass)
        // Skip also marks the app as opened, so appOpened is true in prefs.xml.
        assertTrue(host.app.getSharedPreferences("prefs.xml", Context.MODE_PRIVATE).getBoolean("appOpened", false))
    }

    @Test
    fun eachPlanLinkBuysItsOwnSkuAndAnUnknownPlanBuysNothing() {
        val host = AppHost()
        // Opened straight with the fromCardView extra, without going through Home.
        host.start(Intent(host.app, MainActivity::class.java).putExtra("fromCardView", "fromCardView"))
            .openLink(H + "premium/monthly").openLink(H + "premium/lifetime").openLink(H + "premium/weekly")
        // Monthly and lifetime each buy their own sku, in order; weekly starts no purchase, so
        // there are two purchases and two cancellations.
        assertEquals(listOf("iapType : monthly_premium_ios4", "iapType : lifetime_iap_ios3"), purchases())
        assertEquals(2, cancelled())
        assertFalse(AppClass.appPref.isUserHasPremium())
    }
}
