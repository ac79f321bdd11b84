package com.sellelor.imageenhancer.ui.pages

import android.util.Log
import java.io.File

internal class UpscaleFragmentInitializeClosure8x1x1(
    private val fragment: UpscaleFragment
) : (File?) -> Unit {

    override fun invoke(exportedFile: File?) {
        if (exportedFile != null) {
            Log.e("upscalet2", "resize success")
            fragment.file = exportedFile
            fragment.executeUpscale()
        } else {
            fragment.executeUpscale()
        }
    }
}
