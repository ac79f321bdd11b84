/*
 * Declares Retrofit calls whose full address the caller passes through @Url. Image calls send one
 * multipart part with options as query parameters, and each returns an unexecuted Call parsed into
 * a Gson JsonObject.
 */
package com.sellelor.imageenhancer.network

import com.google.gson.JsonObject
import okhttp3.MultipartBody
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query
import retrofit2.http.Url

interface ApiService {

    companion object {
        const val APP_BASE_URL = "https://google.com"
    }

    @POST
    @Multipart
    fun upscaleImage(@Url url: String, @Query("scale") scale: Int, @Part image: MultipartBody.Part): Call<JsonObject>

    @POST
    @Multipart
    fun removeBackground(@Url url: String, @Part image: MultipartBody.Part): Call<JsonObject>

    @POST
    @Multipart
    fun makeup(
        @Url url: String,
        @Part image: MultipartBody.Part,
        @Query("use_skin_healing") useSkinHealing: String,
        @Query("use_eyes_enhancement") useEyesEnhancement: String,
        @Query("use_teeth_whitening") useTeethWhitening: String,
        @Query("use_wrinkles_healing") useWrinklesHealing: String,
        @Query("use_skin_color_corrector") useSkinColorCorrector: String,
        @Query("use_portrait_filters") usePortraitFilters: String,
        @Query("use_flash_healing") useFlashHealing: String,
    ): Call<JsonObject>

    @GET
    fun getDataFromUrl(@Url url: String): Call<JsonObject>
}
