/*
 * Works on the shared AppClass preference objects, writing settings and purchase flags straight
 * into them and reading back the scan limit and the premium check.
 */
package com.sellelor.imageenhancer.repo

import com.sellelor.imageenhancer.app.AppClass
import com.sellelor.imageenhancer.models.RCSetting
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PrefsTest {

    @Test
    fun dailyLimitCountsScansAndResetsOnANewDay() {
        val limitPref = AppClass.limitPref
        limitPref.saveRcSettings(RCSetting(dailyScan = 5, dailyScanWithAd = 2, appStatus = "active"))
        // Without premium the limit is dailyScanWithAd, 2; the two updateDailyScan calls below use
        // it up.
        assertEquals(2, limitPref.getDailyAvailableLimit())
        limitPref.updateDailyScan()
        assertTrue(limitPref.isDailyScanAllowed())
        limitPref.updateDailyScan()
        assertFalse(limitPref.isDailyScanAllowed())

        AppClass.appPref.putBoolean("purchased", true)
        // Premium switches the cap to dailyScan, 5; with the 2 scans already counted, 3 remain.
        assertEquals(3, limitPref.getDailyAvailableLimit())

        // Moving lastScanDate back one day makes the counted scans belong to an earlier day, so
        // the full 5 are available again.
        limitPref.editor.putLong("lastScanDate", System.currentTimeMillis() - 24 * 60 * 60 * 1000L).commit()
        assertEquals(5, limitPref.getDailyAvailableLimit())
    }

    @Test
    fun premiumIsAnyOfThePurchaseKeys() {
        val appPref = AppClass.appPref
        assertFalse(appPref.isUserHasPremium())
        for (key in listOf("purchased", "monthlySubscribed", "sixMonthSubscribed", "ConsumablePremiumFullApp", "onetimeSubscribed")) {
            appPref.putBoolean(key, true)
            assertTrue(key, appPref.isUserHasPremium())
            appPref.putBoolean(key, false)
        }
        assertFalse(appPref.isUserHasPremium())
    }
}
