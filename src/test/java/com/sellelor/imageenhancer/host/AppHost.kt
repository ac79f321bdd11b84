package com.sellelor.imageenhancer.host

import android.Manifest
import android.app.Activity
import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.TextView
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.sellelor.imageenhancer.app.AppClass
import com.sellelor.imageenhancer.repo.dbRoom.AppDatabase
import com.sellelor.imageenhancer.ui.HomeActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.io.File
import java.time.Duration

/** Robolectric as the app's host: starts the launcher activity, follows the activities it starts, clicks views. */
class AppHost {
    val app: Application = RuntimeEnvironment.getApplication()
    val stack = ArrayList<ActivityController<out Activity>>()
    val activity: Activity get() = stack.last().get()

    init {
        Robolectric.setupContentProvider(MediaStoreProvider::class.java, MediaStoreProvider.AUTHORITY)
        // a new process has a new database: the one a test before left open is not reused
        AppDatabase.destroyDataBase()
        AppClass.appDb = AppDatabase.getAppDataBase(app)!!
        // Retrofit answers on the main thread on Android, which it tells by the VM's name; so it does here
        val vm = System.setProperty("java.vm.name", "Dalvik")
        Class.forName("retrofit2.Platform", true, javaClass.classLoader)
        System.setProperty("java.vm.name", vm)
    }

    fun start(intent: Intent = Intent(app, HomeActivity::class.java)): AppHost {
        launch(intent)
        return idle()
    }

    /** Starts the activity on top, stopping the one below, as the device does. */
    private fun launch(intent: Intent) {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        // The activity below is paused before the new one is built and stopped after it, in that
        // order.
        val below = stack.lastOrNull()?.pause()
        stack.add(Robolectric.buildActivity(type, intent).setup())
        below?.stop()
    }

