/*
 * Declares the server calls for Retrofit; each one suspends and returns a BaseResult, whose code
 * must be 200 before its data is read.
 */
package com.syrafen.alaskapad.base.basehttp

import com.syrafen.alaskapad.model.po.DataVersionPo
import com.syrafen.alaskapad.model.po.TagsPo
import okhttp3.MultipartBody
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

interface ApiService {

    @FormUrlEncoded
    @POST("api/app/login")
    suspend fun login(@Field("userName") userName: String, @Field("pwd") pwd: String): BaseResult<String>

    /**
     * The image and the version id travel as separate multipart parts, which the caller builds.
     */
    @Multipart
    @POST("api/app/data/upload/img")
    suspend fun upload_img(@Part file: MultipartBody.Part, @Part dataSetVersionId: MultipartBody.Part): BaseResult<Any>

    @GET("api/app/dataset/version/list")
    suspend fun versionList(): BaseResult<ArrayList<DataVersionPo>>

    @GET("api/app/tags/list")
    suspend fun tagss(): BaseResult<ArrayList<TagsPo>>

    /**
     * Has the same multipart shape as upload_img, with the tag added as a third part.
     */
    @Multipart
    @POST("api/app/dataset/upload")
    suspend fun uploadDataset(
        @Part files: MultipartBody.Part,
        @Part dataSetId: MultipartBody.Part,
        @Part tags: MultipartBody.Part
    ): BaseResult<Any>
}
