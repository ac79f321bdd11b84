/*
 * Loads one rewarded and one interstitial ad from the ad unit ids in string resources, and shows
 * whichever is ready, reporting the outcome through a single stored callback. Loading is
 * asynchronous: load callbacks store each ad and attach full-screen callbacks that clear the ad
 * and answer the pending callback. If both real loads fail, a second pair of ads is loaded from
 * the test unit ids, and showAd falls back to those. A rewarded ad counts as success once its
 * reward is earned; an interstitial counts as success once it is dismissed.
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

class AdManager(private val context: Context) {

    // Notified when the rewarded ad loads or fails to load
    interface AdLoadListener {
        fun onAdLoaded()
        fun onAdFailedToLoad(errorMessage: String)
    }

    /**
     * Set by a successful load and set back to null when the ad shows, is dismissed or fails to
     * show, so each loaded ad is shown at most once.
     */
    private var rewardedAd: RewardedAd? = null
    private var interstitialAd: InterstitialAd? = null

    // Track if rewarded ad or interstitial ad fails to load
    private var isRewardedAdFailed = false
    private var isInterstitialAdFailed = false

    /**
     * Starts both loads without waiting for either; results arrive later through the load
     * callbacks, and neither ad is ready when this returns.
     */
    fun loadAd() {
        // Initialize tracking of failures
        isRewardedAdFailed = false
        isInterstitialAdFailed = false

        // Load rewarded ad first and check for failure
        loadRewardedAd()
        // The interstitial load callback runs this lambda after storing the ad; nothing needs to
        // happen here.
        loadInterstitialAd {
        }
    }
    /**
     * Same as loadAd, but the listener hears only about the rewarded ad; interstitial and test ad
     * outcomes are not reported to it.
     */
    fun loadAdWithListener(listener: AdLoadListener) {
        isRewardedAdFailed = false
        isInterstitialAdFailed = false
        loadRewardedAd(listener)

        loadInterstitialAd {

        }
    }

    /**
     * Filled only by loadTestAds, which runs only after both real ads have failed to load in the
     * same round.
     */
    private var testRewardedAd: RewardedAd? = null
    private var testInterstitialAd: InterstitialAd? = null

    /**
     * Holds the caller's callback between showAd and the ad's later full-screen events, which read
     * it to send the result.
     */
    var adCallback: ((Result) -> Unit)? = null

    /**
     * Picks the first ready ad in this order: rewarded, interstitial, test rewarded, test
     * interstitial. For example, if the rewarded load failed but the interstitial loaded, the
     * interstitial is shown and the callback gets Success(INTERSTITIAL, null) when the user closes
     * it.
     */
    fun showAd(context: Context, callback: (Result) -> Unit) {
        Log.e("AdManager", "showAd called")

        // Stored before showing because the result arrives later from the full-screen callbacks,
        // not from show itself.
        adCallback = callback
        try {
            if (context is AppCompatActivity) {
                when {
                    // The reward handler runs before the dismissal callback, so the caller gets
                    // Success(REWARD) first and the cleared field stops the dismissal from also
                    // sending Failure.
                    rewardedAd != null -> rewardedAd?.show(context) { rewardItem ->
                        adCallback?.invoke(Result.Success(AdType.REWARD, rewardItem))
                        adCallback = null // answered: the dismissal that follows is no failure
                    }
                    // No result is sent here; the interstitial's full-screen callback sends
                    // Success on dismissal or Failure if it cannot show.
                    interstitialAd != null -> interstitialAd?.show(context)
                    testRewardedAd != null -> {
                        Log.e("AdManager", "Showing Test Rewarded Ad")
                        testRewardedAd?.show(context) { rewardItem ->
                            adCallback?.invoke(Result.Success(AdType.REWARD, rewardItem))
                            adCallback = null // answered: the dismissal that follows is no failure
                        }
                    }
                    testInterstitialAd != null -> {
                        Log.e("AdManager", "Showing Test Interstitial Ad")
                        testInterstitialAd?.show(context)
                    }
                    else -> {
                        adCallback = null // nothing to show: answered now, not when the ads load
                        // Starts a new load round so that a later call may find an ad ready; this
                        // call does not wait for it.
                        loadAd()
                        // Called through the parameter because adCallback was just cleared.
                        callback(Result.Failure)
                    }
                }
            } else {
                // The exception is caught just below, which moves any Context that is not an
                // AppCompatActivity into the plain Activity branch.
                throw ClassCastException()
            }
        } catch (e: ClassCastException) {
            Log.e("AdManager", "ClassCastException in showAd")
            try {
                // Repeats the same order of ads for an Activity that is not an AppCompatActivity.
                if (context is Activity) { // Ensure context is an Activity
                    when {
                        rewardedAd != null -> rewardedAd?.show(context) { rewardItem ->
                            adCallback?.invoke(Result.Success(AdType.REWARD, rewardItem))
                            adCallback = null // answered: the dismissal that follows is no failure
                        }
                        interstitialAd != null -> interstitialAd?.show(context)
                        testRewardedAd != null -> {
                            Log.e("AdManager", "Showing Test Rewarded Ad in Activity")
                            testRewardedAd?.show(context) { rewardItem ->
                                adCallback?.invoke(Result.Success(AdType.REWARD, rewardItem))
                                adCallback = null // answered: the dismissal that follows is no failure
                            }
                        }
                        testInterstitialAd != null -> {
                            Log.e("AdManager", "Showing Test Interstitial Ad in Activity")
                            testInterstitialAd?.show(context)
                        }
                        else -> {
                            adCallback = null // nothing to show: answered now, not when the ads load
                            loadAd()
                            callback(Result.Failure)
                        }
                    }
                } else {
                    // The ads cannot be shown without an Activity, so the caller is answered with
                    // Failure at once.
                    Log.e("AdManager", "Context is not an instance of Activity")
                    callback(Result.Failure)
                }
            } catch (ex: ClassCastException) {
                Log.e("AdManager", "Exception in showAd ClassCastException")
                callback(Result.Failure)
            }
        }
    }

    /**
     * The listener, when given, is told about this rewarded load only; the default null means
     * callers without a listener are not notified.
     */
    private fun loadRewardedAd(listener: AdLoadListener? = null) {
        val adRequest = AdRequest.Builder().build()
        RewardedAd.load(context, context.getString(R.string.rewardAdUnitId), adRequest, object : RewardedAdLoadCallback() {
            override fun onAdFailedToLoad(adError: LoadAdError) {
                Log.d("AdManager", "Rewarded ad failed to load: ${adError.message}")
                // The flag is set before the check so that the check sees this failure.
                isRewardedAdFailed = true
                listener?.onAdFailedToLoad(adError.message)  // Notify listener of failure
                checkIfBothAdsFailed()
            }

            override fun onAdLoaded(ad: RewardedAd) {
                Log.d("AdManager", "Rewarded ad loaded.")
                rewardedAd = ad
                listener?.onAdLoaded()  // Notify listener of success
                // The callback is attached after the listener is notified, so it is in place
                // before any later showAd can present the ad.
                rewardedAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
                    override fun onAdDismissedFullScreenContent() {
                        Log.d("AdManager", "Rewarded ad was dismissed.")
                        rewardedAd = null
                        // Closing the ad before earning the reward reaches this with the callback
                        // still set and reports Failure; after a reward the field is already null.
                        adCallback?.invoke(Result.Failure)
                    }

                    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                        Log.d("AdManager", "Rewarded ad failed to show.")
                        rewardedAd = null
                        adCallback?.invoke(Result.Failure)
                    }

                    override fun onAdShowedFullScreenContent() {
                        Log.d("AdManager", "Rewarded ad showed fullscreen content.")
                        // Cleared once the ad is on screen so another showAd call moves on to the
                        // next ad instead of this one.
                        rewardedAd = null // Prevent showing the ad again
                    }
                }
            }
        })
    }

    /**
     * onLoaded runs only on success, after the ad and its full-screen callback are stored; nothing
     * is called on failure.
     */
    private fun loadInterstitialAd(onLoaded: () -> Unit) {
        val adRequest = AdRequest.Builder().build()
        InterstitialAd.load(context, context.getString(R.string.adUnitId), adRequest, object : InterstitialAdLoadCallback() {
            override fun onAdFailedToLoad(adError: LoadAdError) {
                Log.d("AdManager", "Interstitial ad failed to load: ${adError.message}")
                isInterstitialAdFailed = true
                checkIfBothAdsFailed()
            }

            override fun onAdLoaded(ad: InterstitialAd) {
                Log.d("AdManager", "Interstitial ad loaded.")
                interstitialAd = ad
                interstitialAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
                    override fun onAdDismissedFullScreenContent() {
                        Log.d("AdManager", "Interstitial ad was dismissed.")
                        interstitialAd = null
                        // An interstitial has no reward, so success carries a null RewardItem and
                        // is sent only when the user closes the ad.
                        adCallback?.invoke(Result.Success(AdType.INTERSTITIAL, null))
                    }

                    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                        Log.d("AdManager", "Interstitial ad failed to show.")
                        interstitialAd = null
                        // A failure to show sends Failure, and the cleared ad means the next
                        // showAd tries the next ad in order.
                        adCallback?.invoke(Result.Failure)
                    }

                    override fun onAdShowedFullScreenContent() {
                        Log.d("AdManager", "Interstitial ad showed fullscreen content.")
                        interstitialAd = null // Prevent showing the ad again
                    }
                }
                onLoaded()
            }
        })
    }

    /**
     * Runs only from checkIfBothAdsFailed; both test loads start together and, like the real ones,
     * finish later.
     */
    private fun loadTestAds() {
        Log.d("AdManager", "Loading Test Ads")
        loadTestRewardedAd()
        loadTestInterstitialAd()
    }

    private fun loadTestRewardedAd() {
        val adRequest = AdRequest.Builder().build()
        RewardedAd.load(context, context.getString(R.string.rewardAdUnitIdTest), adRequest, object : RewardedAdLoadCallback() {
            override fun onAdFailedToLoad(adError: LoadAdError) {
                Log.d("AdManager", "Test Rewarded ad failed to load: ${adError.message}")
                // A test load failure reports Failure to any pending callback; the failure flags
                // are not set here, so this does not start another round.
                adCallback?.invoke(Result.Failure)
            }

            override fun onAdLoaded(ad: RewardedAd) {
                Log.d("AdManager", "Test Rewarded ad loaded.")
                testRewardedAd = ad
                testRewardedAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
                    override fun onAdDismissedFullScreenContent() {
                        Log.d("AdManager", "Test Rewarded ad was dismissed.")
                        testRewardedAd = null
                        adCallback?.invoke(Result.Failure)
                    }

                    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                        Log.d("AdManager", "Test Rewarded ad failed to show.")
                        testRewardedAd = null
                        adCallback?.invoke(Result.Failure)
                    }

                    override fun onAdShowedFullScreenContent() {
                        Log.d("AdManager", "Test Rewarded ad showed fullscreen content.")
                        testRewardedAd = null // Prevent showing the ad again
                    }
                }
            }
        })
    }

    private fun loadTestInterstitialAd() {
        val adRequest = AdRequest.Builder().build()
        InterstitialAd.load(context, context.getString(R.string.adUnitIdTest), adRequest, object : InterstitialAdLoadCallback() {
            override fun onAdFailedToLoad(adError: LoadAdError) {
                Log.d("AdManager", "Test Interstitial ad failed to load: ${adError.message}")
                adCallback?.invoke(Result.Failure)
            }

            override fun onAdLoaded(ad: InterstitialAd) {
                Log.d("AdManager", "Test Interstitial ad loaded.")
                testInterstitialAd = ad
                testInterstitialAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
                    override fun onAdDismissedFullScreenContent() {
                        Log.d("AdManager", "Test Interstitial ad was dismissed.")
                        testInterstitialAd = null
                        // As with the real interstitial, success is reported on dismissal with no
                        // reward item.
                        adCallback?.invoke(Result.Success(AdType.INTERSTITIAL, null))
                    }

                    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                        Log.d("AdManager", "Test Interstitial ad failed to show.")
                        testInterstitialAd = null
                        adCallback?.invoke(Result.Failure)
                    }

                    override fun onAdShowedFullScreenContent() {
                        Log.d("AdManager", "Test Interstitial ad showed fullscreen content.")
                        testInterstitialAd = null // Prevent showing the ad again
                    }
                }
            }
        })
    }

    /**
     * Runs from each real failure callback. If the rewarded ad fails first, the flags are true and
     * false and nothing happens; when the interstitial then fails, both are true and the test ads
     * load once for that round. A success in either load leaves its flag false, so the test ads
     * are skipped.
     */
    private fun checkIfBothAdsFailed() {
        if (isRewardedAdFailed && isInterstitialAdFailed) {
            loadTestAds()
        }
    }

    /**
     * Success carries which kind of ad finished and, for rewarded ads, the earned reward; Failure
     * covers no ad ready, failure to show and a rewarded ad closed without a reward.
     */
    sealed class Result {
        data class Success(val adType: AdType, val rewardItem: RewardItem?) : Result()
        object Failure : Result()
    }

    /**
     * REWARD comes from the rewarded ads' reward handlers and INTERSTITIAL from interstitial
     * dismissals, for both the real and the test ads.
     */
    enum class AdType {
        REWARD,
        INTERSTITIAL
    }
}
