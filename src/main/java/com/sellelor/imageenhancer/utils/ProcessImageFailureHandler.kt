/*
 * Logs a processing exception under the given tag and reports the failure by passing null to the
 * callback.
 */
package com.sellelor.imageenhancer.utils

import android.util.Log

import com.sellelor.imageenhancer.models.ImageData

class ProcessImageFailureHandler(
        private val tag: String,
        private val callback: (ImageData?) -> Unit
) : (Exception) -> Unit {
    override fun invoke(exception: Exception) {
        Log.e("asdjlksad", "exception " + exception.message)
        Log.e(tag, "Error processing image", exception)
        callback(null)
    }
}
