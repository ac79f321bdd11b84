/*
 * Shows the privacy policy or the terms of use as a remote page in a WebView, passing the
 * URL-encoded app name as a query value.
 */
package com.sellelor.imageenhancer.ui.onboarding;

import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.sellelor.imageenhancer.R;
import com.sellelor.imageenhancer.helpers.iapads.WebPageActivityKt;

public class PrivacyAndTerms extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_and_terms);

        WebView webView = findViewById(R.id.privacyandtermsWebview);
        WebPageActivityKt.setWebSettings(webView);
        // A plain WebViewClient keeps link clicks inside this WebView instead of handing them to a
        // browser.
        webView.setWebViewClient(new WebViewClient());

        // extra "termsofuse" shows the terms of use, else ("privacy") the privacy policy
        String page = getIntent().hasExtra("termsofuse") ? "terms" : "privacy";
        webView.loadUrl("https://vendor.example/wellness/" + page + ".php?appname=" + Uri.encode(getString(R.string.app_name)));
    }
}
