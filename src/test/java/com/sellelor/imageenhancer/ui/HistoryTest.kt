package com.sellelor.imageenhancer.ui

import android.content.ContentValues
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.SystemClock
import android.provider.MediaStore
import android.view.MotionEvent
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.sellelor.imageenhancer.app.AppClass
import com.sellelor.imageenhancer.R
import com.sellelor.imageenhancer.host.AppHost
import com.sellelor.imageenhancer.host.MediaStoreProvider
import com.sellelor.imageenhancer.models.ImageData
import com.sellelor.imageenhancer.ui.customview.BeforeAfterView
import com.sellelor.imageenhancer.ui.onboarding.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import java.io.File

/** Issue 5: the History tab and the screen of one processed image, on rows put into Room as the upscale job does. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp")
class HistoryTest {
    private val host = AppHost()
    /**
     * A getter, so AppClass.appDb is read at each use.
     */
    private val dao get() = AppClass.appDb.imageDataDao()

    @Before
    fun emptyHistory() {
        Glide.tearDown() // its caches outlive a test, and each test's gallery numbers its uris from 1
        // Each test counts rows and picks them by position, so it must start from an empty table.
        dao.deleteAll()
    }

    /** A PNG of w x h in the app's files, or in the gallery (a content:// uri) when [gallery]. */
    private fun png(name: String, w: Int, h: Int, color: Int = Color.RED, gallery: Boolean = false): String {
        // eraseColor fills every pixel, so getPixel(0, 0) of any decoded copy shows which file was
        // loaded.
        val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
        if (gallery) {
            // Only the display name is set, so these gallery rows have no relative_path;
            // assertSavedToGallery relies on that to tell them from saved copies.
            val uri = host.app.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                ContentValues().apply { put(MediaStore.Images.Media.DISPLAY_NAME, name) })!!
            host.app.contentResolver.openOutputStream(uri)!!.use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            return uri.toString()
        }
        // Returns a plain file path here, against a content uri string from the gallery branch.
        return File(host.app.filesDir, name).apply { outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) } }.path
    }

    /** A history row as the upscale job stores it: the picked file, the result in the gallery. */
    private fun row(original: String, processed: String): ImageData {
        // thumbnail is set to the processed image, so list thumbnails show the processed colour.
        dao.insertImageData(ImageData(originalFilePath = original, processedFilePath = processed, thumbnail = processed))
        // The DAO lists newest first, so first() is the row just inserted, now with its generated
        // id.
        return dao.getAllImageDataData().first()
    }

    /** Home, past the premium splash a first start shows, then the History tab. */
    private fun history(): AppHost {
        host.start()
        // A window root titled "popup" is the premium splash of a first start; back closes it so
        // the tab can be clicked.
        if (host.title(host.roots().first()) == "popup") host.back()
        return host.click("itemHistory").idle(1500)
    }

    private fun rows(): RecyclerView = host.find("rcView") as RecyclerView

    private fun openRow(position: Int): ViewImageActivity {
        // Position 0 is the newest row; the view holder must already be laid out or the !! fails.
        rows().findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        // The cast fails the test if the click opened any other screen.
        return host.idle(1500).activity as ViewImageActivity
    }

    private fun premium() = AppClass.appPref.putBoolean("onetimeSubscribed", true) // as the one-time offer's purchase leaves it

    private fun bitmapOf(view: ImageView) = (view.drawable as BitmapDrawable).bitmap

    @Test
    fun historyTabListsRowsNewestFirstWithThumbnailsFromFilesAndContentUris() {
        row(png("a.png", 400, 300), png("a-up.png", 800, 600, Color.GREEN))
        // b is inserted last and lands at position 0, with its processed image read through the
        // content resolver; a, from a file, is at 1.
        row(png("b.png", 300, 300), png("b-up.png", 600, 600, Color.BLUE, gallery = true))
        history()
        assertEquals(2, rows().adapter!!.itemCount)
        assertFalse(host.texts().contains("Loading"))
        assertNull(host.find("noDataLayout"))
        // Thumbnails are the processed images: blue b-up at 0, green a-up at 1.
        listOf(Color.BLUE, Color.GREEN).forEachIndexed { p, color ->
            val thumb = rows().findViewHolderForAdapterPosition(p)!!.itemView.findViewById<ImageView>(R.id.image)
            assertEquals("row $p", color, bitmapOf(thumb).getPixel(0, 0))
        }
    }

    @Test
    fun historyTabWithNoRowsShowsTheEmptyState() {
        val texts = history().texts()
        assertTrue(texts, texts.contains("No images yet. Upscale an image and it will show up here."))
        assertFalse(texts, texts.contains("Loading"))
        assertNull(host.find("rcView"))
    }

    @Test
    fun rowClickOpensViewImageWithSliderWhenAspectRatiosMatch() {
        val data = row(png("a.png", 400, 300, Color.BLUE), png("a-up.png", 800, 600, Color.GREEN, gallery = true))
        history()
        val screen = openRow(0)
        // The Gson JSON of both is compared, so every field of the row must reach the screen
        // unchanged.
        assertEquals(Gson().toJson(data), Gson().toJson(screen.imageData))
        // 400x300 and 800x600 are both 4:3, so the slider view is shown and the single-image
        // layout is not.
        assertTrue(screen.binding.beforeAfterView.isShown)
        assertFalse(screen.binding.beforeAfterViewSingleLayout.isShown)
        host.idle(1000)
        // beforeImage and afterImage are private fields of BeforeAfterView, read by reflection
        // once idle(1000) has let both load.
        fun image(name: String) = BeforeAfterView::class.java.getDeclaredField(name).apply { isAccessible = true }.get(screen.binding.beforeAfterView) as Bitmap?
        assertEquals(Color.BLUE, image("beforeImage")!!.getPixel(0, 0))
        assertEquals(Color.GREEN, image("afterImage")!!.getPixel(0, 0))
        val view = screen.binding.beforeAfterView
        val drawn = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888).also { view.draw(Canvas(it)) }
        // The pixels at a quarter and three quarters of the width hold only while the slider sits
        // between them.
        assertEquals("before, left of the slider", Color.BLUE, drawn.getPixel(view.width / 4, view.height / 2))
        assertEquals("after, right of the slider", Color.GREEN, drawn.getPixel(view.width * 3 / 4, view.height / 2))
    }

    @Test
    fun rowClickShowsHoldToCompareWhenAspectRatiosDiffer() {
        // 400x300 is 4:3 and 600x600 is 1:1, so the screen shows one image, the processed one,
        // until it is pressed.
        row(png("a.png", 400, 300, Color.BLUE), png("a-up.png", 600, 600, Color.GREEN, gallery = true))
        history()
        val screen = openRow(0)
        val image = screen.binding.beforeAfterViewSingle
        assertFalse(screen.binding.beforeAfterView.isShown)
        assertTrue(screen.binding.beforeAfterViewSingleLayout.isShown)
        assertEquals(Color.GREEN, bitmapOf(image).getPixel(0, 0))
        assertTrue(host.texts().contains("After"))

        val t = SystemClock.uptimeMillis()
        // Holding down swaps in the original, blue, with the Before label; the ACTION_UP below
        // restores the processed image and the After label.
        image.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        host.idle(500)
        assertEquals(Color.BLUE, bitmapOf(image).getPixel(0, 0))
        assertTrue(screen.binding.tvBefore.isShown && !screen.binding.tvAfter.isShown)
        // The up event shares downTime t with the down event and comes 500 ms later, as one
        // gesture.
        image.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, 10f, 10f, 0))
        host.idle(500)
        assertEquals(Color.GREEN, bitmapOf(image).getPixel(0, 0))
        assertTrue(screen.binding.tvAfter.isShown && !screen.binding.tvBefore.isShown)
    }

    @Test
    fun expandOpensSingleImageView() {
        val data = row(png("a.png", 400, 300), png("a-up.png", 800, 600, Color.GREEN, gallery = true))
        history()
        openRow(0)
        val single = host.click("clickExpand", 1500).activity as SingleImageViewActivity
        // The full-screen view gets processedFilePath as imagePath, so it shows the green
        // processed image.
        assertEquals(data.processedFilePath, single.intent.getStringExtra("imagePath"))
        assertEquals(Color.GREEN, bitmapOf(single.binding.myZoomageView).getPixel(0, 0))
    }

    @Test
    fun deleteConfirmedRemovesTheRowFromRoomAndTheList() {
        val kept = row(png("a.png", 400, 300), png("a-up.png", 800, 600, gallery = true))
        val deleted = row(png("b.png", 400, 300), png("b-up.png", 800, 600, gallery = true))
        history()
        // deleted was inserted last, so it is the row at position 0.
        assertEquals(deleted.id, openRow(0).imageData.id)
        host.click("clickDelete")
        assertTrue(host.texts().contains("Are you sure"))
        // Confirming deletes the row, shows a toast and closes the screen back to Home.
        host.click("btnDelete", 1000)
        assertEquals("Image deleted", ShadowToast.getTextOfLatestToast())
        assertEquals(listOf(kept.id), dao.getAllImageDataData().map { it.id })
        assertTrue(host.activity is HomeActivity)
        // Home's list is counted only after this wait, once it has reloaded from Room.
        host.idle(1000)
        assertEquals(1, rows().adapter!!.itemCount)
        assertEquals(kept.id, openRow(0).imageData.id)
    }

    @Test
    fun deleteCancelledKeepsTheRow() {
        val data = row(png("a.png", 400, 300), png("a-up.png", 800, 600, gallery = true))
        history()
        openRow(0)
        // Cancel closes only the dialog: the screen stays open and Room keeps the row.
        host.click("clickDelete").click("btnCancel", 500)
        assertTrue(host.activity is ViewImageActivity)
        assertEquals(listOf(data.id), dao.getAllImageDataData().map { it.id })
    }

    private fun assertSavedToGallery(toast: String) {
        // Only rows whose relative_path starts with Pictures/ count; the gallery rows png()
        // inserts have no relative_path, so the ?. chain makes them false.
        val saved = MediaStoreProvider.storedRows().filter { it.getAsString("relative_path")?.startsWith("Pictures/") == true }
        assertEquals(saved.toString(), 1, saved.size)
        // The processed images in the download tests use png()'s default red, so red at (0, 0)
        // means the processed image was saved.
        assertEquals(Color.RED, BitmapFactory.decodeFile(saved[0].getAsString("_data")).getPixel(0, 0))
        // The toast tells the two paths apart: "Download Complete" on the image screen, "Saved to
        // gallery" from the list.
        assertEquals(toast, ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun downloadAsFreeUserAsksToWatchAnAdThenSavesToGallery() {
        row(png("a.png", 400, 300), png("a-up.png", 800, 600, gallery = true))
        history()
        openRow(0)
        host.click("buttonDownload")
        assertTrue(host.texts().contains("Remove Ads"))
        // The ad path logs "showRewardAd success" under showRewardAdLog before the save happens.
        host.click("clickSaveWatchAd", 1500)
        assertTrue(ShadowLog.getLogsForTag("showRewardAdLog").any { it.msg == "showRewardAd success" })
        assertSavedToGallery("Download Complete")
    }

    @Test
    fun downloadAsFreeUserChoosingRemoveAdsOpensThePaywallAndSavesNothing() {
        row(png("a.png", 400, 300), png("a-up.png", 800, 600, gallery = true))
        history()
        openRow(0)
        host.click("buttonDownload").click("clickRemoveAds", 500)
        assertTrue(host.activity is MainActivity)
        // Remove Ads opens MainActivity and stores nothing under Pictures/.
        assertTrue(MediaStoreProvider.storedRows().none { it.getAsString("relative_path")?.startsWith("Pictures/") == true })
    }

    @Test
    fun downloadAsPremiumUserSavesToGalleryWithoutAnAd() {
        premium()
        row(png("a.png", 400, 300), png("a-up.png", 800, 600, gallery = true))
        history()
        openRow(0)
        host.click("buttonDownload", 1500)
        // The premium path must log nothing under showRewardAdLog, so no ad was shown.
        assertTrue(ShadowLog.getLogsForTag("showRewardAdLog").isEmpty())
        assertSavedToGallery("Download Complete")
    }

    @Test
    fun listDownloadButtonAsFreeUserAsksToWatchAnAdThenSavesToGallery() {
        row(png("a.png", 400, 300), png("a-up.png", 800, 600, gallery = true))
        history()
        // No row is opened, so this buttonDownload is the one in the History list itself.
        host.click("buttonDownload")
        assertTrue(host.texts().contains("Remove Ads"))
        host.click("clickSaveWatchAd", 1500)
        assertTrue(ShadowLog.getLogsForTag("showRewardAdLog").any { it.msg == "showRewardAd success" })
        assertSavedToGallery("Saved to gallery")
    }

    @Test
    fun listDownloadButtonAsPremiumUserSavesToGalleryWithoutAnAd() {
        premium()
        row(png("a.png", 400, 300), png("a-up.png", 800, 600, gallery = true))
        history()
        host.click("buttonDownload", 1500)
        assertTrue(ShadowLog.getLogsForTag("showRewardAdLog").isEmpty())
        assertSavedToGallery("Saved to gallery")
    }
}
