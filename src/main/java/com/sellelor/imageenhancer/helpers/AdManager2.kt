/*
 * Preloads one rewarded ad and one interstitial ad with Google Mobile Ads, then shows the rewarded
 * ad if one is ready and otherwise the interstitial, reporting each outcome through a single
 * stored callback. loadAd starts both loads. showAd stores the callback, which the load-failure
 * check, the reward listener and the full-screen callbacks invoke later. Each ad field is cleared
 * once its ad shows or fails to show, so loadAd must run again before another ad can be shown.
 */
package com.sellelor.imageenhancer.helpers

import android.app.Activity
import android.content.Context
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.sellelor.imageenhancer.R

class AdManager2(private val context: Context) {

    /**
     * Set only in the load callback and nulled on show, dismissal or show failure, so a non-null
     * value means a ready, unshown ad.
     */
    private var rewardedAd: RewardedAd? = null
    private var interstitialAd: InterstitialAd? = null
    /**
     * Shared by every asynchronous path; nulling it after a result stops later events from
     * reporting a second outcome to the same caller.
     */
    private var adCallback: ((Result) -> Unit)? = null

    /**
     * Reset by loadAd; checkIfBothAdsFailed reports Failure only when both flags are true for the
     * same load round.
     */
    private var isRewardedAdFailed = false
    private var isInterstitialAdFailed = false

    enum class AdType { REWARD, INTERSTITIAL }

    sealed class Result {
        /**
         * rewardItem is non-null for REWARD results and null for INTERSTITIAL, since interstitial
         * dismissal passes null.
         */
        data class Success(val adType: AdType, val rewardItem: RewardItem?) : Result()
        object Failure : Result()
    }

    /**
     * Resetting both flags first keeps failures from an earlier round from combining with this
     * one; the interstitial's onLoaded hook is a no-op here.
     */
    fun loadAd() {
        isRewardedAdFailed = false
        isInterstitialAdFailed = false
        loadRewardedAd()
        loadInterstitialAd {  }
    }

    /**
     * The context parameter shadows the constructor's context, so only the ad loads use the
     * constructor's one. Example: rewardedAd is null and interstitialAd is loaded, so the
     * interstitial shows and its dismissal delivers Success(INTERSTITIAL, null).
     */
    fun showAd(context: Context, callback: (Result) -> Unit) {
        Log.e("process1image", "showAd called 37")
        adCallback = callback

        try {
            // Try casting as AppCompatActivity
            if (context !is AppCompatActivity) {
                Log.e("process1image", "class cast 55")
                throw ClassCastException()
            }
            Log.e("showRewardAdLog", "34 AppCompatActivity")
            Log.e("process1image", "43 AppCompatActivity")

            if (rewardedAd != null) {
                Log.e("process1image", "1111111111111111")
                // The lambda runs when the user earns the reward, which happens before the
                // dismissal callback.
                rewardedAd?.show(context as Activity) { rewardItem ->
                    Log.e("process1image", "2222222222222222")
                    adCallback?.invoke(Result.Success(AdType.REWARD, rewardItem))
                    adCallback = null // answered: the dismissal that follows is no failure
                }
                Log.e("process1image", "33333333333")
            } else if (interstitialAd != null) {
                Log.e("process1image", "444444444444")
                interstitialAd?.show(context as Activity)
            } else {
                Log.e("process1image", "5555555555555")
                adCallback = null // nothing to show: answered now, not when the ads load
                // adCallback is already null, so a failure from this reload cannot reach the
                // caller a second time.
                loadAd()
                callback(Result.Failure)
            }

        } catch (e: ClassCastException) {
            Log.e("process1image", "ClassCastException 599")
            // If cast fails, try as Activity
            try {
                // The safe cast yields null instead of throwing, which routes a non-Activity
                // context to the else branch.
                val activity = context as? Activity
                if (activity != null) {
                    Log.e("process1image", "60600")
                    Log.e("showRewardAdLog", "53 Activity")

                    if (rewardedAd != null) {
                        Log.e("process1image", "reward ad not null")
                        rewardedAd?.show(context as Activity) { rewardItem ->
                            adCallback?.invoke(Result.Success(AdType.REWARD, rewardItem))
                            adCallback = null // answered: the dismissal that follows is no failure
                        }
                    } else if (interstitialAd != null) {
                        Log.e("process1image", "inter ad not null")
                        interstitialAd?.show(context as Activity)
                    } else {
                        Log.e("process1image", "inter ad not load 72")
                        adCallback = null // nothing to show: answered now, not when the ads load
                        loadAd()
                        callback(Result.Failure)
                    }

                } else {
                    Log.e("showRewardAdLog", "exception 67")
                    // Context is neither AppCompatActivity nor Activity
                    Log.e("ShowAd", "Context is not an instance of Activity or AppCompatActivity")
                    Log.e("process1image", "Failure")

                    // No reload is started on this path, and adCallback still holds the callback.
                    callback(Result.Failure)
                }
            } catch (ex: ClassCastException) {
                Log.e("ShowAd", "Context is not an instance of Activity or AppCompatActivity")
                Log.e("showRewardAdLog", "exception 75")
                Log.e("process1image", "Exception class cast exception")
                // If both casts fail
                callback(Result.Failure)
            }
        }
    }

