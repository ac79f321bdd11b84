/*
 * Logs the processed, thumbnail and original paths of the finished ImageData at debug level under
 * the given tag. It then hands that same ImageData to the callback unchanged, as the success
 * lambda in ImageProcessXMakeupResponseClosure does.
 */
package com.sellelor.imageenhancer.utils

import android.util.Log
import com.sellelor.imageenhancer.models.ImageData

internal class ProcessImageSuccessHandler(
    private val tag: String,
    private val callback: (ImageData?) -> Unit
) : (ImageData) -> Unit {
    override fun invoke(updatedImageData: ImageData) {
        // Done, now you have both the processed image and the thumbnail
        Log.d(tag, "Processed File Path: ${updatedImageData.processedFilePath}")
        Log.d(tag, "Thumbnail Path: ${updatedImageData.thumbnail}")
        Log.d(tag, "Original File Path: ${updatedImageData.originalFilePath}")
        callback.invoke(updatedImageData)
    }
}
