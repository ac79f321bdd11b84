package com.sellelor.imageenhancer.helpers.iapads

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.sellelor.imageenhancer.databinding.ActivityWebPageBinding

class WebPageActivity : AppCompatActivity() {
    lateinit var binding: ActivityWebPageBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityWebPageBinding.inflate(layoutInflater)
        setContentView(binding.root)
        try {
            val url:String=intent.getStringExtra("url").toString()
            setWebSettings(binding.webview)
            binding.webview.loadUrl(url)
        } catch (e: Exception) {
            finish()
        }

    }
}
