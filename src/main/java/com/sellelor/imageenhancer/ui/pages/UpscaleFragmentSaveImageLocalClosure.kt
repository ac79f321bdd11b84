package com.sellelor.imageenhancer.ui.pages

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.google.gson.Gson
import com.sellelor.imageenhancer.app.AppClass
import com.sellelor.imageenhancer.models.ImageData
import com.sellelor.imageenhancer.ui.ResultViewActivity
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class UpscaleFragmentSaveImageLocalClosure(
    private val imageData: ImageData,
    private val fragment: UpscaleFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        withContext(Dispatchers.IO) {
            // Perform the following tasks in a background thread
            Log.e("aksassjdh", Gson().toJson(imageData))
            AppClass.appDb.imageDataDao().insertImageData(imageData)
            withContext(Dispatchers.Main) {
                // This block will be executed in the main (UI) thread
                // When all files are saved and data is inserted into Room
                val intent = Intent(fragment.requireContext(), ResultViewActivity::class.java)
                intent.putExtra("data", Gson().toJson(imageData))

                // Hide the loading indicator after a 2-second delay
                fragment.showPlaceHolderMode(true)
                fragment.file = File("")
                fragment.startActivity(intent)
                Handler(Looper.getMainLooper()).postDelayed({
                    fragment.showLoading(false)
                }, 2000)
            }
        }
    }
}
