/*
 * Calls ImageProcessX directly, without any screens. The process helper points the app at a
 * MockWebServer with one queued body, sets an API key for each remote tool, and runs a 40×30
 * photo. It waits for the first callback, then returns the result, the last error and the pending
 * reward points. Those points build up across calls within one test. The tests check that failed
 * upscales return the failure string and give a point back, that quota and cartoon error answers
 * give no result, and that wrinkle healing answers exactly once.
 */
package com.sellelor.imageenhancer.utils

import com.google.gson.Gson
import com.sellelor.imageenhancer.R
import com.sellelor.imageenhancer.app.AppClass
import com.sellelor.imageenhancer.app.ImageProcessorType
import com.sellelor.imageenhancer.app.ImageProcessorType.IMAGE_PROCESSOR_CARTOON
import com.sellelor.imageenhancer.app.ImageProcessorType.IMAGE_PROCESSOR_REMOVE_BG
import com.sellelor.imageenhancer.app.ImageProcessorType.IMAGE_PROCESSOR_UPSCALE
import com.sellelor.imageenhancer.app.ImageProcessorType.IMG_MAKEUP_WRINKLE_HEAL
import com.sellelor.imageenhancer.host.AppHost
import com.sellelor.imageenhancer.models.ImageData
import com.sellelor.imageenhancer.models.MakeupSettings
import com.sellelor.imageenhancer.ui.pages.UpscaleFragmentTest.Companion.photo
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ImageProcessXTest {

    /** Runs [type] against a server answering [body]: the result, the error message, and the reward points kept. */
    private fun process(type: ImageProcessorType, body: String): Triple<ImageData?, String?, Int> {
        val host = AppHost()
        // The single queued response answers the first request the processing makes.
        val server = MockWebServer().apply { enqueue(MockResponse().setBody(body)); start() }
        AppClass.appPref.putData("api_server", server.url("/").toString())
        AppClass.appPref.putData("api_keys", """{"bgRemoval":["k"],"cartoonify":["k"],"makeup":["k"]}""")
        var done = false
        var result: ImageData? = null
        var error: String? = null
        // The first callback stores the result and sets done; the second only keeps the error
        // message.
        ImageProcessX(host.app, photo(40, 30), type).startImageProcessing({ result = it; done = true }, { error = it })
        // Idles up to 100 times, 50 each, and skips the rest once done is set.
        repeat(100) { if (!done) host.idle(50) }
        server.shutdown()
        // Failures also reach the first callback with a null result, so done must be true in every
        // case.
        assertEquals(true, done)
        return Triple(result, error, AppClass.appPref.getPendingRewardPoints())
    }

    @Test
    fun upscaleErrorsGiveNoResultAndGiveTheRewardPointBack() {
        val failed = AppClass.applicationContextX.getString(R.string.failed_to_upscale_image)
        // Points go 1 then 2: each failed upscale gives one point back, whether the body carries a
        // message or only status ok.
        assertEquals(Triple(null, failed, 1), process(IMAGE_PROCESSOR_UPSCALE, """{"message":"Unreadable image"}"""))
        assertEquals(Triple(null, failed, 2), process(IMAGE_PROCESSOR_UPSCALE, """{"status":"ok"}"""))
    }

    @Test
    fun exceededQuotaGivesNoResult() {
        val quota = """{"message":"You have exceeded the MONTHLY quota for requests"}"""
        assertNull(process(IMAGE_PROCESSOR_REMOVE_BG, quota).first)
        assertNull(process(IMAGE_PROCESSOR_CARTOON, quota).first)
    }

    @Test
    fun cartoonErrorAnswerGivesItsDescription() {
        val answer = """{"image_process_response":{"status":"error","description":"No face found","err_code":"1"}}"""
        val (result, error) = process(IMAGE_PROCESSOR_CARTOON, answer)
        assertNull(result)
        assertEquals("No face found", error)
    }

    @Test
    fun makeupAnswersOnceWithItsResult() {
        val server = AppHost.serveApi()
        val host = AppHost()
        AppClass.appPref.putData("api_keys", """{"makeup":["k"]}""")
        // The makeup settings are sent as a JSON tree with wrinkle healing turned on.
        val settings = Gson().toJsonTree(MakeupSettings(useWrinklesHealing = true)).asJsonObject
        val results = ArrayList<ImageData?>()
        ImageProcessX(host.app, photo(40, 30), IMG_MAKEUP_WRINKLE_HEAL, settings).startImageProcessing({ results += it }, {})
        repeat(100) { if (results.isEmpty()) host.idle(50) }
        // An extra idle after the first result gives any second callback time to arrive before the
        // count is checked.
        host.idle(500)
        server.stop()
        assertEquals(1, results.size)
        assertNotNull(results.single())
    }
}
