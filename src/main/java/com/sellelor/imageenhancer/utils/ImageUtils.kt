/*
 * Inspects, resizes, compresses, loads, converts and saves images for the rest of the app. The
 * size and aspect-ratio checks read only image headers by decoding with inJustDecodeBounds, so no
 * pixel memory is allocated. The loaders put files, content URIs and URLs into ImageViews and
 * before/after views through Glide, or Picasso in one case, and report results through callbacks,
 * coroutines switched to the main thread, or a storage permission check that runs first. The
 * functions keep no shared state between calls. Variants of one operation differ mainly in how a
 * bare path is turned into a URI before loading.
 */
package com.sellelor.imageenhancer.utils

import android.content.ContentResolver
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.drawable.Drawable
import android.media.ExifInterface
import android.util.Base64
import android.util.Log
import android.view.MotionEvent
import android.widget.ImageView
import androidx.core.net.toUri
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.sellelor.imageenhancer.R
import com.sellelor.imageenhancer.models.ImageData
import com.sellelor.imageenhancer.ui.customview.BeforeAfterView
import com.sellelor.imageenhancer.ui.customview.BeforeAfterView2
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import com.squareup.picasso.RequestCreator
import id.zelory.compressor.Compressor
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.Locale
import java.util.concurrent.atomic.AtomicReference
import kotlin.math.min
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

/**
 * Returns true when the decoded header's width times height exceeds the fixed pixel limit. For
 * example, 2000x1000 gives 2,000,000 pixels, which is not above 2,096,704, so the result is false,
 * while 2000x1100 gives 2,200,000 and the result is true. Only the header is decoded, so even a
 * very large file costs almost no memory. BitmapFactory reports -1 for both sides when the header
 * can't be read, which makes a product of 1 and a false result.
 */
fun isImageResolutionTooHigh(file: File): Boolean {
    val options = BitmapFactory.Options().apply {
        inJustDecodeBounds = true // Only decode the bounds, not the full bitmap
    }
    BitmapFactory.decodeFile(file.absolutePath, options)
    val width = options.outWidth
    val height = options.outHeight

    val totalPixels = width * height
    Log.d("isImageResolutionTooHigh", "Image dimensions: $width x $height = $totalPixels pixels")

    // Define the maximum allowed resolution (number of pixels)
    val maxAllowedPixels = 2096704

    return totalPixels > maxAllowedPixels
}

fun ImageData.hasSameAspectRatio(context: Context): Boolean {
    val originalPath = originalFilePath ?: return false
    val processedPath = processedFilePath ?: return false

    // Check if the paths start with "file://" or "content://", if not add "file://" prefix
    val originalUri = if (!originalPath.startsWith("file://") && !originalPath.startsWith("content://")) {
        "file://$originalPath"
    } else {
        originalPath
    }

    val processedUri = if (!processedPath.startsWith("file://") && !processedPath.startsWith("content://")) {
        "file://$processedPath"
    } else {
        processedPath
    }

    val originalImageUri = originalUri.toUri()
    val processedImageUri = processedUri.toUri()

    // Check if URIs are valid and accessible
    val originalStream = if (originalImageUri.scheme.equals("file", ignoreCase = true)) {
        try {
            val file = File(originalImageUri.path!!)
            java.io.FileInputStream(file)
        } catch (e: Exception) {
            null
        }
    } else {
        context.contentResolver.openInputStream(originalImageUri)
    }

    val processedStream = if (processedImageUri.scheme.equals("file", ignoreCase = true)) {
        try {
            val file = File(processedImageUri.path!!)
            java.io.FileInputStream(file)
        } catch (e: Exception) {
            null
        }
    } else {
        context.contentResolver.openInputStream(processedImageUri)
    }

    // Whichever stream did open is closed before the early false return, so a failure on one side
    // doesn't leave the other open.
    if (originalStream == null || processedStream == null) {
        originalStream?.close()
        processedStream?.close()
        return false
    }

    val originalOptions = BitmapFactory.Options().apply { inJustDecodeBounds = true }
    val processedOptions = BitmapFactory.Options().apply { inJustDecodeBounds = true }

    // Each `use` closes its stream once the header is read, and it also closes the stream when
    // decoding throws.
    originalStream.use { BitmapFactory.decodeStream(it, null, originalOptions) }
    processedStream.use { BitmapFactory.decodeStream(it, null, processedOptions) }

    val originalWidth = originalOptions.outWidth
    val originalHeight = originalOptions.outHeight
    val processedWidth = processedOptions.outWidth
    val processedHeight = processedOptions.outHeight

    // A zero side would make a division by zero or a meaningless ratio, so such images count as
    // different.
    return if (originalWidth != 0 && originalHeight != 0 && processedWidth != 0 && processedHeight != 0) {
        val originalAspectRatio = originalWidth.toFloat() / originalHeight
        val processedAspectRatio = processedWidth.toFloat() / processedHeight

        // Formatting with Locale.US keeps a dot as the decimal separator so toFloat can parse it
        // back; with a comma locale the string would not parse. Rounding absorbs small resize
        // drift: 1000x667 gives 1.4993, written as "1.50", and matches 1500x1000 at exactly 1.50.
        // By contrast, 1920x1080 gives "1.78" and differs from 4000x3000 at "1.33".
        val roundedOriginalAspectRatio = String.format(Locale.US, "%.2f", originalAspectRatio).toFloat()
        val roundedProcessedAspectRatio = String.format(Locale.US, "%.2f", processedAspectRatio).toFloat()

        roundedOriginalAspectRatio == roundedProcessedAspectRatio
    } else {
        false
    }
}



