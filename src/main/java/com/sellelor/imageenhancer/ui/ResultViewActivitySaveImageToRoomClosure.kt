/*
 * Inserts an ImageData record through the app database's DAO off the main thread, then relaunches
 * ResultViewActivity with that record as JSON and the current filter, replacing the current screen
 * with no transition animation. Both steps run in sequence inside one IO block, so the new screen
 * starts only after the insert returns.
 */
package com.sellelor.imageenhancer.ui

import android.app.ActivityOptions
import android.content.Intent
import android.util.Log
import com.google.gson.Gson
import com.sellelor.imageenhancer.app.AppClass
import com.sellelor.imageenhancer.models.ImageData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ResultViewActivitySaveImageToRoomClosure(
    private val imageData: ImageData,
    private val activity: ResultViewActivity
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        withContext(Dispatchers.IO) {
            Log.e("aksassjdh", Gson().toJson(imageData))
            AppClass.appDb.imageDataDao().insertImageData(imageData)

            // Reopen the result screen with the stored image
            withContext(Dispatchers.Main) {
                val intent = Intent(activity, ResultViewActivity::class.java)
                // The reopened activity receives the record as a JSON string under the "data" key,
                // so it has to parse it back with a matching model.
                intent.putExtra("data", Gson().toJson(imageData))
                intent.putExtra("currentlyActiveFilter", activity.currentlyActiveFilter)
                // Passing zero for both the enter and exit animation resources makes the swap
                // between the two instances appear instant.
                val options = ActivityOptions.makeCustomAnimation(
                    activity.applicationContext,
                    0,
                    0
                )
                activity.startActivity(intent, options.toBundle())
                // Finishing after startActivity keeps the old instance off the back stack, so Back
                // does not return to the unsaved screen.
                activity.finish()
            }
        }
    }
}
