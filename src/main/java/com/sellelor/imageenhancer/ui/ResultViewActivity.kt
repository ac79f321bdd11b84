/*
 * Shows a processed image next to its original, and lets the user save it or run another tool on
 * it. onCreate parses the ImageData JSON from the "data" extra, wires the controls in init, then
 * lays out the comparison in loadImageResult. The loading overlay that init shows is hidden at the
 * end of loadImageResult. Users without premium go through AdManager before a download or a tool
 * run. A tool run starts from the original file and hands its result to saveImageToRoom. A
 * download saves either the remote imageUrl, fetched by Glide, or the local processed file, and
 * showButtonLoading guards the button while that runs.
 */
package com.sellelor.imageenhancer.ui

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.gson.Gson
import com.sellelor.imageenhancer.R
import com.sellelor.imageenhancer.app.AppClass
import com.sellelor.imageenhancer.app.ImageProcessorType
import com.sellelor.imageenhancer.databinding.ActivityResultsViewBinding
import com.sellelor.imageenhancer.helpers.AdManager
import com.sellelor.imageenhancer.models.ImageData
import com.sellelor.imageenhancer.models.MakeupSettings
import com.sellelor.imageenhancer.models.getFeaturesList
import com.sellelor.imageenhancer.ui.adapters.FeaturesListAdapter
import com.sellelor.imageenhancer.utils.ImageProcessX
import com.sellelor.imageenhancer.utils.getFileFromContentUri
import com.sellelor.imageenhancer.utils.hasSameAspectRatio
import com.sellelor.imageenhancer.utils.hide
import com.sellelor.imageenhancer.utils.loadBeforeAfterImages
import com.sellelor.imageenhancer.utils.loadImageWithBitmapFactory
import com.sellelor.imageenhancer.utils.setTouchListener
import com.sellelor.imageenhancer.utils.show
import com.sellelor.imageenhancer.utils.showDeletePopup
import com.sellelor.imageenhancer.utils.showWatchAdOrPremium
import com.sellelor.imageenhancer.utils.toast
import java.io.File
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

// Result screen: before/after of a processed image, download, and the remove-bg / cartoon / wrinkles tools
class ResultViewActivity : AppCompatActivity() {

    lateinit var binding: ActivityResultsViewBinding
    /**
     * Set in onCreate; every handler wired in init reads it, so it must be set before those
     * handlers can fire.
     */
    lateinit var imageData: ImageData
    lateinit var adManager: AdManager
    /**
     * Feature id of the chosen tool. It starts from the "currentlyActiveFilter" extra (0 when
     * absent), goes to the features list, and showRewardAdAndStartProcess overwrites it with 1, 2
     * or 3.
     */
    var currentlyActiveFilter: Int = 0

