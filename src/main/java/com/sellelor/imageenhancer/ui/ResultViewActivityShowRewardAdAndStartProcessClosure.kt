/*
 * Handles the result of showing an ad before an image processing action. A successful reward or
 * interstitial ad runs the activity's action for the stored processor type. A failure only logs,
 * so neither the action nor a new ad load happens.
 */
package com.sellelor.imageenhancer.ui

import android.util.Log
import com.sellelor.imageenhancer.app.ImageProcessorType
import com.sellelor.imageenhancer.helpers.AdManager

internal class ResultViewActivityShowRewardAdAndStartProcessClosure(private val imageProcessorType: ImageProcessorType, val activity: ResultViewActivity) : (AdManager.Result) -> Unit {
    override fun invoke(result: AdManager.Result) {
        when (result) {
            is AdManager.Result.Success -> {
                when (result.adType) {
                    AdManager.AdType.REWARD -> {
                        Log.e("showRewardAdLog", "showRewardAd success")
                        activity.handleActionForType(imageProcessorType)
                    }
                    AdManager.AdType.INTERSTITIAL ->{
                        Log.e("showRewardAdLog", "intersitial success")
                        activity.handleActionForType(imageProcessorType)
                    }
                    else -> {
                    }
                }
                // Preloads the next reward ad after every Success, including ad types that skip
                // the action.
                activity.loadRewardAd()
            }
            AdManager.Result.Failure -> {
                Log.e("actionUpscale", "failed" )
                Log.e("showRewardAdLog", "showRewardAd FAILED")
            }
        }
    }
}
