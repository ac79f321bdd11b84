/*
 * Receives the two paths produced after saving an image. When both are present, it launches a
 * coroutine that switches to the IO dispatcher. There it runs ImageProcessXInsertImageDataClosure
 * with the image data, both paths, the processor and the callback.
 */
package com.sellelor.imageenhancer.utils

import android.util.Log
import com.sellelor.imageenhancer.models.ImageData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class ImageProcessXSaveImageClosure(
    private val imageData: ImageData,
    private val processor: ImageProcessX,
    private val callback: (ImageData?) -> Unit) : (String?, String?) -> Unit {
    override fun invoke(originalFilePath: String?, thumbnailFilePath: String?) {
        // The files have been saved to the device's gallery
        Log.e("process1image","success from downloadAndSaveToGallery")
        Log.e("process1image","originalFilePath ->${originalFilePath}")
        Log.e("process1image","thumbnailFilePath ->${thumbnailFilePath}")

        // If either path is null, only the log line below runs and the callback is not called from
        // this class.
        if (originalFilePath != null && thumbnailFilePath != null) {
            // Each call builds a new MainScope. The withContext switch moves the insert work off
            // the main thread.
            MainScope().launch {
                withContext(
                    Dispatchers.IO,
                    ImageProcessXInsertImageDataClosure(
                        imageData,
                        originalFilePath,
                        thumbnailFilePath,
                        processor,
                        callback
                    )
                )
            }

        }else{
            Log.e("process1image","GETTING NULL")
        }
    }
}
