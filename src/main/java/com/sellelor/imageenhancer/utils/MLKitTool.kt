/*
 * Removes the background from an image file with ML Kit subject segmentation. The file is decoded
 * to a bitmap and run through a segmenter set to produce a foreground bitmap. The result goes to
 * ForegroundResultHandler along with the caller's onResult. A decode or segmentation failure
 * reports null instead.
 */
package com.sellelor.imageenhancer.utils

import android.content.Context
import android.graphics.BitmapFactory
import android.util.Log

import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.segmentation.subject.SubjectSegmentation
import com.google.mlkit.vision.segmentation.subject.SubjectSegmenterOptions
import com.sellelor.imageenhancer.models.ImageData

import java.io.File

object MLKitTool {

    private const val LOG_TAG = "MLKitTool"

    fun removeSubjectBackground(
        context: Context,
        file: File,
        onResult: (ImageData?) -> Unit
    ) {
        Log.d(LOG_TAG, "Starting subject background removal for file: ${file.absolutePath}")

        // Decode the file into a Bitmap
        val bitmap = BitmapFactory.decodeFile(file.absolutePath)
        if (bitmap == null) {
            Log.e(LOG_TAG, "Failed to decode file into bitmap: ${file.absolutePath}")
            onResult(null)
            return
        }

        Log.d(LOG_TAG, "Bitmap successfully decoded from file")
        // Rotation 0 tells ML Kit the bitmap is already upright.
        val image = InputImage.fromBitmap(bitmap, 0)

        // Configure subject segmentation options
        val options = SubjectSegmenterOptions.Builder()
            .enableForegroundBitmap()
            .build()

        // A new client is made on each call and closed in the complete listener, which runs after
        // either success or failure.
        val segmenter = SubjectSegmentation.getClient(options)

        segmenter.process(image)
            .addOnSuccessListener(ForegroundResultHandler(context, onResult, file))
            .addOnFailureListener { e ->
                Log.e(LOG_TAG, "Segmentation process failed: ${e.message}")
                e.printStackTrace()
                onResult(null)
            }
            .addOnCompleteListener { segmenter.close() }
    }

}
