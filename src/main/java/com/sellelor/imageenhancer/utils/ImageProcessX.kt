/*
 * Runs one image job of a chosen type through a remote API and reports the outcome as an ImageData
 * or null. For non-premium users, showAdAndStartProcessing first shows an ad through AdManager and
 * then calls startImageProcessing; premium users skip the ad. startImageProcessing checks the
 * resolution and may swap file for a resized copy. It then dispatches on type to an ApiCallsHelper
 * request, whose response handler, or a helper closure given this instance and the callbacks,
 * builds the result. The mutable file field is shared state, so later steps read whatever file
 * currently holds.
 */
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

/**
 * jsonParams is read only by the makeup types, where Gson maps it to MakeupSettings.
 */
class ImageProcessX(
    val context: Context,
    var file: File,
    val type: ImageProcessorType,
    val jsonParams: JsonObject? = null
) {
    /**
     * One AdManager per instance, the same one used both for showAd and for loadAd in
     * loadRewardAd.
     */
    private var adManager: AdManager = AdManager(context)


    /**
     * It is public so that ImageProcessXInsertImageDataClosure can log under the same tag.
     */
    val TAG = "imageprocessX"

    /**
     * Preloads only for non-premium users, matching the premium check in showAdAndStartProcessing.
     */
    private fun loadRewardAd() {
        // Load an ad.
        if (AppClass.appPref.isUserHasPremium().not()) {
            adManager.loadAd()
        }
    }


    /**
     * Every path here passes ImageProcessXIgnoreErrorClosure as the error handler, so error
     * messages from startImageProcessing go to it and only callback reaches the caller.
     */
    fun showAdAndStartProcessing(callback: (result: ImageData?) -> Unit) {
        Log.e("process1image", "showAdAndStartProcessing called")

        if (AppClass.appPref.isUserHasPremium()) {
            Log.e("process1image", "user has premium")
            startImageProcessing(
                callback,
                ImageProcessXIgnoreErrorClosure
            )
        } else {
            // A Failure result still starts processing. A Success whose ad type is neither REWARD
            // nor INTERSTITIAL starts nothing, but still reloads an ad.
            adManager.showAd(context) { result ->
                Log.e("process1image", "545454 -> $result")
                Log.e("process1image", "555555")

                when (result) {
                    is AdManager.Result.Success -> {
                        when (result.adType) {
                            AdManager.AdType.REWARD -> {
                                Log.e("process1image", "AdType REWARD called")
                                Log.e("showRewardAdLog", "showRewardAd success")
                                Log.e("process1image", "REWARD called")
                                startImageProcessing(
                                    callback,
                                    ImageProcessXIgnoreErrorClosure
                                )
                            }

                            AdManager.AdType.INTERSTITIAL -> {
                                Log.e("process1image", "INTERSTITIAL called")

                                Log.e("showRewardAdLog", "intersitial success")
// Proceed with image processing
                                startImageProcessing(
                                    callback,
                                    ImageProcessXIgnoreErrorClosure
                                )
                            }

                            else -> {}
                        }
                        // Runs for every Success after processing has been started, to preload the
                        // next ad.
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
                            callback,
                            ImageProcessXIgnoreErrorClosure
                        )
                    }
                }
            }
        }
    }


    /**
     * errorCallback defaults to null, in which case failures surface only as callback(null), or
     * not at all.
     */
    fun startImageProcessing(
        callback: (result: ImageData?) -> Unit,
        errorCallback: ((String) -> Unit)? = null
    ) {
        Log.e("process1image", "startImageProcessing called")


        // Check if the image resolution is too high
        if (isImageResolutionTooHigh(file)) {
            errorCallback?.invoke("The image resolution is too high to process. Please resize the image and try again.")
            return
        }

        // When this check passes, file is replaced by the resized copy if resizeImageIfNeeded
        // hands back a non-null file; a null keeps the current file.
        if (file.isThisGreaterThan(300)) {
            Log.e(TAG, "greater than 300, compressing")

            file.resizeImageIfNeeded {
                if (it != null) {
                    file = it
                }
            }
        }
        file.logFileDetails()
        // Types not matched below fall to the empty else branch, and no callback is invoked.
        when (type) {
            ImageProcessorType.IMAGE_PROCESSOR_UPSCALE -> {
                Log.e("process1image", "99")



                Log.e(TAG, "greater than 500, compressing")

                // The upscale branch resizes again, whatever the result of the earlier size check.
                file.resizeImageIfNeeded {
                    if (it != null) {
                        file = it
                    }
                }

                file.logFileDetails()
                ApiCallsHelper(context).upscaleImage(file) { response ->
                    Log.e("process1image", "upscaleImage(file)")
                    try {
                        Log.e("process1image", "try catch")
                        // A body with a message key counts as a failure: a reward point is saved,
                        // the message is toasted, an ad is reloaded, and both callback(null) and
                        // errorCallback fire. If the body is null, the !! throws and the catch
                        // prints it. Execution then continues to the result_url lookup, which
                        // yields null and takes the else branch.
                        if (response?.body()!!.has("message")) {
                            AppClass.appPref.saveRewardPoint()
                            context.toast(
                                response?.body()?.get("message")?.asString!!
                            )
                            loadRewardAd()
                            callback(null)
                            errorCallback?.invoke(context.getString(R.string.failed_to_upscale_image))
                            return@upscaleImage
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }


                    val resultUrl = response?.body()?.get("result_url")?.asString
                    Log.e("process1image", "got result_url " + resultUrl)


                    // With a URL present, saveSourceImage finishes the job and its closure holds
                    // callback, so callback is not called directly on this path.
                    if (resultUrl != null) {

                        val data = ImageData(
                            imageUrl = resultUrl,
                            originalFilePath = file.path
                        )
                        saveSourceImage(
                            context,
                            file.path,
                            ImageProcessXSourceImageSavedClosure(data, this, callback)
                        )

                    } else {
                        // A missing result_url gives the same outcome as the message case, but
                        // without a toast.
                        callback(null)
                        AppClass.appPref.saveRewardPoint()
                        errorCallback?.invoke(context.getString(R.string.failed_to_upscale_image))
                        loadRewardAd()
                    }

                    Log.e(TAG, response?.body().toString())
                }

            }

            ImageProcessorType.IMAGE_PROCESSOR_REMOVE_BG -> {
                ApiCallsHelper(context).doRemoveBackground(file) { response ->
                    Log.i("doRemoveBackground", "got response ${response?.code()}")
                    // A null body reports null without reloading an ad, unlike the missing-image
                    // case below.
                    if (response?.body() == null) {
                        Log.e(TAG, "==null")

                        Log.e(TAG, "callback null 305")
                        callback(null)
                        return@doRemoveBackground
                    } else {
                        val base64Image = response.body()?.get("image")?.asString
                        if (base64Image != null) {
                            Log.i("doRemoveBackground", "bas64 is not null")

                            // processedFilePath starts empty. processBase64Image receives the data
                            // together with success and failure closures, each of which holds
                            // callback.
                            val data = ImageData(
                                processedFilePath = "",
                                originalFilePath = file.path
                            )
                            processBase64Image(
                                data,
                                context,
                                base64Image,
                                ImageProcessXRemoveBgSuccessClosure(callback),
                                ImageProcessXRemoveBgFailureClosure(callback)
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
                // The response is handled entirely by ImageProcessXCartoonResponseClosure, which
                // receives this instance and both callbacks.
                ApiCallsHelper(context).processToCartoon(
                    file,
                    ImageProcessXCartoonResponseClosure("IMAGE_PROCESSOR_CARTOON", callback, errorCallback, this)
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

                // Gson returns null for a null JsonElement, so liveMakeoverSettings is null when
                // jsonParams was not supplied.
                val liveMakeoverSettings = Gson().fromJson(jsonParams, MakeupSettings::class.java)

                ApiCallsHelper(context).processToMakeup(
                    file,
                    liveMakeoverSettings,
                    ImageProcessXMakeupResponseClosure("makeuplog", this, errorCallback, callback)
                )

                Log.e("IMAGE_PROCESSOR_CARTOON", "WHATEVER")
            }

            else -> {}
        }
    }


    /**
     * ImageProcessXSaveImageClosure carries imageData, this instance and callback to finish the
     * work once downloadAndSaveToGallery reports back.
     */
    fun saveImage(imageData: ImageData, callback: (result: ImageData?) -> Unit) {
        Log.e("process1image", "saveImage function called")

        downloadAndSaveToGallery(
            context,
            imageData,
            ImageProcessXSaveImageClosure(imageData, this, callback)
        )
    }


    /**
     * Returns the description inside image_process_response, or the fallback text when that object
     * or its description key is absent. For example,
     * {"image_process_response":{"description":"x"}} yields "x", while {} yields the fallback.
     */
    fun extractErrorMessageFromGson(jsonObject: JsonObject): String {
        // Extract image_process_response object
        val imageProcessResponse = jsonObject.getAsJsonObject("image_process_response")

        // Navigate to description field
        return imageProcessResponse?.get("description")?.asString ?: "No error message found"
    }


}