fun ImageData.hasSameAspectRatio22(context: Context): Boolean {
    val originalImageUri = originalFilePath?.toUri()
    val processedImageUri = processedFilePath?.toUri()

    if (originalImageUri == null || processedImageUri == null) return false

    val originalStream = context.contentResolver.openInputStream(originalImageUri)
    val processedStream = context.contentResolver.openInputStream(processedImageUri)

    if (originalStream == null || processedStream == null) return false

    // Create BitmapFactory.Options to decode only bounds (not the actual image)
    val originalOptions = BitmapFactory.Options().apply {
        inJustDecodeBounds = true
    }
    val processedOptions = BitmapFactory.Options().apply {
        inJustDecodeBounds = true
    }

    // Decode the image bounds from each stream
    BitmapFactory.decodeStream(originalStream, null, originalOptions)
    BitmapFactory.decodeStream(processedStream, null, processedOptions)

    // Close streams
    originalStream.close()
    processedStream.close()

    val originalWidth = originalOptions.outWidth
    val originalHeight = originalOptions.outHeight
    val processedWidth = processedOptions.outWidth
    val processedHeight = processedOptions.outHeight

    // Ensure both images have valid dimensions
    if (originalWidth == 0 || originalHeight == 0 || processedWidth == 0 || processedHeight == 0) {
        return false
    }

    // Calculate the aspect ratios
    val originalAspectRatio = originalWidth.toFloat() / originalHeight

    val processedAspectRatio = processedWidth.toFloat() / processedHeight

    // Round both aspect ratios to two decimal places for comparison
    val roundedOriginalAspectRatio = String.format(Locale.US, "%.2f", originalAspectRatio).toFloat()
    val roundedProcessedAspectRatio = String.format(Locale.US, "%.2f", processedAspectRatio).toFloat()

    // Compare rounded aspect ratios
    return roundedOriginalAspectRatio == roundedProcessedAspectRatio
}


/**
 * Compares the raw float ratios without rounding and without checking for zero sides. Any rounding
 * difference from resizing therefore counts as a mismatch: 1000x667 gives 1.4992504, which is not
 * equal to 1500x1000 at 1.5, so the result is false.
 */
fun ImageData.hasSameAspectRatio2(context: Context): Boolean {
    val originalImageUri = originalFilePath?.toUri()
    val processedImageUri = processedFilePath?.toUri()

    if (originalImageUri == null || processedImageUri == null) return false

    val originalStream = context.contentResolver.openInputStream(originalImageUri)
    val processedStream = context.contentResolver.openInputStream(processedImageUri)

    if (originalStream == null || processedStream == null) return false

    // Create BitmapFactory.Options to decode only bounds (not the actual image)
    val originalOptions = BitmapFactory.Options().apply {
        inJustDecodeBounds = true
    }
    val processedOptions = BitmapFactory.Options().apply {
        inJustDecodeBounds = true
    }

    // Decode the image bounds from each stream
    BitmapFactory.decodeStream(originalStream, null, originalOptions)
    BitmapFactory.decodeStream(processedStream, null, processedOptions)

    // Close streams
    originalStream.close()
    processedStream.close()

    val originalWidth = originalOptions.outWidth
    val originalHeight = originalOptions.outHeight
    val processedWidth = processedOptions.outWidth
    val processedHeight = processedOptions.outHeight

    // Calculate the aspect ratios
    val originalAspectRatio = originalWidth.toFloat() / originalHeight

    val processedAspectRatio = processedWidth.toFloat() / processedHeight

    // Compare aspect ratios
    return originalAspectRatio == processedAspectRatio
}

/**
 * Builds a human-readable report instead of a Boolean. Each failure stage returns its own message,
 * and the final comparison uses exact float equality. For example, 1600x900 and 800x450 both give
 * 1.7777778, so the result is "Both aspect ratio: 1.7777778". Any difference lists both ratios on
 * separate lines.
 */
fun ImageData.getAspectRatioComparison(context: Context): String {
    val originalImageUri = originalFilePath?.toUri()
    val processedImageUri = processedFilePath?.toUri()

    if (originalImageUri == null || processedImageUri == null) {
        return "Either original or processed image path is null."
    }

    val originalStream = context.contentResolver.openInputStream(originalImageUri)
    val processedStream = context.contentResolver.openInputStream(processedImageUri)

    if (originalStream == null || processedStream == null) {
        return "Unable to open image streams for one or both images."
    }

    val originalOptions = BitmapFactory.Options().apply {
        inJustDecodeBounds = true
    }
    val processedOptions = BitmapFactory.Options().apply {
        inJustDecodeBounds = true
    }

    BitmapFactory.decodeStream(originalStream, null, originalOptions)
    BitmapFactory.decodeStream(processedStream, null, processedOptions)

    originalStream.close()
    processedStream.close()

    val originalWidth = originalOptions.outWidth
    val originalHeight = originalOptions.outHeight
    val processedWidth = processedOptions.outWidth
    val processedHeight = processedOptions.outHeight

    if (originalWidth == 0 || originalHeight == 0 || processedWidth == 0 || processedHeight == 0) {
        return "Unable to determine the aspect ratio for one or both images."
    }

    val originalAspectRatio = originalWidth.toFloat() / originalHeight
    val processedAspectRatio = processedWidth.toFloat() / processedHeight

    return if (originalAspectRatio == processedAspectRatio) {
        "Both aspect ratio: $originalAspectRatio"
    } else {
        "Original Image: $originalAspectRatio\nProcessed Image: $processedAspectRatio"
    }
}


/**
 * Fully decodes the file, shrinks it so that neither side exceeds 600 px while keeping its
 * proportions, and re-encodes it as a JPEG at quality 100 into a new temp file. The listener is
 * called on the calling thread before the function returns. It receives null when the input can't
 * be decoded or the write throws an IOException.
 */
fun resizeImageIfNeeded(inputFile: File, listener: (File?) -> Unit) {
    val bitmap: Bitmap? = BitmapFactory.decodeFile(inputFile.absolutePath)
    if (bitmap == null) {
        listener(null)
        return
    }

    val maxWidth = 600
    val maxHeight = 600
    val originalWidth = bitmap.width
    val originalHeight = bitmap.height

    val resizedBitmap: Bitmap

    if (originalWidth > maxWidth || originalHeight > maxHeight) {
        // Taking the smaller factor makes the more constrained side land on 600. For 1200x800 the
        // factors are 0.5 and 0.75, so 0.5 wins and the result is 600x400. For 500x900 the factors
        // are 1.2 and about 0.667, giving 333x600.
        val ratio = min(maxWidth.toFloat() / originalWidth, maxHeight.toFloat() / originalHeight)
        val newWidth = (originalWidth * ratio).toInt()
        val newHeight = (originalHeight * ratio).toInt()

        resizedBitmap = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true)
    } else {
        // An image already within 600x600 keeps its size, but it is still re-encoded to a new JPEG
        // file rather than returned as the input file.
        resizedBitmap = bitmap
    }

    // createTempFile without a directory writes to the default temporary directory and appends a
    // unique part to the "resized_image" prefix, so repeated calls don't overwrite each other.
    val outputFile = File.createTempFile("resized_image", ".jpg")
    var outputStream: FileOutputStream? = null
    try {
        outputStream = FileOutputStream(outputFile)
        resizedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
        listener(outputFile)
    } catch (e: IOException) {
        e.printStackTrace()
        listener(null)
    } finally {
        try {
            outputStream?.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }
}


