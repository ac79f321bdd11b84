package com.sellelor.imageenhancer.utils

import android.content.Context
import android.util.Log
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.sellelor.imageenhancer.R
import com.sellelor.imageenhancer.app.AppClass
import com.sellelor.imageenhancer.app.ImageProcessorType
import com.sellelor.imageenhancer.helpers.AdManager
import com.sellelor.imageenhancer.models.ImageData
import com.sellelor.imageenhancer.models.MakeupSettings
import com.sellelor.imageenhancer.network.ApiCallsHelper
import java.io.File

class ImageProcessX(
    val applicationContext: Context,
    var file: File,
    val type: ImageProcessorType,
    val jsonParams: JsonObject? = null
) {
    private var adManager: AdManager = AdManager(applicationContext)


    val TAG = "imageprocessX"

    private fun loadRewardAd() {
        // Load an ad.
        if (AppClass.appPref.isUserHasPremium().not()) {
            adManager.loadAd()
        }
    }


    fun showAdAndStartProcessing(callback: (isSaved: ImageData?) -> Unit) {
        Log.e("process1image", "showAdAndStartProcessing called")

        if (AppClass.appPref.isUserHasPremium()) {
            Log.e("process1image", "user has premium")
            startImageProcessing(
                ImageProcessXShowAdAndStartProcessingClosure(callback),
                ImageProcessXShowAdAndStartProcessingClosure2
            )
        } else {
            val activityContext = applicationContext

            adManager.showAd(activityContext) { result ->
                Log.e("process1image", "545454 -> $result")
                Log.e("process1image", "555555")

                when (result) {
                    is AdManager.Result.Success -> {
                        when (result.adType) {
                            AdManager.AdType.REWARD -> {
                                Log.e("process1image", "AdType REWARD called")
                                Log.e("showRewardAdLog", "showRewardAd success")
                                result.rewardItem
                                Log.e("process1image", "REWARD called")
                                startImageProcessing(
                                    ImageProcessXShowAdAndStartProcessingClosure3x1(callback),
                                    ImageProcessXShowAdAndStartProcessingClosure3x2
                                )
                            }

                            AdManager.AdType.INTERSTITIAL -> {
                                Log.e("process1image", "INTERSTITIAL called")

                                Log.e("showRewardAdLog", "intersitial success")
// Proceed with image processing
                                startImageProcessing(
                                    ImageProcessXShowAdAndStartProcessingClosure3x3(callback),
                                    ImageProcessXShowAdAndStartProcessingClosure3x4
                                )
                            }

                            else -> {}
                        }
                        loadRewardAd()
// Load the next ad
                    }

                    AdManager.Result.Failure -> {
                        Log.e("process1image", "failure called")

                        // handle error
                        Log.e("actionUpscale", "failed")
                        Log.e("showRewardAdLog", "showRewardAd FAILED")
                        // Proceed with normal image processing
                        startImageProcessing(
                            ImageProcessXShowAdAndStartProcessingClosure3x5(callback),
                            ImageProcessXShowAdAndStartProcessingClosure3x6
                        )
                    }
                }
            }
        }
    }


    fun startImageProcessing(
        callback: (isSaved: ImageData?) -> Unit,
        errorCallback: ((String) -> Unit)? = null
    ) {
        Log.e("process1image", "startImageProcessing called")


        // Check if the image resolution is too high
        if (isImageResolutionTooHigh(file)) {
            errorCallback?.invoke("The image resolution is too high to process. Please resize the image and try again.")
            return
        }

        if (file.isThisGreaterThan(300)) {
            Log.e(TAG, "greater than 300, compressing")

            file.resizeImageIfNeeded {
                if (it != null) {
                    file = it
                }
            }
        }
        file.logFileDetails()
        when (type) {
            ImageProcessorType.IMAGE_PROCESSOR_UPSCALE -> {
                Log.e("process1image", "99")



                Log.e(TAG, "greater than 500, compressing")

                file.resizeImageIfNeeded {
                    if (it != null) {
                        file = it
                    }
                }

                file.logFileDetails()
                ApiCallsHelper(applicationContext).upscaleImage(file) { response ->
                    Log.e("process1image", "upscaleImage(file)")
                    try {
                        Log.e("process1image", "try catch")
                        if (response?.body()!!.has("message")) {
                            AppClass.appPref.saveRewardPoint()
                            applicationContext.toast(
                                response?.body()?.get("message")?.asString!!
                            )
                            loadRewardAd()
                            callback(null)
                            errorCallback?.invoke(applicationContext.getString(R.string.failed_to_upscale_image))
                            return@upscaleImage
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }


                    val resultUrl = response?.body()?.get("result_url")?.asString
                    Log.e("process1image", "got result_url " + resultUrl)


                    if (resultUrl != null) {

                        val data = ImageData(
                            imageUrl = resultUrl,
                            originalFilePath = file.path
                        )
                        saveSourceImage(
                            applicationContext,
                            file.path,
                            ImageProcessXStartImageProcessingClosure4x1(data, this, callback)
                        )

                    } else {
                        callback(null)
                        AppClass.appPref.saveRewardPoint()
                        errorCallback?.invoke(applicationContext.getString(R.string.failed_to_upscale_image))
                        loadRewardAd()
                    }

                    Log.e(TAG, response?.body().toString())
                }

            }

            ImageProcessorType.IMAGE_PROCESSOR_REMOVE_BG -> {
                ApiCallsHelper(applicationContext).doRemoveBackground(file) { response ->
                    Log.i("doRemoveBackground", "got response ${response?.code()}")
                    if (response?.body() == null) {
                        Log.e(TAG, "==null")

                        Log.e(TAG, "callback null 305")
                        callback(null)
                        return@doRemoveBackground
                    } else {
                        val base64Image = response.body()?.get("image")?.asString
                        if (base64Image != null) {
                            Log.i("doRemoveBackground", "bas64 is not null")

                            val data = ImageData(
                                processedFilePath = "",
                                originalFilePath = file.path
                            )
                            processBase64Image(
                                data,
                                applicationContext,
                                base64Image,
                                ImageProcessXStartImageProcessingClosure5x1(callback),
                                ImageProcessXStartImageProcessingClosure5x2(callback)
                            )
                        } else {
                            callback(null)
                            loadRewardAd()
                        }

                    }
                    Log.e(TAG, response?.body().toString())
                }
            }

            ImageProcessorType.IMAGE_PROCESSOR_CARTOON -> {
                Log.e("IMAGE_PROCESSOR_CARTOON", "type->cartoon about to call api")
                ApiCallsHelper(applicationContext).processToCartoon(
                    file,
                    ImageProcessXStartImageProcessingClosure6("IMAGE_PROCESSOR_CARTOON", callback, errorCallback, this)
                )
            }

            ImageProcessorType.IMG_MAKEUP_WRINKLE_HEAL,
            ImageProcessorType.IMG_MAKEUP_SKIN_SMOOTHENING,
            ImageProcessorType.IMG_MAKEUP_TEETH_WHITENING,
            ImageProcessorType.IMG_MAKEUP_ENLARGE_EYES,
            ImageProcessorType.IMG_MAKEUP_PORTRAIT_FILTERS,
            ImageProcessorType.IMG_MAKEUP_COLOR_CORRECTOR,
            ImageProcessorType.IMG_MAKEUP_FLASH_CORRECTOR -> {

                Log.e("makeuplog", "type->IMG_MAKEUP_WRINKLE_HEAL about to call api")

                val liveMakeoverSettings = Gson().fromJson(jsonParams, MakeupSettings::class.java)

                ApiCallsHelper(applicationContext).processToMakeup(
                    file,
                    liveMakeoverSettings,
                    ImageProcessXStartImageProcessingClosure2("makeuplog", this, errorCallback, callback)
                )

                Log.e("IMAGE_PROCESSOR_CARTOON", "WHATEVER")
            }

            else -> {}
        }
    }


    fun saveImage(imageData: ImageData, callback: (isSaved: ImageData?) -> Unit) {
        Log.e("process1image", "saveImage function called")

        downloadAndSaveToGallery(
            applicationContext,
            imageData,
            ImageProcessXSaveImageClosure(imageData, this, callback)
        )
    }


    fun extractErrorMessageFromGson(jsonObject: JsonObject): String {
        // Extract image_process_response object
        val imageProcessResponse = jsonObject.getAsJsonObject("image_process_response")

        // Navigate to description field
        return imageProcessResponse?.get("description")?.asString ?: "No error message found"
    }


}
