package com.sellelor.imageenhancer.utils

import android.net.Uri
import android.util.Log

import com.sellelor.imageenhancer.models.ImageData

import java.io.File

class SavedImageHandler(
        private val file: File,
        private val onResult: (ImageData?) -> Unit
) : (String?, String?) -> Unit {
    /**
     * A null savedUri means the save failed, and onResult then gets null.
     */
    override fun invoke(savedUri: String?, thumbnailPath: String?) {
        savedUri?.let { savedImageUri ->
            val uri = Uri.parse(savedImageUri)
            val filePath = uri.path
            // This throws if the parsed URI has no path, as with an opaque URI.
            val savedFile = File(filePath!!)
            val fileUriStr = "file://${savedFile.absolutePath}"

            val processedImageData =
                ImageData(
                    originalFilePath = file.absolutePath,
                    processedFilePath = fileUriStr,
                    thumbnail = thumbnailPath
                )

            Log.d("MLKitTool", "Processed image saved. ImageData: $processedImageData")
            onResult(processedImageData)
        }
                ?: run {
                    Log.e("MLKitTool", "Failed to save processed image using saveToGallery")
                    onResult(null)
                }
    }
}