/**
 * Runs on the IO dispatcher and hands a file to the listener on the main thread. A file already at
 * or under targetSize is returned as is; the default is 400 KB, or 409,600 bytes. Larger files get
 * a starting quality chosen by size tier and go through Compressor. If that result is still too
 * big, a search over lower qualities follows. Any exception along the way delivers the original
 * file instead.
 */
fun compressImage(context: Context, imageFile: File, targetSize: Int = 400 * 1024, listener: (File) -> Unit) {
    CoroutineScope(Dispatchers.IO).launch {
        if (imageFile.length() <= targetSize) {
            // If the original image is already within the target size, return it as-is
            withContext(Dispatchers.Main, ImageUtilsCompressImageOriginalFileClosure(listener, imageFile))
            return@launch
        }

        try {
            val imageSize = imageFile.length()
            // The tiers compare the byte count against megabyte multiples. For example, a file of
            // 1,887,437 bytes is above 1,572,864 (1.5 MB) but not above 2,097,152 (2 MB), so it
            // starts at quality 80. A file between 400 KB and 1 MB starts at 95.
            val initialQuality = when {
                imageSize > 2.5 * 1024 * 1024 -> 60  // Very large images
                imageSize > 2 * 1024 * 1024 -> 70
                imageSize > 1.5 * 1024 * 1024 -> 80
                imageSize > 1 * 1024 * 1024 -> 90
                else -> 95  // For smaller images
            }

            // The holder keeps whichever compressed file was produced last. Passing the holder,
            // rather than a File, lets the final main-thread block take the latest result after
            // the loop has replaced it.
            val compressedImageFile = AtomicReference<File?>()
            compressedImageFile.set(
                Compressor.compress(
                    context,
                    imageFile,
                    compressionPatch = ImageUtilsCompressImageQualityClosure(initialQuality, targetSize)
                )
            )

            // The `!!` throws if Compressor yields null. That exception is caught below, and the
            // original file is delivered instead.
            var currentSize = compressedImageFile.get()!!.length()

            // Binary search on quality until the result fits the target size: below the quality that was too big
            if (currentSize > targetSize) {
                // The loop stops at the first midpoint that fits, not at the highest quality that
                // fits. For example, with a start of 80 that yields 600 KB, the midpoint 40 yields
                // 350 KB, which fits, so the loop ends with the quality-40 file. If every midpoint
                // is still too big, the steps are 40, 20, 10 and 5, and the loop ends once high
                // minus low is 5 or less. The delivered file can then still exceed targetSize.
                var high = initialQuality
                var low = 0
                while (currentSize > targetSize && high - low > 5) {
                    val mid = (high + low) / 2
                    compressedImageFile.set(
                        Compressor.compress(
                            context,
                            imageFile,
                            compressionPatch = ImageUtilsCompressImageQualityClosure(mid, targetSize)
                        )
                    )
                    currentSize = compressedImageFile.get()!!.length()
                    if (currentSize > targetSize) {
                        high = mid
                    } else {
                        low = mid
                    }
                }
            }

            // The main-thread block receives the holder, so the listener gets whatever file the
            // search ended with.
            withContext(Dispatchers.Main, ImageUtilsCompressImageCompressedFileClosure(listener, compressedImageFile))
        } catch (e: Exception) {
            e.printStackTrace()
            withContext(Dispatchers.Main, ImageUtilsCompressImageOriginalFileClosure(listener, imageFile))
        }
    }
}

/**
 * Loads the URL as a Bitmap into a target that is not tied to any view, and passes the bitmap to
 * the callback, or null when loading fails. onLoadCleared does nothing, so a request cleared
 * before it finishes never calls the callback.
 */
fun downloadImage(context: Context, url: String, callback: (Bitmap?) -> Unit) {
    Glide.with(context)
        .asBitmap()
        .load(url)
        .into(object : CustomTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                callback(resource)
            }

            override fun onLoadCleared(placeholder: Drawable?) {
            }

            override fun onLoadFailed(errorDrawable: Drawable?) {
                super.onLoadFailed(errorDrawable)
                callback(null)
            }
        })
}

/**
 * Formats the file length and header dimensions, for example "2 MB, 4000x3000". Only the header is
 * decoded, so the dimensions cost no pixel memory. A file that isn't a decodable image reports
 * -1x-1.
 */
fun File.getSizeAndDimensions(): String {
    // First, decode the file to get the image dimensions without loading the whole image into memory
    val options = BitmapFactory.Options().apply {
        inJustDecodeBounds = true  // Just get the dimensions, not the image content
    }

    BitmapFactory.decodeFile(this.absolutePath, options)


    // Now get the dimensions (width and height)
    val imageWidth = options.outWidth
    val imageHeight = options.outHeight

    val fileSizeInBytes = this.length()
    val size = fileSizeInBytes / 1024 // Convert to KB
    val sizeInMB = size / 1024 // Convert to MB

    // Integer division truncates at each step. For example, 1,572,864 bytes is 1536 KB, which
    // becomes "1 MB"; 900,000 bytes is "878 KB"; and 500 bytes is "500 bytes".
    val sizeStr = if (sizeInMB > 0) {
        "$sizeInMB MB"
    } else if (size > 0) {
        "$size KB"
    } else {
        "$fileSizeInBytes bytes"
    }

    return "$sizeStr, ${imageWidth}x${imageHeight}"  // Return the size and dimensions
}

