/*
 * Holds key constants, converts a pixel Rect into fractions of a width and height, and empties the
 * zs, fs and ys folders under the external documents directory.
 */
package com.syrafen.alaskapad.app

import android.content.Context
import android.graphics.Rect
import android.os.Environment
import java.io.File

const val USER_NAME = "user_name"

const val PWD = "pwd"

const val TOKEN = "token"

const val TAGS = "tags"

const val TAGID = "tag_id"
const val DATAVERSION = "data_version"
const val DATASETID = "dataset_id"

const val ZS_PERCENT = "zs_percent"
const val FS_PERCENT = "fs_percent"
const val YS_PERCENT = "ys_percent"

/**
 * times(1.0) makes each edge a Double so the division is not integer; width 200 and left 50 give
 * 0.25, and zero width or height gives infinity or NaN.
 */
fun calcPercent(width: Int, height: Int, rect: Rect) = Quadra(
    rect.left.times(1.0).div(width),
    rect.top.times(1.0).div(height),
    rect.right.times(1.0).div(width),
    rect.bottom.times(1.0).div(height)
)

/**
 * Does nothing when the external files directory is null; only direct children are deleted, and
 * non-empty subfolders remain.
 */
fun deleteImages(context: Context) {
    context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS)?.run {
        val zsDir = File(this,  "zs")
        if (!zsDir.exists()) zsDir.mkdirs()

        val fsDir = File(this, "fs")
        if (!fsDir.exists()) fsDir.mkdirs()

        val ysDir = File(this, "ys")
        if (!ysDir.exists()) ysDir.mkdirs()


        zsDir.listFiles()?.forEach { it.delete() }
        fsDir.listFiles()?.forEach { it.delete() }
        ysDir.listFiles()?.forEach { it.delete() }
    }

}
