package com.sellelor.imageenhancer.utils

import android.content.Context
import android.graphics.BitmapFactory
import android.util.Base64
import com.sellelor.imageenhancer.models.ImageData
import java.io.ByteArrayInputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ImageUtilsProcessBase64ImageOldxClosure(
    private val imageData: ImageData,
    private val onSuccess: (ImageData) -> Unit,
    private val onError: (Exception) -> Unit,
    private val base64String: String, private val context: Context
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            // Perform heavy operations on a background thread using Dispatchers.IO
            val (imagePath, thumbnailPath) = withContext(Dispatchers.IO) {
                try {
                    // Decode Base64 string to get the image
                    val decodedBytes = Base64.decode(base64String, Base64.DEFAULT)
                    // decodeStream answers null for bytes it cannot decode; the !! below then
                    // throws, and the catch turns that into nulls.
                    val bitmap = BitmapFactory.decodeStream(ByteArrayInputStream(decodedBytes))

                    // Generate unique file name for the image
                    val imageFilename = "SCALED_${System.currentTimeMillis()}.png"
                    val imageUri = saveBitmapToFolder(context,
                        context.contentResolver,
                        bitmap!!,
                        imageFilename,
                        "image/png",
                        "ImageEnhancer/bgRemoved"
                    )

                    // Generate unique file name for the thumbnail
                    val thumbnailFilename = "THUMBNAIL_${System.currentTimeMillis()}.png"
                    // The thumbnail is half size on each side, e.g. 1000x801 becomes 500x400,
                    // since integer division rounds down.
                    val thumbnailBitmap = android.graphics.Bitmap.createScaledBitmap(bitmap, bitmap.width / 2, bitmap.height / 2, true)
                    val thumbnailUri = saveBitmapToFolder(context,
                        context.contentResolver,
                        thumbnailBitmap,
                        thumbnailFilename,
                        "image/png",
                        "ImageEnhancer/bgRemoved/thumbnails"
                    )

                    // Handle case when either image URI or thumbnail URI is null
                    if (imageUri != null && thumbnailUri != null) {
                        return@withContext Pair(imageUri.toString(), thumbnailUri.toString())  // Success: return the paths
                    } else {
                        return@withContext Pair(null, null) // Error: return null values
                    }
                } catch (e: Exception) {
                    // Handle any exceptions that occur during the process
                    e.printStackTrace()
                    return@withContext Pair(null, null) // Return null paths in case of an error
                }
            }

            // Check if both image path and thumbnail path are available
            if (imagePath != null && thumbnailPath != null) {
                // Only the processed and thumbnail paths change; originalFilePath keeps its value.
                imageData.processedFilePath = imagePath // Set the image file path
                imageData.thumbnail = thumbnailPath   // Set the thumbnail file path
                onSuccess(imageData) // Call the success callback
            } else {
                // Call error callback if either file is missing
                onError(Exception("Failed to save image or thumbnail"))
            }

        } catch (e: Exception) {
            // Handle exceptions and invoke the error callback
            onError(e)
        }
    }
}
