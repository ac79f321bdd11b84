/*
 * Keeps app state in one private SharedPreferences file. Typed get and put helpers share a single
 * editor and commit each write at once, and the other accessors build on them for settings, API
 * keys, filter id, language, premium flags, an open counter and reward points. Gson turns settings
 * and API keys into JSON strings under fixed keys, and an empty stored string makes the getters
 * return a fresh default object. The preferences, editor and Gson are all set up in init, so every
 * method can be called right after construction.
 */
package com.sellelor.imageenhancer.repo

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.sellelor.imageenhancer.models.ApiKeys
import com.sellelor.imageenhancer.models.AppSettings

class AppPref(val context: Context) {
    val sharedPref: SharedPreferences
    /**
     * Created once in init and reused for every write in this class.
     */
    var editor: SharedPreferences.Editor
    val gson: Gson

    val SKEY_CURRENT_FILTER_ID = "current_filter_id"

    init {
        sharedPref = context.getSharedPreferences("prefs.xml", Context.MODE_PRIVATE)
        editor = sharedPref.edit()
        gson = Gson()
    }

    /**Get String value form SharedPreferences**/
    fun getData(name: String): String {
        // A missing key reads as an empty string, which getSettings and getApiKeys take to mean
        // nothing has been saved.
        return "" + sharedPref.getString(name, "")
    }


    /**Put String value to SharedPreferences**/
    fun putData(name: String, value: String) {
        editor.putString(name, value)
        // commit writes synchronously before the method returns.
        editor.commit()
    }

    /**Put Boolean value to SharedPreferences**/
    fun putBoolean(name: String, value: Boolean) {
        editor.putBoolean(name, value)
        editor.commit()
    }

    /**Get Boolean value from SharedPreferences**/
    fun getBoolean(key: String): Boolean {
        return sharedPref.getBoolean(key, false)
    }

    /**Put Int value to SharedPreferences**/
    fun putInt(name: String, value: Int) {
        editor.putInt(name, value)
        editor.commit()
    }

    /**Get Int value from SharedPreferences**/
    fun getInt(name: String): Int {
        return sharedPref.getInt(name, 0)
    }

    fun deletePref(key: String) {
        editor.remove(key)
        editor.commit()
    }


    fun setPendingRefresh(stat: Boolean) = putBoolean("pendingRefresh", stat)

    fun getPendingRefresh(): Boolean = getBoolean("pendingRefresh")

    fun getSettings(): AppSettings {
        val data = getData("app_settings")
        // Only a non-empty string is parsed; otherwise a default AppSettings is built.
        return if (data.isNotEmpty()) {
            Gson().fromJson(data, AppSettings::class.java)!!
        } else {
            AppSettings()
        }
    }

    fun saveSettings(settings: AppSettings) {
        val data = Gson().toJson(settings)
        putData("app_settings", data)
    }

    fun getApiKeys(): ApiKeys {
        val keys = getData("api_keys")
        return if (keys.isNotEmpty()) {
            Gson().fromJson(keys, ApiKeys::class.java)!!
        } else {
            ApiKeys()
        }
    }

    fun saveApiKeys(apiKeys: ApiKeys) {
        val data = Gson().toJson(apiKeys)
        putData("api_keys", data)
    }

    fun setCurrentFilterId(id: Int) =
        putInt(SKEY_CURRENT_FILTER_ID, id)

    fun getCurrentFilterId(): Int =
        getInt(SKEY_CURRENT_FILTER_ID)

    /**
     * A missing "lang" key gives an empty string, not "en"; "en" is returned only when reading the
     * key throws.
     */
    fun getDefaultLanguage(): String {
        return try {
            getData("lang")
        } catch (e: Exception) {
            "en"
        }
    }

    fun isLangEnglish(): Boolean {
        return getData("lang") == "en"
    }

    /**
     * True if any one of the five purchase or subscription flags is set.
     */
    fun isUserHasPremium(): Boolean {
        return (sharedPref.getBoolean("purchased", false)
                || sharedPref.getBoolean("monthlySubscribed", false)
                || sharedPref.getBoolean("sixMonthSubscribed", false)
                || sharedPref.getBoolean("ConsumablePremiumFullApp", false)
                || sharedPref.getBoolean("onetimeSubscribed", false))
    }

    fun getAppOpenedCount(): Int {
        return sharedPref.getInt("APP_OPENED_COUNT", 1)
    }

    fun updateAppOpened() {
        // Starts from 1 when absent, so stored values go 2, 3, 4, and then 5 exceeds 4 and becomes
        // 3. After that the count alternates between 3 and 4.
        var value = sharedPref.getInt("APP_OPENED_COUNT", 1)
        value++
        if (value > 4) {
            value = 3
        }
        putInt("APP_OPENED_COUNT", value)
        // The same value is also stored under a second key.
        putInt("appOpenedtime", value)
    }

    fun getPendingRewardPoints(): Int =
        sharedPref.getInt("pendingRewardPoints", 0)

    fun saveRewardPoint() {
        // Adds one to the current count, which starts from 0 when absent.
        putInt("pendingRewardPoints", getPendingRewardPoints() + 1)
    }

    /**
     * Replaces the count with the given value instead of incrementing it.
     */
    fun saveRewardPoint(pendingRewardPoints: Int) {
        putInt("pendingRewardPoints", pendingRewardPoints)
    }

}
