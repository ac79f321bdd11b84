package com.sellelor.imageenhancer.utils

import com.sellelor.imageenhancer.models.ImageData

internal class ImageProcessXShowAdAndStartProcessingClosure3x1(
    private val callback: (ImageData?) -> Unit
) : (ImageData?) -> Unit {
    override fun invoke(p1: ImageData?) {
        callback.invoke(p1)

    }

}
