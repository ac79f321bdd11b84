package com.sellelor.imageenhancer.utils

import com.sellelor.imageenhancer.models.ImageData

internal class ImageProcessXStartImageProcessingClosure5x2(
    private val callback: (ImageData?) -> Unit
) : (Exception) -> Unit {
    override fun invoke(e: Exception) {
        callback.invoke(null)
        println("Error creating file: ${e.message}")
    }
}
