/*
 * Runs the Upscale tab from photo pick to result against the API server from AppHost.serveApi,
 * which is started before each test and stopped after it. The main path stores scale 2 and picks a
 * 40×30 PNG. It then shows the rewarded ad and expects three things: an 80×60 image in the media
 * store, one history row pointing at it, and a before/after view. Other tests cover a missing or
 * unreadable pick, a used-up daily limit that stores nothing, and a saved reward point spent
 * instead of an ad. The companion's photo and until helpers are shared with the other test
 * classes.
 */
package com.sellelor.imageenhancer.ui.pages

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import com.sellelor.imageenhancer.app.AppClass
import com.sellelor.imageenhancer.host.AppHost
import com.sellelor.imageenhancer.host.ImageApiServer
import com.sellelor.imageenhancer.host.MediaStoreProvider
import com.sellelor.imageenhancer.models.AppSettings
import com.sellelor.imageenhancer.ui.ResultViewActivity
import com.sellelor.imageenhancer.ui.SingleImageViewActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class UpscaleFragmentTest {
    private lateinit var server: ImageApiServer

    @Before fun serve() {
        server = AppHost.serveApi()
    }

    @After fun stop() = server.stop()

    /** Home with the first start's splash closed. */
    private fun home() = AppHost().start().back()

    @Test
    fun pickedPhotoIsUpscaledAfterTheAdIntoGalleryHistoryAndResultScreen() {
        // Scale 2 makes the expected output exactly twice the 40×30 input, that is 80×60.
        AppClass.appPref.saveSettings(AppSettings(imageEnhanceScale = 2))
        val host = home().click("layoutPlaceHolder").pick(photo(40, 30))
        // After a pick, the selected-image layout replaces the placeholder.
        assertTrue(host.find("layoutSelectedImage") != null && host.find("layoutPlaceHolder") == null)
        assertTrue(host.click("clickExpand").activity is SingleImageViewActivity)

        host.back().click("actionUpscale")
        until(host) { it.activity is ResultViewActivity }
        assertTrue(ShadowLog.getLogsForTag("AdManager").any { it.msg == "Rewarded ad showed fullscreen content." })
        // The last media row whose display name starts with enhanced_ is the saved result; its _id
        // builds the content URI that is read back.
        val saved = MediaStoreProvider.storedRows().last { it.getAsString("_display_name").startsWith("enhanced_") }
        val uri = Uri.parse("content://media/external/images/media/" + saved.getAsLong("_id"))
        val result = host.app.contentResolver.openInputStream(uri).use { BitmapFactory.decodeStream(it) }
        assertEquals(80 to 60, result.width to result.height)
        val row = AppClass.appDb.imageDataDao().getAllImageDataData().single()
        // The history row must hold the server's image URL and the same content URI as its
        // processed path.
        assertTrue(row.imageUrl!!.startsWith(server.baseUrl()) && row.processedFilePath == uri.toString())
        assertTrue(host.find("beforeAfterView") != null)
    }

    @Test
    fun upscaleWithoutPhotoOrAfterAnUnreadablePickAsksForOne() {
        val host = home().click("actionUpscale")
        assertEquals("Select an Image to Enhance", ShadowToast.getTextOfLatestToast())
        // A file that was never written is picked, which must give a read error and leave the
        // placeholder in place.
        host.click("layoutPlaceHolder").pick(File(host.app.cacheDir, "missing.png"))
        assertEquals("Could not read the selected image", ShadowToast.getTextOfLatestToast())
        assertTrue(host.find("layoutPlaceHolder") != null)
    }

    @Test
    fun usedUpDailyScansShowTheLimitAlert() {
        val host = home().click("layoutPlaceHolder").pick(photo(40, 30))
        // Calling updateDailyScan as many times as the daily limit uses up the day's scans before
        // the upscale tap.
        repeat(AppClass.limitPref.getDailyLimit()) { AppClass.limitPref.updateDailyScan() }
        assertTrue(host.click("actionUpscale").texts().contains("Daily Limit has been reached"))
        // When the limit stops the run, nothing reaches history.
        assertTrue(AppClass.appDb.imageDataDao().getAllImageDataData().isEmpty())
    }

    @Test
    fun aPendingRewardPointIsSpentInsteadOfAnAd() {
        AppClass.appPref.saveRewardPoint(1)
        val host = home().click("layoutPlaceHolder").pick(photo(40, 30)).click("actionUpscale")
        until(host) { it.activity is ResultViewActivity }
        // The one saved point is spent, leaving zero, and no rewarded ad is logged.
        assertEquals(0, AppClass.appPref.getPendingRewardPoints())
        assertTrue(ShadowLog.getLogsForTag("AdManager").none { it.msg == "Rewarded ad showed fullscreen content." })
    }

    companion object {
        /** A real PNG on disk, as the gallery would hand it over. */
        fun photo(width: Int, height: Int): File {
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).apply { eraseColor(0xFF3366CC.toInt()) }
            // createTempFile gives each call a unique name, so several photos in one test do not
            // overwrite each other.
            return File.createTempFile("photo", ".png").apply { outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) } }
        }

        fun until(host: AppHost, done: (AppHost) -> Boolean) {
            // Checks the condition after each host.idle(100) and returns as soon as it holds;
            // after 100 rounds it fails with every visible text in the message.
            repeat(100) { if (done(host.idle(100))) return }
            error("not reached:\n${host.texts()}")
        }
    }
}
