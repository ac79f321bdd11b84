/*
 * Opens the Settings tab from Home and checks where each entry leads. The paywall and onboarding
 * pages both open in MainActivity and are told apart by the fromCardView extra and the slide6
 * anchor. Privacy and terms open PrivacyAndTerms with their own page. Rate and tell-a-friend are
 * checked through the intents collected in host.external, both carrying the store link. The
 * version row must show the app_version string.
 */
package com.sellelor.imageenhancer.ui.pages

import android.content.Intent
import android.webkit.WebView
import android.widget.TextView
import com.sellelor.imageenhancer.R
import com.sellelor.imageenhancer.app.AppClass
import com.sellelor.imageenhancer.host.AppHost
import com.sellelor.imageenhancer.ui.onboarding.MainActivity
import com.sellelor.imageenhancer.ui.onboarding.PrivacyAndTerms
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SettingFragmentTest {

    /** Home with the first start's splash closed, then the Settings tab. */
    private fun settings(): AppHost = AppHost().start().back().click("itemSettings")


    /**
     * Looks the WebView up by its id name in the current activity and returns the last URL it
     * loaded.
     */
    private fun AppHost.pageUrl(webViewId: String) =
        shadowOf(activity.findViewById<WebView>(id(webViewId))).lastLoadedUrl

    /**
     * app_share_url followed by the package name; rating and sharing must both produce exactly
     * this string.
     */
    private val storeLink get() = AppClass.app_share_url + "com.sellelor.imageenhancer"

    @Test
    fun getPremiumOpensPaywall() {
        val host = settings().click("clickGetPremium")
        assertTrue(host.activity is MainActivity && host.activity.intent.hasExtra("fromCardView"))
        assertTrue(host.pageUrl("webView"), host.pageUrl("webView").endsWith("#slide6"))
    }

    @Test
    fun changePreferencesOpensOnboardingPage() {
        val host = settings().click("clickChangePrefs")
        assertTrue(host.activity is MainActivity)
        assertFalse(host.activity.intent.hasExtra("fromCardView"))
        // Onboarding loads onboarding.html but must not jump to the paywall's slide6.
        assertTrue(host.pageUrl("webView"), host.pageUrl("webView").let { it.contains("onboarding.html") && !it.endsWith("#slide6") })
    }

    @Test
    fun privacyAndTermsOpenTheirPage() {
        val host = settings().click("clickPrivacyPolicy")
        assertTrue(host.activity is PrivacyAndTerms)
        assertTrue(host.pageUrl("privacyandtermsWebview").contains("/privacy.php"))
        host.back().click("clickTermsOfUse")
        assertTrue(host.activity is PrivacyAndTerms)
        assertTrue(host.pageUrl("privacyandtermsWebview").contains("/terms.php"))
    }

    @Test
    fun rateOpensStorePage() {
        val host = settings().click("clickRateUs")
        // single() fails unless exactly one external intent was sent.
        val view = host.external.single()
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertEquals(storeLink, view.dataString)
    }

    @Test
    fun tellAFriendSharesStoreLink() {
        val host = settings().click("clickTellAFriend")
        @Suppress("DEPRECATION")
        val share = host.external.single().getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertEquals(storeLink, share.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun versionShows() {
        val host = settings()
        assertEquals(host.app.getString(R.string.app_version), (host.find("tvVersion") as TextView).text.toString())
    }
}