fun BeforeAfterView2.loadBeforeAfterImages(imageData: ImageData) {
    val beforePath = imageData.originalFilePath
    val afterPath = imageData.processedFilePath

    if (beforePath != null && afterPath != null) {
        val beforeUri = beforePath.toUri()
        val afterUri = afterPath.toUri()

        Log.e("BeforeAfterView", "Failed to load beforePath image: $beforePath")
        Log.e("BeforeAfterView", "Failed to load afterPath image: $afterPath")
        Glide.with(context)
            .asBitmap()
            .load(beforeUri)
            .into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    // The before bitmap has its longest side capped at 600 px before it is handed
                    // on. For example, 4000x3000 becomes 600x450.
                    val beforeBitmap = scaleDownBitmap(resource, 600) // scale down to max 600px
                    dToast("resource ready")
                    // After before image is loaded, load the after image
                    Glide.with(context)
                        .asBitmap()
                        .load(afterUri)
                        .into(BeforeAfterView2AfterImageTarget(this@loadBeforeAfterImages, beforeBitmap, afterPath))
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    Log.e("BeforeAfterView", "Failed to load before image: $beforePath")
                    dToast("Failed to load before image: $beforePath")
                }
            })
    } else {
        if (beforePath == null) {
            Log.e("BeforeAfterView", "Original file path is null")
            dToast("Original file path is null")
        }
        if (afterPath == null) {
            Log.e("BeforeAfterView", "Processed file path is null")
            dToast("Processed file path is null")
        }
    }
}

fun BeforeAfterView.loadBeforeAfterImages(imageData: ImageData) {
    val beforePath = imageData.originalFilePath
    val afterPath = imageData.processedFilePath

    if (beforePath != null && afterPath != null) {
        val beforeUri = if (beforePath.contains("://")) {
            beforePath.toUri()
        } else {
            "file://$beforePath".toUri()
        }

        val afterUri = if (afterPath.contains("://")) {
            afterPath.toUri()
        } else {
            "file://$afterPath".toUri()
        }

        // Log debugging information
        if (beforeUri.scheme.equals("file", ignoreCase = true)) {
            // A URI without a path falls back to an empty File, which simply logs as missing.
            val file = File(beforeUri.path ?: "")
            Log.d("BeforeAfterView", "Before file exists: ${file.exists()}, path: ${file.absolutePath}")
        } else {
            Log.d("BeforeAfterView", "Before URI: $beforeUri")
        }

        if (afterUri.scheme.equals("file", ignoreCase = true)) {
            val file = File(afterUri.path ?: "")
            Log.d("BeforeAfterView", "After file exists: ${file.exists()}, path: ${file.absolutePath}")
        } else {
            Log.d("BeforeAfterView", "After URI: $afterUri")
        }

        // Load before image
        Glide.with(context)
            .asBitmap()
            .load(beforeUri)
            .into(object : CustomTarget<Bitmap>() {
                // The after request starts only here, so its target gets the scaled before bitmap
                // and both images reach the view together.
                override fun onResourceReady(beforeBitmap: Bitmap, transition: Transition<in Bitmap>?) {
                    val compressedBeforeBitmap = scaleDownBitmap(beforeBitmap, 600)
                    dToast("Before image loaded")

                    // Load after image
                    Glide.with(context)
                        .asBitmap()
                        .load(afterUri)
                        .into(BeforeAfterViewAfterImageTarget(this@loadBeforeAfterImages, compressedBeforeBitmap, afterPath))
                }

                override fun onLoadCleared(placeholder: Drawable?) {}

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    Log.e("BeforeAfterView", "Failed to load before image: $beforePath")
                    dToast("Failed to load before image: $beforePath")
                }
            })
    } else {
        if (beforePath == null) {
            Log.e("BeforeAfterView", "Original file path is null")
            dToast("Original file path is null")
        }
        if (afterPath == null) {
            Log.e("BeforeAfterView", "Processed file path is null")
            dToast("Processed file path is null")
        }
    }
}

/**
 * Works like loadBeforeAfterImages but parses the paths exactly as given. A bare path then has a
 * null scheme, and the null-safe equals returns false for it, so such a path is logged as a
 * content URI and handed to Glide unchanged.
 */
fun BeforeAfterView.loadBeforeAfterImages11(imageData: ImageData) {
    val beforePath = imageData.originalFilePath
    val afterPath = imageData.processedFilePath

    if (beforePath != null && afterPath != null) {
        val beforeUri = beforePath.toUri()
        val afterUri = afterPath.toUri()
        // Log debugging information
        if (beforeUri.scheme.equals("file", ignoreCase = true)) {
            val file = File(beforeUri.path ?: "")
            Log.d("BeforeAfterView", "Before file exists: ${file.exists()}, path: ${file.absolutePath}")
        } else {
            Log.d("BeforeAfterView", "Before content URI: $beforeUri")
        }

        if (afterUri.scheme.equals("file", ignoreCase = true)) {
            val file = File(afterUri.path ?: "")
            Log.d("BeforeAfterView", "After file exists: ${file.exists()}, path: ${file.absolutePath}")
        } else {
            Log.d("BeforeAfterView", "After content URI: $afterUri")
        }
        Glide.with(context)
            .asBitmap()
            .load(beforeUri)
            .into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    // Scale down the before image
                    val beforeBitmap = scaleDownBitmap(resource, 600) // scale down to max 600px
                    dToast("Before image loaded")
                    // Load after image
                    Glide.with(context)
                        .asBitmap()
                        .load(afterUri)
                        .into(BeforeAfterViewAfterImageTarget(this@loadBeforeAfterImages11, beforeBitmap, afterPath)) // Pass scaled before image
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    Log.e("BeforeAfterView", "Failed to load before image: $beforePath")
                    dToast("Failed to load before image: $beforePath")
                }
            })
    } else {
        if (beforePath == null) {
            Log.e("BeforeAfterView", "Original file path is null")
            dToast("Original file path is null")
        }
        if (afterPath == null) {
            Log.e("BeforeAfterView", "Processed file path is null")
            dToast("Processed file path is null")
        }
    }
}

/**
 * Performs the same before-then-after chain on BeforeAfterView, with paths parsed as given and
 * without the file-existence logging.
 */
fun BeforeAfterView.loadBeforeAfterImages2(imageData: ImageData) {
    val beforePath = imageData.originalFilePath
    val afterPath = imageData.processedFilePath

    if (beforePath != null && afterPath != null) {
        val beforeUri = beforePath.toUri()
        val afterUri = afterPath.toUri()

        Log.e("BeforeAfterView", "Failed to load beforePath image: $beforePath")
        Log.e("BeforeAfterView", "Failed to load afterPath image: $afterPath")
        Glide.with(context)
            .asBitmap()
            .load(beforeUri)
            .into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    val beforeBitmap = scaleDownBitmap(resource, 600)
                    dToast("resource ready")
                    Glide.with(context)
                        .asBitmap()
                        .load(afterUri)
                        .into(BeforeAfterViewAfterImageTarget(this@loadBeforeAfterImages2, beforeBitmap, afterPath))
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    Log.e("BeforeAfterView", "Failed to load before image: $beforePath")
                    dToast("Failed to load before image: $beforePath")
                }
            })
    } else {
        if (beforePath == null) {
            Log.e("BeforeAfterView", "Original file path is null")
            dToast("Original file path is null")
        }
        if (afterPath == null) {
            Log.e("BeforeAfterView", "Processed file path is null")
            dToast("Processed file path is null")
        }
    }
}

