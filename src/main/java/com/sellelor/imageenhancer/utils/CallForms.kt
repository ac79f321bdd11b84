package com.sellelor.imageenhancer.utils

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import com.sellelor.imageenhancer.models.ImageData
import java.io.File

// The forms in which callers use the helpers of ViewUtils, FileUtils and ImageUtils: plain calls of their
// extensions, and extension calls of their plain functions (kept here, where the JVM names do not clash)

fun toast(context: Context, msg: String) = context.toast(msg)

fun hide(view: View) = view.hide()

fun show(view: View) = view.show()

fun invisible(view: View) = view.invisible()

fun animateViewClick(view: View) = view.animateViewClick()

/**
 * Plain form of the File extension, for callers that pass the file as an argument.
 */
fun isResizeNeeded(file: File): Boolean = file.isResizeNeeded()

fun getRotatedBitmap(file: File, context: Context): Bitmap? = file.getRotatedBitmap(context)

/**
 * ResultViewActivity calls this form.
 */
fun hasSameAspectRatio(data: ImageData, context: Context): Boolean = data.hasSameAspectRatio(context)

fun saveOrDownloadToGallery(data: ImageData, context: Context, onResult: (Boolean) -> Unit) =
    data.saveOrDownloadToGallery(context, onResult)

fun setImageFromFile(view: ImageView, filePath: String, context: Context) = view.setImageFromFile(filePath, context)

fun processImageUrl(data: ImageData, context: Context, onSuccess: (ImageData) -> Unit, onError: (Exception) -> Unit) =
    data.processImageUrl(context, onSuccess, onError)

fun processBase64Image(
    data: ImageData, context: Context, base64String: String, onSuccess: (ImageData) -> Unit, onError: (Exception) -> Unit
) = data.processBase64Image(context, base64String, onSuccess, onError)

/**
 * Two arguments resolve to the top-level resizeImageIfNeeded, so this does not call itself.
 */
fun File.resizeImageIfNeeded(listener: (File?) -> Unit) = resizeImageIfNeeded(this, listener)
