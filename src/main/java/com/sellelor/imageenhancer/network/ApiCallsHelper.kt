package com.sellelor.imageenhancer.network

import android.content.Context
import android.util.Log
import com.google.gson.JsonObject
import com.sellelor.imageenhancer.app.AppClass
import com.sellelor.imageenhancer.models.MakeupSettings
import com.sellelor.imageenhancer.utils.prepareFilePart
import java.io.File
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Wraps the image-processing HTTP calls. Each method reports through its callback with either the
 * Retrofit response or null when there is no usable result.
 */
class ApiCallsHelper(val applicationContext: Context) {

    val TAG = "ApiCallsHelperX"

    /**
     * Used by the background, cartoon and makeup calls. upscaleImage calls the imported File
     * extension instead, because this member takes the file as a parameter rather than a receiver.
     */
    fun prepareFilePart(
        file: File
    ): MultipartBody.Part {
        val requestBody = file.asRequestBody("multipart/form-data".toMediaTypeOrNull())
        return MultipartBody.Part.createFormData(
            "image",
            file.name,
            requestBody
        )
    }

    // Function to upscale the image
    fun upscaleImage(file: File?, callback: (Response<JsonObject>?) -> Unit) {
        // A null file throws at file!! before any request is sent, and the callback is then never
        // called.
        Log.e(TAG, "Upscaling Initiated") // Log the start of the upscaling process

        // Get the scale value from app preferences
        val scale = AppClass.appPref.getSettings().imageEnhanceScale

        // Construct the URL for the upscaling API
        val url =
            "https://imagetools.example/image-converter/image-upscale-api.php?scale=${scale}&apikey=YOUR_API_KEY"

        Log.e("askjhd", scale.toString()) // Log the scale value

        // Execute the upscaling API call
        APIExecutor.getApiService(applicationContext, 0)
            .upscaleImage(
                url,
                scale ?: 2, // Use the scale value or default to 2 if null
                file!!.prepareFilePart() // Prepare the file part for the multipart request
            )
            .enqueue(object : Callback<JsonObject> {
                override fun onResponse(
                    call: Call<JsonObject>,
                    response: Response<JsonObject>
                ) {
                    Log.e(TAG, "Upscaling Got Response") // Log when a response is received
                    Log.e(TAG, response.body().toString()) // Log the response body
                    Log.e(TAG, response.code().toString()) // Log the response code
                    // Every HTTP status reaches the callback here, including error codes whose
                    // body() is null. Only onFailure produces a null response.
                    callback(response) // Call the callback with the response
                }

                override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                    Log.e(TAG, t.message.toString()) // Log the error message
                    Log.e(TAG, "Upscaling Failed") // Log the failure of the upscaling process
                    // Null here means the request never produced an HTTP response at all.
                    callback(null) // Call the callback with a null response
                }
            })
    }

    // Function to do remove the background of a file
    fun doRemoveBackground(file: File?, callback: (Response<JsonObject>?) -> Unit) {
        // A null file throws at file!! before the call is built, so the callback is never invoked.
        Log.e(
            "doRemoveBackground",
            "Background Image removal Initiated"
        ) // Log when background removal starts
        Log.e("doRemoveBackground", file?.path.toString()) // Log the path of the file

        // Get a random API key for background removal
        val apiKey = AppClass.appPref.getApiKeys().bgRemoval
        // One key is picked at random on each call. An empty key list makes random() throw
        // NoSuchElementException, and a null list puts the text "null" into the URL.
        val url =
            "https://imagetools.example/image-converter/image-background-remover-api.php?apikey=${apiKey?.random()}"

        // Get the API service for background removal
        val call: Call<JsonObject> = APIExecutor.getApiService(applicationContext, 2)
            .removeBackground(
                url,
                prepareFilePart(file!!) // Prepare the file part for the multipart request
            )

        // Log each header in the request
        for (header in call.request().headers) {
            Log.e("doRemoveBackground", "Header: ${header.first} = ${header.second}")
        }

        // Enqueue the API call
        call.enqueue(object : Callback<JsonObject> {
            // Retrofit on Android delivers this on the main thread, so the callback runs there
            // too.
            override fun onResponse(
                call: Call<JsonObject>,
                response: Response<JsonObject>
            ) {
                Log.e("doRemoveBackground", "bg removal Got Response") // Log when a response is received
                Log.e("doRemoveBackground", response.body().toString()) // Log the response body

                // Log the response code
                Log.e("doRemoveBackground", "Response code: ${response.code()}")

                // Check if the response body is not null
                response.body()?.let {
                    // A body with this quota text counts as a failure, so callers see the same
                    // null they get for a network error.
                    if (it.toString().contains("You have exceeded the MONTHLY quota")) {
                        callback(null) // Call the callback with a null response if quota is exceeded
                        // let is inline, so this return leaves onResponse itself and the elvis
                        // branch below does not run.
                        return
                    }

                    // let yields the callback's Unit, which is never null, so the run block after
                    // ?: only runs when the body is null.
                    callback(response) // Call the callback with the response
                } ?: run {
                    Log.e("doRemoveBackground", "Response body is null") // Log if the response body is null
                    callback(null) // Call the callback with a null response if the body is null
                }
            }

            override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                Log.e("doRemoveBackground", "bg removal Failed") // Log the failure of the background removal process
                Log.e("doRemoveBackground", "Error: ${t.message}") // Log the error message

                callback(null) // Call the callback with a null response
            }
        })
    }

    // Function to process the image to a cartoon
    fun processToCartoon(file: File?, callback: (Response<JsonObject>?) -> Unit) {
        // A null file throws at file!! before the call is built, so the callback is never invoked.
        Log.e(
            "doRemoveBackground",
            "Background Image removal Initiated"
        ) // Log when processing starts
        Log.e("doRemoveBackground", file?.path.toString()) // Log the path of the file

        // Get a random API key for cartoonify
        val apiKey = AppClass.appPref.getApiKeys().cartoonify
        // The endpoint is chosen only by the URL argument, so this reuses the removeBackground
        // service method with the cartoon URL.
        val url =
            "https://imagetools.example/image-converter/image-toonme-api.php?apikey=${apiKey?.random()}"

        // Get the API service for converting the image to a cartoon
        val call: Call<JsonObject> = APIExecutor.getApiService(applicationContext, 2)
            .removeBackground(
                url,
                prepareFilePart(file!!) // Prepare the file part for the multipart request
            )

        // Log each header in the request
        for (header in call.request().headers) {
            Log.e("doRemoveBackground", "Header: ${header.first} = ${header.second}")
        }

        // Enqueue the API call
        call.enqueue(object : Callback<JsonObject> {
            override fun onResponse(
                call: Call<JsonObject>,
                response: Response<JsonObject>
            ) {
                Log.e("doRemoveBackground", "bg removal Got Response") // Log when a response is received
                Log.e("doRemoveBackground", response.body().toString()) // Log the response body

                // Log the response code
                Log.e("doRemoveBackground", "Response code: ${response.code()}")

                // Check if the response body is not null
                response.body()?.let {

                    // Check if quota is exceeded
                    if (it.toString().contains("You have exceeded the MONTHLY quota")) {
                        callback(null) // Call the callback with a null response if quota is exceeded
                        return
                    }

                    callback(response) // Call the callback with the response
                } ?: run {
                    Log.e("doRemoveBackground", "Response body is null") // Log if the response body is null
                    callback(null) // Call the callback with a null response if the body is null
                }
            }

            override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                Log.e("doRemoveBackground", "bg removal Failed") // Log the failure of the request
                Log.e("doRemoveBackground", "Error: ${t.message}") // Log the error message

                callback(null) // Call the callback with a null response
            }
        })
    }

    // Function to convert a boolean value to a string
    fun Boolean.toText(): String {
        // Makeup flags are sent as the text "true" or "false". A null settings object or a null
        // field sends "false".
        return if (this) "true" else "false" // Return "true" if the boolean is true, otherwise return "false"
    }

    // Function to process the image with makeup settings
    fun processToMakeup(
        file: File?,
        makeupSettings: MakeupSettings?,
        callback: (Response<JsonObject>?) -> Unit,
    ) {
        // A null file throws at file!! before the call is built, so the callback is never invoked.
        Log.e("makeuplog", "Background Image removal Initiated") // Log when processing starts
        Log.e("makeuplog", file?.path.toString()) // Log the path of the file

        // Get a random API key for makeup
        val apiKey = AppClass.appPref.getApiKeys().makeup
        val url =
            "https://imagetools.example/image-converter/image-makeup-api.php?apikey=${apiKey?.random()}"

        // Get the API service for applying makeup
        val call: Call<JsonObject> = APIExecutor.getApiService(applicationContext, 2)
            .makeup(
                url,
                prepareFilePart(file!!), // Prepare the file part for the multipart request
                makeupSettings?.useSkinHealing?.toText() ?: "false",
                makeupSettings?.useEyesEnhancement?.toText() ?: "false",
                makeupSettings?.useTeethWhitening?.toText() ?: "false",
                makeupSettings?.useWrinklesHealing?.toText() ?: "false",
                makeupSettings?.useSkinColorCorrector?.toText() ?: "false",
                makeupSettings?.usePortraitFilters?.toText() ?: "false",
                makeupSettings?.useFlashHealing?.toText() ?: "false"
            )

        // Log each header in the request
        for (header in call.request().headers) {
            Log.e("makeuplog", "Header: ${header.first} = ${header.second}")
        }

        // Enqueue the API call
        call.enqueue(object : Callback<JsonObject> {
            override fun onResponse(
                call: Call<JsonObject>,
                response: Response<JsonObject>
            ) {
                Log.e("makeuplog", "bg removal Got Response") // Log when a response is received
                Log.e("makeuplog", response.body().toString()) // Log the response body

                // Log the response code
                Log.e("makeuplog", "Response code: ${response.code()}")

                // Check if the response body is not null
                response.body()?.let {
                    // Unlike the background and cartoon calls, there is no quota check here. Any
                    // non-null body is passed through, and error statuses arrive with a null body,
                    // which gives null.
                    callback(response) // Call the callback with the response
                } ?: run {
                    Log.e("makeuplog", "Response body is null") // Log if the response body is null
                    callback(null) // Call the callback with a null response if the body is null
                }
            }

            override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                Log.e("makeuplog", "bg removal Failed") // Log the failure of the request
                Log.e("makeuplog", "Error: ${t.message}") // Log the error message

                callback(null) // Call the callback with a null response
            }
        })
    }

}
