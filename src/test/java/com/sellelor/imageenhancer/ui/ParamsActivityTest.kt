/*
 * Drives the parameters screen through the app host and checks its settings against the activity's
 * appSettings. openParams starts the app, closes a first-run popup if one is the top root, and
 * clicks through to ParamsActivity. Views are then found by their id names. The tests check four
 * things: the HD switch hides the scale row and leaves scale 2 when off; seek positions map to
 * scales 1, 2, 4 and 8; a free user's save opens the paywall and stores nothing; and a premium
 * user's saved scale reaches the next upscale request.
 */
package com.sellelor.imageenhancer.ui

import android.graphics.Bitmap
import android.view.KeyEvent
import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import com.sellelor.imageenhancer.R
import com.sellelor.imageenhancer.app.AppClass
import com.sellelor.imageenhancer.host.AppHost
import com.sellelor.imageenhancer.models.AppSettings
import com.sellelor.imageenhancer.ui.onboarding.MainActivity
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class ParamsActivityTest {

    /** Home (splash closed, if shown), then the Upscale tab's parameters button. */
    private fun openParams(): AppHost {
        val host = AppHost().start()
        // The start can show a window titled popup above Home; backing out of it lets the
        // parameters click land on Home.
        if (host.title(host.roots().first()) == "popup") host.back()
        host.click("clickParams")
        assertTrue(host.activity is ParamsActivity)
        return host
    }

    private fun label(host: AppHost) = (host.find("tvLabelHD") as TextView).text.toString()

    /**
     * Sends the key-down straight to the seek bar, so each DPAD left or right press moves its
     * progress by one step.
     */
    private fun press(seek: SeekBar, key: Int) = seek.onKeyDown(key, KeyEvent(KeyEvent.ACTION_DOWN, key))

    @Test
    fun hdSwitchShowsAndHidesScaleAndChangesLabel() {
        val host = openParams()
        val on = host.app.getString(R.string.hd_turned_on)
        assertTrue(host.find("layoutScale") != null && label(host) == on)

        host.click("switchToggle")
        assertNull(host.find("layoutScale"))
        assertEquals(host.app.getString(R.string.hd_turned_off), label(host))
        assertEquals(2, (host.activity as ParamsActivity).appSettings.imageEnhanceScale)

        host.click("switchToggle")
        assertTrue(host.find("layoutScale") != null && label(host) == on)
    }

    @Test
    fun seekBarPositions1To4AreScales1248() {
        // Storing scale 4 before opening makes the bar start at position 3, leaving room to move
        // both ways.
        AppClass.appPref.saveSettings(AppSettings(imageEnhanceScale = 4))
        val host = openParams()
        val params = host.activity as ParamsActivity
        val seek = host.find("seekBar") as SeekBar
        assertEquals(3, seek.progress)

        val left = KeyEvent.KEYCODE_DPAD_LEFT
        val right = KeyEvent.KEYCODE_DPAD_RIGHT
        // Each press records progress and scale as a pair. From 3, left gives 2 and scale 2, then
        // 1 and scale 1. A third left reaches 0, which snaps back to 1. Three rights then climb to
        // 4 and scale 8, so the scale is 2 raised to (position minus 1).
        val seen = listOf(left, left, left, right, right, right).map { press(seek, it); seek.progress to params.appSettings.imageEnhanceScale }
        // position 0 snaps back to 1
        assertEquals(listOf(2 to 2, 1 to 1, 1 to 1, 2 to 2, 3 to 4, 4 to 8), seen)
    }

    @Test
    fun saveForFreeUserShowsPremiumToastAndOpensPaywallWithoutStoring() {
        // The save is tried after a settings change, and for a user without premium it must not
        // write app_settings.
        val host = openParams().click("switchToggle").click("btnSaveSettings")
        assertEquals(host.app.getString(R.string.premium_feature), ShadowToast.getTextOfLatestToast())
        assertTrue(host.activity is MainActivity && host.activity.intent.hasExtra("fromCardView"))
        assertEquals("", AppClass.appPref.getData("app_settings"))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun saveForPremiumUserStoresScaleAndNextUpscaleRequestCarriesIt() {
        // Set before start, because the start's status check reads it and keeps the user premium.
        AppClass.appPref.putBoolean("onetimeSubscribed", true) // premium flag the start's status check keeps
        val server = MockWebServer()
        // Every request gets 404; the test looks only at what the app sent, not at the reply.
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = MockResponse().setResponseCode(404)
        }
        val host = openParams()
        val seek = host.find("seekBar") as SeekBar
        // Three right presses end at the top position, scale 8, which the save must store.
        repeat(3) { press(seek, KeyEvent.KEYCODE_DPAD_RIGHT) }
        host.click("btnSaveSettings")
        assertEquals("Saved", ShadowToast.getTextOfLatestToast())
        assertEquals(8, AppClass.appPref.getSettings().imageEnhanceScale)
        assertTrue(host.activity is HomeActivity)

        // The API base is pointed at the mock server after saving, so the upscale call goes there.
        AppClass.appPref.putData("api_server", server.url("/").toString())
        val image = File(host.app.cacheDir, "photo.png").apply {
            outputStream().use { Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        // A 4×3 PNG is written to the cache, picked through the placeholder and sent for
        // upscaling.
        host.click("layoutPlaceHolder").pick(image).click("actionUpscale")
        // Requests are taken one at a time, each waiting up to 10 s, and any before the one whose
        // path contains upscale are skipped.
        val upscale = generateSequence { server.takeRequest(10, TimeUnit.SECONDS) }.first { it.path!!.contains("upscale") }
        // The scale parameter appears twice in that request's query, and both values must be the
        // stored 8.
        assertEquals(listOf("8", "8"), upscale.requestUrl!!.queryParameterValues("scale"))
        server.shutdown()
    }
}
