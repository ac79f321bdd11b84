/*
 * Implements a suspending function type over a CoroutineScope, so an instance can be passed
 * wherever such a block is expected. It records paths on the ImageData, stores it through the DAO,
 * and then hands it to callback.
 */
package com.sellelor.imageenhancer.utils

import android.util.Log
import com.sellelor.imageenhancer.app.AppClass
import com.sellelor.imageenhancer.models.ImageData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Stores the saved image in the database, then reports it on the main thread.
internal class ImageProcessXInsertImageDataClosure(
    private val imageData: ImageData,
    private val originalFilePath: String,
    private val thumbnailFilePath: String,
    private val imageProcessX: ImageProcessX,
    private val callback: (result: ImageData?) -> Unit
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Both fields are set before the insert so that the stored row includes them;
        // processedFilePath takes the originalFilePath argument.
        imageData.processedFilePath = originalFilePath
        imageData.thumbnail = thumbnailFilePath
        AppClass.appDb.imageDataDao().insertImageData(imageData)
        // The insert runs on the caller's dispatcher, while logging and callback run on the main
        // thread.
        withContext(Dispatchers.Main) {
            Log.e(imageProcessX.TAG, "inserted into room database")
            Log.e("process1image", "INSERTED INTO ROOM")
            callback(imageData)
        }
    }
}
