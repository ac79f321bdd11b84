/*
 * Turns a list of billing plan statuses into three stored premium flags. Each active premium plan
 * marks the user premium, and its id is checked against the monthly and six-month ids in the
 * premium data. The flags are then saved to preferences and logged, and a UI refresh is posted to
 * the fragment's view.
 */
package com.sellelor.imageenhancer.ui.pages

import android.content.Context
import android.util.Log
import com.sellelor.imageenhancer.helpers.iapads.ApiCallsHelper
import com.sellelor.imageenhancer.network.BillingManager
import com.sellelor.imageenhancer.ui.HomeActivity

/**
 * Implements the function type so it can be passed as the callback that receives the status list.
 */
internal class UpscaleFragmentCheckPremiumStatusClosure1x1(
    private val fragment: UpscaleFragment,
    private val premIAPsData: ApiCallsHelper.PremIAPsData
) : (List<BillingManager.PlanStatus>) -> Unit {

    override fun invoke(planStatusList: List<BillingManager.PlanStatus>) {
        val sharedPreferences = fragment.requireContext()
            .getSharedPreferences("prefs.xml", Context.MODE_PRIVATE)
        val editor = sharedPreferences.edit()

        // Initialize flags to false
        var isPremiumSubscriptionActive = false
        var isMonthSubscriptionActive = false
        var isSixMonthSubscriptionActive = false

        // Process the updated list of PlanStatus objects
        for (planStatus in planStatusList) {
            val statusString =
                "ID: ${planStatus.id} | Type: ${planStatus.type} | Status: ${planStatus.status} | Is Premium: ${planStatus.isPremium}"

            println(statusString)

            // Check the IDs and update the corresponding flags
            if (planStatus.isPremium && planStatus.status == "active") {
                // Plans that are not premium, or whose status is not exactly "active", are
                // skipped. Any other active premium id still sets the general flag.
                when (planStatus.id) {
                    premIAPsData.monthly -> {
                        isPremiumSubscriptionActive = true
                        isMonthSubscriptionActive = true
                    }

                    premIAPsData.sixMonth -> {
                        isPremiumSubscriptionActive = true
                        isSixMonthSubscriptionActive = true
                    }

                    else -> {
                        isPremiumSubscriptionActive = true
                    }
                }
            }
        }

        // Save the subscription statuses to SharedPreferences
        editor.putBoolean("purchased", isPremiumSubscriptionActive)
        editor.putBoolean("monthlySubscribed", isMonthSubscriptionActive)
        editor.putBoolean("sixMonthSubscribed", isSixMonthSubscriptionActive)
        // All three keys are written in one edit. An empty list stores false for each key.
        editor.apply()

        // Log the results for debugging purposes
        Log.e("premcheck", "User is premium: $isPremiumSubscriptionActive")
        Log.e("premcheck", "Monthly subscribed: $isMonthSubscriptionActive")
        Log.e("premcheck", "Six-month subscribed: $isSixMonthSubscriptionActive")
        // Posting to the root view runs the refresh on the main thread after this callback
        // returns. By then requireContext throws if the fragment is detached, and the cast
        // requires the host to be HomeActivity.
        fragment.binding.root.post {
            fragment.refreshUIElements()
            (fragment.requireContext() as HomeActivity).showPremiumAvatar()
        }
    }
}
