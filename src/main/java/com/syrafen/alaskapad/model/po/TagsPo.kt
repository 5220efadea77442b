package com.syrafen.alaskapad.model.po

/**
 * A named group of tags.
 */
data class TagsPo(val name: String, val tags: ArrayList<TagPo>)
