/*
 * A suspending function object that saves a bitmap to the gallery. It answers true only when the
 * write closure reports success, and any exception outside the stream write becomes false.
 */
package com.sellelor.imageenhancer.utils

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.CoroutineScope

// Writes the bitmap as a PNG into Pictures/<appName> of the gallery; answers whether it was written.
class ImageUtilsSaveBitmapToGalleryClosure(
    private val tag: String,
    private val safeAppName: String,
    private val context: Context,
    private val bitmap: Bitmap
) : suspend (CoroutineScope) -> Boolean {

    override suspend fun invoke(scope: CoroutineScope): Boolean = try {
        // For example, safeAppName "MyApp" gives "MyApp_" followed by the time in milliseconds and
        // ".png".
        val fileName = "${safeAppName}_${System.currentTimeMillis()}.png"
        val write = ImageUtilsSaveBitmapToGalleryWriteClosure(bitmap, tag)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val resolver = context.contentResolver
            val values = ContentValues().apply {
                put(MediaStore.Images.Media.DISPLAY_NAME, fileName)
                put(MediaStore.Images.Media.MIME_TYPE, "image/png")
                put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/" + safeAppName)
                // IS_PENDING 1 keeps the entry hidden from other apps until the write finishes and
                // the flag is cleared below.
                put(MediaStore.Images.Media.IS_PENDING, 1)
            }
            val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
            Log.d(tag, "MediaStore insert returned: $uri")
            // A null uri, a null stream or an exception during the write all count as not written.
            val written = uri != null && (runCatching { resolver.openOutputStream(uri)?.use(write) }.getOrNull() ?: false)
            if (uri != null && !written) {
                resolver.delete(uri, null, null) // no empty or broken image is left in the gallery
            } else if (uri != null) {
                // Clearing the values first means the update changes only IS_PENDING, which makes
                // the finished image visible.
                values.clear()
                values.put(MediaStore.Images.Media.IS_PENDING, 0)
                resolver.update(uri, values, null, null)
            }
            written
        } else {
            // Before Android 10 the file goes straight into Pictures/<safeAppName>. The answer is
            // whatever the write closure returns.
            val dir = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), safeAppName)
            if (!dir.exists()) dir.mkdirs()
            FileOutputStream(File(dir, fileName)).use(write)
        }
    } catch (e: Exception) {
        Log.e(tag, "Saving bitmap to gallery failed", e)
        false
    }
}
