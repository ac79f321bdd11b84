/*
 * Builds a Retrofit ApiService whose OkHttp client caches responses and uses long read and write
 * timeouts. Each request passes through one interceptor. It first redirects the request to the
 * server stored in the "api_server" preference, if that value parses as a URL. It then sets the
 * Content-Type and extra headers chosen by the `type` argument. Each call to getApiService builds
 * a new client, and it resets the shared BASE_URL before building.
 */
package com.sellelor.imageenhancer.network

import android.content.Context
import com.google.gson.GsonBuilder
import com.sellelor.imageenhancer.app.AppClass
import java.io.IOException
import java.util.concurrent.TimeUnit
import okhttp3.Cache
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

object APIExecutor {

    /**
     * Seconds; applied to both read and write timeouts, while the connect timeout is left at the
     * OkHttp default.
     */
    private const val NETWORK_CALL_TIMEOUT = 180
    private const val CACHE_SIZE = 10 * 1024 * 1024.toLong() // 10 Mb

    /**
     * Global and mutable; getApiService overwrites it on every call, so a value set elsewhere does
     * not last past the next build.
     */
    var BASE_URL = ""
    var headerName = ""
    var headerdata = ""
    var accessToken = ""

    /** Setting "api_server" (empty by default), e.g. http://127.0.0.1:8085: sends every API request to that server. */
    private fun Request.toApiServer(): Request {
        // An empty or unparseable preference gives null, and the request then goes out unchanged.
        val server = AppClass.appPref.getData("api_server").toHttpUrlOrNull() ?: return this
        return newBuilder().url(url.newBuilder().scheme(server.scheme).host(server.host).port(server.port).build()).build()
    }

    fun getApiService(applicationContext: Context, type: Int): ApiService {

        // Responses are cached under the app's cache directory, capped at CACHE_SIZE bytes.
        val myCache = Cache(applicationContext.cacheDir, CACHE_SIZE)


        BASE_URL = "https://google.com"

        // Lenient parsing lets Gson accept JSON that is slightly malformed instead of throwing.
        val gson = GsonBuilder().setLenient().create()

        return Retrofit.Builder()
            .baseUrl(BASE_URL)
            .client(
                OkHttpClient.Builder()
                    .cache(myCache)
                    .addInterceptor(object : Interceptor {
                        @Throws(IOException::class)
                        override fun intercept(chain: Interceptor.Chain): Response {
                            // The redirect runs before the headers are set, so the new headers are
                            // applied to the rewritten request.
                            val request = chain.request().toApiServer()
                            val builder: Request.Builder
                            // -1 selects JSON, 2 selects multipart with the two x-rapidapi
                            // headers, and any other value selects plain multipart.
                            when (type) {
                                -1 -> {
                                    // header() replaces any existing Content-Type, and method()
                                    // keeps the original verb and body.
                                    builder =
                                        request.newBuilder().header("Content-Type", "application/json")
                                            .method(request.method, request.body)
                                }

                                2 -> {
                                    builder =
                                        request.newBuilder()
                                            .header("Content-Type", "multipart/form-data")
                                            .header(
                                                "x-rapidapi-host",
                                                "ai-background-remover.p.rapidapi.com"
                                            )
                                            .header(
                                                "x-rapidapi-key",
                                                "YOUR_RAPIDAPI_KEY"
                                            )
                                            .method(request.method, request.body)
                                }

                                else -> {
                                    builder =
                                        request.newBuilder()
                                            .header("Content-Type", "multipart/form-data")
                                            .method(request.method, request.body)
                                }
                            }
                            // A failure here surfaces as the IOException declared above.
                            return chain.proceed(builder.build())
                        }


                    })

                    .readTimeout(NETWORK_CALL_TIMEOUT.toLong(), TimeUnit.SECONDS)
                    .writeTimeout(NETWORK_CALL_TIMEOUT.toLong(), TimeUnit.SECONDS)
                    .build()
            )
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addConverterFactory(ScalarsConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build().create(ApiService::class.java)
    }
}
