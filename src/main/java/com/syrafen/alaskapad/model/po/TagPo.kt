package com.syrafen.alaskapad.model.po

/**
 * One tag as the server lists it; code is what an upload's tag starts with, des what the list shows.
 */
data class TagPo(
    val code: String,
    val name: String,
    val des: String,
    val type: String,
    val remark: String
)
