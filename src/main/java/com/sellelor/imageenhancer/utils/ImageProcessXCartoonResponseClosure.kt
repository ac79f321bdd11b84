/*
 * Handles the JSON reply to a cartoon-style image request. A missing body, a quota message or any
 * failure while reading the reply ends in callback(null). A body carrying
 * image_process_response.result_url is wrapped in ImageData together with the processor's source
 * file path. That ImageData is handed to processImageUrl, whose success and failure handlers
 * report back through the same callback.
 */
package com.sellelor.imageenhancer.utils

import android.util.Log

import com.google.gson.JsonObject
import com.sellelor.imageenhancer.models.ImageData

import retrofit2.Response

class ImageProcessXCartoonResponseClosure(
        private val tag: String,
        private val callback: (ImageData?) -> Unit,
        private val errorCallback: ((String) -> Unit)?,
        private val processor: ImageProcessX
) : (Response<JsonObject>?) -> Unit {


    override fun invoke(response: Response<JsonObject>?) {
        Log.e(tag, "got response from api " + response?.body())
        // A null response and a response without a body are treated alike, and errorCallback is
        // not called in this branch.
        if (response?.body() == null) {
            Log.e(tag, "==null")
            Log.e(tag, "callback null 305" )
            callback(null)
        } else {

            if (response?.body() != null) {
                try {
                    val jsonObject = response.body()
                    try{
                        // Runs before any other check, so when errorCallback is set it receives
                        // whatever extractErrorMessageFromGson returns for every body, including
                        // bodies that later succeed; exceptions here are swallowed so handling
                        // continues.
                        response.body()?.let {
                            errorCallback?.let {errorCallback->
                                val error = processor.extractErrorMessageFromGson(it)
                                errorCallback(error)
                            }

                        }

                    }catch (e:Exception){

                    }
                    try {
                        Log.e(tag, "try catch 303" )
                        response.body()?.let { jsonObject2 ->
                            jsonObject2.get("message")?.let {
                                val message = it.asString
                                // A quota message stops processing: callback gets null, then
                                // errorCallback gets an empty string after the message it already
                                // received above.
                                if (message != null && message.contains("You have exceeded")) {
                                    Log.e(tag, "callback null 305" )
                                    callback(null)
                                    errorCallback?.invoke("")
                                    return
                                }

                            }
                        }
                    } catch (e: Exception) {
                    }
                    // If image_process_response is absent, the call on it below throws and the
                    // outer catch turns that into callback(null); a missing result_url only leaves
                    // imageUrl null.
                    val imageProcessResponse =
                            jsonObject!!.getAsJsonObject("image_process_response")
                    val imageUrl =
                            imageProcessResponse.get("result_url")?.asString
                    Log.e(tag, "image url -> " + imageUrl)
                    val imageData =
                            ImageData(
                                imageUrl = imageUrl,
                                originalFilePath = processor.file.path,

                                )


                    // The final ImageData reaches callback only through these two handlers, which
                    // share this tag and callback.
                    processImageUrl(
                            imageData,
                            processor.context,
                            ProcessImageSuccessHandler(tag, callback),
                            ProcessImageFailureHandler(tag, callback)
                    )
                } catch (e: Exception) {
                    Log.e("asdjlksad", "ee :  ${e.message}")
                    Log.e(tag, "Probably limit exceeded")

                    // Any exception in this block, including one thrown by processImageUrl itself,
                    // yields callback(null).
                    callback(null)
                }
            }
        }
    }
}
