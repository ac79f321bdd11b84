/*
 * Extension and top-level helpers for Android views, contexts, strings and widgets: themed
 * inflation, click and slide animations, visibility and padding shortcuts, keyboard handling, a
 * ViewPager2 page transformer, image blur, bottom navigation tinting and activity launches. The
 * functions share no state; each works only on its receiver and arguments. Several defer their
 * work to view-tree callbacks or a RecyclerView item decoration, so the effect shows on a later
 * layout or draw pass rather than at call time. Each call to the keyboard and bottom-margin
 * helpers adds another listener or decoration.
 */
package com.sellelor.imageenhancer.utils

import android.animation.ObjectAnimator
import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.PorterDuff
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.ContextThemeWrapper
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.Animation
import android.view.animation.BounceInterpolator
import android.view.animation.TranslateAnimation
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast

import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.bottomnavigation.BottomNavigationView
import com.sellelor.imageenhancer.R
import com.sellelor.imageenhancer.ui.onboarding.MainActivity

import java.util.Locale

import jp.wasabeef.blurry.Blurry

/**
 * The view's context is wrapped in themeResId so the layout resolves attributes from that theme.
 * With a null root the returned view is detached, and the layout's root layout_* attributes get no
 * parent to build params from.
 */
fun View.inflateWithTheme(layoutResId: Int, themeResId: Int): View {
    val themedContext = ContextThemeWrapper(context, themeResId)
    return LayoutInflater.from(themedContext).inflate(layoutResId, null)
}

/**
 * Plays a key-press haptic, then scales both axes together. Each animator plays forward and then
 * once in reverse, so one call takes 600 ms.
 */
fun View.animateViewClick() {
    try {
        this.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING)
        val scaleAnimX = ObjectAnimator.ofFloat(this, "scaleX", 0.95f, 1f).apply {
            duration = 300
            interpolator = BounceInterpolator()
            repeatCount = 1
            repeatMode = ObjectAnimator.REVERSE
        }

        val scaleAnimY = ObjectAnimator.ofFloat(this, "scaleY", 0.95f, 1f).apply {
            duration = 300
            interpolator = BounceInterpolator()
            repeatCount = 1
            repeatMode = ObjectAnimator.REVERSE
        }

        // The X and Y animators are separate objects started back to back, which keeps both axes
        // in step.
        scaleAnimX.start()
        scaleAnimY.start()
    } catch (e: Exception) {

    }
}

/**
 * The dp value is converted once at call time, for example 16 dp at density 2.75 gives 44 px. The
 * decoration then checks the adapter position on each layout and gives the bottom margin only to
 * the last item. An adapter must be attached when offsets are computed, because it is dereferenced
 * with !!.
 */
fun RecyclerView.addBottomMarginToLastItem(marginDp: Int) {
    val marginValue = (marginDp * this.context.resources.displayMetrics.density).toInt()
    this.addItemDecoration(object : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State
        ) {
            super.getItemOffsets(outRect, view, parent, state)
            val position = parent.getChildAdapterPosition(view)
            if (position == parent.adapter!!.itemCount - 1) {
                outRect.bottom = marginValue
            }
        }
    })
}

fun Context.startActivityWithAnimation(intent: Intent) {
    // The enter and exit transitions come from the slide_in_right and slide_out_left anim
    // resources and are passed in the options bundle.
    val options = ActivityOptions.makeCustomAnimation(this, R.anim.slide_in_right, R.anim.slide_out_left)
    startActivity(intent, options.toBundle())
}

fun View.setBackgroundDrawable(resId: Int) {
    // If the drawable resolves to null, the current background is left unchanged.
    ContextCompat.getDrawable(context, resId)?.let {
        background = it
    }
}

