/*
 * Covers HomeActivity's launch prompts and its premium check, with a local image API server
 * running for each test, and stopped along with the billing test purchases afterwards. launch()
 * builds a fresh AppHost each time, so which prompt appears depends on USER_APP_OPENED_COUNT and
 * the flags that earlier launches in the same test left in the preferences. The first test walks
 * seven launches through splash, one-time offer, seven-day dialog and premium page; the premium
 * tests set a purchase flag and read the intents the host kept instead of starting them.
 */
package com.sellelor.imageenhancer.ui

import android.content.Intent
import android.webkit.WebView
import com.android.billingclient.api.BillingClient
import com.sellelor.imageenhancer.app.AppClass
import com.sellelor.imageenhancer.host.AppHost
import com.sellelor.imageenhancer.host.ImageApiServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class HomeActivityPremiumTest {
    private lateinit var server: ImageApiServer
    /**
     * Read raw, so the tests can see whether a key exists at all, not only its value.
     */
    private val prefs get() = AppClass.appPref.sharedPref

    @Before fun serve() {
        server = AppHost.serveApi()
    }

    @After fun stop() {
        server.stop()
        BillingClient.clearTestPurchases()
    }

    /** A new launch of the app (the prompts run in HomeActivity.onCreate). */
    private fun launch(ms: Long = 0) = AppHost().start().idle(ms)

    /**
     * Searches every window root for a WebView whose last loaded url starts with page; first
     * throws if none matches.
     */
    private fun AppHost.webPage(page: String) = roots().flatMap { findAll(it) }
        .first { it is WebView && shadowOf(it).lastLoadedUrl.orEmpty().startsWith(page) } as WebView

    @Test
    fun eachLaunchShowsItsPromptAndTheSeventhResetsTheCount() {
        assertTrue(launch().texts().contains("Get the offer"))                          // 1: splash

        val offer = launch(1000)                                                         // 2: one-time offer
        offer.webPage("file:///android_asset/onetime/newPremium.html?")
        // The one-time offer stores the product ids it offers under INTRODUCTORY_SKU.
        assertTrue(AppClass.appPref.getData("INTRODUCTORY_SKU").contains("6month_premium_yearly_annual_intro"))
        offer.openLink("http://vendor.example/introductory")
        // The key now exists, yet isUserHasPremium, which checks onetimeSubscribed, is false, so
        // it was stored as false.
        assertTrue(prefs.contains("onetimeSubscribed") && !AppClass.appPref.isUserHasPremium()) // came back unpaid

        val sevenDay = launch()                                                          // 3: 7-day dialog, buy
        assertTrue(sevenDay.texts().contains("Get it now"))
        sevenDay.click("premiumcardview")
        // Tapping the card starts the purchase of the in-app id logged under consumeClient; the
        // flow ends in a cancel event, and premium stays off.
        assertEquals("iapType : unlockappfull_7_iap_ios4", ShadowLog.getLogsForTag("consumeClient").first().msg)
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").any { it.msg.startsWith("logEvent UserCanceledArticlePremium") })
        assertFalse(AppClass.appPref.isUserHasPremium())

        assertEquals(PremiumPageActivity::class.java, launch().activity.javaClass)      // 4
        assertTrue(launch().texts().contains("Get the offer"))                          // 5: splash
        assertEquals(PremiumPageActivity::class.java, launch().activity.javaClass)      // 6
        val seventh = launch()                                                           // 7: page over the splash
        assertEquals(PremiumPageActivity::class.java, seventh.activity.javaClass)
        // Back closes the premium page and shows the splash that the same seventh launch put
        // beneath it.
        assertTrue(seventh.back().texts().contains("Get the offer"))
        // The counter is 0 after the seventh launch, so the next one starts the cycle again.
        assertEquals(0, prefs.getInt("USER_APP_OPENED_COUNT", -1))
    }

    @Test
    fun secondLaunchAfterTheOfferWasShownGoesOnToTheSevenDayDialog() {
        // Seeded at 1 with the offer already shown, one launch leaves the count at 3, two above
        // the seed, and shows the seven-day dialog instead of the offer.
        prefs.edit().putInt("USER_APP_OPENED_COUNT", 1).putBoolean("oneTimeOfferPopupShowed", true).commit()
        assertTrue(launch().texts().contains("Get it now"))
        assertEquals(3, prefs.getInt("USER_APP_OPENED_COUNT", -1))
    }

    /** Starts Home for a user whose prefs say premium; the host keeps the ProcessPhoenix restart to itself. */
    private fun checkPremium(): List<Intent> {
        AppClass.appPref.putBoolean("purchased", true)
        // idle(2000) gives the billing query time to answer; external holds the intents the host
        // kept instead of starting.
        return AppHost().start().idle(2000).external
    }

    @Test
    fun premiumCheckWithNoActivePlanClearsTheFlagsAndSaysPlanExpired() {
        val started = checkPremium()
        assertEquals("Plan Expired", ShadowToast.getTextOfLatestToast())
        assertFalse(AppClass.appPref.isUserHasPremium())
        // With no purchase the flags are cleared and the app restarts itself through
        // ProcessPhoenix, the only kept intent.
        assertEquals(listOf("com.jakewharton.processphoenix.ProcessPhoenix"), started.map { it.component!!.className })
        // A user who is premium at start gets no prompt, so the counter is never written.
        assertFalse(prefs.contains("USER_APP_OPENED_COUNT"))  // no premium prompt for a premium user
    }

    @Test
    fun premiumCheckWithAnActiveSubscriptionKeepsPremium() {
        // An auto-renewing purchase of the monthly id, bought now, keeps that plan active.
        BillingClient.addTestPurchase("monthly_premium_ios4", BillingClient.ProductType.SUBS, System.currentTimeMillis(), true)
        // No kept intent and no toast mean the check found the plan active and restarted nothing.
        assertEquals(emptyList<Intent>(), checkPremium())
        assertTrue(prefs.getBoolean("purchased", false) && prefs.getBoolean("monthlySubscribed", false))
        assertEquals(0, ShadowToast.shownToastCount())
    }
}
