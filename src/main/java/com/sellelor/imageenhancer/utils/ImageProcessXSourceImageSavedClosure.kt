/*
 * After the source image is saved, stores its path, which may be null, into the shared imageData,
 * changing that object in place. It then calls processor.saveImage with that data and forwards
 * saveImage's result to the callback.
 */
package com.sellelor.imageenhancer.utils

import android.util.Log
import com.sellelor.imageenhancer.models.ImageData

internal class ImageProcessXSourceImageSavedClosure(
    private val imageData: ImageData,
    private val processor: ImageProcessX,
    private val callback: (ImageData?) -> Unit
) : (String?) -> Unit {
    override fun invoke(originalImagePath: String?) {
        Log.e("process1image","saving source image")
        imageData.originalFilePath = originalImagePath
        processor.saveImage(imageData) {
            Log.e("process1image","saveimage")
            callback.invoke(it)
        }
    }
}
