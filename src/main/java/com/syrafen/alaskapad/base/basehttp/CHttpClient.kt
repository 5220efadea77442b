/*
 * Sets up the app's HTTP stack: createOkHttpClient builds a cached client with timeouts and a
 * token header, createRetrofit binds a client to a base URL with Gson conversion, and
 * createService turns a Retrofit into an implementation of a service interface.
 * createOkHttpClientBuilder returns an unbuilt, plainer configuration so callers can add their own
 * settings.
 */
package com.syrafen.alaskapad.base.basehttp

import android.content.Context
import com.orhanobut.hawk.Hawk
import com.syrafen.alaskapad.BuildConfig
import java.io.File
import java.util.concurrent.TimeUnit
import okhttp3.Cache
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

fun createOkHttpClient(context: Context): OkHttpClient {
    val builder = OkHttpClient.Builder()
    // 100 * 1024 * 1024 bytes caps this disk cache at 100 MiB under the app's cache directory.
    builder.cache(Cache(File(context.cacheDir, "http_cache"), 100 * 1024 * 1024))
    builder.connectTimeout(60, TimeUnit.SECONDS)
    builder.readTimeout(60, TimeUnit.SECONDS)
    builder.callTimeout(100, TimeUnit.SECONDS)
    builder.writeTimeout(60, TimeUnit.SECONDS)
    builder.retryOnConnectionFailure(true)
    // Hawk is checked on every request, so a token saved after the client is built is still sent;
    // without one the request goes out unchanged.
    builder.addInterceptor { chain ->
        val req=chain.request()
        if (Hawk.contains("token")){
            chain.proceed(req.newBuilder().addHeader("token", Hawk.get<String>("token")).build())
        }else{
            chain.proceed(req)
        }

    }
    // This is added after the token interceptor, so debug logs show the token header.
    if (BuildConfig.DEBUG) {
        builder.addInterceptor(
            HttpLoggingInterceptor().setLevel(
                HttpLoggingInterceptor.Level.BODY
            )
        )
    }
    return builder.build()
}

fun createOkHttpClientBuilder(context: Context): OkHttpClient.Builder {
    val builder = OkHttpClient.Builder()
    builder.cache(Cache(File(context.cacheDir, "http_cache2"), 100 * 1024 * 1024))
    builder.connectTimeout(60, TimeUnit.SECONDS)
    builder.readTimeout(60, TimeUnit.SECONDS)
    builder.writeTimeout(60, TimeUnit.SECONDS)
    builder.retryOnConnectionFailure(true)
    return builder
}

fun createRetrofit(client: OkHttpClient): Retrofit {
    // A JVM system property, when set, takes precedence over the built-in base URL.
    return Retrofit.Builder().baseUrl(System.getProperty("alaskapad.http_url") ?: BuildConfig.HTTP_URL).addConverterFactory(GsonConverterFactory.create()).client(client)
        .build()
}

fun <S> createService(serviceClass: Class<S>, retrofit: Retrofit): S {
    return retrofit.create(serviceClass)
}
