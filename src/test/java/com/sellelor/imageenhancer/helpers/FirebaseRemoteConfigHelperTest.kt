/*
 * A Robolectric test showing that starting the app host stores the remote-config defaults in
 * appPref. These are the RC_SETTING JSON, the two API key lists and the premiumUrls JSON array. It
 * then deletes premiumUrls and checks that the network helper's fetchConfig reports true and
 * writes the same value back.
 */
package com.sellelor.imageenhancer.helpers

import android.os.Looper
import com.google.gson.Gson
import com.sellelor.imageenhancer.app.AppClass
import com.sellelor.imageenhancer.host.AppHost
import com.sellelor.imageenhancer.models.RCSetting
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import com.sellelor.imageenhancer.network.FirebaseRemoteConfigHelper as NetworkRemoteConfigHelper

@RunWith(RobolectricTestRunner::class)
class FirebaseRemoteConfigHelperTest {

    @Test
    fun startBringsTheDefaultsToLimitsApiKeysAndPremiumUrlsThroughBothHelpers() {
        val appPref = AppClass.appPref
        AppHost().start()
        // The stored RC_SETTING is JSON, parsed here so that it compares as RCSetting(4, 4,
        // "active").
        assertEquals(RCSetting(4, 4, "active"), Gson().fromJson(appPref.getData("RC_SETTING"), RCSetting::class.java))
        assertEquals(listOf("image-upscaler-key-placeholder"), appPref.getApiKeys().imageUpscaler)
        assertEquals(listOf("makeup-key-placeholder"), appPref.getApiKeys().makeup)
        assertEquals("[\"http://app-host.example/premium.html?\"]", appPref.getData("premiumUrls"))

        // Removing the key first proves that fetchConfig itself writes premiumUrls, rather than
        // the value surviving from start.
        appPref.deletePref("premiumUrls")
        var fetched: Boolean? = null
        NetworkRemoteConfigHelper.fetchConfig { fetched = it }
        // The fetch answers through the main looper, so it must be idled before fetched is set.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(true, fetched)
        assertEquals("[\"http://app-host.example/premium.html?\"]", appPref.getData("premiumUrls"))
    }
}
