/*
 * Keeps app settings and an RCSetting as JSON strings in AppClass.appPref, and tracks how many
 * scans were made today in its own private preferences file. The daily limit comes from the
 * RCSetting, picking the premium or ad-based field by the user's premium status. Every counter
 * read or write first calls resetDailyScanCountIfNewDay, so the count restarts at zero whenever
 * the calendar day changes.
 */
package com.sellelor.imageenhancer.repo

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.sellelor.imageenhancer.app.AppClass
import com.sellelor.imageenhancer.models.AppSettings
import com.sellelor.imageenhancer.models.RCSetting
import java.util.Calendar

class LimitPref(val context: Context) {
    val sharedPref: SharedPreferences
    var editor: SharedPreferences.Editor
    val gson: Gson

    init {
        sharedPref = context.getSharedPreferences("prefs.xml", Context.MODE_PRIVATE)
        editor = sharedPref.edit()
        gson = Gson()
    }

    fun getSettings(): AppSettings {
        val data = AppClass.appPref.getData("app_settings")
        // An empty stored string means nothing was saved yet, so a default AppSettings is
        // returned.
        return if (data.isNotEmpty()) {
            Gson().fromJson(data, AppSettings::class.java)!!
        } else {
            AppSettings()
        }
    }

    fun saveSettings(settings: AppSettings) {
        val data = Gson().toJson(settings)
        AppClass.appPref.putData("app_settings", data)
    }


    fun saveRcSettings(rcSetting: RCSetting) {
        try {
            val data = Gson().toJson(rcSetting)
            AppClass.appPref.putData("RC_SETTING", data)
        } catch (e: Exception) {
        }
    }

    fun getRcSettings(): RCSetting {
        // A missing key, a parse error or a null result from the `!!` all land in the catch and
        // return the fixed fallback setting.
        return try {
            val gsonString = AppClass.appPref.getData("RC_SETTING")
            val rcSetting: RCSetting = Gson().fromJson(gsonString, RCSetting::class.java)!!
            rcSetting
        } catch (e: Exception) {
            RCSetting(4, 4,"active")
        }
    }

    fun getDailyLimit(): Int {
        return try {
            // Premium users get dailyScan and others get dailyScanWithAd; a failure in the premium
            // check gives a limit of 1.
            if (AppClass.appPref.isUserHasPremium()) {
                getRcSettings().dailyScan
            } else {
                getRcSettings().dailyScanWithAd
            }
        } catch (e: Exception) {
            1
        }
    }

    fun getDailyAvailableLimit(): Int {
        resetDailyScanCountIfNewDay()
        val count = sharedPref.getInt(PREF_DAILY_SCAN_COUNT, 0)
        // For example, a limit of 4 with 1 scan counted gives 3; the result is negative if the
        // stored count is above a lowered limit.
        return getDailyLimit() - count
    }

    fun isDailyScanAllowed(): Boolean {
        resetDailyScanCountIfNewDay()
        val count = sharedPref.getInt(PREF_DAILY_SCAN_COUNT, 0)
        return count < getDailyLimit()
    }

    fun updateDailyScan() {
        resetDailyScanCountIfNewDay()
        val count = sharedPref.getInt(PREF_DAILY_SCAN_COUNT, 0)
        editor.putInt(PREF_DAILY_SCAN_COUNT, count + 1)
        // commit writes synchronously, so a following read sees the new count.
        editor.commit()
    }

    /**
     * Only DAY_OF_YEAR is compared, so the same day number in a later year counts as the same day.
     * On first use the stored time is 0, whose day usually differs, so the count is reset and the
     * time saved. The time is stored only when a reset happens, so it marks the first check of
     * each day.
     */
    private fun resetDailyScanCountIfNewDay() {
        val lastScanTime = sharedPref.getLong(PREF_LAST_SCAN_DATE, 0)
        val nowMillis: Long = Calendar.getInstance().timeInMillis

        // Check if it's a new day
        val currentDay: Int = Calendar.getInstance().apply { timeInMillis = nowMillis }.get(Calendar.DAY_OF_YEAR)
        val lastScanDay: Int = Calendar.getInstance().apply { timeInMillis = lastScanTime }.get(Calendar.DAY_OF_YEAR)

        if (currentDay != lastScanDay) {
            editor.putInt(PREF_DAILY_SCAN_COUNT, 0)
            editor.putLong(PREF_LAST_SCAN_DATE, nowMillis)
            editor.commit()
        }
    }

    companion object {
        private const val PREF_DAILY_SCAN_COUNT = "dailyScanCount"
        private const val PREF_LAST_SCAN_DATE = "lastScanDate"
    }

}
