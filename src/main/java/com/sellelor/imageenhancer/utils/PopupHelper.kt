/*
 * Shows the premium splash over an activity once its content view is ready, through
 * showPopupWindow. The offer button closes the popup and opens the premium page.
 */
package com.sellelor.imageenhancer.utils

import android.app.Activity
import android.view.View
import com.sellelor.imageenhancer.databinding.PopupPremiumSplash01Binding

class PopupHelper(val activity: Activity) {

    // The premium discount splash over the activity's content, once its window is attached
    fun getPremiumSplashAndShow() {
        val rootView = activity.findViewById<View>(android.R.id.content) ?: return
        // Runs from the view's message queue, so the popup is shown after layout; a finishing
        // activity is skipped.
        rootView.post {
            if (activity.isFinishing) return@post
            try {
                val binding = PopupPremiumSplash01Binding.inflate(activity.layoutInflater)
                val popupWindow = showPopupWindow(rootView, binding.root)
                popupWindow.dismissOnTapAround(binding.rootView)
                binding.btnClickGetOffer.setOnClickListener {
                    popupWindow.dismiss()
                    activity.gotoPremiumPage()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
