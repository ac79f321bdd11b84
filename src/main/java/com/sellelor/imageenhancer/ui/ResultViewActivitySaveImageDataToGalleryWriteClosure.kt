/*
 * A suspending function object that writes one bitmap into the shared gallery and ignores the
 * scope it is given. It chooses between a MediaStore insert and a direct file write by the running
 * SDK level.
 */
package com.sellelor.imageenhancer.ui

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import android.os.Environment
import android.provider.MediaStore

import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream

import kotlinx.coroutines.CoroutineScope

// Writes the bitmap as a PNG into Pictures/<albumName> (DCIM/<albumName> before Android 10).
internal class ResultViewActivitySaveImageDataToGalleryWriteClosure(
    private val context: Context,
    private val albumName: String,
    private val bitmap: Bitmap
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The name is the current time in milliseconds, so two writes in the same millisecond get
        // the same name.
        val fileName = System.currentTimeMillis().toString() + ".png"
        // PNG is lossless, so the quality of 100 has no effect. The Boolean that compress answers
        // is discarded by both branches.
        val compressBitmap: (OutputStream) -> Boolean = { out -> bitmap.compress(Bitmap.CompressFormat.PNG, 100, out) }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val values = ContentValues().apply {
                put(MediaStore.Images.Media.DISPLAY_NAME, fileName)
                put(MediaStore.Images.Media.MIME_TYPE, "image/png")
                put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/" + albumName)
            }
            val uri = context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
            // A null uri or a null stream ends the write silently, with nothing saved.
            uri?.let { context.contentResolver.openOutputStream(it)?.use { out -> compressBitmap(out) } }
        } else {
            val path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).toString() + File.separator + albumName
            val dir = File(path)
            // mkdirs creates any missing parent folders. An exception from the stream is not
            // caught here and reaches the coroutine.
            if (!dir.exists()) dir.mkdirs()
            FileOutputStream(File(dir, fileName)).use { compressBitmap(it) }
        }
    }
}
