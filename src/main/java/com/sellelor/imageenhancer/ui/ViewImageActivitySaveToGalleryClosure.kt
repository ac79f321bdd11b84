/*
 * Saves a bitmap as a PNG into a named album and reports the result to the user. On Android 10 and
 * later, it writes through a MediaStore row under Pictures/<album>. On older versions, it writes a
 * file into DCIM/<album>. All of the work runs inside one IO block, which switches to the main
 * thread itself for the toast and the loading reset. This means the caller's dispatcher doesn't
 * matter here.
 */
package com.sellelor.imageenhancer.ui

import android.content.Context
import android.content.ContentValues
import android.graphics.Bitmap
import android.os.Build
import android.os.Environment
import android.provider.MediaStore

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.OutputStream

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import com.sellelor.imageenhancer.R
import com.sellelor.imageenhancer.utils.toast

internal class ViewImageActivitySaveToGalleryClosure(
    private val context: Context,
    private val albumName: String,
    private val bitmap: Bitmap,
    private val activity: ViewImageActivity
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        withContext(Dispatchers.IO) {
            val fileName = System.currentTimeMillis().toString() + ".png"
            // This starts as true and is cleared only when the older-version file can't be opened.
            // A null URI or stream on the MediaStore path still counts as saved.
            var saved = true
            val compressBitmap: (OutputStream) -> Boolean = { out -> bitmap.compress(Bitmap.CompressFormat.PNG, 100, out) }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val values = ContentValues().apply {
                    put(MediaStore.Images.Media.DISPLAY_NAME, fileName)
                    put(MediaStore.Images.Media.MIME_TYPE, "image/png")
                    put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/" + albumName)
                }
                val contentResolver = context.contentResolver
                val uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
                uri?.let { contentResolver.openOutputStream(it)?.use { out -> compressBitmap(out) } }
            } else {
                val dirPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).toString() + File.separator + albumName
                val dir = File(dirPath)
                // mkdir creates only the last folder. If a parent is missing, the folder isn't
                // made, the FileOutputStream below throws FileNotFoundException, and saved becomes
                // false.
                if (!dir.exists()) dir.mkdir()
                val file = File(dirPath, fileName)
                try { FileOutputStream(file).use { compressBitmap(it) } } catch (e: FileNotFoundException) { saved = false }
            }
            // Toasts and view changes must run on the main thread, so the code leaves the IO
            // dispatcher here.
            withContext(Dispatchers.Main) {
                activity.toast(if (saved) context.getString(R.string.saved_to_gallery) else "Failed to save image.")
                activity.showButtonLoading(false)
            }
        }
    }
}