fun Context.gotoPremiumPage() {
    try {
        // premiumFromSettings is set to false with apply(), which writes to disk asynchronously,
        // before MainActivity starts with the fromCardView extra.
        val sharedPreferences: SharedPreferences =
            getSharedPreferences("prefs.xml", Context.MODE_PRIVATE)
        sharedPreferences.edit().putBoolean("premiumFromSettings", false).apply()

        Intent(this, MainActivity::class.java).apply {
            putExtra("fromCardView", "fromCardView")
            this@gotoPremiumPage.startActivity(this)
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

fun applyColorToViews(
    context: Context,
    imageView: ImageView,
    textView: TextView,
    colorResId: Int
) {
    // If colorResId is a selector, getColor returns only its default color for the text, while the
    // tint keeps the full state list on the icon.
    val color = ContextCompat.getColor(context, colorResId)
    ImageViewCompat.setImageTintList(imageView, ContextCompat.getColorStateList(context, colorResId))
    textView.setTextColor(color)
}

fun getDensityPixel(size: Int, context: Context): Int {
    // The result is truncated, not rounded: 10 at density 2.625 is 26.25, which becomes 26.
    return (size * context.resources.displayMetrics.density).toInt()
}

fun View.addStartPadding(paddingStart: Int) {
    // The padding is relative, so start and end follow the layout direction. The other three sides
    // keep their current values.
    this.setPaddingRelative(paddingStart, this.paddingTop, this.paddingEnd, this.paddingBottom)
}

fun View.addEndPadding(paddingEnd: Int) {
    this.setPaddingRelative(this.paddingStart, this.paddingTop, paddingEnd, this.paddingBottom)
}

fun View.hide(){
    visibility = View.GONE
}

fun View.show(){
    visibility = View.VISIBLE
}

/**
 * INVISIBLE keeps the view's layout space; hide() uses GONE, which releases it.
 */
fun View.invisible(){
    visibility = View.INVISIBLE
}

fun View.adjustLayoutAndScrollOnKeyboardVisibility() {
    // The parent must already be a ViewGroup when this is called, or the cast throws. The
    // layoutParams object captured here is changed in place on every callback.
    val parentLayout = parent as ViewGroup
    val originalLayoutParams = this.layoutParams

    this.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            val rect = Rect()
            this@adjustLayoutAndScrollOnKeyboardVisibility.getWindowVisibleDisplayFrame(rect)
            val screenHeight = this@adjustLayoutAndScrollOnKeyboardVisibility.rootView.height
            // The visible frame is the window area left uncovered. For example, with a 2000 px
            // root and 1200 px visible, this view's height becomes 1200.
            val visibleHeight = rect.bottom - rect.top

            if (visibleHeight < screenHeight) {
                // Keyboard is shown
                originalLayoutParams.height = visibleHeight

                // updateViewLayout triggers a further layout pass, which runs this listener again;
                // by then the height already matches.
                parentLayout.updateViewLayout(this@adjustLayoutAndScrollOnKeyboardVisibility, originalLayoutParams)
            } else {
                // Keyboard is hidden
                originalLayoutParams.height = screenHeight
                parentLayout.updateViewLayout(this@adjustLayoutAndScrollOnKeyboardVisibility, originalLayoutParams)
            }
        }
    })
}

fun ViewPager2.setBannerSliderTransformer(context: Context) {
    val scaleFactor = 0.2f

    this.setPageTransformer(ViewPager2.PageTransformer { page, position ->
        val screenWidth = this.width // read as the pages move: before the pager is laid out it is 0
        val translationOffset = screenWidth - 32
        // Position 0 is the centered page and ±1 are its neighbors. With width 1080 the offset is
        // 1048, so at position 0.5 the scale is 0.9 and translationX is -524.
        val scaleValue = 1 - (Math.abs(position) * scaleFactor)
        page.scaleY = scaleValue
        page.scaleX = scaleValue
        page.translationX = position * -translationOffset

        // Fade out the pages that aren't focused
        page.alpha = if (position < -1 || position > 1) {
            0f
        } else {
            1f
        }
    })

    // Turning off clipToPadding lets the neighboring pages draw into the 16 px side padding. An
    // offscreenPageLimit of 1 keeps one page built on each side.
    this.clipToPadding = false
    this.setPadding(16, 0, 16, 0)
    this.offscreenPageLimit = 1
}

fun String.capitalizeFirstLetter(): String {
    if (isEmpty()) return this
    // Only the first character is upper-cased with the locale-independent ROOT rules; the rest of
    // the string stays as it is. An empty string is returned unchanged.
    return substring(0, 1).uppercase(Locale.ROOT) + substring(1)
}

fun View.closeKeyboard() {
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // The flags value 0 asks for no special hide conditions. The request uses this view's window
    // token, so the view must be attached to the window.
    imm.hideSoftInputFromWindow(this.windowToken, 0)
}

fun Spinner.setClickableX(clickable: Boolean) {
    Log.e("ksdfhjkdsa", "CLickable $clickable")
    // All four flags take the same value, so when false the spinner neither opens nor takes focus
    // by touch or keys.
    this.isEnabled = clickable
    this.isClickable = clickable
    this.isFocusable = clickable
    this.isFocusableInTouchMode = clickable
}

fun Context.toast(msg: String) {
    Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
}

