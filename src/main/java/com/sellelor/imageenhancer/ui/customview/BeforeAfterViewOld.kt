package com.sellelor.imageenhancer.ui.customview

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import androidx.core.content.ContextCompat

import com.sellelor.imageenhancer.R

class BeforeAfterViewOld @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val paint = Paint()
    private var sliderPosition = 0.5f // Slider position from 0 to 1

    private var beforeImage: Bitmap? = null
    private var afterImage: Bitmap? = null

    fun setImages(before: Bitmap, after: Bitmap) {
        // Scaling uses the view size at the time of the call.
        beforeImage = scaleBitmap(before, width, height)
        afterImage = scaleBitmap(after, width, height)
        invalidate() // Refresh the view to display new images
    }

    init {
        paint.color = ContextCompat.getColor(context, R.color.before_after_slider_color)
        paint.strokeWidth = 10f // Slider line width
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Draw the "before" image
        beforeImage?.let { drawImageFitCenter(canvas, it, 0, 0, width, height) }

        // Draw the part of the "after" image based on the slider position
        val afterRect = Rect(0, 0, (width * sliderPosition).toInt(), height)
        // save/restore keeps the clip to the "after" draw only, so the slider line is not clipped.
        canvas.save()
        canvas.clipRect(afterRect)
        afterImage?.let { drawImageFitCenter(canvas, it, 0, 0, width, height) }
        canvas.restore()

        // Draw the slider line
        canvas.drawLine(width * sliderPosition, 0f, width * sliderPosition, height.toFloat(), paint)
    }

    private fun drawImageFitCenter(canvas: Canvas, bitmap: Bitmap, left: Int, top: Int, right: Int, bottom: Int) {
        val bitmapWidth = bitmap.width
        val bitmapHeight = bitmap.height
        val drawableWidth = right - left
        val drawableHeight = bottom - top

        // Determine the scale to fit the image within the view without distortion
        val scale: Float
        // Cross-multiplied ratio comparison. A bitmap wider than the area fits to width, otherwise
        // it fits to height.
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
        canvas.restoreToCount(saveCount)
    }

    /**
     * Only width is capped, at maxWidth, and height follows the ratio. For example, 2000x1000 with
     * maxWidth 1000 gives 1000x500. Narrower bitmaps keep their size, and height is never capped.
     */
    private fun scaleBitmap(bitmap: Bitmap, maxWidth: Int, maxHeight: Int): Bitmap {
        val ratio = bitmap.width.toFloat() / bitmap.height.toFloat()
        val newWidth = if (bitmap.width > maxWidth) maxWidth else bitmap.width
        val newHeight = (newWidth / ratio).toInt()
        return Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN || event.action == MotionEvent.ACTION_MOVE) {
            // Touch x over view width, clamped to [0, 1]. This is the same x that onDraw uses for
            // the clip and the line.
            sliderPosition = (event.x / width).coerceIn(0f, 1f) // Update slider position based on touch
            invalidate() // Request a redraw
            return true
        }
        return super.onTouchEvent(event)
    }
}
