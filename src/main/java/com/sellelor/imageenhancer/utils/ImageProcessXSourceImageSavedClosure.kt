package com.sellelor.imageenhancer.utils

import android.util.Log
import com.sellelor.imageenhancer.models.ImageData

internal class ImageProcessXStartImageProcessingClosure4x1(
    private val imageData: ImageData,
    private val processor: ImageProcessX,
    private val callback: (ImageData?) -> Unit
) : (String?) -> Unit {
    override fun invoke(originaImagePath: String?) {
        Log.e("process1image","saving source image")
        imageData.originalFilePath = originaImagePath
        processor.saveImage(imageData) {
            Log.e("process1image","saveimage")
            callback.invoke(it)
        }
    }
}
