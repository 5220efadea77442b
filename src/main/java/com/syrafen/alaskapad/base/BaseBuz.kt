package com.syrafen.alaskapad.base

import com.syrafen.alaskapad.base.basehttp.BaseResult

open class BaseBuz {

    /**
     * Hands a successful result's data to success, and any other result's code and message to fail.
     */
    protected fun <T> parseER(
        result: BaseResult<T>,
        fail: (code: Int, msg: String?) -> Unit,
        success: (T?) -> Unit
    ) {
        if (result.isSuccess()) success(result.data) else fail(result.code, result.message)
    }

    /**
     * Returns block's value for a successful result; any other result throws.
     */
    protected fun <T, R> parseR(result: BaseResult<T>, block: (T?) -> R): R {
        if (!result.isSuccess()) error("${result.code}: ${result.message}")
        return block(result.data)
    }
}
