/*
 * Hosts the onboarding page from the app's assets in a WebView, with BrowserData installed as its
 * WebViewClient. The start URL carries the app values from BaseValues plus a mode flag and a slide
 * fragment. Back presses walk the WebView history before leaving the activity.
 */
package com.sellelor.imageenhancer.ui.onboarding;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.sellelor.imageenhancer.R;
import com.sellelor.imageenhancer.helpers.iapads.WebPageActivityKt;

public class MainActivity extends AppCompatActivity {
    WebView webView;
    BrowserData browserData;
    SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        prefs = getSharedPreferences("prefs.xml", MODE_PRIVATE);
        webView = findViewById(R.id.webView);
        WebPageActivityKt.setWebSettings(webView);
        browserData = new BrowserData(this, this, prefs);
        webView.setWebViewClient(browserData);

        // fromCardView opens the plans (slide 6); after the first run the slides are for changing preferences
        boolean fromCardView = getIntent().hasExtra("fromCardView");
        boolean changePref = !fromCardView && prefs.getBoolean("appOpened", false);
        // On a first run the URL ends ?<values>&onboarding#slide1; with appOpened set it ends
        // &changePref=1&onboarding#slide2; fromCardView takes priority over both and gives
        // &fromCardView=1&onboarding#slide6.
        String url = "file:///android_asset/onboarding.html" + new BaseValues(this).getUrlParameters()
                + (fromCardView ? "&fromCardView=1" : changePref ? "&changePref=1" : "")
                + "&onboarding#slide" + (fromCardView ? 6 : changePref ? 2 : 1);
        webView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
