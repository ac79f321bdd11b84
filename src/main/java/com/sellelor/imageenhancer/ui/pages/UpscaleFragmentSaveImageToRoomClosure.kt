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
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

// Callback for saving image data to Room after both images are saved
internal class UpscaleFragmentSaveImageToRoomClosure(
    private val imageData: ImageData, private val fragment: UpscaleFragment
) : (String?, String?) -> Unit {

    override fun invoke(originalFilePath: String?, thumbnailFilePath: String?) {
        // If either path is null, no row is inserted and no result screen opens; the failure
        // passes silently.
        if (originalFilePath != null && thumbnailFilePath != null) {
            // When original and thumbnail images are saved, update the paths in the ImageData
            MainScope().launch {
                withContext(Dispatchers.IO) {
                    // Perform the following tasks in a background thread
                    imageData.processedFilePath = originalFilePath
                    imageData.thumbnail = thumbnailFilePath

                    Log.e("aksassjdh", Gson().toJson(imageData))
                    AppClass.appDb.imageDataDao().insertImageData(imageData)
                    withContext(Dispatchers.Main) {
                        // This block will be executed in the main (UI) thread
                        // When all files are saved and data is inserted into Room
                        if (!fragment.isAdded) return@withContext // the screen was left meanwhile: the row is stored, nothing to show
                        val intent = Intent(fragment.requireContext(), ResultViewActivity::class.java)
                        // The whole ImageData goes as JSON under "data", so ResultViewActivity
                        // must parse it with the same model.
                        intent.putExtra("data", Gson().toJson(imageData))

                        // Hide the loading indicator after a 2-second delay
                        fragment.showPlaceHolderMode(true)
                        fragment.file = File("")
                        fragment.startActivity(intent)
                        // Loading is hidden only 2000 ms after the result screen starts, so it
                        // stays visible while that screen opens.
                        Handler(Looper.getMainLooper()).postDelayed({
                            fragment.showLoading(false)
                        }, 2000)
                    }
                }

            }
        }
    }
}
