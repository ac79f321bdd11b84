/*
 * Sets the show7DayPremiumDialogue flag and starts an in-app purchase for the full-app consumable.
 */
package com.sellelor.imageenhancer.ui

import android.content.SharedPreferences
import com.sellelor.imageenhancer.ui.onboarding.BuyConsumePremium

internal class HomeActivityManagePremiumPromptsClosure2x1(private val editor: SharedPreferences.Editor, private val activity: HomeActivity, private val prefs: SharedPreferences) : () -> Unit {
    override fun invoke() {
        try {
            editor.putBoolean("show7DayPremiumDialogue", true)
            editor.apply()
            // The product id is read from prefs, with a fixed default when none is stored; any
            // exception from the purchase call is only printed.
            BuyConsumePremium(activity, activity).callIAP(
                prefs.getString("fullAppConsumable_premiumId", "unlockappfull_7_iap_ios4"), "fullAppConsumable"
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
