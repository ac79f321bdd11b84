/*
 * Passes a finished ImageData straight to the callback after printing its processed and thumbnail
 * paths.
 */
package com.sellelor.imageenhancer.utils

import android.util.Log
import com.google.gson.Gson
import com.sellelor.imageenhancer.models.ImageData

internal class ImageProcessXRemoveBgSuccessClosure(
    private val callback: (ImageData?) -> Unit
) : (ImageData) -> Unit {

    override fun invoke(updatedImageData: ImageData) {
        // Done, now you have both the processed image and the thumbnail
        println("Processed file path: ${updatedImageData.processedFilePath}")
        println("Thumbnail file path: ${updatedImageData.thumbnail}")
        // Gson serializes the whole ImageData object, so this log line shows every field in one
        // record.
        Log.e("asdjlksad",Gson().toJson(updatedImageData))
        callback.invoke(updatedImageData)
    }
}
