package com.syrafen.alaskapad.model.po

/**
 * A dataset with its versions.
 */
data class DataVersionPo(val id: String, val name: String, val versions: ArrayList<VersionPo>)
