package com.sellelor.imageenhancer.ui.customview

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.View

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

import com.sellelor.imageenhancer.R

class BeforeAfterView2 @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val paint = Paint()
    private var sliderPosition = 0.5f // Slider position from 0 to 1

    private var beforeImage: Bitmap? = null
    private var afterImage: Bitmap? = null
    private var sliderImage: Bitmap? = null

    private var showBeforeImage: Boolean = false

    fun setImages(before: Bitmap, after: Bitmap) {
        beforeImage = before
        afterImage = after
        invalidate() // Refresh the view to display new images
    }

    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.BLACK // Text color
        textSize = spToPx(14f, context) // Text size in sp
        typeface = ResourcesCompat.getFont(context, R.font.inter_semibold)
        textAlign = Paint.Align.CENTER
    }

    private val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        alpha = 229 // 90% opacity (255 * 0.9)
    }

    init {
        paint.color = ContextCompat.getColor(context, R.color.before_after_slider_color)
        paint.strokeWidth = 10f // Slider line width

        // If decoding throws or returns null, sliderImage stays null and onDraw draws the line
        // without the handle.
        try {
            val slideDrawable = R.drawable.slider_line_image
            sliderImage = BitmapFactory.decodeResource(resources, slideDrawable)

            if (sliderImage == null) {
                Log.e("BeforeAfterView2", "Slider image is not loaded! Resource ID: $slideDrawable")
            } else {
                Log.d("BeforeAfterView2", "Slider image loaded successfully. Resource ID: $slideDrawable")
            }
        } catch (e: Exception) {
            Log.e("BeforeAfterView2", "Error loading slider image: ${e.message}")
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Get the current images
        val before = beforeImage
        val after = afterImage

        // Check for dimension mismatch
        if (before != null && after != null && (before.width.toFloat() / before.height != after.width.toFloat() / after.height)) {
            val imageToShow = if (showBeforeImage) before else after
            // A new scaled bitmap is created on every draw.
            val resizedImage = resizeBitmapToFitCenter(imageToShow, width, height)
            canvas.drawBitmap(resizedImage, (width - resizedImage.width) / 2f, (height - resizedImage.height) / 2f, null)
            return
        }


        // Handle dimension mismatch
        if (before != null && after != null && before.width.toFloat() / before.height != after.width.toFloat() / after.height) {
            val imageToShow = if (showBeforeImage) before else after
            val resizedImage = resizeBitmapToFitCenter(imageToShow, width, height)

            // Center the image on the view
            val left = (width - resizedImage.width) / 2f
            val top = (height - resizedImage.height) / 2f
            canvas.drawBitmap(resizedImage, left, top, null)
            return
        }

        if (before != null && after != null) {
            // Resize images to fit the view size
            val resizedBefore = resizeBitmapToFitCenter(before, width, height)
            val resizedAfter = resizeBitmapToFitCenter(after, width, height)

            // Draw the "before" image fully
            val left = (width - resizedBefore.width) / 2f
            val top = (height - resizedBefore.height) / 2f
            canvas.drawBitmap(resizedBefore, left, top, null)

            // Calculate the visible area of the "after" image: right of the slider, under the "after" label
            val visibleWidth = resizedBefore.width * sliderPosition
            val afterRect = Rect(
                (left + visibleWidth).toInt(),
                top.toInt(),
                (left + resizedBefore.width).toInt(),
                top.toInt() + resizedBefore.height
            )

            // Clip and draw the visible portion of the "after" image
            canvas.save()
            canvas.clipRect(afterRect)
            canvas.drawBitmap(resizedAfter, left, top, null)
            canvas.restore()

            // Draw the slider line
            val sliderX = left + resizedBefore.width * sliderPosition
            canvas.drawLine(sliderX, top, sliderX, top + resizedBefore.height, paint)

            // Draw the slider image at half the height of the image view
            if (sliderImage != null) {
                // Centers the handle bitmap on the line. Integer division means an odd width of 41
                // gives an offset of 20.
                val sliderImageX = sliderX - (sliderImage!!.width / 2)
                val sliderImageY = top + (resizedBefore.height / 2) - (sliderImage!!.height / 2)
                canvas.drawBitmap(sliderImage!!, sliderImageX, sliderImageY, null)
            }
        }

        // Draw the "before" and "after" labels above the slider
        drawBeforeText(canvas)

        drawAfterText(canvas)
    }

    private fun resizeBitmapToFitCenter(
        bitmap: Bitmap, viewWidth: Int, viewHeight: Int
    ): Bitmap {
        // For example, a 2000x1000 bitmap in a 1000x1000 view gives min(0.5, 1.0) = 0.5, so
        // 1000x500. onDraw then centers it with 250px above and below.
        val scaleFactor = minOf(
            viewWidth.toFloat() / bitmap.width, viewHeight.toFloat() / bitmap.height
        ) // Use the smaller scaling factor to fit the image in the view

        val newWidth = (bitmap.width * scaleFactor).toInt()
        val newHeight = (bitmap.height * scaleFactor).toInt()

        return Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true)
    }

    private fun drawBeforeText(canvas: Canvas) {
        // Define text positions
        val padding = dpToPx(20, context) // 20dp padding from the start
        val rectWidth = dpToPx(100, context) // Box width
        val rectHeight = dpToPx(30, context) // Box height

        // Position for rectangle
        val startX = padding
        val endX = padding + rectWidth
        val startY = padding
        val endY = padding + rectHeight

        // Position for text
        val textX = startX + rectWidth / 2
        val textY = startY + rectHeight / 2

        // Clip the "before" label to the area left of the slider
        val clipRect = Rect(0, 0, (width * sliderPosition).toInt(), height)
        canvas.save()
        canvas.clipRect(clipRect)

        // Draw rectangle with white background and round corners
        canvas.drawRoundRect(
            startX.toFloat(),
            startY.toFloat(),
            endX.toFloat(),
            endY.toFloat(),
            dpToPx(25, context),
            dpToPx(25, context),
            backgroundPaint
        )

        // Draw text over the rectangle
        canvas.drawText(
            "Before", textX.toFloat(), textY.toFloat() + textPaint.textSize / 3, textPaint
        )

        canvas.restore()
    }

    private fun drawAfterText(canvas: Canvas) {
        // Define text positions
        val padding = dpToPx(20, context) // 20dp padding from the end
        val rectWidth = dpToPx(100, context) // Box width
        val rectHeight = dpToPx(30, context) // Box height

        // Position for rectangle
        val startX = width - padding - rectWidth
        val endX = width - padding
        val startY = padding
        val endY = padding + rectHeight

        // Position for text
        val textX = startX + rectWidth / 2
        val textY = startY + rectHeight / 2

        // Clip the "after" label to the area right of the slider
        val clipRect = Rect((width * sliderPosition).toInt(), 0, width, height)
        canvas.save()
        canvas.clipRect(clipRect)

        // Draw rectangle with white background and round corners
        canvas.drawRoundRect(
            startX.toFloat(),
            startY.toFloat(),
            endX.toFloat(),
            endY.toFloat(),
            dpToPx(25, context),
            dpToPx(25, context),
            backgroundPaint
        )

        // Draw text over the rectangle
        canvas.drawText(
            "After", textX.toFloat(), textY.toFloat() + textPaint.textSize / 3, textPaint
        )

        canvas.restore()
    }

    private fun drawImageFitCenter(
        canvas: Canvas, bitmap: Bitmap, left: Int, top: Int, right: Int, bottom: Int
    ) {
        val bitmapWidth = bitmap.width
        val bitmapHeight = bitmap.height
        val drawableWidth = right - left
        val drawableHeight = bottom - top

        // Determine the scale to fit the image within the view without distortion
        val scale: Float
        // Cross-multiplied ratio comparison. A bitmap wider than the area is fit to its width,
        // otherwise it is fit to its height.
        if (bitmapWidth * drawableHeight > drawableWidth * bitmapHeight) {
            scale = drawableWidth.toFloat() / bitmapWidth
        } else {
            scale = drawableHeight.toFloat() / bitmapHeight
        }

        // Calculate offsets to center the image
        val translateX = (0.5f * (drawableWidth - bitmapWidth * scale)).toInt()
        val translateY = (0.5f * (drawableHeight - bitmapHeight * scale)).toInt()

        // Move and scale the canvas to position the image
        val saveCount = canvas.save()
        canvas.translate(left + translateX.toFloat(), top + translateY.toFloat())
        canvas.scale(scale, scale)

        // Draw the scaled image
        canvas.drawBitmap(bitmap, 0f, 0f, null)
        // Undoes the translate and scale so later draws use view coordinates.
        canvas.restoreToCount(saveCount)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // With mismatched ratios, DOWN, UP and CANCEL only switch the shown image and
                // consume the event. MOVE still falls through below and updates sliderPosition,
                // which this mode does not draw.
                if (isAspectRatioDifferent()) {
                    showBeforeImage = true
                    invalidate()
                    return true
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (isAspectRatioDifferent()) {
                    showBeforeImage = false
                    invalidate()
                    return true
                }
            }
        }

        // Position is touch x over view width, clamped to [0, 1]. A touch at x=270 in a 540px view
        // gives 0.5. onDraw applies it to the scaled image width.
        if (event.action == MotionEvent.ACTION_DOWN || event.action == MotionEvent.ACTION_MOVE) {
            sliderPosition = (event.x / width).coerceIn(0f, 1f) // Update slider position based on touch
            invalidate() // Request a redraw
            return true
        }
        return super.onTouchEvent(event)
    }

    // Convert dp to pixels for margins
    private fun dpToPx(dp: Int, context: Context): Float {
        val density = context.resources.displayMetrics.density
        return dp * density
    }

    // Convert SP to pixels for text size
    private fun spToPx(sp: Float, context: Context): Float {
        val scaledDensity = context.resources.displayMetrics.scaledDensity
        return sp * scaledDensity
    }

    // Function to resize two bitmaps to the same dimensions
    fun resizeBitmapToMatchDimensions(baseImage: Bitmap, compareImage: Bitmap): Pair<Bitmap, Bitmap> {
        var resizedImage1: Bitmap
        var resizedImage2: Bitmap

        if (baseImage.width.toFloat() / baseImage.height >= compareImage.width.toFloat() / compareImage.height) {
            resizedImage1 = resizeBitmap(baseImage, baseImage.width, baseImage.height)
            resizedImage2 = resizeBitmap(compareImage, baseImage.width, baseImage.height)
        } else {
            resizedImage1 = resizeBitmap(baseImage, compareImage.width, compareImage.height)
            resizedImage2 = resizeBitmap(compareImage, compareImage.width, compareImage.height)
        }

        return Pair(resizedImage1, resizedImage2)
    }

    fun resizeBitmap(bitmap: Bitmap, targetWidth: Int, targetHeight: Int): Bitmap {
        // Uses the smaller of the two scales, so the result fits inside the target and keeps its
        // ratio. createBitmap derives the output size from the matrix.
        val scaleFactor = minOf(targetWidth.toFloat() / bitmap.width, targetHeight.toFloat() / bitmap.height)
        val matrix = Matrix().apply { postScale(scaleFactor, scaleFactor) }
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }

    fun combineImages(baseImage: Bitmap, compareImage: Bitmap): Bitmap {
        val (resizedImage1, resizedImage2) = resizeBitmapToMatchDimensions(baseImage, compareImage)

        // Images are placed side by side: widths add and height is the taller one. For example,
        // 400x200 and 200x200 give 600x200. Any area not covered stays transparent.
        val combinedWidth = resizedImage1.width + resizedImage2.width
        val combinedHeight = maxOf(resizedImage1.height, resizedImage2.height)

        val combinedBitmap = Bitmap.createBitmap(combinedWidth, combinedHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(combinedBitmap)

        canvas.drawBitmap(resizedImage1, 0f, 0f, null)
        canvas.drawBitmap(resizedImage2, resizedImage1.width.toFloat(), 0f, null)

        return combinedBitmap
    }

    /**
     * Returns false while either image is unset, so touches then move the slider.
     */
    private fun isAspectRatioDifferent(): Boolean {
        val firstImage = beforeImage
        val secondImage = afterImage

        return if (firstImage != null && secondImage != null) {
            val firstAspectRatio = firstImage.width.toFloat() / firstImage.height
            val secondAspectRatio = secondImage.width.toFloat() / secondImage.height
            // Exact float comparison. 1920x1080 and 1280x720 give the same 16/9 float and count as
            // equal, while a one-pixel difference counts as different.
            firstAspectRatio != secondAspectRatio
        } else {
            false
        }
    }

}
