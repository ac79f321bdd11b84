package com.sellelor.imageenhancer.helpers

import android.content.Context
import android.util.Log
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonParser
import com.sellelor.imageenhancer.R
import com.sellelor.imageenhancer.app.AppClass
import com.sellelor.imageenhancer.models.ApiKeys
import com.sellelor.imageenhancer.models.RCSetting

class FirebaseRemoteConfigHelper(private val context: Context) {
    val TAG="fbConfig"
    fun Logg(msg:String)
    {
        Log.e(TAG,msg)
    }



    // Lazily initialize Firebase Remote Config
    private val mFirebaseRemoteConfig: FirebaseRemoteConfig by lazy {
        FirebaseRemoteConfig.getInstance()
    }

    // Listener to notify when fetching is complete
    interface OnFetchCompleteListener {
        fun onFetchComplete(rcSetting: RCSetting)
        fun onFetchFailure(exception: Exception)
    }

    init {
        // Set the minimum fetch interval
        val configSettings = FirebaseRemoteConfigSettings.Builder()
            .setMinimumFetchIntervalInSeconds(0)
            .build()
        mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings)

        // Set default parameters
        mFirebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)
    }

    /**
     * Fetch and activate the remote config data.
     * Calls the listener when data is fetched or in case of failure.
     */
    fun fetchRemoteConfigData(listener: OnFetchCompleteListener) {
        mFirebaseRemoteConfig.fetchAndActivate()
            .addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    // Retrieve the JSON string
                    var string = mFirebaseRemoteConfig.getString(AppClass.packageX.replace(".","_"))
                    Logg("string-> $string")
                    // Parse the JSON string
                    parseJson(string,listener)
                    Logg("here 111")
                } else {
                    Logg("here 222")

                    parseJson("{ \"default\": \"value\" }",listener)
                }
            }
    }

    /**
     * Parse the JSON string and create an instance of RCSetting.
     */
    private fun parseJson(jsonString: String,listener: OnFetchCompleteListener) {
        try {
            val gson = Gson()

            val jsonObject = JsonParser.parseString(jsonString).asJsonObject

            // Access "settings" and parse it to RCSetting
            val settingsElement = jsonObject.get("settings").asJsonObject
            val rcSetting = gson.fromJson(settingsElement, RCSetting::class.java)

            try {
                // Access "apikeys" and parse it to ApiKeys
                val apikeysElement = jsonObject.get("apikeys").asJsonObject
                val apiKeys = gson.fromJson(apikeysElement, ApiKeys::class.java)

                // Process the apiKeys
                val appPref = AppClass.appPref
                appPref.saveApiKeys(apiKeys)
                Logg("apikeys-> ${gson.toJson(apiKeys)}")

            }catch (e:Exception)
            {

            }

            try {
                // Access "premiumUrls" and parse it to a JsonArray
                val premiumUrlsElement = jsonObject.get("premiumUrls")?.asJsonArray ?: JsonArray()

                // Save premiumUrlsElement as a JSON string
                val appPref = AppClass.appPref
                appPref.putData("premiumUrls", gson.toJson(premiumUrlsElement))


            }catch (e:Exception)
            {

            }


            Logg("dataaa-> ${gson.toJson(rcSetting)}")
            listener.onFetchComplete(rcSetting)

        } catch (ex: Exception) {
            Logg(ex.message.toString())
            ex.printStackTrace()
            listener.onFetchFailure(ex)
        }
    }
}
