/*
 * Turns an in-page purchase link into a billing call. splitUrl checks the link's host and path,
 * maps the plan name to a product id saved in prefs.xml or to a built-in default, and passes both
 * to BuyConsumePremium.
 */
package com.sellelor.imageenhancer.ui.onboarding;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class GetPersonData {
    GetPremium getPremium;
    Context mContext;
    Activity activity;

    public GetPersonData(GetPremium getPremium, Context mContext, Activity activity) {
        this.getPremium = getPremium;
        this.mContext = mContext;
        this.activity = activity;
    }

    //********** http://app-host.example/premium/<plan> or /changePref/<plan>: buys that plan ***********
    public void splitUrl(String url) {
        try {
            String[] urlsToSplit = url.split("/");
            if (urlsToSplit.length < 5 || !urlsToSplit[2].contains("app-host")
                    || !(urlsToSplit[3].equals("premium") || urlsToSplit[3].equals("changePref"))) {
                return;
            }
            // Drops any query or fragment, so 6month?ref=1 gives 6month.
            String plan = urlsToSplit[4].split("[?#]")[0].trim();
            SharedPreferences prefs = mContext.getSharedPreferences("prefs.xml", Context.MODE_PRIVATE);
            String sku;
            switch (plan) {
                case "monthly":
                    sku = prefs.getString("monthly_premiumId", "monthly_premium_ios4");
                    break;
                case "6month":
                    sku = prefs.getString("six_month_premiumId", "6month_premium_ios4");
                    break;
                case "lifetime":
                    sku = prefs.getString("lifeTime_premiumId", "lifetime_iap_ios3");
                    break;
                // An unknown plan starts no purchase.
                default:
                    return;
            }
            Log.d("getPersonData", "plan : " + plan + " sku : " + sku);
            new BuyConsumePremium(activity, mContext).callIAP(sku, plan);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
