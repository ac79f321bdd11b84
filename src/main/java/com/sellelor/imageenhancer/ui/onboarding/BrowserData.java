/*
 * Drives an HTML onboarding and premium flow shown in a WebView. When a page whose URL contains
 * the slide-6 fragment finishes loading, it records that the last page was reached, cancels tagged
 * WorkManager work and pushes purchase prices into the page through setIAPValues JavaScript calls.
 * Prices come from SharedPreferences when cached; otherwise GetPremium.getPrice fetches them, and
 * its callback caches them and may post the JavaScript to the view. Link clicks go through
 * shouldOverrideUrlLoading, which matches substrings of the URL against a fixed host. Matches save
 * a chosen plan, pass the decoded URL to GetPersonData.splitUrl, open other screens or the system
 * browser, or finish the hosting activity. The one SharedPreferences instance carries state
 * between page loads, price callbacks and link handling.
 */
package com.sellelor.imageenhancer.ui.onboarding;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.work.WorkManager;

import com.sellelor.imageenhancer.repo.AppPref;
import com.sellelor.imageenhancer.ui.HomeActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

/**
 * Must be installed as the WebView's client, because both overridden callbacks rely on the view,
 * activity and preferences given at construction.
 */
public class BrowserData extends WebViewClient {
    Context mContext;
    Activity activity;
    SharedPreferences sharedPreferences;
    GetPersonData getPersonData;
    GetPremium getPremium;
    /**
     * Set to true only after a slide-6 page finishes and resendData has returned.
     */
    public Boolean premiumLoaded = false;

    /**
     * GetPremium is built first because GetPersonData takes it as a constructor argument.
     */
    public BrowserData(Context mContext, Activity activity, SharedPreferences sharedPreferences) {
        this.mContext = mContext;
        this.activity = activity;

        this.sharedPreferences = sharedPreferences;
        getPremium = new GetPremium(mContext, activity);
        getPersonData = new GetPersonData(getPremium, mContext, activity);
    }

    @Override
    public void onPageFinished(final WebView view, final String url) {
        super.onPageFinished(view, url);

        // This is a substring test, so any URL carrying this fragment qualifies, and each such
        // load pushes the prices again.
        if (url.contains("#slide6")) {

            //cancel notification enterLastPage work
            WorkManager.getInstance(activity).cancelAllWorkByTag("notEnterLastPage");

            // Marks the last onboarding page as seen, next to the work cancellation above.
            sharedPreferences.edit().putBoolean("enterLastPage", true).apply();

            resendData(view, url);
            // This flag becomes true once resendData returns, which can be before the asynchronous
            // price callbacks have run.
            premiumLoaded = true;

            //premium page loaded
        }

    }

