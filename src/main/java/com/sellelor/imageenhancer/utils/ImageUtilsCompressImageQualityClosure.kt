/*
 * A configuration block for a Compression builder. It applies the given quality and the target
 * size, widened from Int to Long.
 */
package com.sellelor.imageenhancer.utils

import id.zelory.compressor.constraint.Compression
import id.zelory.compressor.constraint.quality
import id.zelory.compressor.constraint.size

internal class ImageUtilsCompressImageQualityClosure(
    private val quality: Int,
    private val targetSize: Int
) : (Compression) -> Unit {
    override fun invoke(compression: Compression) {
        compression.quality(quality)
        compression.size(targetSize.toLong())
    }
}
