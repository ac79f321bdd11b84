/*
 * Ends a failed image operation by reporting null to the callback, then printing the exception's
 * message to standard output.
 */
package com.sellelor.imageenhancer.utils

import com.sellelor.imageenhancer.models.ImageData

internal class ImageProcessXRemoveBgFailureClosure(
    private val callback: (ImageData?) -> Unit
) : (Exception) -> Unit {
    override fun invoke(e: Exception) {
        callback.invoke(null)
        println("Error creating file: ${e.message}")
    }
}
