/*
 * A Robolectric test that drives AdManager through AppHost. After one loadAd, the first showAd
 * gives a rewarded Success with amount 1, the second an interstitial Success with no reward item,
 * and the third a Failure. Calling showAd with the application context instead of an activity also
 * fails.
 */
package com.sellelor.imageenhancer.helpers

import com.sellelor.imageenhancer.helpers.AdManager.AdType
import com.sellelor.imageenhancer.helpers.AdManager.Result
import com.sellelor.imageenhancer.host.AppHost
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AdManagerTest {

    @Test
    fun rewardedThenInterstitialShowAndCallBackOnceAndNothingLoadedOrAContextWithoutActivityFails() {
        val host = AppHost().start()
        val ads = AdManager(host.app)
        val results = ArrayList<Result>()
        ads.loadAd()
        host.idle()

        ads.showAd(host.activity) { results += it }
        // idle runs the main looper, so the ad's callback has been delivered before the assertions
        // read results.
        host.idle()
        val reward = results.single() as Result.Success // closing the watched ad is no failure
        assertEquals(AdType.REWARD, reward.adType)
        assertEquals(1, reward.rewardItem!!.amount)

        results.clear()
        ads.showAd(host.activity) { results += it }
        host.idle()
        assertEquals(listOf(Result.Success(AdType.INTERSTITIAL, null)), results)

        results.clear()
        ads.showAd(host.activity) { results += it }
        // No idle is needed here: the Failure arrives before showAd returns, since nothing is left
        // loaded.
        assertEquals(listOf(Result.Failure), results)

        results.clear()
        ads.showAd(host.app) { results += it }
        assertEquals(listOf(Result.Failure), results)
    }
}