/**
 * Scales the bitmap so that its longer side equals maxSize, keeping the proportions. For example,
 * 4000x3000 with 600 gives a factor of 0.15 and a result of 600x450, and 800x1200 gives 0.5 and
 * 400x600. A square image uses its height, so 1000x1000 becomes 600x600. An image already within
 * the limit is returned as the same instance, not a copy.
 */
fun scaleDownBitmap(bitmap: Bitmap, maxSize: Int): Bitmap {
    val width = bitmap.width
    val height = bitmap.height
    if (maxOf(width, height) <= maxSize) return bitmap // already small enough: not scaled up
    val scaleFactor = maxSize.toFloat() / if (width > height) width else height
    val newWidth = (width * scaleFactor).toInt()
    val newHeight = (height * scaleFactor).toInt()
    return Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true)
}

// Helper function to scale down bitmaps
private fun scaleBitmap(bitmap: Bitmap, maxWidth: Int, maxHeight: Int): Bitmap {
    // Only the width is capped, and the height follows from the ratio. For example, 1200x800 with
    // maxWidth 600 has a ratio of 1.5 and gives 600x533, while an image narrower than maxWidth
    // keeps its size.
    val ratio = bitmap.width.toFloat() / bitmap.height
    val width = if (bitmap.width > maxWidth) maxWidth else bitmap.width
    val height = (width / ratio).toInt()

    return Bitmap.createScaledBitmap(bitmap, width, height, true)
}

/**
 * Wraps this file as the "image" part of a multipart request
 */
fun File.prepareFilePart(): MultipartBody.Part {
    // asRequestBody reads the file when the request body is written, not at this point, so the
    // file must still exist when the upload runs.
    val requestFile = this.asRequestBody("image/*".toMediaTypeOrNull())
    // The part is sent under the form field "image", with the file's own name as the filename, for
    // example "resized_image123.jpg".
    return MultipartBody.Part.createFormData("image", this.name, requestFile)
}

/**
 * Loads a file with fitCenter at the view's current size. If the view has not been measured yet,
 * with a width or height of 0, the request is posted instead, and width and height are read inside
 * the runnable when it runs on the UI thread.
 */
fun ImageView.loadImageFromFile(filePath: String,context: Context) {
    val file = File(filePath)
    if (this.width == 0 || this.height == 0) {
        this.post {
            Glide.with(context)
                .load(file)
                .apply(RequestOptions().fitCenter().override(width, height))
                .listener(LogLoadFailureListener())
                .into(this)
        }
    } else {
        Glide.with(context)
            .load(file)
            .apply(RequestOptions().fitCenter().override(width, height))
            .listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>?,
                    isFirstResource: Boolean
                ): Boolean {
                    // Returning false lets Glide go on to its normal failure handling on the
                    // target after this log line.
                    Log.e("GlideError", "Image load failed: ${e?.message}")
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: Target<Drawable>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    return false
                }
            })
            .into(this)
    }
}

/**
 * Turns a plain path into a file URI and keeps any string with "://" as it is. It then probes the
 * source through the content resolver and returns early without starting Glide when the probe
 * gives null or throws. The probe stream is closed right away. The request is built once, then
 * attached now or posted when the view has no size yet.
 */
fun ImageView.setImageFromFile(filePath: String, context: Context) {
    val uri = if (filePath.contains("://")) filePath.toUri() else File(filePath).toUri() // a plain path is a file
    val contentResolver: ContentResolver = context.contentResolver

    try {
        // Check if the file or content exists
        val inputStream = contentResolver.openInputStream(uri)
        if (inputStream == null) {
            Log.e("GlideError", "FILE DOES NOT EXIST | $filePath")
            return
        } else {
            Log.e("GlideError", "FILE EXISTS | $filePath")
        }
        inputStream.close()
    } catch (e: Exception) {
        Log.e("GlideError", "Error checking file existence: ${e.message}")
        return
    }

    val requestBuilder = Glide.with(context)
        .load(uri) // Glide supports URI loading
        .apply(RequestOptions().fitCenter().override(width, height))
        .listener(object : RequestListener<Drawable> {
            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Drawable>?,
                isFirstResource: Boolean
            ): Boolean {
                Log.e("GlideError", "Image load failed: ${e?.message}")
                return false
            }

            override fun onResourceReady(
                resource: Drawable,
                model: Any,
                target: Target<Drawable>?,
                dataSource: DataSource,
                isFirstResource: Boolean
            ): Boolean {
                return false
            }
        })

    // Load image if the view has valid dimensions
    if (width == 0 || height == 0) {
        post {
            requestBuilder.into(this)
        }
    } else {
        requestBuilder.into(this)
    }
}

fun ImageView.setImageFromFileX(filePath: String,context: Context) {
    val file = File(filePath)

    if (!file.exists()) {
        Log.e("GlideError", "FILE DOES NOT EXIST | $filePath")
        return
    } else {
        Log.e("GlideError", "FILE EXIST | $filePath")
    }

    if (width == 0 || height == 0) {
        this.post {
            Glide.with(context)
                .load(file)
                .apply(RequestOptions().fitCenter().override(width, height))
                .listener(LogLoadFailureListener())
                .into(this)
        }
    } else {
        Glide.with(context)
            .load(file)
            .apply(RequestOptions().fitCenter().override(width, height))
            .listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>?,
                    isFirstResource: Boolean
                ): Boolean {
                    Log.e("GlideError", "Image load failed: ${e?.message}")
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: Target<Drawable>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    return false
                }
            })
            .into(this)
    }
}

/**
 * Loads the file with centerCrop at the view's size as it is right now, without deferring the load
 * and without an existence check.
 */
