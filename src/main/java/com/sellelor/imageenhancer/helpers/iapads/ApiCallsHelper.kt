/*
 * Fetches in-app purchase product IDs and a splash-time ads flag from remote JSON endpoints and
 * hands each result to a callback supplied by the caller. Each method builds a URL, sends an
 * asynchronous GET through the service from APIExecutor, and in the Retrofit callback either
 * parses part of the JSON body or falls back to a default. Non-2xx responses and transport
 * failures produce an all-empty data object or false rather than an error, so callers see a
 * failure the same way as empty data.
 */
package com.sellelor.imageenhancer.helpers.iapads

import android.content.Context
import android.util.Log
import android.view.View
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.sellelor.imageenhancer.app.AppClass
import com.sellelor.imageenhancer.network.APIExecutor
import com.sellelor.imageenhancer.ui.onboarding.BaseValues
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ApiCallsHelper(
    val applicationContext: Context,
    val rootView: View? = null
) {

    val TAG="ApiCallsHelper"

    /**
     * Reads the "premiumIds" object of the response into PremIAPsData. The result arrives
     * asynchronously, so callers must act on it inside the callback, not after this method
     * returns.
     */
    fun getIapIds(callback :(PremIAPsData)->Unit)
    {
        val url="https://iap.example/grid.php?type=isLang&appname=${applicationContext.packageName}&account=walking"
        APIExecutor
            .getApiService(applicationContext, 0)
            .getDataFromUrl(
                url
            )
            .enqueue(object :
                Callback<JsonObject> {
                override fun onResponse(
                    call: Call<JsonObject>,
                    response: Response<JsonObject>
                ) {
                    Log.e(TAG,response.body().toString())
                    Log.e(TAG,response.code().toString())
                    if(response.isSuccessful)
                    {
                        // Every constructor parameter has a default, so Kotlin emits a no-argument
                        // constructor and Gson leaves any ID key missing from the JSON at "".
                        val p=Gson().fromJson<PremIAPsData>(response.body()!!.get("premiumIds").asJsonObject,PremIAPsData::class.java)
                        callback.invoke(p)
                    }
                    else callback.invoke(PremIAPsData())
                }

                override fun onFailure(
                    call: Call<JsonObject>,
                    t: Throwable
                ) {
                    Log.e(TAG,t.message.toString())
                    callback.invoke(PremIAPsData())
                }
            })
    }

    /**
     * Uses the same endpoint and URL as getIapIds but reads the "premiumIdsIntroductory" object
     * instead.
     */
    fun getIntroductoryIapIds(callback :(PremIAPsDataIntro)->Unit)
    {
        val url="https://iap.example/grid.php?type=isLang&appname=${applicationContext.packageName}&account=walking"
        APIExecutor
            .getApiService(applicationContext, 0)
            .getDataFromUrl(
                url
            )
            .enqueue(object :
                Callback<JsonObject> {
                override fun onResponse(
                    call: Call<JsonObject>,
                    response: Response<JsonObject>
                ) {
                    Log.e(TAG,response.body().toString())
                    Log.e(TAG,response.code().toString())
                    if(response.isSuccessful)
                    {
                        val p=Gson().fromJson<PremIAPsDataIntro>(response.body()!!.get("premiumIdsIntroductory").asJsonObject,PremIAPsDataIntro::class.java)
                        // Rewrites a six-month ID ending in "_introductory" to the "_intro" form.
                        // Any other value, including null, passes through unchanged.
                        if(p.sixMonth.equals("6month_premium_yearly_annual_introductory")) p.sixMonth="6month_premium_yearly_annual_intro"
                        callback.invoke(p)
                    }
                    else callback.invoke(PremIAPsDataIntro())
                }

                override fun onFailure(
                    call: Call<JsonObject>,
                    t: Throwable
                ) {
                    Log.e(TAG,t.message.toString())
                    callback.invoke(PremIAPsDataIntro())
                }
            })
    }

    /**
     * The query string comes from BaseValues.append_UrlParameters(). The flag is stored only on a
     * successful response, so a failed request reports false but leaves any previously stored
     * value in place.
     */
    fun getSplashData(callback: (Boolean) -> Unit) {
        val url = "https://splash.example/splash.php?${BaseValues(applicationContext).append_UrlParameters()}"
        APIExecutor.getApiService(applicationContext, 0)
            .getDataFromUrl(url)
            .enqueue(object : Callback<JsonObject> {
                override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                    Log.e(TAG, response.body().toString())
                    if (response.isSuccessful) {
                        // asBoolean accepts a JSON boolean, or a string that reads as "true" or
                        // "false". Any other string yields false.
                        val showAds = response.body()!!.get("showAds").asBoolean
                        //Save it to shared pref
                        AppClass.appPref.putBoolean("showAds", showAds)
                        Log.e("showadsfromsplash", showAds.toString())
                        callback.invoke(showAds)
                    } else callback.invoke(false)
                }

                override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                    Log.e(TAG, t.message.toString())
                    callback.invoke(false)
                }
            })
    }

    /**
     * Holds one product ID per purchase option. Property names must match the JSON keys exactly,
     * because Gson maps fields by name.
     */
    data class PremIAPsData(
        var RemoveAds: String? = "",
        val article: String? = "",
        val assistant: String? = "",
        val dietPlanSevenDay: String? = "",
        val fullAppSevenDay: String? = "",
        val lifetime: String? = "",
        val monthly: String? = "",
        val sixMonth: String? = ""
    )

    /**
     * sixMonth is a var so the response handler can rewrite it after parsing.
     */
    data class PremIAPsDataIntro(
        val lifetime: String? = "",
        val monthly: String? = "",
        var sixMonth: String? = ""
    )

}
