package com.sellelor.imageenhancer.ui.pages

import android.util.Log
import com.google.android.gms.ads.FullScreenContentCallback

/**
 * Callbacks for a shown reward ad; only dismissal does any work.
 */
class UpscaleFragmentLoadRewardAd2OnAdLoadedClosure(private val fragment: UpscaleFragment) : FullScreenContentCallback() {
    override fun onAdClicked() {
        // Called when a click is recorded for an ad.
        Log.d(fragment.TAG, "Ad was clicked.")
    }

    override fun onAdDismissedFullScreenContent() {
        // Called when ad is dismissed.
        Log.d(fragment.TAG, "Ad dismissed fullscreen content.")
        // A rewarded ad is used once, so it is dropped, and a new one is loaded while the fragment
        // is still attached.
        fragment.rewardedAd = null
        if (fragment.isAdded) {
            fragment.loadRewardAd()
        }
        // Upscale only if the reward was earned before dismissal. The flag is cleared so a later
        // dismissal does not repeat it.
        if (fragment.gotRewardCredit) {
            fragment.doUpScale()
            fragment.gotRewardCredit = false
        }
    }

    override fun onAdImpression() {
        // Called when an impression is recorded for an ad.
        Log.d(fragment.TAG, "Ad recorded an impression.")
    }

    override fun onAdShowedFullScreenContent() {
        // Called when ad is shown.
        Log.d(fragment.TAG, "Ad showed fullscreen content.")
    }
}
