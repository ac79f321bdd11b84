/*
 * Lets the user pick an image, copies it into the app cache, and shows it in two stacked image
 * views. The upscale button checks a daily limit, sends the cached file through ApiCallsHelper,
 * loads the returned result URL into the after view, and stores that URL in the local database.
 * Holding the image box shows the original, and releasing it shows the result. The file is only
 * assigned after a successful pick in onActivityResult, so upscaling needs a pick first.
 */
package com.sellelor.imageenhancer.ui.pages

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.MotionEvent
import android.view.View
import androidx.fragment.app.Fragment
import com.sellelor.imageenhancer.R
import com.sellelor.imageenhancer.app.AppClass
import com.sellelor.imageenhancer.databinding.FragmentHomeBinding
import com.sellelor.imageenhancer.models.ImageData
import com.sellelor.imageenhancer.network.ApiCallsHelper
import com.sellelor.imageenhancer.utils.TAlert
import com.sellelor.imageenhancer.utils.hide
import com.sellelor.imageenhancer.utils.setImageFromUrl
import com.sellelor.imageenhancer.utils.show
import com.sellelor.imageenhancer.utils.showAlertPopup
import com.sellelor.imageenhancer.utils.toast
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class HomeFragment : Fragment(R.layout.fragment_home) {

    /**
     * Bound in onViewCreated before initialize registers any listener.
     */
    lateinit var binding: FragmentHomeBinding

    /**
     * Request code that onActivityResult matches to recognise the picker's result.
     */
    val PICK_IMAGE_REQUEST = 1001
    val TAG = "upscalelog"
    /**
     * Cache copy of the most recently picked image; this is what the upscale button uploads.
     */
    lateinit var file: File

    var isImageChanged = false

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        binding = FragmentHomeBinding.bind(view)

        initialize()

    }

    /**
     * Toggles the loading overlay's root view.
     */
    fun showLoading(stat: Boolean, msg: String? = "") {
        if (stat) {
            binding.loadinglayout.root.show()
        } else {
            binding.loadinglayout.root.hide()
        }
    }

    fun initialize() {
        binding.btnClear.setOnClickListener {
            binding.layoutSelectImage.show()
            binding.layoutSelectedImage.hide()
        }

        binding.layoutSelectImage.setOnClickListener {
            selectImage()
        }

        binding.layoutSelectedImage.setOnClickListener {
            binding.layoutSelectedImage.hide()
            binding.layoutSelectImage.show()
        }

        binding.btnUpscale.setOnClickListener {
            // The limit is checked before any network call; when refused, a popup is shown and the
            // loading overlay is never raised.
            if(!AppClass.limitPref.isDailyScanAllowed()) {
                Log.e("adkjhasd","daily scans NOT available")
               requireContext().showAlertPopup(TAlert("Daily Limit has been reached", ""),binding.root)
                return@setOnClickListener
            }
            Log.e("adkjhasd","daily scans available")
            showLoading(true)


            ApiCallsHelper(requireContext()).upscaleImage(file) {
                // A body carrying a message key is treated as a notice: the message is toasted,
                // loading ends, and no result_url is read.
                if (it?.body()?.has("message") == true) {
                    val msg: String = it?.body()?.get("message")?.asString!!

                    toast(requireContext(), msg)
                    showLoading(false)
                    return@upscaleImage
                }

                // The url is null when the body is null or lacks result_url.
                val url = it?.body()?.get("result_url")?.asString

                if (url != null) {
                    toast(requireContext(), "Image Upscaled")
                    // If the image loads, the URL is saved and the overlay is hidden after a 2000
                    // ms delay; if loading fails, the overlay is hidden at once.
                    binding.imageViewAfter.setImageFromUrl(url, {
                        saveImage(ImageData(imageUrl = url))
                        Handler(Looper.getMainLooper()).postDelayed({
                            showLoading(false)
                        },2000)
                    }, {
                        showLoading(false)
                    })

                }
                // Reached whether or not a url was found, right after the image load is started.
                showLoading(false)
                Log.e(TAG, it?.body().toString())
            }


        }

        // Returning true consumes the gesture so that the UP or CANCEL event reaches this listener
        // and restores the after view.
        binding.imageBox.setOnTouchListener { v, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> { // Image Pressed
                    binding.imageView.visibility = View.VISIBLE
                    binding.imageViewAfter.visibility = View.INVISIBLE
                }

                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> { // Image Released
                    binding.imageView.visibility = View.INVISIBLE
                    binding.imageViewAfter.visibility = View.VISIBLE
                }
            }
            true
        }

    }

    /**
     * The insert runs on the IO dispatcher inside a new MainScope, so the database write stays off
     * the main thread.
     */
    fun saveImage(imageData: ImageData) {
        MainScope().launch {
            withContext(Dispatchers.IO) {
                AppClass.appDb.imageDataDao().insertImageData(imageData)
                withContext(Dispatchers.Main) {
                }
            }
        }
    }


    private fun selectImage() {
        val intent = Intent()
        intent.type = "image/*"
        // Opens the system document picker filtered to image MIME types.
        intent.action = Intent.ACTION_OPEN_DOCUMENT
        startActivityForResult(intent, PICK_IMAGE_REQUEST)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == PICK_IMAGE_REQUEST && resultCode == Activity.RESULT_OK) {
            val selectedImageUri: Uri? = data?.data
            if (selectedImageUri != null) {
                // If copying fails, the method returns early and leaves the previous file and UI
                // untouched.
                file = createFileFromUri(selectedImageUri) ?: return
                // Both views start with the original bitmap until an upscale result replaces the
                // after view.
                val bitmap = BitmapFactory.decodeFile(file.absolutePath)
                binding.imageView.setImageBitmap(bitmap)
                binding.imageViewAfter.setImageBitmap(bitmap)
                // update ui
                isImageChanged = true
                binding.layoutSelectedImage.show()
                binding.layoutSelectImage.hide()
            }
        }
    }


    private fun createFileFromUri(uri: Uri): File? {
        val contentResolver = requireContext().contentResolver
        // Naming the file by current milliseconds gives each pick a new cache file, such as
        // <millis>.jpg.
        val fileName = "${System.currentTimeMillis()}.jpg"
        val file = File(requireContext().cacheDir, fileName)
        // The stream is opened before try so that finally can close it on both success and
        // failure; on failure, null is returned.
        val fileOutputStream = FileOutputStream(file)

        try {
            // A null stream from the resolver throws here and is caught below, producing null.
            contentResolver.openInputStream(uri)!!.use { inputStream ->
                val buffer = ByteArray(1024)
                var bytesRead: Int

                // Reads up to 1024 bytes per pass and writes only bytesRead until read returns -1;
                // a 2500-byte image is copied as 1024, 1024 and then 452 bytes.
                while (inputStream.read(buffer).also { bytesRead = it } != -1) {
                    fileOutputStream.write(buffer, 0, bytesRead)
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
            return null
        } finally {
            fileOutputStream.close()
        }

        return file
    }


}
