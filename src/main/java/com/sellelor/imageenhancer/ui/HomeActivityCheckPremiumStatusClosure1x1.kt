/*
 * Turns a list of billing plan statuses into stored premium flags. invoke scans every status,
 * counting a plan only when it is premium and active, and matches its id against the monthly and
 * six-month ids in premIAPsData. On the UI thread it refreshes the premium avatar and writes the
 * three flags to prefs.xml. If no active premium plan was found and appPref also reports no
 * premium, it shows a toast and restarts the process.
 */
package com.sellelor.imageenhancer.ui

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import com.jakewharton.processphoenix.ProcessPhoenix
import com.sellelor.imageenhancer.app.AppClass
import com.sellelor.imageenhancer.helpers.iapads.ApiCallsHelper
import com.sellelor.imageenhancer.network.BillingManager
import com.sellelor.imageenhancer.utils.toast

internal class HomeActivityCheckPremiumStatusClosure1x1(private val activity: HomeActivity, private val premIAPsData: ApiCallsHelper.PremIAPsData) : (List<BillingManager.PlanStatus>) -> Unit {
    override fun invoke(result: List<BillingManager.PlanStatus>) {
        val sharedPreferences: SharedPreferences = activity.getSharedPreferences("prefs.xml", Context.MODE_PRIVATE)
        val editor = sharedPreferences.edit()
        var userPurchasedPremium = false
        var monthlySubscribed = false
        var sixMonthSubscribed = false

        // Iterate over the list of PlanStatus instances
        for (planStatus in result) {
            // Access the properties of each PlanStatus instance
            val id = planStatus.id
            val type = planStatus.type
            val status = planStatus.status
            val isPremium = planStatus.isPremium

            // Print the details of each plan status
            println("ID: $id | Type: $type | Status: $status | Is Premium: $isPremium")

            // An active premium id that matches neither known id still sets userPurchasedPremium
            // but neither period flag.
            if (isPremium && status == "active") {
                userPurchasedPremium = true

                if (id == premIAPsData.monthly) {
                    monthlySubscribed = true
                } else if (id == premIAPsData.sixMonth) {
                    sixMonthSubscribed = true
                }
            }
        }

        activity.runOnUiThread {
            // Update UI elements or perform other actions based on the status
            activity.showPremiumAvatar()

            editor.putBoolean("purchased", userPurchasedPremium)
            editor.putBoolean("monthlySubscribed", monthlySubscribed)
            editor.putBoolean("sixMonthSubscribed", sixMonthSubscribed)
            editor.apply()

            // An empty result leaves all flags false, so this runs unless appPref still reports
            // premium.
            if(userPurchasedPremium ==false && AppClass.appPref.isUserHasPremium() == false){
                activity.toast("Plan Expired")
                ProcessPhoenix.triggerRebirth(activity)
            }
        }

        // These logs run on the calling thread and may print before the UI block has run.
        Log.e("premcheck","User is premium: $userPurchasedPremium")
        Log.e("premcheck","Monthly subscribed: $monthlySubscribed")
        Log.e("premcheck","Six-month subscribed: $sixMonthSubscribed")

    }
}
