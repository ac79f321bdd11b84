package com.sellelor.imageenhancer.utils

import com.sellelor.imageenhancer.models.ImageData

internal class ImageProcessXShowAdAndStartProcessingClosure(private val callback: (ImageData?) -> Unit) : (ImageData?) -> Unit {
    override fun invoke(result: ImageData?) {
        callback(result)
    }
}
