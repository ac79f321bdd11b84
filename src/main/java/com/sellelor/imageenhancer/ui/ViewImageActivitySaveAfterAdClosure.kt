/*
 * Shows an ad through the activity's ad manager and saves the image once the ad is over. After a
 * successful reward or interstitial ad, it saves the image and then loads the next reward ad. If
 * no ad could be shown, it still saves the image.
 */
package com.sellelor.imageenhancer.ui

import android.util.Log

import com.sellelor.imageenhancer.helpers.AdManager

internal class ViewImageActivitySaveAfterAdClosure(private val activity: ViewImageActivity) : () -> Unit {
    override fun invoke() {
        activity.adManager.showAd(activity) { result ->
            if (result is AdManager.Result.Success) {
                when (result.adType) {
                    AdManager.AdType.REWARD     -> { Log.e("showRewardAdLog", "showRewardAd success"); activity.downloadAndSave() }
                    AdManager.AdType.INTERSTITIAL -> { Log.e("showRewardAdLog", "intersitial success"); activity.downloadAndSave() }
                    else -> {}
                }
                // This runs on every success, including an ad type that matched neither branch, in
                // which case nothing was saved.
                activity.loadRewardAd()
            } else if (result == AdManager.Result.Failure) {
                // The image is still saved when no ad could be shown
                activity.downloadAndSave()
                Log.e("actionUpscale", "failed")
                Log.e("showRewardAdLog", "showRewardAd FAILED")
            }
        }
    }
}
