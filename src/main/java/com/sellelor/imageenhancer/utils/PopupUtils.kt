/*
 * Builds the app's modal popups on one helper, showPopupWindow, which dims the root view, shows a
 * full-screen focusable window over it and undoes the dim on dismiss. Each show function inflates
 * its layout, passes it to that helper, and sets its buttons to go to the premium page, run a
 * caller's callback, or delete a record. Exceptions while building and showing are caught and
 * printed, not thrown to the caller.
 */
package com.sellelor.imageenhancer.utils

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import com.sellelor.imageenhancer.R
import com.sellelor.imageenhancer.app.AppClass
import com.sellelor.imageenhancer.databinding.FlashDialogPremiumBinding
import com.sellelor.imageenhancer.databinding.PopupAlertBinding
import com.sellelor.imageenhancer.databinding.PopupDeleteBinding
import com.sellelor.imageenhancer.models.ImageData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

// Full-screen PopupWindow over rootView, as UpscaleFragment.showPremiumPopup shows its popup
fun showPopupWindow(rootView: View, popupView: View, onDismiss: () -> Unit = {}): PopupWindow {
    // Only the dismiss listener restores full opacity, so each popup shown here must be dismissed
    // to undim the screen.
    rootView.alpha = 0.6f
    val popupWindow = PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    popupWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    popupWindow.isFocusable = true
    popupWindow.isOutsideTouchable = true
    popupWindow.isClippingEnabled = false
    popupWindow.animationStyle = R.style.popup_window_animation
    popupWindow.contentView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
    // Runs for every way the window closes (a button, a tap around, or back), restoring alpha
    // before onDismiss.
    popupWindow.setOnDismissListener {
        rootView.alpha = 1.0f
        onDismiss()
    }
    popupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0)
    return popupWindow
}

// A tap on the dimmed area around the card closes the popup
fun PopupWindow.dismissOnTapAround(card: View) {
    // The card must be clickable, so taps on it stay there instead of reaching the content view's
    // dismiss listener.
    card.isClickable = true
    contentView.setOnClickListener { dismiss() }
}

/**
 * An empty subMessage calls hide() on its text view, e.g. TAlert("No internet", "") shows one
 * line.
 */
fun showAlertPopup(context: Context, alert: TAlert, rootView: View) {
    try {
        val binding = PopupAlertBinding.inflate(LayoutInflater.from(context))
        binding.tvAlertMessage.text = alert.message
        binding.tvAlertSubMessage.text = alert.subMessage
        if (alert.subMessage.isEmpty()) binding.tvAlertSubMessage.hide()
        val popupWindow = showPopupWindow(rootView, binding.root)
        binding.btnClose.setOnClickListener { popupWindow.dismiss() }
        binding.btnGetPremium.setOnClickListener {
            popupWindow.dismiss()
            context.gotoPremiumPage()
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * The JVM name avoids a clash with the top-level showAlertPopup, whose JVM parameters are the same
 * once the receiver becomes the first one.
 */
@JvmName("showAlertPopupFrom")
fun Context.showAlertPopup(alert: TAlert, rootView: View) = showAlertPopup(this, alert, rootView)

/**
 * callback gets true only after the row is deleted; cancel or dismissal never calls it.
 */
fun showDeletePopup(context: Context, imageData: ImageData, rootView: View, callback: (Boolean) -> Unit) {
    try {
        val binding = PopupDeleteBinding.inflate(LayoutInflater.from(context))
        val popupWindow = showPopupWindow(rootView, binding.root)
        binding.btnCancel.setOnClickListener { popupWindow.dismiss() }
        binding.btnDelete.setOnClickListener {
            // Disabled first, so a second tap cannot start a second delete of the same row.
            binding.btnDelete.isEnabled = false
            // The DAO call runs on IO; the toast, dismiss and callback resume on the main thread.
            MainScope().launch {
                withContext(Dispatchers.IO) {
                    AppClass.appDb.imageDataDao().deleteImageData(imageData)
                }
                Log.e("deletePopup", "deleted ${imageData.id}")
                toast(context, context.getString(R.string.image_deleted))
                popupWindow.dismiss()
                callback(true)
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * callback runs only from the watch-ad choice; an id missing from the layout leaves that choice
 * without a listener.
 */
fun showWatchAdOrPremium(context: Context, rootView: View, callback: () -> Unit) {
    try {
        val popupView = LayoutInflater.from(context).inflate(R.layout.popup_watch_ad, null)
        val popupWindow = showPopupWindow(rootView, popupView)
        popupView.findViewById<View>(R.id.clickSaveWatchAd)?.setOnClickListener {
            popupWindow.dismiss()
            callback()
        }
        popupView.findViewById<View>(R.id.clickRemoveAds)?.setOnClickListener {
            popupWindow.dismiss()
            context.gotoPremiumPage()
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

// The 7-day full-app offer; price is the consumable's price, read from prefs when not given
fun show7DayPremiumDialog(activity: Activity, rootView: View, price: String?, callback: () -> Unit) {
    try {
        val binding = FlashDialogPremiumBinding.inflate(LayoutInflater.from(activity))
        // A passed price is used even if empty; an empty result hides the price block.
        val priceText = price ?: AppClass.appPref.getData("fullAppConsumablePrice")
        if (priceText.isNotEmpty()) binding.textPrice.text = priceText else binding.relprice.hide()
        val popupWindow = showPopupWindow(rootView, binding.root)
        // relprice's parent is taken as the card, so the price row must sit directly inside it.
        popupWindow.dismissOnTapAround(binding.relprice.parent as View)
        binding.premiumcardview.setOnClickListener {
            popupWindow.dismiss()
            callback()
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
