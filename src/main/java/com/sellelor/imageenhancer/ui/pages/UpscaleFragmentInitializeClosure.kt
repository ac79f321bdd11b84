/*
 * Callback run after a resize attempt: a resized file replaces the fragment's file, and upscaling
 * starts either way.
 */
package com.sellelor.imageenhancer.ui.pages

import android.util.Log
import java.io.File

internal class UpscaleFragmentInitializeClosure(
    private val fragment: UpscaleFragment
) : (File?) -> Unit {

    override fun invoke(resizedFile: File?) {
        if (resizedFile != null) {
            Log.e("upscalet2", "resize success")
            fragment.file = resizedFile
            fragment.executeUpscale()
        } else {
            // On null, the fragment's current file is upscaled unchanged.
            fragment.executeUpscale()
        }
    }
}