    /**
     * Swaps the download button's content for a progress view and back. Turning clickability off
     * keeps taps from starting a second download while one runs; the failure branches of
     * downloadAndSave and saveImageDataToGallery call this with false to give the button back.
     */
    fun showButtonLoading(stat: Boolean) {
        if (stat) {
            binding.btnProgress.show()
            binding.btnViewContent.hide()
            binding.buttonDownload.isClickable = false
        } else {
            binding.btnProgress.hide()
            binding.btnViewContent.show()
            binding.buttonDownload.isClickable = true
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityResultsViewBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Ad loading starts before the extras are parsed, so it begins even when the screen then
        // closes on bad data.
        adManager = AdManager(applicationContext)
        loadRewardAd()
        try {
            // A missing "data" extra makes Gson answer null, which the non-null property rejects
            // with an exception. That case, malformed JSON and any exception from init or
            // loadImageResult all land in the catch, which logs and closes the screen.
            imageData = Gson().fromJson(intent.getStringExtra("data"), ImageData::class.java)
            currentlyActiveFilter = intent.getIntExtra("currentlyActiveFilter", 0)
            // init must run before loadImageResult: it shows the overlay that loadImageResult
            // hides when done.
            init()
            loadImageResult()
        } catch (e: Exception) {
            Log.e("resultview", e.message.toString())
            finish()
        }
    }

    fun init() {
        showLoading(true)
        binding.clickDelete.setOnClickListener {
            // The screen closes only when the popup's callback reports true.
            showDeletePopup(this, imageData, binding.root) { if (it) finish() }
        }
        binding.clickExpand.setOnClickListener {
            val intent = Intent(applicationContext, SingleImageViewActivity::class.java)
            // The full-screen viewer gets the processed path, not the original.
            intent.putExtra("imagePath", imageData.processedFilePath)
            startActivity(intent)
        }
        binding.clickGoBack.setOnClickListener { finish() }
        binding.buttonDownload.setOnClickListener {
            // Premium users save at once. Others first go through the watch-ad-or-premium popup
            // and then the ad; only a Success result saves and loads the next ad, so a failed or
            // unavailable ad saves nothing.
            if (AppClass.appPref.isUserHasPremium()) {
                downloadAndSave()
            } else {
                showWatchAdOrPremium(this, binding.root) {
                    adManager.showAd(this) { result ->
                        if (result is AdManager.Result.Success) {
                            downloadAndSave()
                            loadRewardAd()
                        }
                    }
                }
            }
        }
        // Pressing the card shows the original, and releasing or a cancelled gesture shows the
        // result again. Returning true consumes every event, so the card's own touch handling,
        // clicks included, never runs.
        binding.mainViewCard.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    binding.imageViewBefore.visibility = View.VISIBLE
                    binding.imageViewAfter.visibility = View.INVISIBLE
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    binding.imageViewBefore.visibility = View.INVISIBLE
                    binding.imageViewAfter.visibility = View.VISIBLE
                }
            }
            true
        }

        // Tools: each runs after the reward ad (premium users skip it)
        binding.clickRemoveBg.setOnClickListener { showRewardAdAndStartProcess(ImageProcessorType.IMAGE_PROCESSOR_REMOVE_BG, 1) }
        // As with remove background (1), the number after each type becomes currentlyActiveFilter:
        // 2 for cartoon here and 3 for wrinkle healing below.
        binding.clickCartoon.setOnClickListener { showRewardAdAndStartProcess(ImageProcessorType.IMAGE_PROCESSOR_CARTOON, 2) }
        binding.clickWrinklesHealing.setOnClickListener { showRewardAdAndStartProcess(ImageProcessorType.IMG_MAKEUP_WRINKLE_HEAL, 3) }

        // The adapter receives the filter id as it stands at this moment; later changes to
        // currentlyActiveFilter are not passed on to it.
        binding.rcViewFilters.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        // Only a click of type 0 on feature 1 starts anything; other click types and feature ids
        // are ignored here.
        binding.rcViewFilters.adapter = FeaturesListAdapter(this, getFeaturesList(), currentlyActiveFilter) { filter, _, clickType ->
            // feature 1 is "Remove Background", the only one in the list
            if (clickType == 0 && filter.featureId == 1) {
                showRewardAdAndStartProcess(ImageProcessorType.IMAGE_PROCESSOR_REMOVE_BG, filter.featureId)
            }
        }
    }

    fun loadRewardAd() {
        // Premium users see no ads, so nothing is loaded for them. This runs at start and after
        // each rewarded download.
        if (!AppClass.appPref.isUserHasPremium()) {
            adManager.loadAd()
        }
    }

    fun showRewardAdAndStartProcess(type: ImageProcessorType, filterId: Int) {
        // The feature id is recorded first, so it changes even if the ad then fails. Premium users
        // go straight to handleActionForType; others get the ad shown with a closure built from
        // the type and this activity.
        currentlyActiveFilter = filterId
        if (AppClass.appPref.isUserHasPremium()) {
            handleActionForType(type)
        } else {
            Log.e("showRewardAdLog", "showRewardAd called")
            adManager.showAd(this, ResultViewActivityShowRewardAdAndStartProcessClosure(type, this))
        }
    }

    // Runs the tool on the original image; the result is stored in Room and shown in a new result screen
    fun handleActionForType(type: ImageProcessorType) {
        // localFile answers null for a null or empty path. That, or a file not on disk, stops the
        // run with a toast before the overlay is shown.
        val file = localFile(imageData.originalFilePath)
        if (file == null || !file.exists()) {
            toast(this, "Image not found")
            return
        }
        // Only wrinkle healing sends settings: a JSON object made from MakeupSettings with
        // useWrinklesHealing set. Every other tool sends null.
        val params = if (type == ImageProcessorType.IMG_MAKEUP_WRINKLE_HEAL)
            Gson().toJsonTree(MakeupSettings(useWrinklesHealing = true)).asJsonObject else null
        showLoading(true, "Please Wait..")
        // When a result arrives, the overlay stays up while saveImageToRoom works. A null result
        // or an error hides it, and an empty error message hides it without a toast.
        ImageProcessX(this, file, type, params).startImageProcessing(
            callback = {
                Log.e("process1image", "result view process complete " + Gson().toJson(it))
                if (it != null) saveImageToRoom(it) else showLoading(false)
            },
            errorCallback = {
                showLoading(false)
                if (it.isNotEmpty()) toast(this, it)
            })
    }

    fun saveImageToRoom(imageData: ImageData) {
        // The saving steps live in the closure class, and run in a coroutine on the main
        // dispatcher of a new MainScope.
        MainScope().launch(block = ResultViewActivitySaveImageToRoomClosure(imageData, this))
    }

    // A stored path is a file path, a file:// uri or a content:// uri; content is copied into the cache
    private fun localFile(path: String?): File? {
        if (path.isNullOrEmpty()) return null
        return getFileFromContentUri(this, Uri.parse(path))
    }

    private fun loadImageResult() {
        // Equal aspect ratios get the combined before/after view. Otherwise one image view swaps
        // between result and original while pressed, and the After/Before labels follow it.
        if (hasSameAspectRatio(imageData, applicationContext)) {
            binding.beforeAfterView.loadBeforeAfterImages(imageData)
            binding.beforeAfterViewSingleLayout.hide()
            binding.beforeAfterView.show()
        } else {
            binding.beforeAfterViewSingleLayout.show()
            binding.beforeAfterView.hide()
            // Null paths become empty strings, here and in both touch handlers; each press and
            // each release decodes the file again.
            binding.beforeAfterViewSingle.loadImageWithBitmapFactory(imageData.processedFilePath ?: "")
            binding.tvAfter.show()
            binding.tvBefore.hide()
            binding.beforeAfterViewSingle.setTouchListener(
                { // Image held: show the original
                    binding.tvAfter.hide()
                    binding.tvBefore.show()
                    binding.beforeAfterViewSingle.loadImageWithBitmapFactory(imageData.originalFilePath ?: "")
                },
                { // Image released: back to the result
                    binding.tvAfter.show()
                    binding.tvBefore.hide()
                    binding.beforeAfterViewSingle.loadImageWithBitmapFactory(imageData.processedFilePath ?: "")
                })
        }
        // Runs after either branch, hiding the overlay that init showed.
        showLoading(false)
    }

    /**
     * An empty message leaves the overlay's text as it was, so a call without one keeps whatever
     * text was set before.
     */
    fun showLoading(stat: Boolean, msg: String = "") {
        if (stat) {
            if (msg.isNotEmpty()) {
                binding.loadinglayout.tvLoadmSg.text = msg
            }
            binding.loadinglayout.root.show()
        } else {
            binding.loadinglayout.root.hide()
        }
    }

    fun downloadAndSave() {
        showButtonLoading(true)
        Log.e("downloadAndSave", "imageUrl=${imageData.imageUrl}")
        // With no remote URL the local processed file is saved instead. Otherwise Glide fetches
        // imageUrl as a bitmap on the application context, so the request follows the
        // application's lifecycle rather than this activity's.
        if (imageData.imageUrl.isNullOrEmpty()) {
            // no remote URL: save the local processed file instead
            saveImageDataToGallery(imageData)
            return
        }
        Glide.with(applicationContext)
            .asBitmap()
            .load(imageData.imageUrl)
            .into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    // This branch does not restore the button itself; only onLoadFailed below does
                    // that.
                    saveToGallery(applicationContext, resource)
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                    Log.d("downloadAndSave", "onLoadCleared")
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    super.onLoadFailed(errorDrawable)
                    // Any load failure, from the network or otherwise, gives the button back and
                    // shows the same internet message.
                    showButtonLoading(false)
                    toast(this@ResultViewActivity, "Failed to download , check your internet")
                }
            })
    }

    fun saveToGallery(context: Context, bitmap: Bitmap) {
        // Spaces are stripped from the app name to form the album name, e.g. "My App" becomes
        // "MyApp".
        val appName = getString(R.string.app_name).replace(" ", "")
        MainScope().launch(block = ResultViewActivitySaveToGalleryClosure(context, appName, bitmap, this))
    }

    // Saves the local processed file when there is no remote image URL
    fun saveImageDataToGallery(imageData: ImageData) {
        val context = applicationContext
        // A missing path, a file that cannot be made local, or content that cannot be decoded all
        // give a null bitmap and end in the else branch.
        val bitmap = localFile(imageData.processedFilePath)?.let { BitmapFactory.decodeFile(it.path) }
        if (bitmap != null) {
            val appName = context.getString(R.string.app_name).replace(" ", "")
            MainScope().launch(block = ResultViewActivitySaveImageDataToGalleryClosure(context, this, appName, bitmap))
        } else {
            toast(context, "Failed to decode image")
            showButtonLoading(false)
        }
    }
}
