package com.sellelor.imageenhancer.utils

import java.io.File
import kotlinx.coroutines.CoroutineScope

internal class ImageUtilsCompressImageClosure1x1(
    private val listener: (File) -> Unit,
    private val imageFile: File
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        listener(imageFile)
    }
}

// compressing failed: the original file, as when it needs none
internal typealias ImageUtilsCompressImageClosure1x4 = ImageUtilsCompressImageClosure1x1
