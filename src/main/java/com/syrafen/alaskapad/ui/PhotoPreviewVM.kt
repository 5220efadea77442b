/*
 * Lists the saved photos of the three folders, filters them by LookType, and publishes the total
 * count and a change event for the screen. changeDataType rereads the disk on every call,
 * including after selected files are deleted. deleteAllImages instead reports through deleteLD and
 * leaves targetPhotos as it was.
 */
package com.syrafen.alaskapad.ui

import android.content.Context
import android.os.Environment
import androidx.lifecycle.MutableLiveData
import com.syrafen.alaskapad.app.ChangeType
import com.syrafen.alaskapad.app.LookType
import com.syrafen.alaskapad.app.deleteImages
import com.syrafen.alaskapad.base.BaseViewModel
import com.syrafen.alaskapad.base.Event
import com.syrafen.alaskapad.model.vo.ImageVo
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import javax.inject.Inject

/**
 * The photos that CaptureActivity saved under Documents/zs, fs and ys (types 0, 1, 2).
 */
@HiltViewModel
class PhotoPreviewVM @Inject constructor(
    @ApplicationContext private val context: Context
) : BaseViewModel() {

    /**
     * The list that the adapter shows; it is refilled in place.
     */
    val targetPhotos = ArrayList<ImageVo>()
    val changeEventLD = MutableLiveData<Event<Pair<LookType, ChangeType>>>()
    val allCountLD = MutableLiveData<Int>()
    val deleteLD = MutableLiveData<Event<Boolean>>()

    init {
        changeDataType(LookType.ALL)
    }

    private fun photos(type: Int): List<ImageVo> {
        // type indexes the folder list, so only 0, 1 and 2 are valid. A missing folder makes
        // listFiles() return null, which gives an empty list.
        val dir = File(context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), listOf("zs", "fs", "ys")[type])
        return dir.listFiles()?.sortedBy { it.name }?.map { ImageVo(it.absolutePath, type, false) } ?: emptyList()
    }

    fun changeDataType(lookType: LookType) {
        val all = (0..2).flatMap { photos(it) }
        targetPhotos.clear()
        // ZS, FS and YS have ordinals 1 to 3, so subtracting one gives the photo type; for
        // example, FS has ordinal 2 and selects type 1.
        targetPhotos.addAll(if (lookType == LookType.ALL) all else all.filter { it.type == lookType.ordinal - 1 })
        // The count covers every folder, whatever filter is applied.
        allCountLD.value = all.size
        changeEventLD.value = Event(lookType to ChangeType.ALL)
    }

    fun deleteData(selected: List<ImageVo>, lookType: LookType) {
        selected.forEach { File(it.path).delete() }
        changeDataType(lookType)
    }

    fun deleteAllImages() {
        deleteImages(context)
        deleteLD.value = Event(true)
    }
}
