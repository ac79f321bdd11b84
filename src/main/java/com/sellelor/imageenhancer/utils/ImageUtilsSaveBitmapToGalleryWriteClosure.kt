/*
 * Writes the held bitmap to a given OutputStream as PNG at quality 100, then logs and returns
 * whether compress succeeded under the supplied tag.
 */
package com.sellelor.imageenhancer.utils

import android.graphics.Bitmap
import android.util.Log
import java.io.OutputStream

class ImageUtilsSaveBitmapToGalleryWriteClosure(
    private val bitmap: Bitmap,
    private val tag: String
) : (OutputStream) -> Boolean {
    override fun invoke(out: OutputStream): Boolean {
        val result = bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
        Log.d(tag, "bitmap.compress returned: $result")
        return result
    }
}
