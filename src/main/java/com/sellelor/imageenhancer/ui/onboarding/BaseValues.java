/*
 * Builds the query string of app and user values that the onboarding web pages receive.
 */
package com.sellelor.imageenhancer.ui.onboarding;

import android.content.Context;
import android.net.Uri;

import com.sellelor.imageenhancer.R;
import com.sellelor.imageenhancer.repo.AppPref;

import java.util.Locale;

public class BaseValues {
    Context mContext;

    public BaseValues(Context mContext) {
        this.mContext = mContext;
    }

    //********** app and user values for the web pages: k=v&... (no leading '?') ***********
    public String append_UrlParameters() {
        AppPref appPref = new AppPref(mContext);
        String lang = appPref.getData("lang");
        // An empty saved language falls back to the device language, such as en.
        if (lang.isEmpty()) lang = Locale.getDefault().getLanguage();
        // Each value is passed through Uri.encode, so an app name of Photo Fix goes out as
        // Photo%20Fix; premium is written as true or false.
        return "package=" + Uri.encode(mContext.getPackageName())
                + "&appname=" + Uri.encode(mContext.getString(R.string.app_name))
                + "&lang=" + Uri.encode(lang)
                + "&version=" + Uri.encode(mContext.getString(R.string.app_version))
                + "&premium=" + appPref.isUserHasPremium();
    }

    public String getUrlParameters() {
        return "?" + append_UrlParameters();
    }
}
