/*
 * Hilt module giving app-wide singletons: a default Gson, an OkHttpClient, a Retrofit and the
 * ApiService created from that Retrofit, all built by the createOkHttpClient, createRetrofit and
 * createService helpers.
 */
package com.syrafen.alaskapad.app

import android.content.Context
import com.google.gson.Gson
import com.syrafen.alaskapad.base.basehttp.ApiService
import com.syrafen.alaskapad.base.basehttp.createOkHttpClient
import com.syrafen.alaskapad.base.basehttp.createRetrofit
import com.syrafen.alaskapad.base.basehttp.createService
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import okhttp3.OkHttpClient
import retrofit2.Retrofit

@Module
@InstallIn(SingletonComponent::class)
object AppModule {


    @Singleton
    @Provides
    fun provideGson(): Gson {

        return Gson()
    }

    @Singleton
    @Provides
    fun provideOkHttpClient(@ApplicationContext context: Context): OkHttpClient {
        return createOkHttpClient(context)
    }

    @Singleton
    @Provides
    fun provideRetrofit(@ApplicationContext context: Context): Retrofit {
        // Makes its own client with a second createOkHttpClient call instead of taking the
        // OkHttpClient binding as a parameter.
        val client = createOkHttpClient(context)
        return createRetrofit(client)
    }

    @Singleton
    @Provides
    fun provideApiService(retrofit: Retrofit): ApiService {
        return createService(ApiService::class.java, retrofit)
    }

}
