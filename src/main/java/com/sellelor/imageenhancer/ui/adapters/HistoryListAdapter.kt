/*
 * Shows the history of processed images in a RecyclerView and lets the user save each one to the
 * device gallery. Each row loads its image from the item's processed file path and passes clicks
 * and long clicks to the onClick callback, with 0 meaning click and 1 meaning long click. The
 * download button saves straight away for premium users. Other users first go through the
 * watch-ad-or-premium prompt and a shown ad. The shared adManager is created in
 * onCreateViewHolder, so it must exist before any row's download button can reach it.
 */
package com.sellelor.imageenhancer.ui.adapters

import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.Toast

import androidx.annotation.RequiresApi
import androidx.recyclerview.widget.RecyclerView

import com.sellelor.imageenhancer.R
import com.sellelor.imageenhancer.app.AppClass
import com.sellelor.imageenhancer.databinding.AdapterItemImagedataBinding
import com.sellelor.imageenhancer.helpers.AdManager
import com.sellelor.imageenhancer.models.ImageData
import com.sellelor.imageenhancer.utils.hide
import com.sellelor.imageenhancer.utils.saveOrDownloadToGallery
import com.sellelor.imageenhancer.utils.setImageFromFile
import com.sellelor.imageenhancer.utils.show
import com.sellelor.imageenhancer.utils.showWatchAdOrPremium

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream

