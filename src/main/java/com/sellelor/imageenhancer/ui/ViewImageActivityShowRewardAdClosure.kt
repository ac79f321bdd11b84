/*
 * Handles the result of showing an ad for the image view screen. A successful reward or
 * interstitial ad runs the activity's download-and-save when type is 0, and then any success asks
 * the activity to load a new reward ad. A failure is only logged and starts no reload.
 */
package com.sellelor.imageenhancer.ui

import android.util.Log
import com.sellelor.imageenhancer.helpers.AdManager

internal class ViewImageActivityShowRewardAdClosure(
    private val type: Int,
    private val activity: ViewImageActivity
) : (AdManager.Result) -> Unit {
    override fun invoke(result: AdManager.Result) {

        when (result) {
            is AdManager.Result.Success -> {

                // User can proceed with the action related to the ad
                when (result.adType) {

                    AdManager.AdType.REWARD -> {
                        Log.e("showRewardAdLog", "showRewardAd success")

                        // Only type 0 triggers the save; other type values still reach the
                        // reward-ad reload below.
                        if (type == 0) {
                            activity.downloadAndSave()
                        }
                    }

                    AdManager.AdType.INTERSTITIAL -> {
                        Log.e("showRewardAdLog", "intersitial success")
                        if (type == 0) {
                            activity.downloadAndSave()
                        }
                    }

                    else -> {}
                }
                // Runs after every Success, whatever its ad type, so the activity requests a new
                // reward ad.
                activity.loadRewardAd()
            }

            AdManager.Result.Failure -> {
                // Ad failed
                Log.e("actionUpscale", "failed")
                Log.e("showRewardAdLog", "showRewardAd FAILED")
            }

            else -> {}
        }
    }

}
