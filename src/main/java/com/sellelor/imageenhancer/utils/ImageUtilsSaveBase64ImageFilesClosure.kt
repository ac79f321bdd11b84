/*
 * A suspending function object that turns a base64 image result into three stored files and
 * answers their uris as strings. The answer is all or nothing: if any of the three saves yields
 * null, or any step throws, the caller gets three nulls.
 */
package com.sellelor.imageenhancer.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import com.sellelor.imageenhancer.models.ImageData
import java.io.File
import kotlinx.coroutines.CoroutineScope

// Decodes the base64 result and saves it, its thumbnail and the original image; answers their uris (or nulls).
class ImageUtilsSaveBase64ImageFilesClosure(
    private val base64String: String,
    private val context: Context,
    private val imageData: ImageData
) : suspend (CoroutineScope) -> Triple<String?, String?, String?> {

    override suspend fun invoke(scope: CoroutineScope): Triple<String?, String?, String?> {
        try {
            // Decode Base64 string to get the image
            val decodedBytes = Base64.decode(base64String, Base64.DEFAULT)
            // Bytes that do not form an image make decodeByteArray answer null, so the !! below
            // throws and the catch answers three nulls.
            val bitmap = BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.size)

            val imageFilename = "SCALED_${System.currentTimeMillis()}.png"
            val imageUri = saveBitmapToFolder(context, context.contentResolver, bitmap!!, imageFilename, "image/png", "ImageEnhancer/bgRemoved")

            val thumbnailFilename = "THUMBNAIL_${System.currentTimeMillis()}.png"
            // Half size by integer division, e.g. 1000x750 becomes 500x375. A side of 1 pixel
            // becomes 0, which createScaledBitmap rejects with an exception that the catch takes.
            val thumbnailBitmap = Bitmap.createScaledBitmap(bitmap, bitmap.width / 2, bitmap.height / 2, true)
            val thumbnailUri = saveBitmapToFolder(context, context.contentResolver, thumbnailBitmap, thumbnailFilename, "image/png", "ImageEnhancer/bgRemoved/thumbnails")

            // Keep a copy of the original image beside the results
            val originalImageFilename = "ORIGINAL_${System.currentTimeMillis()}.png"
            // A null originalFilePath makes the File constructor throw, which also ends in the
            // catch.
            val originalImageUri = saveFileToFolder(context, File(imageData.originalFilePath), originalImageFilename, "image/png", "ImageEnhancer")

            // Files already saved are not removed when a later save yields null.
            if (imageUri != null && thumbnailUri != null && originalImageUri != null) {
                return Triple(imageUri.toString(), thumbnailUri.toString(), originalImageUri.toString())
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return Triple(null, null, null)
    }
}
