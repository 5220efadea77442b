/*
 * Keeps tag groups and their tags for a selection screen, all read from Hawk under the "tags" key.
 * tagGroupInfo is filled once in init. tagInfoLD is refilled by changeTagInfo with the tags of one
 * group. Assigning currentTag writes its code to Hawk under "tag_id", or deletes that key when set
 * to null.
 */
package com.syrafen.alaskapad.ui

import androidx.lifecycle.MutableLiveData
import com.orhanobut.hawk.Hawk
import com.orhanobut.logger.Logger
import com.syrafen.alaskapad.base.BaseViewModel
import com.syrafen.alaskapad.model.po.TagPo
import com.syrafen.alaskapad.model.po.TagsPo
import com.syrafen.alaskapad.model.vo.TagPoWrapper
import com.syrafen.alaskapad.model.vo.TagsPoWrapper
import com.syrafen.alaskapad.model.vo.convertTagPosToWrappers
import com.syrafen.alaskapad.model.vo.convertTagsPosToWrappers
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class SelectTagVM @Inject constructor() : BaseViewModel() {

    val tagGroupInfo: MutableLiveData<ArrayList<TagsPoWrapper>>
    val tagInfoLD: MutableLiveData<ArrayList<TagPoWrapper>>

    var currentTagPos: Int? = null
    var currentTagGroupPos: Int? = null
    var currentTagGroupName: String? = null
    /**
     * The setter persists the choice on every assignment, including assignments of the same value.
     */
    var currentTag: TagPo? = null
        set(value) {
            field = value
            if (value != null) {
                Hawk.put("tag_id", value.code)
            } else {
                Hawk.delete("tag_id")
            }
            Logger.d(value)
        }


    init {
        tagGroupInfo =
            MutableLiveData((Hawk.get<ArrayList<TagsPo>>("tags") ?: ArrayList()).convertTagsPosToWrappers())
        tagInfoLD = MutableLiveData(ArrayList())
    }

    /**
     * Reads Hawk again rather than tagGroupInfo. groupPos must lie within the stored list, or
     * ArrayList.get throws IndexOutOfBoundsException. A group with null tags yields an empty list.
     */
    fun changeTagInfo(groupPos: Int) {
        tagInfoLD.value?.let {
            it.clear()
            it.addAll(
                (Hawk.get<ArrayList<TagsPo>?>("tags")?.get(groupPos)?.tags ?: ArrayList())
                    .convertTagPosToWrappers()
            )
            // The list is changed in place, so the same instance is set again to notify observers.
            tagInfoLD.value = it
        }
    }
}
