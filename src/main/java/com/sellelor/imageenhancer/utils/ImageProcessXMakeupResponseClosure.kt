/*
 * Turns the image-processing API's HTTP response into an ImageData result for the callback, and
 * sends failure messages to the optional errorCallback. The JSON body's image_process_response
 * object is read. If it has a result_url, a new ImageData pairing processor.file's path with that
 * URL goes to processImageUrl, whose two lambdas end the call. Otherwise the object's status
 * fields are read and its description is reported as an error.
 */
package com.sellelor.imageenhancer.utils

import android.util.Log
import com.google.gson.JsonObject
import com.sellelor.imageenhancer.models.ImageData
import retrofit2.Response

internal class ImageProcessXMakeupResponseClosure(
    private val tag: String,
    private val processor: ImageProcessX,
    private val errorCallback: ((String) -> Unit)?,
    private val callback: (ImageData?) -> Unit
) : (Response<JsonObject>?) -> Unit {
    override fun invoke(response: Response<JsonObject>?) {
        Log.e(tag, "got response from api ${response?.body()}")
        Log.e("filepathdss", "file path -> ${processor.file.path}")

        // A null response invokes neither callback.
        response?.let {
            val responseBody = response.body()
            // A response with no parsed body reports null to callback and sends no error message.
            if (responseBody == null) {
                callback.invoke(null)
                return
            }

            val imageProcessResponse =
                responseBody.getAsJsonObject("image_process_response")

            if (response.isSuccessful) {
                try {

                    if (imageProcessResponse.has("result_url")) {
                        val resultUrl = imageProcessResponse.get("result_url")
                        Log.e(tag, "image url -> " + resultUrl?.asString)
                        val imageData = ImageData(
                            originalFilePath = processor.file.path,
                            imageUrl = resultUrl?.asString
                        )


                        // The first lambda receives the updated ImageData and forwards it to
                        // callback. The second receives an exception, gives callback null and
                        // gives errorCallback a fixed message.
                        processImageUrl(
                            imageData,
                            processor.context,
                            { updatedImageData ->
                                // Done, now you have both the processed image and the thumbnail
                                Log.d(tag, "Processed File Path: ${updatedImageData.processedFilePath}")
                                Log.d(tag, "Thumbnail Path: ${updatedImageData.thumbnail}")
                                Log.d(tag, "Original File Path: ${updatedImageData.originalFilePath}")
                                callback.invoke(updatedImageData)
                            },
                            { exception ->
                                Log.e(tag, "Error processing image", exception)
                                callback.invoke(null)
                                errorCallback?.invoke("Error Processing image")
                            }
                        )
                        // Returning here stops the status-field branch below from also running.
                        return
                    }

                } catch (e: Exception) {
                    // Any exception while reading result_url or building ImageData ends with null
                    // to callback and an empty message.
                    callback.invoke(null)
                    errorCallback?.invoke("")
                    return
                }


                try {
                    // These values are discarded, but each read throws if its field is missing or
                    // not a primitive, which sends the flow to the catch below. Only description
                    // is passed on, to errorCallback.
                    imageProcessResponse.get("request_id").asString
                    imageProcessResponse.get("status").asString
                    val description = imageProcessResponse.get("description").asString
                    imageProcessResponse.get("err_code").asString
                    imageProcessResponse.get("duration").asString
                    imageProcessResponse.get("total_duration").asString
                    Log.e(tag, "236 -> $description")
                    errorCallback?.invoke(description)
                } catch (e: Exception) {
                    callback.invoke(null)
                    errorCallback?.invoke("")
                }


            } else {
                // A non-2xx status reports null to callback without an error message.
                callback.invoke(null)
            }
        }
    }
}
