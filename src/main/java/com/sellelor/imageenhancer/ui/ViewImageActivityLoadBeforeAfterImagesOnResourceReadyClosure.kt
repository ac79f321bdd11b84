/*
 * A Glide target that, once the bitmap has loaded, shows it in the activity's before/after view,
 * with the bitmap it was built with as the first image and the loaded one as the second.
 */
package com.sellelor.imageenhancer.ui

import android.graphics.Bitmap
import android.graphics.drawable.Drawable

import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

class ViewImageActivityLoadBeforeAfterImagesOnResourceReadyClosure(
    private val activity: ViewImageActivity,
    private val beforeImage: Bitmap
) : CustomTarget<Bitmap>() {
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        activity.binding.beforeAfterView.setImages(beforeImage, resource)
    }
    /**
     * Left empty, so nothing in the view is reset when Glide clears this load.
     */
    override fun onLoadCleared(placeholder: Drawable?) {}
}