    /** Runs the main looper (its clock going along for [ms]), lets background work run, and opens the activities started meanwhile. */
    fun idle(ms: Long = 0): AppHost {
        // With ms = 0 the loop body runs exactly once.
        val end = System.currentTimeMillis() + ms
        do {
            shadowOf(Looper.getMainLooper()).idle()
            // nextStartedActivity removes each intent it returns and gives null when none is left,
            // which ends the sequence.
            generateSequence { shadowOf(app).nextStartedActivity }.forEach { started ->
                // ProcessPhoenix restarts the process by ending it: that stays with the host
                val ours = started.component?.packageName == app.packageName && !started.component!!.className.contains("processphoenix")
                if (ours) launch(started) else external.add(started)
            }
            val top = stack.lastOrNull()
            // Finishing activities are taken through pause, stop and destroy as they leave the
            // stack.
            stack.removeAll { it.get().isFinishing.also { done -> if (done) it.pause().stop().destroy() } }
            if (stack.lastOrNull() !== top) stack.lastOrNull()?.restart()?.resume() // back to the activity below
            // The real sleep lets background threads progress while the looper's clock moves on by
            // the same 50 ms.
            if (ms > 0) Thread.sleep(50).also { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)) }
        } while (System.currentTimeMillis() < end)
        return this
    }

    /** Intents for other apps (store page, share sheet). */
    val external = ArrayList<Intent>()

    fun id(name: String) = app.resources.getIdentifier(name, "id", app.packageName)

    /** The window roots, topmost first (popups above the activity). */
    fun roots(): List<View> {
        // WindowManagerGlobal keeps every window root. Its private mViews, read by reflection,
        // holds popups and dialogs as well as the activity's window.
        val global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null)
        val field = global.javaClass.getDeclaredField("mViews").apply { isAccessible = true }
        @Suppress("UNCHECKED_CAST")
        val views = (field.get(global) as List<View>).filter { it.isAttachedToWindow && it.visibility == View.VISIBLE }.reversed()
        // Keeps the windows down to and including the first activity window; those under it are
        // cut off. With no activity window, all are kept.
        val top = views.indexOfFirst { title(it) != "popup" }
        return if (top < 0) views else views.subList(0, top + 1)
    }

    /** The window's title: the activity's class name for an activity, "popup" for a popup or dialog. */
    fun title(root: View): String {
        val params = root.layoutParams as? WindowManager.LayoutParams
        // Any window type other than the base application window counts as a popup.
        return if (params?.type == WindowManager.LayoutParams.TYPE_BASE_APPLICATION) params.title.toString().substringAfterLast('.') else "popup"
    }

    fun find(name: String): View? = roots().flatMap { findAll(it) }.firstOrNull { it.id == id(name) && it.isShown }

    /** Clicks the shown text [text], as a finger would: the nearest clickable view holding it. */
    fun tap(text: String, ms: Long = 0): AppHost = press(roots().flatMap { findAll(it) }
        .firstOrNull { it is TextView && it.isShown && it.text.toString() == text } ?: error("no '$text' on screen:\n${texts()}"), ms)

    /** Clicks the shown view with that id, as a finger would: the nearest clickable view holding it. */
    fun click(name: String, ms: Long = 0): AppHost = press(find(name) ?: error("no view '$name' on screen:\n${texts()}"), ms)

    private fun press(view: View, ms: Long): AppHost {
        var target: View? = view
        // Walks up the parents to the first clickable one. If none is clickable, the view itself
        // is clicked.
        while (target != null && !target.isClickable) target = target.parent as? View
        (target ?: view).performClick()
        return idle(ms)
    }

    /** Back closes the topmost popup or dialog, else goes back in the activity. */
    fun back(): AppHost {
        val top = roots().first()
        if (title(top) == "popup") {
            // The back key is sent as a down followed by an up, as a device delivers it.
            top.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
            top.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        } else @Suppress("DEPRECATION") activity.onBackPressed()
        return idle()
    }

    /** Answers the open image picker with [file], as the gallery would. */
    fun pick(file: File, ms: Long = 0): AppHost {
        // The picker request is taken off the shadow's queue, so a second pick without a new
        // picker fails.
        val request = shadowOf(activity).nextStartedActivityForResult ?: error("no picker open")
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        return idle(ms)
    }

    /** The push host's part: the service the manifest registers for the messaging event gets the message. */
    fun push(data: Map<String, String>, part: RemoteMessage.Notification? = null): Notification {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val registered = app.packageManager.queryIntentServices(
            Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.packageName), 0).single().serviceInfo
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(registered.name) as Class<out Service>
        (Robolectric.buildService(type).create().get() as FirebaseMessagingService).onMessageReceived(RemoteMessage(data, part))
        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // The newest posted notification is taken as the one this message produced.
        return shadowOf(manager).allNotifications.last().also { idle() }
    }

    /** Hands a page link to the WebView's client, as the page would. */
    fun openLink(url: String, ms: Long = 0): AppHost {
        val web = roots().firstNotNullOfOrNull { findAll(it).filterIsInstance<WebView>().firstOrNull() } ?: error("no WebView")
        val request = object : WebResourceRequest {
            override fun getUrl() = Uri.parse(url)
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = true
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        // When the client returns false, the WebView loads the URL itself.
        if (!shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, request)) web.loadUrl(url)
        return idle(ms)
    }

    fun findAll(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { findAll(view.getChildAt(it)) } else emptyList()

    /** The texts on screen: the title of each window, then its visible texts (for a web page: its address and last script). */
    fun texts(): String = roots().joinToString("\n") { root ->
        "[${title(root)}]\n" + findAll(root).filter { (it is TextView && it.text.isNotBlank() || it is WebView) && it.isShown }
            .joinToString("\n") { if (it is WebView) "  (page ${shadowOf(it).lastLoadedUrl}, script ${shadowOf(it).lastEvaluatedJavascript})"
                else "  " + (it as TextView).text.toString().replace("\n", " ") }
    }

    /** Draws the windows, bottom first, into one PNG. */
    fun png(file: File) {
        val roots = roots().reversed()
        val base = roots.first()
        // coerceAtLeast(1) because createBitmap rejects a zero width or height, as for a root that
        // is not laid out.
        val bitmap = Bitmap.createBitmap(base.width.coerceAtLeast(1), base.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap).apply { drawColor(Color.WHITE) }
        roots.forEach { root ->
            val at = IntArray(2).also { root.getLocationOnScreen(it) }
            canvas.save(); canvas.translate(at[0].toFloat(), at[1].toFloat()); root.draw(canvas); canvas.restore()
        }
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    companion object {
        /** The image API stand-in on a free port, with the app's "api_server" setting pointing at it. */
        fun serveApi(): ImageApiServer = ImageApiServer.start(0, File("stubs/com/sellelor/imageenhancer/host/grid.json"))
            .also { AppClass.appPref.putData("api_server", it.baseUrl()) }
    }
}