fun View.changeBg(backgroundResource: Int) {
    // Unlike setBackgroundDrawable, the resource id is passed straight to the view.
    this.setBackgroundResource(backgroundResource)
}

fun ImageView.applyBlur(radius: Int = 25, sampling: Int = 1) {
    viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
        override fun onPreDraw(): Boolean {
            // Remove the listener so the blur is applied only once
            viewTreeObserver.removeOnPreDrawListener(this)

            // Ensure the view has valid dimensions
            if (width > 0 && height > 0) {
                // Create a bitmap to capture the views content
                val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                // The bitmap matches the view's current size in ARGB_8888, and draw copies what
                // the ImageView shows now. Blurry then writes the blurred result back into this
                // same ImageView.
                val canvas = Canvas(bitmap)

                // Draw the ImageView onto the bitmap
                draw(canvas)

                // Apply Blurry to the bitmap and show the result in the ImageView
                Blurry.with(context)
                    .radius(radius)
                    .sampling(sampling)
                    .from(bitmap)
                    .into(this@applyBlur)
            }

            // Return true to proceed with the drawing
            return true
        }
    })
}

fun BottomNavigationView.customizeIcons(@ColorRes selectedIconColorRes: Int, @ColorRes unselectedIconColorRes: Int) {
    val selectedColor = ContextCompat.getColor(context, selectedIconColorRes)
    val unselectedColor = ContextCompat.getColor(context, unselectedIconColorRes)

    // Get all menu items in the BottomNavigationView
    val menu = this.menu
    // Colors depend on each item's isChecked at call time only. After the selection changes, call
    // this again to recolor the items.
    for (i in 0 until menu.size()) {
        val menuItem = menu.getItem(i)
        val icon: Drawable? = menuItem.icon

        // The selected color is applied first, then the item's own color on the mutated icon: unselected unless the item is checked
        icon?.setColorFilter(selectedColor, PorterDuff.Mode.SRC_IN)
        // mutate gives this icon its own drawable state, so the second filter stays on this item's
        // icon.
        val tintedIcon = icon?.mutate()
        tintedIcon?.setColorFilter(if (menuItem.isChecked) selectedColor else unselectedColor, PorterDuff.Mode.SRC_IN)

        // Set the modified icon back to the menu item
        menuItem.icon = tintedIcon

        // Color the title the same way: selected color first, then the item's own color
        val selectedTitle = SpannableString(menuItem.title)
        selectedTitle.setSpan(ForegroundColorSpan(selectedColor), 0, selectedTitle.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        menuItem.title = selectedTitle

        // The second title wraps the already-spanned first one, and its span covers the whole
        // text.
        val unselectedTitle = SpannableString(menuItem.title)
        unselectedTitle.setSpan(ForegroundColorSpan(if (menuItem.isChecked) selectedColor else unselectedColor), 0, unselectedTitle.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        menuItem.title = unselectedTitle
    }
}

fun View.slideDownAndHide() {
    val animation = TranslateAnimation(
        Animation.RELATIVE_TO_SELF, 0f,  // fromXDelta
        Animation.RELATIVE_TO_SELF, 0f,  // toXDelta
        Animation.RELATIVE_TO_SELF, 0f,  // fromYDelta (this element is at its original position)
        Animation.RELATIVE_TO_SELF, 100f  // toYDelta (it moves 100 times its height, pushing it below the screen)
    ).apply {
        // fillAfter keeps the moved position after the 300 ms run. Visibility turns GONE right
        // away, not when the animation ends, and clicks are disabled at the same moment.
        duration = 300
        fillAfter = true
    }
    startAnimation(animation)
    visibility = View.GONE
    this.isClickable = false
}

/**
 * The view starts one full height below its place and slides up over 300 ms. It becomes visible
 * and clickable as soon as the animation starts.
 */
fun View.slideUpAndShow() {
    // Create a slide-up animation
    val animation = TranslateAnimation(
        Animation.RELATIVE_TO_SELF, 0f,  // fromXDelta
        Animation.RELATIVE_TO_SELF, 0f,  // toXDelta
        Animation.RELATIVE_TO_SELF, 1f,  // fromYDelta (this element is already pushed down)
        Animation.RELATIVE_TO_SELF, 0f   // toYDelta (it moves up to its original position)
    ).apply {
        duration = 300  // Animation duration in milliseconds
        fillAfter = true  // Retain the final state of the animation
    }

    // Start the animation and make the view visible
    startAnimation(animation)
    visibility = View.VISIBLE  // Ensure the view is visible
    this.isClickable = true
}
