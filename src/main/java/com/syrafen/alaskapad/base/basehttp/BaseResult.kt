package com.syrafen.alaskapad.base.basehttp

/**
 * The server's answer to every call; code 200 is success.
 */
data class BaseResult<T>(val code: Int, val message: String?, val data: T?) {
    fun isSuccess() = code == 200
}
