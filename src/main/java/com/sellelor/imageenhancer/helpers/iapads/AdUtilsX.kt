/*
 * Keeps at most one preloaded interstitial in process-wide state and shows it on request. loadAd
 * starts a load only when ads are on and nothing is loaded or loading. showAd consumes the loaded
 * ad and runs the caller's callback once the ad is dismissed or fails to show, or right away when
 * there is no ad or the activity is finishing. showAd does not load a replacement, so callers call
 * loadAd again for the next one.
 */
package com.sellelor.imageenhancer.helpers.iapads

import android.app.Activity
import android.content.Context
import android.util.Log
import android.view.View
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.sellelor.imageenhancer.R
import com.sellelor.imageenhancer.app.AppClass

// The interstitial shown between navigation clicks (HomeActivity.getNextClickNumber)
object AdUtilsX {

    private var interstitialAd: InterstitialAd? = null
    private var isLoading = false

    // No ads for premium users
    private fun adsOff() = AppClass.appPref.isUserHasPremium()

    fun loadAd(context: Context) {
        // Guards against duplicate loads: a second call while one is in flight, or while an ad is
        // waiting, returns at once.
        if (adsOff() || interstitialAd != null || isLoading) return
        isLoading = true
        InterstitialAd.load(context, context.getString(R.string.adUnitId), AdRequest.Builder().build(), object : InterstitialAdLoadCallback() {
            override fun onAdFailedToLoad(adError: LoadAdError) {
                Log.d("AdUtilsX", "Interstitial ad failed to load: ${adError.message}")
                // Clearing isLoading on failure lets the next loadAd try again.
                isLoading = false
                interstitialAd = null
            }

            override fun onAdLoaded(ad: InterstitialAd) {
                Log.d("AdUtilsX", "Interstitial ad loaded.")
                isLoading = false
                interstitialAd = ad
            }
        })
    }

    fun showAd(activity: Activity, rootView: View, callback: (() -> Unit)?) {
        val ad = interstitialAd
        if (adsOff() || ad == null) {
            Log.d("AdUtilsX", "No interstitial ad to show")
            callback?.invoke()
            return
        }
        interstitialAd = null // An ad shows once
        ad.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                Log.d("AdUtilsX", "Interstitial ad was dismissed.")
                callback?.invoke()
            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                Log.d("AdUtilsX", "Interstitial ad failed to show: ${adError.message}")
                callback?.invoke()
            }
        }
        // isFinishing is checked when the posted runnable runs, so an activity that finished in
        // the meantime gets the callback instead of an ad.
        rootView.post { if (!activity.isFinishing) ad.show(activity) else callback?.invoke() }
    }
}
