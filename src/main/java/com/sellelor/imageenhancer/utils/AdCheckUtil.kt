/*
 * Runs a one-off diagnostic that initializes the Mobile Ads SDK and then tries to load one
 * interstitial and one rewarded ad using the app's configured unit IDs, logging each outcome. Both
 * loads start only inside the initialization callback, so they never begin before the SDK reports
 * its status. Loaded ads are neither kept nor shown; only the log lines remain.
 */
package com.sellelor.imageenhancer.utils

import android.content.Context
import android.util.Log
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.sellelor.imageenhancer.R

object AdCheckUtil {

    /**
     * One shared tag, so filtering logcat by it shows every step of a single check.
     */
    private const val TAG = "adIssueCheck"

    /**
     * Checks both interstitial and rewarded ad unit IDs with Production ad request.
     * Logs every step so you can diagnose why an ad isn't loading.
     */
    fun checkAdsStatus(context: Context) {
        // Both IDs are read before initialization, so a missing string resource throws here rather
        // than inside the callback.
        val interstitialAdUnitId = context.getString(R.string.adUnitId)
        val rewardedAdUnitId = context.getString(R.string.rewardAdUnitId)

        MobileAds.initialize(context) { initStatus ->
            Log.d(TAG, "MobileAds initialized → $initStatus")

            // ── Interstitial ad check ────────────────────────────────────────
            val request = AdRequest.Builder().build() // PRODUCTION - no test devices

            InterstitialAd.load(
                context,
                interstitialAdUnitId,
                request,
                object : InterstitialAdLoadCallback() {
                    override fun onAdLoaded(ad: InterstitialAd) {
                        Log.d(TAG, "Production Interstitial loaded successfully")
                    }

                    override fun onAdFailedToLoad(error: LoadAdError) {
                        // The numeric code alongside the message tells which kind of load failure
                        // occurred.
                        Log.e(TAG, "Production Interstitial failed [code=${error.code}] → ${error.message}")
                    }
                }
            )

            // ── Rewarded ad check ────────────────────────────────────────────
            RewardedAd.load(
                context,
                rewardedAdUnitId,
                request,
                object : RewardedAdLoadCallback() {
                    override fun onAdLoaded(ad: RewardedAd) {
                        Log.d(TAG, "Production Rewarded loaded successfully")
                    }

                    override fun onAdFailedToLoad(error: LoadAdError) {
                        Log.e(TAG, "Production Rewarded failed [code=${error.code}] → ${error.message}")
                    }
                }
            )
        }
    }
}
