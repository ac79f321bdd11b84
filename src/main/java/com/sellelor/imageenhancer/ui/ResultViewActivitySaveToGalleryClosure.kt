/*
 * Writes a bitmap as a PNG into a public picture album, then reports the outcome and clears the
 * activity's button loading state on the main thread. On Android Q and later it inserts a
 * MediaStore entry under Pictures/albumName and streams into the returned URI. On older versions
 * it writes a file directly under DCIM/albumName. The file name is the current epoch milliseconds
 * plus ".png", for example 1700000000000.png, so two saves in the same millisecond get the same
 * name.
 */
package com.sellelor.imageenhancer.ui

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import com.sellelor.imageenhancer.R
import com.sellelor.imageenhancer.utils.toast
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ResultViewActivitySaveToGalleryClosure(
    private val context: Context,
    private val albumName: String,
    private val bitmap: Bitmap,
    private val activity: ResultViewActivity
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        withContext(Dispatchers.IO) {
            val fileName = "${System.currentTimeMillis()}.png"
            // Only the pre-Q catch block sets this to false, and the Q branch leaves it true.
            var saved = true
            
            // compress returns whether encoding succeeded. Because PNG is lossless, the quality
            // argument of 100 does not change the output.
            val writeImage: (OutputStream) -> Boolean = {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, it)
            }
            
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val contentValues = ContentValues().apply {
                    put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
                    put(MediaStore.MediaColumns.MIME_TYPE, "image/png")
                    // RELATIVE_PATH puts the entry in a subfolder named after the album. For
                    // example, albumName "Enhanced" yields Pictures/Enhanced.
                    put(MediaStore.MediaColumns.RELATIVE_PATH, "${Environment.DIRECTORY_PICTURES}/${albumName}")
                }
                
                val resolver = context.contentResolver
                val contentUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
                if (contentUri != null) {
                    // use closes the stream after compress returns or throws.
                    resolver.openOutputStream(contentUri)?.use { stream ->
                        writeImage(stream)
                    }
                }
            } else {
                try {
                    val directory = File("${Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)}${File.separator}${albumName}")
                    if (!directory.exists()) {
                        // mkdir creates only the last path segment, so this relies on the DCIM
                        // directory already existing.
                        directory.mkdir()
                    }
                    
                    FileOutputStream(File(directory, fileName)).use { fos -> writeImage(fos) }
                    
                } catch (e: Exception) {
                    e.printStackTrace()
                    saved = false
                }
            }
            // The toast and button state are view operations, so they switch back to the main
            // thread here.
            withContext(Dispatchers.Main){
                activity.toast(if (saved) context.getString(R.string.saved_to_gallery) else "Failed to save image.")
                activity.showButtonLoading(false)
            }
        }
    }
}
