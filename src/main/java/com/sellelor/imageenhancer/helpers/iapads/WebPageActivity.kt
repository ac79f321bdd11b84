/*
 * Displays, in a WebView, the page whose address arrives as the "url" intent extra. setWebSettings
 * configures the view before the page loads, and any exception during setup or loading finishes
 * the activity.
 */
package com.sellelor.imageenhancer.helpers.iapads

import android.os.Build
import android.os.Bundle
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import com.sellelor.imageenhancer.databinding.ActivityWebPageBinding

class WebPageActivity : AppCompatActivity() {
    lateinit var binding: ActivityWebPageBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityWebPageBinding.inflate(layoutInflater)
        setContentView(binding.root)
        try {
            // If the extra is absent, toString turns the null into the text "null", and that text
            // is what gets loaded.
            val url:String=intent.getStringExtra("url").toString()
            setWebSettings(binding.webview)
            binding.webview.loadUrl(url)
        } catch (e: Exception) {
            finish()
        }

    }
}

/**
 * This is a top-level function so other screens can reuse it. It enables JavaScript and DOM
 * storage, allows mixed content, fixes text scale at 100 percent and renders on a hardware layer.
 */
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
        mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        try {
            // forceDark exists only from API 29 (Q), so older devices skip it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                this.forceDark = WebSettings.FORCE_DARK_OFF
            }
        } catch (e: Exception) {

        }

    }
}
