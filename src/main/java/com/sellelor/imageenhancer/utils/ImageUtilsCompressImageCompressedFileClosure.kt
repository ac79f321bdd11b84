/*
 * A suspending callback that gives the listener the file held in the AtomicReference. The
 * reference must be set before it runs, or the !! throws a NullPointerException.
 */
package com.sellelor.imageenhancer.utils

import java.io.File
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope

internal class ImageUtilsCompressImageCompressedFileClosure(
    private val listener: (File) -> Unit,
    private val compressedImageFile: AtomicReference<File?>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        listener(compressedImageFile.get()!!)
    }
}
