/*
 * Wraps version records in objects with a mutable isSelect flag, each starting unselected, by
 * folding the input into a new ArrayList that keeps the input order.
 */
package com.syrafen.alaskapad.model.vo

import com.syrafen.alaskapad.model.po.DataVersionPo
import com.syrafen.alaskapad.model.po.VersionPo

fun List<VersionPo>.convertVersionsToWrappers(): ArrayList<VersionWrapper> {
    return this.fold(arrayListOf()) { acc, next ->
        acc.add(VersionWrapper(next, false))
        acc
    }
}

fun ArrayList<DataVersionPo>.convertDataVersionsToWrappers(): ArrayList<DataVersionWrapper> {
    return this.fold(arrayListOf()) { acc, next ->
        acc.add(DataVersionWrapper(next, false))
        acc
    }
}

data class VersionWrapper(val version: VersionPo, var isSelect: Boolean)

data class DataVersionWrapper(val version: DataVersionPo, var isSelect: Boolean)
