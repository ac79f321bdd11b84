package com.sellelor.imageenhancer.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.util.Log
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.sellelor.imageenhancer.models.ImageData
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Glide target that saves the loaded bitmap, a half-size thumbnail and a copy of the original
 * file, then updates imageData and calls back.
 */
class ImageUtilsProcessImageUrlClosure(
    private val imageData: ImageData,
    private val onSuccess: (ImageData) -> Unit,
    private val onError: (Exception) -> Unit, private val context: Context
) : CustomTarget<Bitmap>() {

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        // The callbacks run on the main thread; the file work moves to Dispatchers.IO below.
        MainScope().launch {
            try {
                // Perform heavy operations on a background thread using Dispatchers.IO
                val (imagePath, thumbnailPath, originalImagePath) = withContext(Dispatchers.IO) {
                    try {
                        // Generate unique file name for the image
                        val imageFilename = "SCALED_${System.currentTimeMillis()}.png"
                        val imageUri = saveBitmapToFolder(context,
                            context.contentResolver,
                            resource,
                            imageFilename,
                            "image/png",
                            "ImageEnhancer"
                        )

                        // Generate unique file name for the thumbnail
                        val thumbnailFilename = "THUMBNAIL_${System.currentTimeMillis()}.png"
                        // Half size on each side with filtering, e.g. 1200x900 becomes 600x450;
                        // odd sizes round down.
                        val thumbnailBitmap = Bitmap.createScaledBitmap(resource, resource.width / 2, resource.height / 2, true)
                        val thumbnailUri = saveBitmapToFolder(context,
                            context.contentResolver,
                            thumbnailBitmap,
                            thumbnailFilename,
                            "image/png",
                            "ImageEnhancer/thumbnails"
                        )

                        // Handle original image file copy
                        val originalImageFile = File(imageData.originalFilePath)
                        // The copy is named and typed as PNG whatever format the source file
                        // holds.
                        val originalImageFilename = "ORIGINAL_${System.currentTimeMillis()}.png"
                        val originalImageUri = saveFileToFolder(context,
                            originalImageFile,
                            originalImageFilename,
                            "image/png",
                            "ImageEnhancer"
                        )

                        // Handle case when either image URI, thumbnail URI, or original image URI is null
                        if (imageUri != null && thumbnailUri != null && originalImageUri != null) {
                            return@withContext Triple(imageUri.toString(), thumbnailUri.toString(), originalImageUri.toString())  // Success: return the paths
                        } else {
                            return@withContext Triple(null, null, null) // Error: return null values
                        }
                    } catch (e: Exception) {
                        // Handle any exceptions that occur during the process
                        e.printStackTrace()
                        return@withContext Triple(null, null, null) // Return null paths in case of an error
                    }
                }

                // Check if all files (image, thumbnail, and original image) are available
                if (imagePath != null && thumbnailPath != null && originalImagePath != null) {
                    imageData.processedFilePath = imagePath // Set the image file path
                    imageData.thumbnail = thumbnailPath   // Set the thumbnail file path
                    imageData.originalFilePath = originalImagePath // Set the original image file path
                    onSuccess(imageData) // Call the success callback
                } else {
                    // Call error callback if any file is missing
                    onError(Exception("Failed to save image or thumbnail"))
                }

            } catch (e: Exception) {
                // Handle exceptions and invoke the error callback
                onError(e)
            }
        }
    }

    override fun onLoadCleared(placeholder: Drawable?) {
        Log.e("Glide", "onLoadCleared")
    }

    /**
     * Download failures reach onError with a fixed message; Glide's own error detail is not passed
     * on.
     */
    override fun onLoadFailed(errorDrawable: Drawable?) {
        super.onLoadFailed(errorDrawable)
        // Handle image loading failure, invoke the error callback
        onError(Exception("Failed to download image"))
    }

}