class HistoryListAdapter(
    val mContext: Context,
    val activity: Activity,
    private val listImageData: ArrayList<ImageData>,
    val rootView: View,
    val onClick: (ImageData, Int, Int) -> Unit /*0 for click, 1 for long click*/
) : RecyclerView.Adapter<HistoryListAdapter.HistoryViewHolder>() {

    lateinit var adManager: AdManager
    var currentMonth = "00"
    lateinit var currentBitmap: Bitmap

    /**
     * Every new holder replaces the shared adManager with a fresh instance and requests an ad, so
     * bound rows always use the most recently created manager.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HistoryViewHolder {
            adManager = AdManager(mContext)
            loadRewardAd()
        val itemBinding =
            AdapterItemImagedataBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return HistoryViewHolder(itemBinding)
    }

    /**
     * Premium users never get an ad requested, which matches bind skipping ads for them.
     */
    fun loadRewardAd() {
        if (!AppClass.appPref.isUserHasPremium()) {
            adManager.loadAd()
        }
    }

    /**
     * Removing shifts every later row up by one, but each row's click lambdas keep the position it
     * was bound with. The range-changed call makes those rows bind again so their captured
     * positions stay right. For example, deleting index 1 of 5 rebinds from index 1 with count 4.
     */
    fun deleteItemAtPosition(position: Int) {
        listImageData.removeAt(position)
        notifyItemRemoved(position)
        notifyItemRangeChanged(position, listImageData.size)
    }

    override fun onBindViewHolder(holder: HistoryViewHolder, position: Int) {
        val currentItem = listImageData[position]
        holder.bind(currentItem, position, onClick)
    }


    override fun getItemCount(): Int = listImageData.size


    /**
     * Swaps the row's download icon for a spinner while saving, then restores both in the callback
     * whether the save worked or failed, so the row never stays stuck in the loading state.
     */
    fun downloadAndSave(
        context: Context,
        imageData: ImageData,
        progressBar: ProgressBar,
        imageView: ImageView
    ) {

        progressBar.show()
        imageView.hide()


        saveOrDownloadToGallery(imageData,context) {
            if (it) {
                Toast.makeText(context,context.getString(R.string.saved_to_gallery), Toast.LENGTH_SHORT).show()
                progressBar.hide()
                imageView.show()
            } else {
                Toast.makeText(context, "Failed to save image.", Toast.LENGTH_SHORT).show()
                progressBar.hide()
                imageView.show()
            }
        }
    }

    /**
     * Saves through MediaStore into Pictures/albumName, which is the scoped-storage path for API
     * 29 and above. It returns false when the insert or openOutputStream gives back null.
     */
    @RequiresApi(Build.VERSION_CODES.Q)
    @Throws(FileNotFoundException::class)
    private fun saveImageToGalleryQ(
        context: Context,
        albumName: String,
        filename: String,
        bitmap: Bitmap
    ): Boolean {
        val contentValues = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, filename)
            // PNG is lossless, so the quality value of 100 passed to compress is ignored.
            put(MediaStore.MediaColumns.MIME_TYPE, "image/png")
            put("relative_path", "${Environment.DIRECTORY_PICTURES}/$albumName")
        }

        val contentResolver = context.contentResolver
        // The stream is closed by use even when compress returns from inside the block.
        contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)?.let { uri ->
            contentResolver.openOutputStream(uri)?.use { output ->
                return bitmap.compress(Bitmap.CompressFormat.PNG, 100, output)
            }
        }

        return false
    }

    /**
     * Writes a PNG file directly into DCIM/albumName on public external storage. Any exception,
     * such as a failed open, makes it return false.
     */
    private fun saveImageToGalleryLegacy(
        context: Context,
        albumName: String,
        filename: String,
        bitmap: Bitmap
    ): Boolean {
        val path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
            .toString() + File.separator + albumName
        val dir = File(path)
        if (!dir.exists()) {
            // mkdir creates only the last directory level and its result is not checked. If it
            // fails, the FileOutputStream below throws and the method returns false.
            dir.mkdir()
        }

        try {
            val file = File(path, filename)
            val output = FileOutputStream(file)
            output.use {
                return bitmap.compress(Bitmap.CompressFormat.PNG, 100, output)
            }
        } catch (e: Exception) {
            return false
        }
    }


    /**
     * RecyclerView.ViewHolder is used for caching, minimizing the number of calls to findViewById() on your layout.
     */
    inner class HistoryViewHolder(val itemBinding: AdapterItemImagedataBinding) :
        RecyclerView.ViewHolder(itemBinding.root) {

        /**
         * Position is captured here, so it is only correct until the list changes and this row is
         * bound again.
         */
        fun bind(
            imageData: ImageData,
            position: Int,
            onClick: (ImageData, Int, Int) -> Unit /*0 for click, 1 for long click*/
        ) {
            val imageView = itemBinding.image
            // The non-null assertion throws if an item has no processed file path, so every
            // ImageData put in the list must have one.
            setImageFromFile(imageView, imageData.processedFilePath!!, mContext)

            itemBinding.root.setOnClickListener {
                onClick(imageData, position, 0)
            }

            itemBinding.buttonDownload.setOnClickListener {
                // Premium status is read at click time, not bind time, so buying premium takes
                // effect without rebinding.
                if (AppClass.appPref.isUserHasPremium()) {
                    downloadAndSave(
                        mContext,
                        imageData,
                        itemBinding.progressLoading,
                        itemBinding.imgDownloadImage
                    )
                } else {
                    showWatchAdOrPremium(mContext, rootView) {
                        // Reward and interstitial ads both unlock the download. Any other ad type
                        // finishes without saving but still triggers a reload below.
                        adManager.showAd(mContext) { adResult ->
                            when (adResult) {
                                is AdManager.Result.Success -> {
                                    when (adResult.adType) {
                                        AdManager.AdType.REWARD -> {
                                            Log.e("showRewardAdLog", "showRewardAd success")
                                            downloadAndSave(
                                                mContext,
                                                imageData,
                                                itemBinding.progressLoading,
                                                itemBinding.imgDownloadImage
                                            )
                                        }

                                        AdManager.AdType.INTERSTITIAL -> {
                                            Log.e("showRewardAdLog", "intersitial success")
                                            downloadAndSave(
                                                mContext,
                                                imageData,
                                                itemBinding.progressLoading,
                                                itemBinding.imgDownloadImage
                                            )
                                        }

                                        else -> {}
                                    }
                                    // Loads the next ad after one has been shown, so a later
                                    // download click has an ad ready.
                                    loadRewardAd()
                                }

                                // On failure the image is not saved and no new ad is requested, so
                                // the user only sees nothing happen.
                                AdManager.Result.Failure -> {
                                    Log.e("actionUpscale", "failed")
                                    Log.e("showRewardAdLog", "showRewardAd FAILED")
                                }
                            }
                        }
                    }
                }
            }

            itemBinding.root.setOnLongClickListener {
                onClick(imageData, position, 1)
                // Returning true consumes the long press, so the plain click listener does not
                // also fire with code 0.
                true
            }
        }
    }

}
