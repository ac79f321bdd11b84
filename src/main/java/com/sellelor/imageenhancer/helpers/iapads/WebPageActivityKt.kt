@file:JvmName("WebPageActivityKt")

package com.sellelor.imageenhancer.helpers.iapads

import android.os.Build
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView

fun setWebSettings(webView: WebView) {
    webView.settings.apply {
        javaScriptEnabled = true
        setSupportMultipleWindows(true)
        useWideViewPort = true
        allowContentAccess = true
        domStorageEnabled = true
        mediaPlaybackRequiresUserGesture = false
        cacheMode = WebSettings.LOAD_DEFAULT
        textZoom = 100
        setSupportMultipleWindows(true)
        mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                this.forceDark = WebSettings.FORCE_DARK_OFF
            }
        } catch (e: Exception) {

        }

    }
}
