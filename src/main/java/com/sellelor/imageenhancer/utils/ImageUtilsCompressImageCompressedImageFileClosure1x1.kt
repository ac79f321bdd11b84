package com.sellelor.imageenhancer.utils

import id.zelory.compressor.constraint.Compression
import id.zelory.compressor.constraint.quality
import id.zelory.compressor.constraint.size

internal class ImageUtilsCompressImageCompressedImageFileClosure1x1(
    private val initialQuality: Int,
    private val targetSize: Int
) : (Compression) -> Unit {
    override fun invoke(compression: Compression) {
        compression.quality(initialQuality)
        compression.size(targetSize.toLong())
    }
}
