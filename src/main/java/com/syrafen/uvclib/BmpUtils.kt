/*
 * Converts NV21 frames to Bitmaps and saves Bitmaps as PNG files. Conversion goes through an
 * in-memory JPEG at quality 80, which is decoded back as RGB_565 and can then be rotated. The save
 * functions write a Bitmap, rotated or not, to the app's external Downloads directory or to a
 * given file.
 */
package com.syrafen.uvclib

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageFormat
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.YuvImage
import android.os.Environment

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * Returns null when the JPEG bytes cannot be decoded. The buffer must hold width*height luma bytes
 * plus half that again for chroma, so a 640x480 frame takes 460800 bytes.
 */
fun nv21ToBitmap(nv21: ByteArray, width: Int, height: Int): Bitmap? {
    var bitmap: Bitmap? = null

    try {
        val image = YuvImage(nv21, ImageFormat.NV21, width, height, null)
        val stream = ByteArrayOutputStream()
        image.compressToJpeg(Rect(0, 0, width, height), 80, stream)

        val bmpFactoryOptions = BitmapFactory.Options()
        // RGB_565 uses 2 bytes per pixel instead of 4, so a 640x480 frame needs 614400 bytes
        // instead of 1228800, but it has no alpha.
        bmpFactoryOptions.inPreferredConfig = Bitmap.Config.RGB_565

        bitmap = BitmapFactory.decodeByteArray(stream.toByteArray(), 0, stream.size(), bmpFactoryOptions)

    } catch (e: IOException) {
        e.printStackTrace()
    }

    return bitmap
}

/**
 * Rotates by rotate degrees (90 by default), so a 640x480 frame comes back as 480x640.
 */
fun nv21ToBitmapRotate(nv21: ByteArray, width: Int, height: Int, rotate: Float = 90f): Bitmap? {
    var bitmap: Bitmap? = null

    val stream = ByteArrayOutputStream()
    try {
        val image = YuvImage(nv21, ImageFormat.NV21, width, height, null)
        image.compressToJpeg(Rect(0, 0, width, height), 80, stream)

        val bmpFactoryOptions = BitmapFactory.Options()
        bmpFactoryOptions.inPreferredConfig = Bitmap.Config.RGB_565

        bitmap = BitmapFactory.decodeByteArray(stream.toByteArray(), 0, stream.size(), bmpFactoryOptions)

    } catch (e: IOException) {
        e.printStackTrace()
        return bitmap
    }
    try {
        val m = Matrix()
        m.postRotate(rotate)
        // The elvis operator returns null before rotating if decoding produced no Bitmap.
        bitmap = Bitmap.createBitmap(bitmap ?: return null, 0, 0, bitmap.width, bitmap.height, m, true)
    } catch (e: IOException) {
        e.printStackTrace()
        return bitmap
    }

    try {
        stream.close()
    } catch (e: IOException) {
        e.printStackTrace()
    }

    return bitmap
}


@Throws(IOException::class)
fun saveBitmap(bm: Bitmap, context: Context, fName: String) {
    // Creates the app-specific Downloads directory when it is missing; the safe calls skip this if
    // getExternalFilesDir returns null.
    if (context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)?.exists() == false) {
        context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)?.mkdirs()
    }

    val fos = FileOutputStream(
        File(
            context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS),
            fName
        )
    )

    // PNG is lossless, so the encoder ignores the quality value 100.
    bm.compress(Bitmap.CompressFormat.PNG, 100, fos)
    fos.close()
}

/**
 * The parent directory of file must already exist, or FileOutputStream throws.
 */
fun saveBitmap(bm: Bitmap, context: Context, file: File) {
    val fos = FileOutputStream(file)

    bm.compress(Bitmap.CompressFormat.PNG, 100, fos)
    fos.close()
}

@Throws(IOException::class)
fun saveBitmap(bm: Bitmap, context: Context, fName: String, rotateDegree: Float) {
    if (context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)?.exists() == false) {
        context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)?.mkdirs()
    }

    val matrix = Matrix().apply {
        postRotate(rotateDegree)
    }

    // Rotation builds a new Bitmap and leaves bm unchanged.
    val rotateBmp = Bitmap.createBitmap(bm, 0, 0, bm.width, bm.height, matrix, true)

    val fos = FileOutputStream(
        File(
            context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS),
            fName
        )
    )

    rotateBmp.compress(Bitmap.CompressFormat.PNG, 100, fos)
    fos.close()
}
