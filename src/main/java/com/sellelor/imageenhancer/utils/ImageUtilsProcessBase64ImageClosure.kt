/*
 * Runs as a suspend function value. It passes the Base64 string, context and imageData to
 * ImageUtilsSaveBase64ImageFilesClosure on Dispatchers.IO and gets back three values: the
 * processed, thumbnail and original URIs. Only when all three are present are they copied into
 * imageData and onSuccess called. Otherwise, or on any exception, onError receives the failure.
 */
package com.sellelor.imageenhancer.utils

import android.content.Context
import com.sellelor.imageenhancer.models.ImageData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ImageUtilsProcessBase64ImageClosure(
    private val imageData: ImageData,
    private val onSuccess: (ImageData) -> Unit,
    private val onError: (Exception) -> Unit,
    private val base64String: String,
    private val context: Context
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            // 1. Save the image files on the IO thread.
            val (processedImageUri, thumbnailUri, originalImageUri) = withContext(
                Dispatchers.IO,
                ImageUtilsSaveBase64ImageFilesClosure(base64String, context, imageData)
            )

            // If any one URI is null, imageData keeps its earlier paths, so callers never receive
            // a partly updated object.
            if (processedImageUri != null && thumbnailUri != null && originalImageUri != null) {
                // 2. Only update the imageData object AFTER all files are saved.
                imageData.processedFilePath = processedImageUri
                imageData.thumbnail = thumbnailUri
                imageData.originalFilePath = originalImageUri

                // 3. Call onSuccess with the fully updated object.
                onSuccess(imageData)
            } else {
                onError(Exception("Failed to save image or thumbnail"))
            }
        } catch (e: Exception) {
            // Exceptions thrown inside the IO block are rethrown by withContext, so they also
            // reach onError here.
            onError(e)
        }
    }
}
