/*
 * A suspending callback that ignores its scope and passes the stored original file, unchanged, to
 * the listener.
 */
package com.sellelor.imageenhancer.utils

import java.io.File
import kotlinx.coroutines.CoroutineScope

internal class ImageUtilsCompressImageOriginalFileClosure(
    private val listener: (File) -> Unit,
    private val imageFile: File
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        listener(imageFile)
    }
}