fun ImageView.loadImageFromFileOLD(filePath: String, context: Context) {
    val file = File(filePath)
    Glide.with(context)
        .load(file)
        .apply(
            RequestOptions()
                .centerCrop() // Ensures that the image is cropped to fit the ImageView
                .override(width, height) // Forces Glide to load the image at the ImageView's size
        )
        .listener(object : RequestListener<Drawable> {
            override fun onResourceReady(
                resource: Drawable,
                model: Any,
                target: Target<Drawable>?,
                dataSource: DataSource,
                isFirstResource: Boolean
            ): Boolean {
                // The image is successfully loaded
                return false
            }

            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Drawable>?,
                isFirstResource: Boolean
            ): Boolean {
                Log.e("GlideError", "Image load failed: ${e?.message}")
                return false
            }
        })
        .into(this)
}

/**
 * Issues the same request as loadImageFromFileOLD: centerCrop at the current view size, with a
 * failure log only.
 */
fun ImageView.setImageFromFileOLD(filePath: String,context: Context) {
    val file = File(filePath)
    Glide.with(context)
        .load(file)
        .apply(
            RequestOptions()
                .centerCrop() // Ensures that the image is cropped to fit the ImageView
                .override(width, height) // Forces Glide to load the image at the ImageView's size
        )
        .listener(object : RequestListener<Drawable> {
            override fun onResourceReady(
                resource: Drawable,
                model: Any,
                target: Target<Drawable>?,
                dataSource: DataSource,
                isFirstResource: Boolean
            ): Boolean {
                // The image is successfully loaded
                return false
            }

            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Drawable>?,
                isFirstResource: Boolean
            ): Boolean {
                Log.e("GlideError", "Image load failed: ${e?.message}")
                return false
            }
        })
        .into(this)
}

/**
 * Glide.with(this) takes the request's lifecycle from the view's host, and Glide sizes the image
 * from the view itself, so no override is used here.
 */
fun ImageView.loadImageFromFile(filePath: String) {
    Log.e("ajdhasdas",filePath)
    val file = File(filePath)
    Glide.with(this)
        .load(file)
        .into(this)
}

fun ImageView.loadImageWithBitmapFactory(filePath: String) {
    val cleanedPath = if (filePath.startsWith("file://")) {
        filePath.removePrefix("file://")
    } else {
        filePath
    }

    // Create a File object using the cleaned path
    val file = File(cleanedPath)

    // Check if the file exists before trying to load it
    if (file.exists()) {
        // Decode the file path directly into a Bitmap
        val bitmap = BitmapFactory.decodeFile(file.absolutePath)
        this.setImageBitmap(bitmap)
    } else {
        Log.e("ImageView", "File does not exist: $cleanedPath")
        // Try loading the image using a different approach
        loadImageFromUri(filePath)
    }
}

// Function to handle content URIs
fun ImageView.loadImageFromUri(filePath: String) {
    val uri = filePath.toUri()
    Glide.with(this)
        .load(uri)
        .listener(object : RequestListener<Drawable> {
            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Drawable>?,
                isFirstResource: Boolean
            ): Boolean {
                Log.e("ImageView", "Error loading image from URI: $uri", e)
                return false
            }

            override fun onResourceReady(
                resource: Drawable,
                model: Any,
                target: Target<Drawable>?,
                dataSource: DataSource,
                isFirstResource: Boolean
            ): Boolean {
                return false
            }
        })
        .into(this)
}

/**
 * Loads the URL through the shared Picasso instance. A null or blank URL only logs and leaves the
 * view's current image in place.
 */
fun ImageView.setImageFromUrlPicasso(imgUrl: String?) {
    Log.e("ImageViewExt", imgUrl.toString())
    if (!imgUrl.isNullOrBlank()) {
        val requestCreator: RequestCreator = Picasso.get().load(imgUrl)
        requestCreator.into(this, object : Callback {
            override fun onSuccess() {
            }

            override fun onError(e: Exception?) {
                Log.e("ImageViewExt", "Image load failed: ${e?.message}")
                e?.printStackTrace()
            }
        })
    } else {
        // Handle invalid or blank URL
        Log.e("ImageViewExt", "Invalid URL: $imgUrl")
    }
}

/**
 * Reports true once Glide has the resource, and false on a load failure, a null or blank URL, or
 * an exception thrown while the request is being set up. The try covers only the synchronous
 * setup. The two listener outcomes arrive later, from Glide's callbacks.
 */
fun ImageView.setImageFromUrl(imgUrl: String?, onLoadResult: (Boolean) -> Unit) {
    try {
        if (!imgUrl.isNullOrBlank()) {
            Glide.with(this.context)
                .load(imgUrl)
                .listener(object : RequestListener<Drawable> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>?,
                        isFirstResource: Boolean
                    ): Boolean {
                        Log.e("GlideError", "Image load failed: ${e?.message}")
                        onLoadResult(false)  // Notify failure
                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any,
                        target: Target<Drawable>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        onLoadResult(true)  // Notify success
                        return false
                    }
                })
                .into(this)
        } else {
            onLoadResult(false)  // If URL is null or empty, notify failure
        }
    } catch (e: Exception) {
        e.printStackTrace()
        Log.e("GlideException", "Exception: ${e.message}")
        onLoadResult(false)  // Notify failure if an exception occurs
    }
}

/**
 * A null or blank URL does nothing, so the view keeps whatever it showed before. Context.Logg has
 * an empty body, so the Log.e line is the only record of a failure.
 */
fun ImageView.setImageFromUrl(imgUrl: String?) {
    try {
        if (!imgUrl.isNullOrBlank()) {
            Glide.with(this.context)
                .load(imgUrl)
                .listener(object : RequestListener<Drawable> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>?,
                        isFirstResource: Boolean
                    ): Boolean {
                        Log.e("sldkjad", "Image load failed: ${e?.message}")
                        context.Logg( "Image load failed: ${e?.message}")
                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any,
                        target: Target<Drawable>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        return false
                    }
                })
                .into(this)
        }
    } catch (e: Exception) {
        e.printStackTrace()
        Log.e("sldkjad", "Exception: ${e.message}")
    }
}

/**
 * Uses isNullOrEmpty rather than isNullOrBlank, so a whitespace-only URL is still sent to Glide
 * and fails there instead of returning at once. Every failure path calls onFailure.
 */
