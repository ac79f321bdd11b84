/*
 * Runs an image write on the IO dispatcher. Then, back in the caller's context, it shows a
 * completion toast and clears the activity's button loading state.
 */
package com.sellelor.imageenhancer.ui

import android.content.Context
import android.graphics.Bitmap
import android.widget.Toast
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ResultViewActivitySaveImageDataToGalleryClosure(
    private val context: Context,
    private val activity: ResultViewActivity,
    private val albumName: String,
    private val bitmap: Bitmap
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // withContext suspends until the write block finishes and rethrows any exception it
        // raises, in which case neither the toast nor the loading reset runs.
        withContext(Dispatchers.IO, ResultViewActivitySaveImageDataToGalleryWriteClosure(context, albumName, bitmap))
        Toast.makeText(context, "Download Complete", Toast.LENGTH_SHORT).show()
        activity.showButtonLoading(false)
    }
}