    /**
     * Uses the constructor's context and the unit id from string resources; results arrive
     * asynchronously on the SDK callback.
     */
    private fun loadRewardedAd() {
        val adRequest = AdRequest.Builder().build()
        RewardedAd.load(
            context,
            context.getString(R.string.rewardAdUnitId),
            adRequest,
            object : RewardedAdLoadCallback() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    Log.d("AdManager2", "Rewarded ad failed to load: ${adError.message}")
                    // Only marks the failure; the shared check decides whether the caller hears
                    // about it.
                    isRewardedAdFailed = true
                    checkIfBothAdsFailed()
                }

                override fun onAdLoaded(ad: RewardedAd) {
                    Log.d("AdManager2", "Rewarded ad loaded.")
                    rewardedAd = ad
                    // Set FullScreenContentCallback
                    rewardedAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
                        override fun onAdDismissedFullScreenContent() {
                            Log.d("AdManager2", "Rewarded ad was dismissed.")
                            // Reports Failure only if the reward listener has not already answered
                            // and nulled adCallback, so closing early without a reward counts as
                            // failure.
                            rewardedAd = null
                            adCallback?.invoke(Result.Failure)
                        }

                        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                            Log.d("AdManager2", "Rewarded ad failed to show.")
                            rewardedAd = null
                            adCallback?.invoke(Result.Failure)

                        }

                        override fun onAdShowedFullScreenContent() {
                            Log.d("AdManager2", "Rewarded ad showed fullscreen content.")
                            // Clearing the field once the ad is on screen makes each loaded ad
                            // single-use.
                            rewardedAd = null
                        }
                    }
                }
            })
    }

    /**
     * onLoaded runs only after the full-screen callback is attached.
     */
    private fun loadInterstitialAd(onLoaded: () -> Unit) {
        val adRequest = AdRequest.Builder().build()
        InterstitialAd.load(
            context,
            context.getString(R.string.adUnitId),
            adRequest,
            object : InterstitialAdLoadCallback() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    Log.d("AdManager2", "Interstitial ad failed to load: ${adError.message}")
                    isInterstitialAdFailed = true
                    checkIfBothAdsFailed()
                }

                override fun onAdLoaded(ad: InterstitialAd) {
                    Log.d("AdManager2", "Interstitial ad loaded.")
                    interstitialAd = ad
                    // Set FullScreenContentCallback
                    interstitialAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
                        override fun onAdDismissedFullScreenContent() {
                            Log.d("AdManager2", "Interstitial ad was dismissed.")
                            interstitialAd = null
                            // For the interstitial, dismissal itself counts as success and carries
                            // no reward.
                            adCallback?.invoke(Result.Success(AdType.INTERSTITIAL, null))
                        }

                        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                            Log.d("AdManager2", "Interstitial ad failed to show.")
                            interstitialAd = null
                            adCallback?.invoke(Result.Failure)
                        }

                        override fun onAdShowedFullScreenContent() {
                            Log.d("AdManager2", "Interstitial ad showed fullscreen content.")
                            interstitialAd = null
                        }
                    }
                    onLoaded()
                }
            })
    }

    /**
     * Example: the rewarded load fails first, so nothing is reported; when the interstitial then
     * fails, Failure is sent. If either ad loads, its flag stays false and this never fires.
     */
    private fun checkIfBothAdsFailed() {
        if (isRewardedAdFailed && isInterstitialAdFailed) {
            adCallback?.invoke(Result.Failure)
        }
    }
}
