/*
 * Wraps tag records in objects with a mutable isSelect flag, each starting unselected, in new
 * ArrayLists that keep the input order.
 */
package com.syrafen.alaskapad.model.vo

import com.syrafen.alaskapad.model.po.TagPo
import com.syrafen.alaskapad.model.po.TagsPo

fun List<TagPo>.convertTagPosToWrappers(): ArrayList<TagPoWrapper> {
    return this.fold(arrayListOf<TagPoWrapper>()) { acc, next ->
        acc.add(TagPoWrapper(next, false))
        acc
    }.apply {
        // trailing blank entry
        add(TagPoWrapper(TagPo("", "空白", "空白", "", ""), false))
    }
}

fun ArrayList<TagsPo>.convertTagsPosToWrappers(): ArrayList<TagsPoWrapper> {
    return this.fold(arrayListOf()) { acc, next ->
        acc.add(TagsPoWrapper(next, false))
        acc
    }
}

data class TagPoWrapper(val tag: TagPo, var isSelect: Boolean)

data class TagsPoWrapper(val tag: TagsPo, var isSelect: Boolean)
