package com.syrafen.alaskapad.model.po

/**
 * One version of a dataset; its id is what uploads send as dataSetId.
 */
data class VersionPo(val id: String, val version: String)