    /**
     * Sends lifetime, monthly and six-month prices, then the cached period and trial strings, in
     * that order. Each block has its own try, so a failure in one plan does not stop the others.
     * The period and trial values at the end are read only from the cache, so values written by a
     * price callback still in flight reach the page only on a later call.
     */
    public void resendData(final WebView view, final String url) {
        try {
            final String pLi = sharedPreferences.getString("lifetime", "");
            // An empty or "0" cached lifetime price counts as missing and triggers a fetch.
            if (!pLi.isEmpty() && !pLi.equals("0")) {

                // Calls the page function with the plan key and the price as a quoted string
                // argument.
                view.loadUrl("javascript:setIAPValues('lifetime','" + pLi + "')");

            } else {

                try {
                    // The fallback SKU applies only when no lifetime product id has been stored.
                    final String sku = sharedPreferences.getString("lifeTime_premiumId", "lifetime_iap_ios3");
                    getPremium.getPrice(mContext, "lifetime", sku, new GetPremium.PriceListener() {
                        @Override
                        public void gotPrice(final String price) {
                            try {

                                // Caching the price lets the next resendData take the cached
                                // branch without fetching.
                                sharedPreferences.edit().putString("lifetime", price).apply();

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // Posting through the view runs loadUrl on the view's thread, whatever
                            // thread the callback arrives on.
                            view.post(new Runnable() {
                                @Override
                                public void run() {
                                    view.loadUrl("javascript:setIAPValues('lifetime','" + price + "')");
                                }
                            });
                        }
                    });
                } catch (Exception e) {

                    e.printStackTrace();
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        //************ updating monthly  *********
        try {

            // The cached monthly value is split on "b;b". The second part is placed unquoted as
            // the third JavaScript argument, so "4.99b;b1" becomes
            // setIAPValues('monthly','4.99',1).
            final String pmo = sharedPreferences.getString("monthly", "");
            if (!pmo.isEmpty()) {

                final String[] split = pmo.split("b;b");
                view.loadUrl("javascript:setIAPValues('monthly','" + split[0] + "'," + split[1] + ")");

                Log.e("premiumpage", "javascript:setIAPValues('monthly','" + split[0] + "'," + split[1] + ")");

            } else {

                try {
                    String sku = sharedPreferences.getString("monthly_premiumId", "monthly_premium_ios4");
                    getPremium.getPrice(mContext, "monthly", sku, new GetPremium.PriceListener() {
                        @Override
                        public void gotPrice(String price) {

                            // The fetched monthly string looks like price b;b length c;c rest.
                            // This split feeds the cache writes below, while the posted runnable
                            // splits it again for the page.
                            String[] split = price.split("b;b");

                            // The main-looper post is followed by a second post to the view, so
                            // the JavaScript runs only after both queues have reached it.
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {

                                    String totalPriceToPass = price.split("b;b")[0];
                                    // For "4.99b;b1c;cX", totalPriceToPass is "4.99" and subLength
                                    // is "1". These are the part before "b;b" and the part between
                                    // "b;b" and the first "c;c".
                                    String subLength = price.split("b;b")[1].split("c;c")[0];
                                    view.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            view.loadUrl("javascript:setIAPValues('monthly','" + totalPriceToPass + "'," + subLength + ")");

                                        }
                                    });
                                }
                            });
                            // Array elements from String.split are never null. When the price
                            // lacks "b;b", the array has one element, split[1] throws, and the
                            // catch below leaves monthly_period unchanged.
                            try {
                                if (split[0] != null) {
                                    sharedPreferences.edit().putString("monthly", split[0]).apply();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            try {
                                if (split[1] != null) {

                                    // This stores everything after "b;b", including any "c;c"
                                    // parts, so in the example above monthly_period becomes
                                    // "1c;cX".
                                    sharedPreferences.edit().putString("monthly_period", split[1]).apply();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    });
                } catch (Exception e) {

                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        //******** updating 6 month pricing *******
        try {

            // The cached six-month value is read with the same "b;b" layout as the monthly one.
            final String p6 = sharedPreferences.getString("6month", "");
            if (!p6.isEmpty()) {

                final String[] split = p6.split("b;b");
                view.loadUrl("javascript:setIAPValues('6month','" + split[0] + "'," + split[1] + ")");
                Log.e("premiumpage", "javascript:setIAPValues('6month','" + split[0] + "'," + split[1] + ")");
            } else {

                try {
                    String sku = sharedPreferences.getString("six_month_premiumId", "6month_premium_ios4");
                    // Unlike the other two plans, this callback only writes the cache and makes no
                    // JavaScript call. The page receives these values on a later resendData.
                    getPremium.getPrice(mContext, "6month", sku, new GetPremium.PriceListener() {
                        @Override
                        public void gotPrice(String price) {
                            try {
                                // The fetched six-month string is split on "c;c" into price,
                                // period and trial. For example, "29.99c;c6c;c3" stores "29.99",
                                // "6" and "3" under the three keys below.
                                String[] split = price.split("c;c");
                                try {
                                    if (split[0] != null) {

                                        sharedPreferences.edit().putString("6month", split[0]).apply();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                // Each index has its own try, so a string with fewer parts still
                                // stores the parts it has and skips the rest.
                                try {
                                    if (split[1] != null) {

                                        sharedPreferences.edit().putString("6month_period", split[1]).apply();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                try {
                                    if (split[2] != null) {

                                        sharedPreferences.edit().putString("6month_trial", split[2]).apply();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } catch (Exception e) {

                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        //********* updating plan periods and trial ********
        try {
            // Period and trial values are passed as a single quoted argument and sent only when
            // non-empty.
            final String pper = sharedPreferences.getString("monthly_period", "");
            if (!pper.isEmpty()) {
                view.loadUrl("javascript:setIAPValues('monthly_period','" + pper + "')");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            final String sixMonthPeriod = sharedPreferences.getString("6month_period", "");
            if (!sixMonthPeriod.isEmpty()) {
                view.loadUrl("javascript:setIAPValues('6month_period','" + sixMonthPeriod + "')");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            final String trial = sharedPreferences.getString("6month_trial", "");
            if (!trial.isEmpty()) {
                view.loadUrl("javascript:setIAPValues('6month_trial','" + trial + "')");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //********** URL Clicked listener ***********
    @Override
    public boolean shouldOverrideUrlLoading(final WebView view, final String url) {

        // Returns true on every path, so the WebView never navigates on its own. Each URL is
        // either handled below or loaded explicitly at the end. Both log lines decode the clicked
        // URL as UTF-8 for readability only.
        try {
            Log.d("urlidValuesiap", "url : " + URLDecoder.decode(url, StandardCharsets.UTF_8.name()));
            Log.d("itcamehere", "Clicked url : " + URLDecoder.decode(url, StandardCharsets.UTF_8.name()));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        try {

            // This checks the page currently shown, not the clicked URL. Any click while on slide
            // 3 schedules a premium check, and each click schedules its own.
            if (URLDecoder.decode(view.getUrl(),StandardCharsets.UTF_8.name()).contains("onboarding#slide3")){

                // Waits five seconds before reading the premium flag from AppPref, then shows a
                // dialog only if it is set.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AppPref appPref = new AppPref(mContext);

                        if (appPref.isUserHasPremium()) {
                            Log.e("akdjhsds","USER HAS PREMIUM");

                            try {
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Log.d("akdjhsds", "show alert");
                                        // The dialog cannot be cancelled, so RESTART is the only
                                        // way to dismiss it.
                                        new AlertDialog.Builder(mContext)
                                                .setTitle("Premium User")
                                                .setMessage("Congrats! You're a Premium user.")
                                                .setCancelable(false)
                                                .setPositiveButton("RESTART", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialogInterface, int i) {

                                                        try {

                                                            // Sets appOpened through AppPref and then relaunches
                                                            // the activity with the intent that started it.
                                                            // Finishing comes before the new start.
                                                            new AppPref(mContext).putBoolean("appOpened", true);
                                                            Intent intent = activity.getIntent();
                                                            activity.finish();
                                                            activity.startActivity(intent);

                                                        } catch (Exception e) {
                                                            e.printStackTrace();

                                                        }
                                                    }
                                                })
                                                .create()
                                                .show();
                                    }
                                });
                            } catch (Exception e) {
                                Log.d("akdjhsds", "purchasedjson alert error: " + e.getMessage());
                                e.printStackTrace();
                            }
                        }else {
                            Log.e("akdjhsds", "NO PREMIUM");
                        }
                    }
                },5000);

                Log.e("akdjhsds", "SLIDE 3333");

            }

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
      
        // This needs mContext to be a MainActivity for the cast to hold. There is no return here,
        // so the URL still goes through the chain below.
        if (url.contains("http://app-host.example/frompremiumBack")){
            ((MainActivity)mContext).finish();
        }

        if (url.contains("http://app-host.example/changePref")) {
            try {
                String decodedURL = URLDecoder.decode(url, StandardCharsets.UTF_8.name());
                String[] urlsToSplit = decodedURL.split("/");
                // If the URL has fewer than five segments, indexing throws, the outer catch takes
                // it, and the finish call that follows is skipped.
                if ((urlsToSplit[3] != null && urlsToSplit[3].trim().equals("onboarding")) || urlsToSplit[3].trim().equals("changePref") || url.contains("skip")) {


                    // Only a non-blank fifth segment is saved as prefsPlan, so an empty plan
                    // leaves the earlier choice in place.
                    if (urlsToSplit[4] != null && !urlsToSplit[4].trim().equals("")) {
                        sharedPreferences.edit().putString("prefsPlan", "" + urlsToSplit[4]).apply();
                    }

                }
                // only finish when the plan could be read
                try {
                    ((MainActivity)mContext).finish();
                } catch (Exception e) {
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // splitUrl still receives the decoded URL after the activity has been asked to
                // finish, and even when the plan parsing above failed.
                getPersonData.splitUrl(URLDecoder.decode(url, StandardCharsets.UTF_8.name()));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

        } else if (url.contains("subscription-terms")) {

            try {
                Log.d("urlidValues", "here in intro");
                // Terms links leave the app and open through openUrlExternally.
                openUrlExternally(URLDecoder.decode(url, StandardCharsets.UTF_8.name()), mContext);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

        } else if (url.contains("http://app-host.example/refresh")) {
            // Lets the page ask for the price values again, for example after it has rebuilt its
            // content.
            resendData(view, url);
        } else if (url.contains("http://app-host.example/vibrate")) {
            try {
                // Vibrates for 100 milliseconds.
                vibratePhone(100);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (url.equals("http://app-host.example/premium")) {

            try {

                // The exact-match check must stay ahead of the contains check below, since every
                // longer premium URL also contains this one. Only the bare URL opens MainActivity
                // with the fromCardView extra.
                Intent intent = new Intent(activity, MainActivity.class);
                intent.putExtra("fromCardView", "fromCardView");
                mContext.startActivity(intent);

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (url.contains("http://app-host.example/premium")) {

            try {
                String decodedURL = URLDecoder.decode(url, StandardCharsets.UTF_8.name());
                // Uses the same segment layout as the changePref branch, so the plan is the
                // segment after "premium".
                String[] urlsToSplit = decodedURL.split("/");
                if ((urlsToSplit[3] != null && urlsToSplit[3].trim().equals("premium")) || urlsToSplit[3].trim().equals("changePref") || url.contains("skip")) {


                    if (urlsToSplit[4] != null && !urlsToSplit[4].trim().equals("")) {
                        sharedPreferences.edit().putString("prefsPlan", "" + urlsToSplit[4]).apply();
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                getPersonData.splitUrl(URLDecoder.decode(url, StandardCharsets.UTF_8.name()));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

        } else if (url.contains("http://app-host.example/privacy")) {

            try {

                // The same PrivacyAndTerms screen serves both links. Which page it opens is told
                // by the extra key, privacy here and termsofuse below.
                Intent intent = new Intent(mContext, PrivacyAndTerms.class);
                intent.putExtra("privacy", "privacy");
                mContext.startActivity(intent);

            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (url.contains("http://app-host.example/terms")) {

            try {

                Intent intent = new Intent(mContext, PrivacyAndTerms.class);
                intent.putExtra("termsofuse", "termsofuse");
                mContext.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (url.contains("http://app-host.example/skip")) {

            try {

                String decodedURL = URLDecoder.decode(url, StandardCharsets.UTF_8.name());
                String[] urlsToSplit = decodedURL.split("/");
                // Parses the plan exactly as the changePref branch does before the home screen is
                // opened.
                if ((urlsToSplit[3] != null && urlsToSplit[3].trim().equals("onboarding")) || urlsToSplit[3].trim().equals("changePref") || url.contains("skip")) {


                    if (urlsToSplit[4] != null && !urlsToSplit[4].trim().equals("")) {
                        sharedPreferences.edit().putString("prefsPlan", "" + urlsToSplit[4]).apply();
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {

                // The appOpened flag is written before HomeActivity is started.
                sharedPreferences.edit().putBoolean("appOpened", true).apply();
                Log.e("testappopenx", "BROWSER DATA 350");

                Intent intent = new Intent(mContext, HomeActivity.class);
                mContext.startActivity(intent);
                Log.e("thisishdi","HomeActivity called here 1");
            } catch (Exception e) {
                e.printStackTrace();
                // If starting HomeActivity fails, this early return skips finishing the current
                // activity, so the user stays on the onboarding page.
                return true;
            }

            try {

                ((MainActivity) mContext).finish();
            } catch (Exception e) {
            }

        } else if (url.contains("app-host")) {

            // Catches any other URL on the host that the earlier, more specific checks did not
            // match. A "skip" anywhere in the decoded URL, such as in a query, also moves to the
            // home screen.
            try {
                getPersonData.splitUrl(URLDecoder.decode(url, StandardCharsets.UTF_8.name()));
                Log.d("LOGINclicked::", "Clicked url : " + URLDecoder.decode(url, StandardCharsets.UTF_8.name()));
                if (URLDecoder.decode(url, StandardCharsets.UTF_8.name()).contains("skip")) {

                    sharedPreferences.edit().putBoolean("appOpened", true).apply();
                    Log.e("testappopenx", "BROWSER DATA 371");

                    Intent intent = new Intent(mContext, HomeActivity.class);
                    mContext.startActivity(intent);
                    Log.e("thisishdi","HomeActivity called here 2");
                    try {

                        ((MainActivity) mContext).finish();
                    } catch (Exception e) {
                    }
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

        } else if (url.contains("skip")){

            // A "skip" URL off the host still goes home and finishes the activity, but nothing is
            // passed to splitUrl.
            sharedPreferences.edit().putBoolean("appOpened", true).apply();
            Log.e("testappopenx", "BROWSER DATA 371");

            Intent intent = new Intent(mContext, HomeActivity.class);
            mContext.startActivity(intent);
            Log.e("thisishdi","HomeActivity called here 5");
            try {

                ((MainActivity) mContext).finish();
            } catch (Exception e) {
            }
        } else {
            // Every unmatched URL is loaded into the same WebView explicitly, because this method
            // always returns true.
            view.loadUrl(url);
        }

        return true;
    }

    /**
     * The parameter is a duration in milliseconds. API 26 and later use a one-shot VibrationEffect
     * at default amplitude, while older versions use the plain duration call. A null service is
     * skipped quietly.
     */
    private void vibratePhone(int s) {

        try {

            Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (vibrator != null) {
                    vibrator.vibrate(VibrationEffect.createOneShot(s, VibrationEffect.DEFAULT_AMPLITUDE));
                }
            } else {
                if (vibrator != null) {
                    vibrator.vibrate(s);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void openUrlExternally(String weburl, final Context mContext) {
        String url = weburl;
        try {
            if (!url.startsWith("http://") && !url.startsWith("https://"))
                url = "http://" + url;
            Log.d("feregrghh", "url: " + url);
            Intent appintent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // NEW_TASK lets the view intent start from a context that may not be an activity.
            appintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(appintent);
        } catch (Exception e) {
            Log.d("feregrghh", "error: " + e.getMessage());
            e.printStackTrace();
        }
    }

}
