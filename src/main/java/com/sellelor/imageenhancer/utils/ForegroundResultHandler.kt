/*
 * Handles a subject segmentation result. A present foreground bitmap goes to saveToGallery
 * together with a SavedImageHandler built from the file and callback, so the callback is reached
 * through that handler. A missing bitmap is reported to the callback directly as null.
 */
package com.sellelor.imageenhancer.utils

import android.content.Context
import android.util.Log

import com.google.mlkit.vision.segmentation.subject.SubjectSegmentationResult
import com.sellelor.imageenhancer.models.ImageData

import java.io.File

class ForegroundResultHandler(
        private val context: Context,
        private val onResult: (ImageData?) -> Unit,
        private val file: File
) : (SubjectSegmentationResult) -> Unit {
    override fun invoke(result: SubjectSegmentationResult) {
        result.foregroundBitmap?.let { foregroundBitmap ->
            Log.d("MLKitTool", "Foreground bitmap successfully extracted")

            // Save the bitmap to gallery
            saveToGallery(context, foregroundBitmap, SavedImageHandler(file, onResult))

        }
                ?: run {
                    Log.e("MLKitTool", "Foreground bitmap is null")
                    // Null signals that no image was produced.
                    onResult(null)
                }
    }
}
