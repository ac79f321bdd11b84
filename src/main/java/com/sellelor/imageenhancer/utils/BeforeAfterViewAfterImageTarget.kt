/*
 * A Glide target for the after image of BeforeAfterView. It pairs the loaded bitmap with the
 * before bitmap it already holds.
 */
package com.sellelor.imageenhancer.utils

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.util.Log
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.sellelor.imageenhancer.ui.customview.BeforeAfterView

// The after image has loaded: show it beside the scaled-down before image.
internal class BeforeAfterViewAfterImageTarget(
    private val view: BeforeAfterView,
    private val beforeBitmap: Bitmap,
    private val afterPath: String
) : CustomTarget<Bitmap>() {
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        // Both bitmaps are handed over together, so the view only ever receives a complete pair.
        view.setImages(beforeBitmap, resource)
    }

    /**
     * Nothing to release: clearing leaves the view with the bitmaps it was given.
     */
    override fun onLoadCleared(placeholder: Drawable?) {}

    /**
     * A failure logs the path and shows it in a dToast; the view is left unchanged.
     */
    override fun onLoadFailed(errorDrawable: Drawable?) {
        Log.e("BeforeAfterView", "Failed to load after image: $afterPath")
        dToast("Failed to load after image: $afterPath")
    }
}
