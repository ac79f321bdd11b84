package com.sellelor.imageenhancer.ui

import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import com.bumptech.glide.Glide
import com.sellelor.imageenhancer.databinding.ActivitySingleImageViewBinding

// Shows one image (a file path or a content:// uri, extra "imagePath") full screen with pinch zoom
class SingleImageViewActivity : AppCompatActivity() {

    lateinit var binding: ActivitySingleImageViewBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySingleImageViewBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val imagePath = intent.getStringExtra("imagePath")
        if (imagePath.isNullOrEmpty()) {
            Log.e("SingleImageView", "no imagePath")
            finish()
            return
        }
        // Glide reads "/..." as a file and "content://..." / "file://..." as a uri
        Glide.with(this).load(imagePath).into(binding.myZoomageView)
    }
}
