/*
 * Opens the result screen over Home, passing a 40×30 original and an 80×60 processed photo as JSON
 * in the data extra. The API server from AppHost.serveApi is started before each test and stopped
 * after it. One test taps each tool in turn and waits for a fresh result screen. It then checks
 * that history gains one row per tool and that the new screen shows the newest row. The other test
 * downloads after the ad prompt and expects exactly one PNG row in the media store.
 */
package com.sellelor.imageenhancer.ui

import android.content.Intent
import com.google.gson.Gson
import com.sellelor.imageenhancer.app.AppClass
import com.sellelor.imageenhancer.host.AppHost
import com.sellelor.imageenhancer.host.ImageApiServer
import com.sellelor.imageenhancer.host.MediaStoreProvider
import com.sellelor.imageenhancer.models.ImageData
import com.sellelor.imageenhancer.ui.pages.UpscaleFragmentTest.Companion.photo
import com.sellelor.imageenhancer.ui.pages.UpscaleFragmentTest.Companion.until
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ResultViewActivityTest {
    private lateinit var server: ImageApiServer

    @Before fun serve() {
        server = AppHost.serveApi()
    }

    @After fun stop() = server.stop()

    /** The result screen over Home (which brings the remote config's API keys). */
    private fun result(): AppHost {
        // Home is started first so the remote config's API keys are in place before a tool runs.
        val host = AppHost().start()
        val data = ImageData(originalFilePath = photo(40, 30).path, processedFilePath = photo(80, 60).path)
        return host.start(Intent(host.app, ResultViewActivity::class.java).putExtra("data", Gson().toJson(data)))
    }

    @Test
    fun eachToolRunsOnTheStandInAndReopensWithTheStoredResult() {
        val host = result()
        listOf("Remove Background", "Cartoon", "Wrinkles Healing").forEachIndexed { i, tool ->
            val before = host.activity
            host.tap(tool)
            // A different ResultViewActivity from the one tapped marks that the tool finished;
            // until fails after 100 rounds.
            until(host) { it.activity !== before && it.activity is ResultViewActivity }
            val shown = Gson().fromJson(host.activity.intent.getStringExtra("data"), ImageData::class.java)
            val stored = AppClass.appDb.imageDataDao().getAllImageDataData()
            // Rows grow by one per tool, giving 1, 2 and 3.
            assertEquals(tool, i + 1, stored.size)
            // The new screen must show the first row the DAO lists, so its list has to put the
            // newest result first.
            assertEquals(tool, shown.processedFilePath, stored.first().processedFilePath)
            // processedFilePath holds a file URI, so it is parsed as a URI to reach the file and
            // check it is not empty.
            assertTrue(tool, File(java.net.URI(shown.processedFilePath!!)).length() > 0)
        }
    }

    @Test
    fun downloadSavesTheResultToTheGalleryAfterTheAd() {
        val host = result().tap("Download")
        // The first Download tap shows the ad prompt offering Remove Ads; the second tap completes
        // the save.
        assertTrue(host.texts().contains("Remove Ads"))
        host.tap("Download", 2000)
        assertEquals("Download Complete", ShadowToast.getTextOfLatestToast())
        assertEquals(1, MediaStoreProvider.storedRows().count { it.getAsString("mime_type") == "image/png" })
    }
}
