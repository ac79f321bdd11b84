/*
 * Fetches Firebase Remote Config, reads a JSON string stored under a key derived from the app's
 * package name, and saves that JSON's premiumUrls array into the app preferences. fetchConfig
 * reports true only when the fetch, the parse and the store all complete.
 */
package com.sellelor.imageenhancer.network

import android.util.Log
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonParser
import com.sellelor.imageenhancer.app.AppClass

object FirebaseRemoteConfigHelper {
    private const val TAG = "FBConfig"

    /**
     * A fetch interval of 0 means each fetchAndActivate asks the server again. The settings and
     * defaults calls are not awaited before the first fetch.
     */
    private val remoteConfig by lazy {
        FirebaseRemoteConfig.getInstance().apply {
            val settings = FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(0)
                .build()
            setConfigSettingsAsync(settings)
            setDefaultsAsync(emptyMap<String, Any>())
        }
    }

    fun fetchConfig(callback: (Boolean) -> Unit) {
        remoteConfig.fetchAndActivate()
            .addOnCompleteListener { task: Task<Boolean> ->
                if (!task.isSuccessful) {
                    Log.e(TAG, "Fetch failed", task.exception)
                    callback(false)
                    return@addOnCompleteListener
                }

                try {
                    // Get package name dynamically
                    val packageName = AppClass.packageX.replace(".", "_")
                    val jsonString = remoteConfig.getString(packageName)

                    // Parse JSON
                    val gson = Gson()
                    // Any value that is not a JSON object throws here and is reported through the
                    // catch as false.
                    val jsonObject = JsonParser.parseString(jsonString).asJsonObject
                    // A missing premiumUrls field stores an empty array, "[]", rather than leaving
                    // the old preference in place.
                    val premiumUrlsArray: JsonArray = jsonObject.get("premiumUrls")?.asJsonArray ?: JsonArray()

                    // Store URLs in preferences
                    AppClass.appPref.putData("premiumUrls", gson.toJson(premiumUrlsArray))
                    Log.d(TAG, "Config fetched & premiumUrls stored")
                    callback(true)

                } catch (e: Exception) {
                    Log.e(TAG, "Parsing or storing failed", e)
                    callback(false)
                }
            }
    }
}
