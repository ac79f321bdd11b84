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
import kotlin.math.min

class BeforeAfterView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {


    private val paint = Paint()
    private val textPaint: Paint
    private val backgroundPaint: Paint
    private var sliderPosition = 0.5f // Initial slider position (0 to 1)
    private var beforeImage: Bitmap? = null
    private var afterImage: Bitmap? = null
    private var sliderImage: Bitmap? = null // Slider image

    init {
        // Text paint for labels
        textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.BLACK
            textSize = 14f.spToPx(context) // Adjust text size as needed
            typeface = ResourcesCompat.getFont(context, R.font.inter_semibold)
            textAlign = Paint.Align.CENTER
        }

        // Background paint for white background with opacity
        backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.WHITE
            // 229 of 255 is about 0.90.
            alpha = 229
        } // 90% opacity

        sliderPosition = 0.5f // 50% position
        paint.color = ContextCompat.getColor(context, R.color.before_after_slider_color)
        paint.strokeWidth = 10f // Adjust slider width



        val resourceId = R.drawable.slider_line_image
        try {
            sliderImage = BitmapFactory.decodeResource(resources, resourceId)
            // decodeResource returns null when the resource can't be decoded. In that case only
            // the line is drawn, with no handle.
            if (sliderImage == null) {
                Log.e("BeforeAfterView", "Slider image is not loaded! Resource ID: $resourceId")
            } else {
                Log.d("BeforeAfterView", "Slider image loaded successfully. Resource ID: $resourceId")
            }
        } catch (e: Exception) {
            Log.e("BeforeAfterView", "Error loading slider image: ${e.message}")
        }
    }

    // Method to set the images
    fun setImages(before: Bitmap, after: Bitmap) {
        beforeImage = before
        afterImage = after
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Until setImages is called, only the two labels are drawn.
        if (beforeImage != null && afterImage != null) {
            val resizedBefore = resizeBitmapToFitCenter(beforeImage!!, width, height)
            // The AFTER copy is drawn at the BEFORE image's offset, so both are expected to share
            // one aspect ratio. Both copies are rescaled on every draw, including each drag move.
            val resizedAfter = resizeBitmapToFitCenter(afterImage!!, width, height)

            val beforeX = (width - resizedBefore.width) / 2f
            val beforeY = (height - resizedBefore.height) / 2f

            // Draw the BEFORE image
            canvas.drawBitmap(resizedBefore, beforeX, beforeY, null)

            // Calculate the slider line position
            val sliderLineX = beforeX + resizedBefore.width * sliderPosition
            // The slider fraction is applied to the scaled image width, not the view width, so the
            // line stays inside the image. The clip runs from the line to the image's right edge,
            // so BEFORE stays visible on the left.
            val afterClipBounds = Rect(
                sliderLineX.toInt(),
                beforeY.toInt(),
                (beforeX + resizedBefore.width).toInt(),
                beforeY.toInt() + resizedBefore.height
            )

            // Save the canvas state (to restore later)
            canvas.save()

            // Set clipping region for the AFTER image: right of the slider, under the 'After' label
            canvas.clipRect(afterClipBounds)

            // Draw the AFTER image within the clipping region
            canvas.drawBitmap(resizedAfter, beforeX, beforeY, null) // Overlay AFTER image

            // Restore the canvas state (remove the clip)
            canvas.restore()

            // Draw the slider line on top of everything
            canvas.drawLine(sliderLineX, beforeY, sliderLineX, beforeY + resizedBefore.height, paint)

            // Draw the slider image (handle)
            sliderImage?.let {
                // Centers the handle on the line horizontally and on the image vertically. The
                // integer halving drops half a pixel for odd sizes.
                val drawableX = sliderLineX - it.width / 2
                val drawableY = beforeY + resizedBefore.height / 2 - it.height / 2

                canvas.drawBitmap(it, drawableX, drawableY, null)
            }
        }

        drawBeforeText(canvas)
        drawAfterText(canvas)
    }

    // Resizes the bitmap to fit the view while maintaining the aspect ratio
    private fun resizeBitmapToFitCenter(bitmap: Bitmap, viewWidth: Int, viewHeight: Int): Bitmap {
        // The smaller ratio makes the whole bitmap fit. For example, 1000x500 in a 500x500 view
        // gives ratio 0.5 and a 500x250 result. The result must be at least 1 px each way, since
        // createScaledBitmap rejects zero sizes.
        val ratio = minOf(viewWidth.toFloat() / bitmap.width, viewHeight.toFloat() / bitmap.height)
        val width = (bitmap.width * ratio).toInt()
        val height = (bitmap.height * ratio).toInt()

        // Resize the bitmap to fit the view
        return Bitmap.createScaledBitmap(bitmap, width, height, true)
    }

    private fun drawBeforeText(canvas: Canvas) {
        val paddingHorizontal = dpToPx(100, context)
        val paddingVertical = dpToPx(30, context)
        val margin = dpToPx(20, context) // Margin from the view edge

        // This puts the pill's left edge exactly at the margin. At density 2: margin 40, pill 200
        // wide, textX 140, pill spans 40..240.
        val textX = margin + paddingHorizontal / 2 // Position with margin
        // drawText takes a baseline, so the extra textSize / 3 below lowers the text to sit
        // roughly centered in the pill.
        val textY = margin + paddingVertical / 2f

        // Define the clipping region based on the slider position
        val clipRect = Rect(
            0, 0, (width * sliderPosition).toInt(), height
        )

        // Save the canvas state to restore later
        canvas.save()
        // The label shows only on its own side of the slider, using the view-width fraction.
        canvas.clipRect(clipRect) // Apply clipping

        canvas.drawRoundRect(
            textX - paddingHorizontal / 2, // Left (with margin)
            margin, // Top (with margin)
            textX + paddingHorizontal / 2, // Right
            margin + paddingVertical, // Bottom
            dpToPx(25, context), // Rx (horizontal radius)
            dpToPx(25, context), // Ry (vertical radius)
            backgroundPaint // Paint with opacity
        )

        // Draw the "BEFORE" text
        canvas.drawText("Before", textX, textY + textPaint.textSize / 3, textPaint)

        // Restore the canvas state (remove the clip)
        canvas.restore()

    }

    private fun drawAfterText(canvas: Canvas) {
        val paddingHorizontal = dpToPx(100, context)
        val paddingVertical = dpToPx(30, context)
        val margin = dpToPx(20, context) // Margin from the view edge

        val textX = width - margin - paddingHorizontal / 2 // Position with margin
        val textY = margin + paddingVertical / 2


        // Define the clipping region for the AFTER text, based on the slider position
        val clipRect = Rect(
            (width * sliderPosition).toInt(), 0, width, height
        )

        // Save the canvas state to restore later
        canvas.save()
        canvas.clipRect(clipRect) // Apply clipping

        canvas.drawRoundRect(
            textX - paddingHorizontal / 2, // Left (with margin)
            margin, // Top (with margin)
            textX + paddingHorizontal / 2, // Right
            margin + paddingVertical, // Bottom
            dpToPx(25, context), // Rx (horizontal radius)
            dpToPx(25, context), // Ry (vertical radius)
            backgroundPaint // Paint with opacity

        )

        // Draw the "AFTER" text
        canvas.drawText("After", textX.toFloat(), textY + textPaint.textSize / 3, textPaint)

        // Restore the canvas state (remove the clip)
        canvas.restore()

    }


    private fun drawImageFitCenter(
        canvas: Canvas, image: Bitmap, left: Int, top: Int, right: Int, bottom: Int
    ) {
        val width = image.width
        val height = image.height
        val viewWidth = right - left
        val viewHeight = bottom - top

        // Calculate scale factor to fit image within the view while maintaining aspect ratio
        val scaleX = viewWidth.toFloat() / width
        val scaleY = viewHeight.toFloat() / height
        // The cross-multiplied test asks whether the image is relatively wider than the area,
        // without dividing. For example, a 400x200 image in a 300x300 area gives 120000 > 60000,
        // so scale 0.75, size 300x150 and translateY 75.
        val scale = if (width * viewHeight > viewWidth * height) {
            scaleX
        } else {
            scaleY
        }

        // Calculate the translation to center the image
        val scaledWidth = width * scale
        val scaledHeight = height * scale
        val translateX = (0.5f * (viewWidth - scaledWidth)).toInt()
        val translateY = (0.5f * (viewHeight - scaledHeight)).toInt()

        // Save the canvas state
        val saveCount = canvas.save()

        // Translate the canvas to the center position
        canvas.translate(left + translateX.toFloat(), top + translateY.toFloat())

        // Scale the canvas to fit the image
        canvas.scale(scale, scale)

        // Draw the image onto the canvas
        canvas.drawBitmap(image, 0f, 0f, null)

        // Restore the canvas to its original state
        canvas.restoreToCount(saveCount)
    }



    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                // Update slider position based on touch position
                sliderPosition = (event.x / width.toFloat()).coerceIn(0f, 1f)
                invalidate() // Redraw the view
                // Returning true on ACTION_DOWN is what keeps the following ACTION_MOVE events
                // coming to this view. Other actions fall through to super.
                return true
            }
        }
        return super.onTouchEvent(event)
    }

    private fun Float.spToPx(context: Context): Float {
        // scaledDensity makes the label follow the user's font-size setting.
        return this * context.resources.displayMetrics.scaledDensity
    }

    private fun dpToPx(dp: Int, context: Context): Float {
        return dp * context.resources.displayMetrics.density
    }

    // Function to resize bitmaps to have the same dimensions
    fun resizeBitmapToMatchDimensions(baseImage: Bitmap, compareImage: Bitmap): Pair<Bitmap, Bitmap> {
        val baseRatio = baseImage.width.toFloat() / baseImage.height.toFloat()
        val compareRatio = compareImage.width.toFloat() / compareImage.height.toFloat()

        // The target is the size of whichever image has the wider or equal aspect ratio. For
        // example, base 400x200 (2.0) against compare 300x300 (1.0) gives a 400x200 target.
        val targetWidth = if (baseRatio >= compareRatio) baseImage.width else compareImage.width
        val targetHeight = if (baseRatio >= compareRatio) baseImage.height else compareImage.height

        val resizedBaseImage = resizeBitmap(baseImage, targetWidth, targetHeight)
        val resizedCompareImage = resizeBitmap(compareImage, targetWidth, targetHeight)

        return Pair(resizedBaseImage, resizedCompareImage)
    }

    // Function to resize a single bitmap to the target dimensions
    fun resizeBitmap(bitmap: Bitmap, targetWidth: Int, targetHeight: Int): Bitmap {
        val matrix = Matrix()
        val scaleX = targetWidth.toFloat() / bitmap.width.toFloat()
        val scaleY = targetHeight.toFloat() / bitmap.height.toFloat()
        // The uniform min scale keeps each image's aspect ratio, so only an image already matching
        // the target's ratio fills it. In the example above, 300x300 becomes 200x200.
        val scale = min(scaleX, scaleY)

        matrix.postScale(scale, scale)

        return Bitmap.createBitmap(
            bitmap,
            0,
            0,
            bitmap.width,
            bitmap.height,
            matrix,
            true
        )
    }

    fun combineImages(baseImage: Bitmap, compareImage: Bitmap): Bitmap {
        val (resizedBaseImage, resizedCompareImage) = resizeBitmapToMatchDimensions(baseImage, compareImage)

        // The images sit side by side: the width is the sum and the height the taller one. For
        // example, 400x200 and 200x200 give 600x200. Any area the shorter image leaves uncovered
        // stays transparent.
        val combinedBitmap = Bitmap.createBitmap(
            resizedBaseImage.width + resizedCompareImage.width,
            maxOf(resizedBaseImage.height, resizedCompareImage.height),
            Bitmap.Config.ARGB_8888
        )

        val canvas = Canvas(combinedBitmap)
        canvas.drawBitmap(resizedBaseImage, 0f, 0f, null)
        canvas.drawBitmap(resizedCompareImage, resizedBaseImage.width.toFloat(), 0f, null)

        return combinedBitmap
    }
}
