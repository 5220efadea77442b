/*
 * Sends login, upload and lookup calls through the injected ApiService and hands each response to
 * BaseBuz's parseR or parseER, whose success callbacks save results in Hawk. Requests carry the
 * token only after login succeeds, because createOkHttpClient's interceptor reads the "token"
 * entry that login saves.
 */
package com.syrafen.alaskapad.buzz

import com.orhanobut.hawk.Hawk
import com.orhanobut.logger.Logger
import com.syrafen.alaskapad.base.BaseBuz
import com.syrafen.alaskapad.base.basehttp.ApiService
import java.io.File
import javax.inject.Inject
import javax.inject.Singleton
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody

@Singleton
class CollectBuz @Inject constructor(
    private val apiService: ApiService
) : BaseBuz() {
    suspend fun login(userName: String, pwd: String) {
        val result = apiService.login(userName, pwd)
        // A failed login erases any saved user name and password; success stores them with the
        // returned token.
        parseER(result,
            fail = { _, _ ->
                Hawk.delete("user_name")
                Hawk.delete("pwd")
            },
            success = {
                Hawk.put("user_name", userName)
                Hawk.put("pwd", pwd)
                Hawk.put("token", it)
            })
    }

    suspend fun uploadImg(file: File, dataSetVersionId: String?): Any? {
        val requestBody: RequestBody = file.asRequestBody("application/octet-stream".toMediaTypeOrNull())
        var body = MultipartBody.Part.createFormData("file", file.name, requestBody)
        // A null id still sends the dataSetVersionId field, with an empty value.
        val idValue = dataSetVersionId ?: ""
        val id = MultipartBody.Part.createFormData("dataSetVersionId", idValue)
        val result = apiService.upload_img(body, id)
        // The identity lambda makes the parsed payload the return value.
        return parseR(result, { it })
    }

    suspend fun versionList() {
        val result = apiService.versionList()
        // Each successful fetch overwrites the "data_version" entry.
        parseR(result) { Hawk.put("data_version", it) }
    }
    suspend fun tagList() {
        val result = apiService.tagss()
        parseR(result) {
            Logger.d(it)
            Hawk.put("tags", it)
        }
    }
    suspend fun datasetUpload(file: File, dataSetId: String?,tags: String?) {
        val requestBody: RequestBody = file.asRequestBody("application/octet-stream".toMediaTypeOrNull())
        // Unlike uploadImg, the file part here is named "files", and a null id or tags value
        // becomes an empty field.
        var body = MultipartBody.Part.createFormData("files", file.name, requestBody)
        val idValue = dataSetId ?: ""
        val id = MultipartBody.Part.createFormData("dataSetId", idValue)

        val tagValue = tags ?: ""
        val tag = MultipartBody.Part.createFormData("tags", tagValue)
        val result = apiService.uploadDataset(body, id,tag)
        // The empty callback discards the parsed result, so the caller gets nothing back.
        parseR(result) {  }
    }

}
