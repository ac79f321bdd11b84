/*
 * A Glide RequestListener that logs load failures under "GlideError". Both callbacks return false,
 * so Glide goes on with its normal handling of the target.
 */
package com.sellelor.imageenhancer.utils

import android.graphics.drawable.Drawable
import android.util.Log
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

internal class LogLoadFailureListener : RequestListener<Drawable> {
    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
        Log.e("GlideError", "Image load failed: ${e?.message}")
        // Returning false lets Glide still deliver the failure to the target, e.g. to show an
        // error drawable.
        return false
    }

    override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
        // Returning false lets Glide set the resource on the target as usual.
        return false
    }
}
