package com.syrafen.alaskapad.model.vo

/**
 * A saved photo: its path, its camera (0 zs, 1 fs, 2 ys) and whether it is selected.
 */
data class ImageVo(val path: String, val type: Int, var isSelect: Boolean)
