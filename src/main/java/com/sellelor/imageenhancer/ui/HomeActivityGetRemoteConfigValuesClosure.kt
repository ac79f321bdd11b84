/*
 * Receives the result of a remote config fetch: a successful RCSetting is saved through
 * AppClass.limitPref, and a failure is only logged.
 */
package com.sellelor.imageenhancer.ui

import android.util.Log
import com.google.gson.Gson
import com.sellelor.imageenhancer.app.AppClass
import com.sellelor.imageenhancer.helpers.FirebaseRemoteConfigHelper
import com.sellelor.imageenhancer.models.RCSetting

internal class HomeActivityGetRemoteConfigValuesClosure : FirebaseRemoteConfigHelper.OnFetchCompleteListener {
    override fun onFetchComplete(rcSetting: RCSetting) {
        // Handle successful result of type [RCSetting]
        AppClass.limitPref.saveRcSettings(rcSetting)

        Log.e("fbConfig", "data-> $rcSetting")
    }

    override fun onFetchFailure(exception: Exception) {// Handle failure
        // Only the exception message is serialized to JSON, so the stack trace is not logged.
        Log.e("fbConfig", "exception-> ${Gson().toJson(exception.message)}")
    }

}
