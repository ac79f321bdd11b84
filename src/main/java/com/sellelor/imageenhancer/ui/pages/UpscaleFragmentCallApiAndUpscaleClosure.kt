/*
 * Callback that stores the saved source path on the ImageData, then passes that data to the
 * fragment's saveImageToRoom.
 */
package com.sellelor.imageenhancer.ui.pages

import com.sellelor.imageenhancer.models.ImageData

internal class UpscaleFragmentCallApiAndUpscaleClosure(
    private val fragment: UpscaleFragment, private val imageData: ImageData
) : (String?) -> Unit {

    override fun invoke(originalSourceImagePath: String?) {
        fragment.Logg("source image saved to $originalSourceImagePath")
        // A null path is stored as is, and the save still runs.
        imageData.originalFilePath = originalSourceImagePath
        fragment.saveImageToRoom(imageData)
    }
}
