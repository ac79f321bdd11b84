package com.sellelor.imageenhancer.host

import android.app.Notification
import com.sellelor.imageenhancer.app.AppClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import java.io.File

/**
 * The app's start (README): `mvn -B test -Dtest=AppRun -Dsteps="click:itemHistory;back"`.
 * Starts AppClass and the launcher activity, then runs each step (click:<view id>, tap:<text>, back, link:<url>,
 * wait:<ms>, pick:<image file> for the open image picker, push:<title>|<body>|<link> as a push message,
 * open-notification, launch: the app opened again from the launcher), printing the texts on screen and writing
 * target/run/<n>.png after the start and after each step.
 * -Dapi=<url> first sets the "api_server" setting (the image API stand-in); -Dlog prints the app's log.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp")
class AppRun {
    @Test
    fun run() {
        if (System.getProperty("log") != null) ShadowLog.stream = System.out
        // Set before the host starts, so the first screen already reads it.
        System.getProperty("api")?.let { AppClass.appPref.putData("api_server", it) }
        // idle(1000) lets the start-up work settle before the first picture.
        val host = AppHost().start().idle(1000)
        show(host, 0, "start")
        System.getProperty("steps", "").split(";").filter { it.isNotBlank() }.forEachIndexed { i, step ->
            val (verb, arg) = (step.trim() + ":").split(":", limit = 2).let { it[0] to it[1].removeSuffix(":") }
            when (verb) {
                "click" -> host.click(arg, 500)
                "tap" -> host.tap(arg, 500)
                "back" -> host.back()
                "launch" -> host.start()
                "link" -> host.openLink(arg, 1000)
                "wait" -> host.idle(arg.toLong())
                "pick" -> host.pick(File(arg), 1000)
                "push" -> arg.split("|").let { (title, body, link) ->
                    notification = host.push(mapOf("title" to title, "body" to body, "link" to link))
                    println("  (notification: ${notification!!.extras.getString("android.title")} / ${notification!!.extras.getString("android.text")})")
                }
                "open-notification" -> notification!!.contentIntent.send().also { host.idle(500) }
                else -> error("unknown step '$step'")
            }
            show(host, i + 1, step)
        }
    }

    /**
     * Counts already reported, so show prints only what the last step added.
     */
    private var toasts = 0
    private var notification: Notification? = null
    private var saved = 0

    private fun show(host: AppHost, n: Int, step: String) {
        val png = File("target/run/$n.png")
        // the user closed the app: nothing to draw until a later launch opens it again
        if (host.stack.isEmpty()) println("=== $n: $step -> app closed")
        else {
            host.png(png)
            println("=== $n: $step -> ${host.activity.javaClass.simpleName} ($png)\n${host.texts()}")
        }
        if (ShadowToast.shownToastCount() > toasts) println("  (toast: ${ShadowToast.getTextOfLatestToast()})")
        toasts = ShadowToast.shownToastCount()
        val gallery = MediaStoreProvider.storedRows().map { it.getAsString("_display_name") }
        if (gallery.size != saved) println("  (gallery: $gallery)")
        saved = gallery.size
        host.external.forEach { println("  (to another app: $it)") }
        // Cleared so each intent is printed once.
        host.external.clear()
    }
}
