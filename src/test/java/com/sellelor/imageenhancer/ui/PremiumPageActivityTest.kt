/*
 * Checks the premium page the app opens on its fourth launch; the open count is preset to 3 so the
 * next start is the fourth. What the app sends to the page is read as the WebView's last loaded
 * URL, including javascript calls. Links are fed in through openLink. Both purchase link forms end
 * cancelled and leave the user without premium, while the privacy, terms and close links lead to
 * their screens.
 */
package com.sellelor.imageenhancer.ui

import android.os.Looper
import android.webkit.WebView
import com.sellelor.imageenhancer.app.AppClass
import com.sellelor.imageenhancer.host.AppHost
import com.sellelor.imageenhancer.ui.onboarding.BaseValues
import com.sellelor.imageenhancer.ui.onboarding.PrivacyAndTerms
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PremiumPageActivityTest {
    private val H = "http://app-host.example/"

    /**
     * Takes the first WebView under the current window's decor view, so it follows whichever
     * activity is on top.
     */
    private fun AppHost.page(): String =
        shadowOf(findAll(activity.window.decorView).filterIsInstance<WebView>().first()).lastLoadedUrl

    /** The refresh link: the page gets its prices after the activity's 2 s delay. */
    private fun refresh(host: AppHost) {
        host.openLink(H + "refresh")
        // Idling the main looper for 2 s runs the delayed price push, so the page's next load is
        // the setIAPValues call.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
    }

    @Test
    fun fourthLaunchOpensConfiguredPremiumPageWhoseLinksWorkAndBuyUnpaid() {
        AppClass.appPref.sharedPref.edit().putInt("USER_APP_OPENED_COUNT", 3).commit()
        val host = AppHost().start()
        assertEquals(PremiumPageActivity::class.java, host.activity.javaClass)
        // The page is the configured host's premium.html, followed by the query string that
        // BaseValues builds.
        assertEquals(H + "premium.html?" + BaseValues(host.app).append_UrlParameters(), host.page())

        refresh(host)
        assertTrue(host.page(), host.page().startsWith("javascript:setIAPValues('monthly',"))

        // Both the JSON plan path and the buy?sku form start a purchase, and each must end in
        // onPurchaseCancelled.
        host.openLink(H + "premium/{\"iap\":\"monthly\"}")
        assertEquals("javascript:onPurchaseCancelled()", host.page())
        refresh(host)
        host.openLink(H + "buy?sku=lifetime_iap_ios3")
        assertEquals("javascript:onPurchaseCancelled()", host.page())
        assertFalse(AppClass.appPref.isUserHasPremium())

        host.openLink(H + "privacy")
        assertEquals(PrivacyAndTerms::class.java, host.activity.javaClass)
        assertTrue(host.page().contains("/privacy.php"))
        host.back().openLink(H + "terms")
        assertTrue(host.page().contains("/terms.php"))

        host.back().openLink(H + "close-premium")
        assertEquals(HomeActivity::class.java, host.activity.javaClass)
    }
}