fun ImageView.setImageFromUrlOld(
    imgUrl: String?,
    onSuccess: () -> Unit = {},
    onFailure: () -> Unit = {}
) {
    if (!imgUrl.isNullOrEmpty()) {
        try {
            Glide.with(context)
                .load(imgUrl)
                .listener(object : RequestListener<Drawable> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>?,
                        isFirstResource: Boolean
                    ): Boolean {
                        Log.e("ImageViewExt", "Image load failed: ${e?.message}")
                        onFailure()  // Callback on failure
                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any,
                        target: Target<Drawable>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        onSuccess()  // Callback on success
                        return false
                    }
                })
                .into(this)
        } catch (e: Exception) {
            Log.e("ImageViewExt", "Exception in setImageFromUrl: ${e.message}")
            e.printStackTrace()
            onFailure()  // Callback on failure due to exception
        }
    } else {
        Log.e("ImageViewExt", "Image URL is null or empty")
        onFailure()  // Callback if URL is null or empty
    }
}

/**
 * A blank URL here calls neither callback, unlike setImageFromUrlOld. A call with only the URL
 * resolves to the one-parameter overload, because Kotlin prefers a candidate that needs no default
 * arguments.
 */
fun ImageView.setImageFromUrl(
    imgUrl: String?,
    onSuccess: () -> Unit = {},
    onFailure: () -> Unit = {}
) {
    try {
        if (!imgUrl.isNullOrBlank()) {
            Glide.with(this.context)
                .load(imgUrl)
                .listener(object : RequestListener<Drawable> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>?,
                        isFirstResource: Boolean
                    ): Boolean {
                        onFailure()
                        Log.e("sldkjad", "Image load failed: ${e?.message}")
                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any,
                        target: Target<Drawable>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        onSuccess()
                        return false
                    }
                })
                .into(this)
        }
    } catch (e: Exception) {
        e.printStackTrace()
        Log.e("sldkjad", "Exception: ${e.message}")
        onFailure()
    }
}

/**
 * Reads the EXIF orientation tag, decodes the full bitmap and rotates it by 90, 180 or 270 degrees
 * as needed. Any other orientation value, including the mirrored ones, is treated as 0 and left as
 * decoded. For example, ROTATE_90 on a 4000x3000 image gives a 3000x4000 bitmap. An IOException
 * while reading EXIF yields null.
 */
fun File.getRotatedBitmap(context: Context): Bitmap? {
    try {
        val exif = ExifInterface(absolutePath)
        val orientation = exif.getAttributeInt(
            ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL
        )
        val rotationAngle = when (orientation) {
            ExifInterface.ORIENTATION_ROTATE_90 -> 90
            ExifInterface.ORIENTATION_ROTATE_180 -> 180
            ExifInterface.ORIENTATION_ROTATE_270 -> 270
            else -> 0
        }

        // Decode the bitmap
        var bitmap = BitmapFactory.decodeFile(absolutePath)

        // Rotate if necessary
        if (rotationAngle != 0) {
            val matrix = Matrix().apply { postRotate(rotationAngle.toFloat()) }
            // This allocates a new rotated bitmap with filtering. The translation that the
            // rotation adds is absorbed by createBitmap, so the result starts at the origin.
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
        }

        return bitmap
    } catch (e: IOException) {
        return null
    }
}

/**
 * Decodes in two passes on the same options object. The first pass reads only the bounds that
 * calculateInSampleSize needs, and the second decodes the pixels at the chosen power-of-two
 * reduction. For example, 4000x3000 with a requested 800x600 gets an inSampleSize of 4 and decodes
 * to 1000x750.
 */
fun decodeSampledBitmapFromFile(filePath: String, reqWidth: Int, reqHeight: Int): Bitmap? {
    // Decode the image bounds first
    val options = BitmapFactory.Options().apply {
        inJustDecodeBounds = true
    }
    BitmapFactory.decodeFile(filePath, options)

    // Calculate the sample size
    options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight)

    // Decode the actual bitmap with the calculated sample size
    options.inJustDecodeBounds = false
    return BitmapFactory.decodeFile(filePath, options)
}

/**
 * Finds the largest power of two that keeps half of each side, divided by it, at or above the
 * request. Tracing 4000x3000 with 800x600: the halves are 2000 and 1500; a size of 1 passes, so it
 * becomes 2; 1000 and 750 pass, so it becomes 4; 500 and 375 fail, so the result is 4. An image
 * already within the request returns 1.
 */
fun calculateInSampleSize(options: BitmapFactory.Options, reqWidth: Int, reqHeight: Int): Int {
    // Raw height and width of the image
    val height = options.outHeight
    val width = options.outWidth
    var inSampleSize = 1

    if (height > reqHeight || width > reqWidth) {
        val halfHeight = height / 2
        val halfWidth = width / 2

        // Calculate the largest inSampleSize value that is a power of 2 and keeps both height and width larger than the requested height and width.
        while (halfHeight / inSampleSize >= reqHeight && halfWidth / inSampleSize >= reqWidth) {
            inSampleSize *= 2
        }
    }

    return inSampleSize
}

/**
 * Checks storage permission first. Only on the granted path does Glide load imageUrl as a bitmap
 * into ImageUtilsProcessImageUrlClosure, which receives this ImageData, both callbacks and the
 * context. A denial calls onError with "Storage permission denied", and nothing is loaded.
 */
fun ImageData.processImageUrl(context: Context, onSuccess: (ImageData) -> Unit, onError: (Exception) -> Unit) {
    Log.e("processImageUrl1",(this.imageUrl.toString()))
    PermissionUtil.checkAndRequestStoragePermission(context, {
        Glide.with(context).asBitmap().load(imageUrl).into(ImageUtilsProcessImageUrlClosure(this, onSuccess, onError, context))
    }, {
        onError(Exception("Storage permission denied"))
    })
}

/**
 * After permission is granted, the block runs in a new MainScope, so it starts on the main
 * dispatcher. The block receives this ImageData, both callbacks, the base64 string and the
 * context. A denial goes straight to onError.
 */
fun ImageData.processBase64Image(context: Context, base64String: String, onSuccess: (ImageData) -> Unit, onError: (Exception) -> Unit) {
    PermissionUtil.checkAndRequestStoragePermission(context, {
        MainScope().launch(block = ImageUtilsProcessBase64ImageClosure(this@processBase64Image, onSuccess, onError, base64String, context))
    }, {
        onError(Exception("Storage permission denied"))
    })
}

/**
 * Wires things the same way as processBase64Image, through the permission check and a new
 * MainScope, but launches ImageUtilsProcessBase64ImageOldxClosure as the block.
 */
