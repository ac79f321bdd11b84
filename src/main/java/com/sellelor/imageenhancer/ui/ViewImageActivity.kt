/*
 * Shows an enhanced image next to its original, lets the user delete it, open it full screen, or
 * save it to the gallery. onCreate turns the JSON "data" extra into ImageData, then init wires the
 * buttons and the press-to-compare touch handling, and loadImageResult picks either the slider
 * comparison view or a single image that swaps to the original while held. Saving needs premium or
 * goes through showWatchAdOrPremium first; downloadAndSave then gets a bitmap from imageUrl
 * through Glide, or from the local processed file, and hands it to a coroutine closure launched on
 * MainScope. showButtonLoading(true) starts every save, and each failure path here resets it with
 * false.
 */
package com.sellelor.imageenhancer.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Point
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.google.gson.Gson
import com.sellelor.imageenhancer.R
import com.sellelor.imageenhancer.app.AppClass
import com.sellelor.imageenhancer.databinding.ActivityViewImageBinding
import com.sellelor.imageenhancer.helpers.AdManager
import com.sellelor.imageenhancer.models.ImageData
import com.sellelor.imageenhancer.utils.hasSameAspectRatio
import com.sellelor.imageenhancer.utils.loadBeforeAfterImages
import com.sellelor.imageenhancer.utils.loadImageWithBitmapFactory
import com.sellelor.imageenhancer.utils.setTouchListener
import com.sellelor.imageenhancer.utils.showDeletePopup
import com.sellelor.imageenhancer.utils.showWatchAdOrPremium
import com.sellelor.imageenhancer.utils.hide
import com.sellelor.imageenhancer.utils.show
import com.sellelor.imageenhancer.utils.toast
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class ViewImageActivity : AppCompatActivity() {

    lateinit var binding: ActivityViewImageBinding
    /**
     * Set only in onCreate; every listener and loader below reads it, so they must not run before
     * parsing succeeds.
     */
    lateinit var imageData: ImageData
    lateinit var adManager: AdManager
    /**
     * True swaps the button content for a spinner and makes the download button unclickable, which
     * blocks repeated taps while a save is in progress; false restores both.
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
        binding = ActivityViewImageBinding.inflate(layoutInflater)
        setContentView(binding.root)
     
        adManager = AdManager(applicationContext)
        // The ad starts loading before the extra is parsed, so it may already be ready when a
        // non-premium user taps download.
        loadRewardAd()
        try {


            // A malformed JSON extra makes Gson throw, and the catch below then logs the error and
            // closes the activity.
            imageData = Gson().fromJson(intent.getStringExtra("data"), ImageData::class.java)

            init()
            loadImageResult()

        } catch (e: Exception) {

            Log.e("askldasd",e.message.toString())
            finish()
        }
        // This runs after the try/catch even when finish() was called, because finish() does not
        // return early from onCreate.
        adjustViewMarginIfNeeded(this,binding.buttonDownload)
    }

    override fun onResume() {
        super.onResume()

    }

    fun init() {
        // The overlay stays up until loadImageResult hides it at its end.
        showLoading(true)
        binding.clickDelete.setOnClickListener {
            showDeletePopup(
                this,
                imageData,
                binding.root,
                ViewImageActivityFinishClosure(this)
            )
        }
        binding.clickExpand.setOnClickListener {
            val intent = Intent(applicationContext, SingleImageViewActivity::class.java)
            intent.putExtra("imagePath", imageData.processedFilePath)
            startActivity(intent)

        }
        binding.clickGoBack.setOnClickListener {
            finish()
        }
        binding.buttonDownload.setOnClickListener {
            Log.e("downloadAndSave", "downlaod this url-> " + imageData)
            // Premium users save at once; the others get the watch-ad-or-premium prompt, which
            // receives a closure built around this activity.
            if (AppClass.appPref.isUserHasPremium()) {


                downloadAndSave()
            } else {
                showWatchAdOrPremium(this, binding.root, ViewImageActivitySaveAfterAdClosure(this))
            }
        }
        // While a finger is down on the card the before image is shown in place of the after
        // image. Returning true consumes the events, so the matching UP or CANCEL arrives here and
        // restores the after image.
        binding.mainViewCard.setOnTouchListener { v, event ->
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
    }

    fun loadRewardAd() {
        if (!AppClass.appPref.isUserHasPremium()) {
            adManager.loadAd()
        }
    }

    /**
     * The type value and this activity are handed to the closure that adManager.showAd receives.
     */
    fun showRewardAd(type: Int) {
        Log.e("showRewardAdLog", "showRewardAd called")
        adManager.showAd(this, ViewImageActivityShowRewardAdClosure(type, this))

    }

    /**
     * Images whose aspect ratios match go into the slider view. Otherwise the single image view
     * shows the processed file, and holding it re-decodes the original file and swaps the labels
     * until release. A null path is passed on as an empty string.
     */
    private fun loadImageResult() {
        if (hasSameAspectRatio(imageData, applicationContext)) {
            binding.beforeAfterView.loadBeforeAfterImages(imageData)
            binding.beforeAfterViewSingleLayout.hide()
            binding.beforeAfterView.show()
        } else {
            binding.beforeAfterViewSingleLayout.show()
            binding.beforeAfterView.hide()
            binding.beforeAfterViewSingle.loadImageWithBitmapFactory(imageData.processedFilePath ?: "")
            binding.tvAfter.show()
            binding.tvBefore.hide()



            binding.beforeAfterViewSingle.setTouchListener(
                { // Image held callback
                    println("Image is being held")


                    binding.tvAfter.hide()
                    binding.tvBefore.show()
                    binding.beforeAfterViewSingle.loadImageWithBitmapFactory(imageData.originalFilePath?:"")


                },
                { // Image released callback
                    println("Image released")
                    binding.tvAfter.show()
                    binding.tvBefore.hide()
                    binding.beforeAfterViewSingle.loadImageWithBitmapFactory(imageData.processedFilePath?:"")


                })


        }


        // The overlay is hidden as soon as the loads have been started, not when they finish.
        showLoading(false)
    }


    /**
     * An empty msg keeps whatever text the overlay showed before.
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
        Log.e("downloadAndSave", Gson().toJson(imageData.imageUrl))
        // Both null and "" count as having no remote URL.
        if (imageData.imageUrl.isNullOrEmpty()) {
            // no remote URL: save the local processed file instead

            saveImageDataToGallery(imageData)
            return
        }

        Glide.with(applicationContext)
            .asBitmap()
            .load(imageData.imageUrl)
            .listener(object : RequestListener<Bitmap> {
                // Returning true marks the failure as handled, so the CustomTarget below gets no
                // failure callback; the button is reset here and the root causes are joined into
                // the toast.
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Bitmap>?,
                    isFirstResource: Boolean
                ): Boolean {
                    showButtonLoading(false)
                    Log.e("downloadAndSave", "Glide failed to load imageUrl=${imageData.imageUrl}", e)
                    Log.e("downloadAndSave", "Failed to download: ${e?.rootCauses?.joinToString { it.message ?: it.toString() }}", e)
                    toast(this@ViewImageActivity, "Failed to download: ${e?.rootCauses?.joinToString { it.message ?: it.toString() }}")
                    return true
                }

                // Returning false lets Glide go on to deliver the bitmap to the CustomTarget.
                override fun onResourceReady(
                    resource: Bitmap,
                    model: Any?,
                    target: Target<Bitmap>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean
                ): Boolean {
                    // returning false lets Glide handle the resource as well
                    return false
                }
            })
            .into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    // The bitmap goes to saveToGallery, which does the writing in a coroutine.
                    saveToGallery(applicationContext, resource, binding.root)
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                    // Called when the target is cleared (e.g., if resource was removed).
                    // Log it so we can detect this case.
                    Log.d("downloadAndSave", "onLoadCleared")
                }
            })
    }

    /**
     * Same download without a RequestListener, so failures arrive in the target's onLoadFailed,
     * which resets the button and shows a generic toast.
     */
    fun downloadAndSave1() {
        showButtonLoading(true)
        Glide.with(applicationContext)
            .asBitmap()
            .load(imageData.imageUrl)
            .into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    saveToGallery(applicationContext, resource, binding.root)
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                    Log.e("jshdsd", "onLoadCleared")
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    super.onLoadFailed(errorDrawable)
                    showButtonLoading(false)
                    toast(this@ViewImageActivity, "Failed to download , check your internet")
                }
            })
    }


    fun saveToGallery(context: Context, bitmap: Bitmap, rootView: View) {
        // Spaces are stripped from the app name, e.g. "My App" becomes "MyApp", before it is
        // handed to the save closure.
        val appName = getString(R.string.app_name).replace(" ", "")
        MainScope().launch(block = ViewImageActivitySaveToGalleryClosure(context, appName, bitmap, this))




    }


    // Saves the local processed file when there is no remote image URL
    fun saveImageDataToGallery(imageData: ImageData) {
        val context = applicationContext

        // This guard keeps the method to the local-file case; with a remote URL it only shows a
        // toast and resets the button.
        if (!imageData.imageUrl.isNullOrEmpty()) {

            Toast.makeText(context, "Remote image URL present; handle via downloader", Toast.LENGTH_SHORT).show()

            showButtonLoading(false)
            return
        }
        val pathString = imageData.processedFilePath
        if (pathString == null) {
            Toast.makeText(context, "Nothing to save", Toast.LENGTH_SHORT).show()
            showButtonLoading(false)
            return
        }
        val path = Uri.parse(pathString).path

        if (path == null) {
            Toast.makeText(context, "Invalid file path", Toast.LENGTH_SHORT).show()
            showButtonLoading(false)
            return
        }

        val bitmap = if (pathString.startsWith("content://")) contentResolver.openInputStream(Uri.parse(pathString))?.use(BitmapFactory::decodeStream) else BitmapFactory.decodeFile(path)
        if (bitmap != null) {

            val appName = context.getString(R.string.app_name).replace(" ", "")
            // The decoded bitmap, the app name and this activity go to the closure run on the
            // main-thread scope.
            MainScope().launch(block = ViewImageActivitySaveImageDataToGalleryClosure(context, this@ViewImageActivity, appName, bitmap))
        } else {
            Toast.makeText(context, "Failed to decode image", Toast.LENGTH_SHORT).show()
            showButtonLoading(false)
        }
    }


    /**
     * The nav bar height is taken as the real display height minus the usable height. For example
     * 2400 minus 2280 gives 120, so the bottom margin grows by 100. A gap of 1 to 19 shrinks the
     * margin instead, and every call adds to the margin again. The cast throws if the view's
     * layout params are not margin params.
     */
    fun adjustViewMarginIfNeeded(activity: Activity, view: View) {
        val realSize = Point()
        val size = Point()

        activity.windowManager.defaultDisplay.getRealSize(realSize)
        activity.windowManager.defaultDisplay.getSize(size)

        val navigationBarHeight = realSize.y - size.y

        if (navigationBarHeight > 0) {
            val layoutParams = view.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.bottomMargin += (navigationBarHeight - 20)
            view.layoutParams = layoutParams
        }
    }

    /**
     * The loads are nested, so the processed image is only requested after the original bitmap has
     * arrived; that bitmap is then passed to the closure along with this activity. Nothing is
     * loaded if either path is null.
     */
    private fun loadBeforeAfterImages(imageData: ImageData) {
        val originalFilePath = imageData.originalFilePath
        val afterPath = imageData.processedFilePath

        if (originalFilePath != null && afterPath != null) {
            // Load before image first
            Glide.with(this)
                .asBitmap()
                .load(originalFilePath)
                .into(object : CustomTarget<Bitmap>() {
                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap>?
                    ) {


                        Glide.with(this@ViewImageActivity)
                            .asBitmap()
                            .load(afterPath)
                            .into(ViewImageActivityLoadBeforeAfterImagesOnResourceReadyClosure(this@ViewImageActivity, resource))

                    }

                    override fun onLoadCleared(placeholder: Drawable?) {

                    }
                })
        }
    }

}