fun ImageData.processBase64ImageOldx(context: Context, base64String: String, onSuccess: (ImageData) -> Unit, onError: (Exception) -> Unit) {
    PermissionUtil.checkAndRequestStoragePermission(context, {
        MainScope().launch(block = ImageUtilsProcessBase64ImageOldxClosure(this@processBase64ImageOldx, onSuccess, onError, base64String, context))
    }, {
        onError(Exception("Storage permission denied"))
    })
}

/**
 * Runs synchronously on the calling thread and performs no permission check. The decoded bytes are
 * written to a temp file named .png whatever their actual format. The decoded bitmap is then
 * stretched to exactly 100x100 for the thumbnail, so a 400x200 image is squeezed. Both paths are
 * stored on this ImageData before onSuccess receives the same object.
 */
fun ImageData.processBase64ImageOld(base64String: String, onSuccess: (ImageData) -> Unit, onError: (Exception) -> Unit) {
    try {
        val decodedBytes = Base64.decode(base64String, Base64.DEFAULT)
        val processedFile = File.createTempFile("processed_image_", ".png")
        FileOutputStream(processedFile).use { it.write(decodedBytes) }

        // Create thumbnail
        val bitmap = BitmapFactory.decodeFile(processedFile.absolutePath)
        val thumbnailFile = File.createTempFile("thumbnail_", ".png")
        val thumbnailBitmap = Bitmap.createScaledBitmap(bitmap, 100, 100, true)
        // PNG is lossless, so the quality value of 100 has no effect on the output.
        FileOutputStream(thumbnailFile).use { thumbnailBitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }

        this.processedFilePath = processedFile.absolutePath
        this.thumbnail = thumbnailFile.absolutePath
        onSuccess(this)
    } catch (e: Exception) { // also a string that is no base64 or no image
        onError(e)
    }
}

/**
 * Calls onHold on a press and onRelease on a lift or cancel, returning true for these so the view
 * keeps receiving the rest of the gesture. Moves return false. Because the up event is consumed
 * here, a click listener set on the same view does not fire.
 */
fun ImageView.setTouchListener(onHold: () -> Unit, onRelease: () -> Unit) {
    this.setOnTouchListener { view, event ->
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                onHold() // Trigger action when hold starts
                true
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                onRelease() // Trigger action when hold is released
                true
            }
            else -> false
        }
    }
}

fun Context.Logg(msg:String){
    // Intentionally a no-op
}

fun dToast(msg:String){
    // Intentionally a no-op
}

/**
 * Tries the sources in a fixed order. If imageUrl is set, the bitmap is fetched through Glide;
 * otherwise processedFilePath is decoded; otherwise onResult gets false. The Glide listeners
 * return true so Glide does no further target handling, and submit() is used because no view is
 * involved. Either success path ends in saveBitmapToGallery, which reports the final result.
 */
fun ImageData.saveOrDownloadToGallery(
    context: Context,
    onResult: (Boolean) -> Unit
) {
    val tag = "ImageDataExt"
    Log.d(tag, "saveOrDownloadToGallery() called for ImageData(id=$id)")

    // 1) If imageUrl is present, load via Glide
    if (!imageUrl.isNullOrBlank()) {
        Log.d(tag, "Detected remote URL: $imageUrl — loading via Glide")
        Glide.with(context)
            .asBitmap()
            .load(imageUrl)
            .listener(object : RequestListener<Bitmap> {
                override fun onLoadFailed(
                    e: GlideException?, model: Any?,
                    target: Target<Bitmap>?, isFirstResource: Boolean
                ): Boolean {
                    Log.e(tag, "Glide failed to load URL: $imageUrl", e)
                    onResult(false)
                    return true
                }

                override fun onResourceReady(
                    resource: Bitmap, model: Any?,
                    target: Target<Bitmap>?,
                    dataSource: DataSource?, isFirstResource: Boolean
                ): Boolean {
                    Log.d(tag, "Glide loaded bitmap from URL — proceeding to save")
                    saveBitmapToGallery(context, resource, onResult)
                    return true
                }
            })
            .submit()
        return
    }

    // 2) Otherwise, fall back to processedFilePath
    Log.d(tag, "No imageUrl; checking processedFilePath")

    processedFilePath?.takeIf { it.isNotBlank() }?.let { path ->
        Log.d(tag, "Found processedFilePath: $path")
        val filePath = path.toUri().path
        if (filePath.isNullOrBlank()) {
            Log.e(tag, "Failed to parse file path from URI: $path")
            onResult(false)
            return
        }
        Log.d(tag, "Decoded file system path: $filePath")
        // Content URIs are read through the resolver, and `use` closes the stream after decoding.
        // If the stream can't be opened, the result is null, which leads to the false result
        // below.
        val bitmap = if (path.startsWith("content://")) context.contentResolver.openInputStream(path.toUri())?.use(BitmapFactory::decodeStream) else BitmapFactory.decodeFile(filePath)
        if (bitmap == null) {
            Log.e(tag, "BitmapFactory.decodeFile returned null for $filePath")
            onResult(false)
            return
        }
        Log.d(tag, "Bitmap decoded successfully — proceeding to save")
        saveBitmapToGallery(context, bitmap, onResult)
        return
    }

    // 3) Neither imageUrl nor processedFilePath available (or invalid)
    Log.e(tag, "processedFilePath is null or blank")
    onResult(false)
}

/**
 * Resolves the app name on the calling thread. It then does the save on the IO dispatcher through
 * ImageUtilsSaveBitmapToGalleryClosure, passing the tag, the name, the context and the bitmap, and
 * returns its Boolean result to onResult on the main thread.
 */
private fun saveBitmapToGallery(
    context: Context,
    bitmap: Bitmap,
    onResult: (Boolean) -> Unit
) {
    val tag = "ImageDataExt"
    Log.d(tag, "saveBitmapToGallery() start")

    // Spaces are removed from the app name, so "My App" becomes "MyApp".
    val safeAppName = context.getString(R.string.app_name).replace(" ", "")

    // Launch a coroutine tied to a Main scope
    MainScope().launch {
        val success = withContext(
            Dispatchers.IO,
            ImageUtilsSaveBitmapToGalleryClosure(tag, safeAppName, context, bitmap)
        )
        Log.d(tag, "saveBitmapToGallery() completed with success=$success")
        onResult(success)
    }
}
