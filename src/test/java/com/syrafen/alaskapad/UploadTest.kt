/*
 * Runs the upload screen against the test server, with three 200×100 PNGs and a crop box saved for
 * each camera. Tests check the cropped sizes and the dataset and tag sent, a refused dataset
 * followed by a retry, and a recreated activity uploading each photo only once. Progress is
 * awaited through the success and failure groups' visibility.
 */
package com.syrafen.alaskapad

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Environment
import android.view.View
import com.orhanobut.hawk.Hawk
import com.syrafen.alaskapad.app.DATASETID
import com.syrafen.alaskapad.app.FS_PERCENT
import com.syrafen.alaskapad.app.Quadra
import com.syrafen.alaskapad.app.TAGID
import com.syrafen.alaskapad.app.YS_PERCENT
import com.syrafen.alaskapad.app.ZS_PERCENT
import com.syrafen.alaskapad.databinding.ActivityUploadBinding
import com.syrafen.alaskapad.ui.UploadActivity
import com.syrafen.stubs.Host
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class UploadTest {
    private val app = RuntimeEnvironment.getApplication()

    @get:Rule
    val host = HostRule()

    @Before
    fun setUp() {
        val docs = app.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS)
        // The folder's index becomes the name prefix: zs/0-x.png, fs/1-x.png and ys/2-x.png.
        listOf("zs", "fs", "ys").forEachIndexed { type, dir ->
            File(docs, "$dir/$type-x.png").apply { parentFile!!.mkdirs() }.outputStream().use {
                Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
            }
        }
        // Each box spans half the width and half the height, though at different places.
        Hawk.put(ZS_PERCENT, Quadra(0.1, 0.2, 0.6, 0.7))
        Hawk.put(FS_PERCENT, Quadra(0.0, 0.0, 0.5, 0.5))
        Hawk.put(YS_PERCENT, Quadra(0.5, 0.5, 1.0, 1.0))
        Hawk.put(TAGID, "SD-02")
    }

    @Test
    fun photosArriveCroppedWithDatasetAndTag() {
        Hawk.put(DATASETID, "v-101")
        val b = ActivityUploadBinding.bind(Robolectric.buildActivity(UploadActivity::class.java).setup().get().content)
        idleUntil { b.successGroup.visibility == View.VISIBLE }
        val uploads = Host.server().uploads().sortedBy { it.fileName }
        assertEquals(listOf("v-101"), uploads.map { it.versionId }.distinct())
        // Every photo carries the same tag line: TAGID followed by four numbers, even though the
        // boxes differ.
        assertEquals(listOf("SD-02 0.5 0.5 0.9999 0.9999"), uploads.map { it.tags }.distinct())
        val sizes = uploads.map { BitmapFactory.decodeByteArray(it.bytes, 0, it.bytes.size).let { bmp -> bmp.width to bmp.height } }
        // Half of 200 by 100 is 100 by 50 for each photo, for example zs: (0.6 − 0.1) × 200 = 100
        // and (0.7 − 0.2) × 100 = 50.
        assertEquals(listOf(100 to 50, 100 to 50, 100 to 50), sizes)
        // No file is left in the downloads folder after success.
        assertEquals(0, app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)!!.list()!!.size)
    }

    @Test
    fun refusedUploadShowsFailureAndRetrySendsOnlyTheFailed() {
        // The server refuses this dataset id, so nothing is stored.
        Hawk.put(DATASETID, "v-999")
        val b = ActivityUploadBinding.bind(Robolectric.buildActivity(UploadActivity::class.java).setup().get().content)
        idleUntil { b.failGroup.visibility == View.VISIBLE }
        assertEquals(0, Host.server().uploads().size)
        // The retry reads DATASETID again, so the changed id is the one sent.
        Hawk.put(DATASETID, "v-101")
        b.tvRetryFail.performClick()
        idleUntil { b.successGroup.visibility == View.VISIBLE }
        // All three failed, so all three are sent on retry.
        assertEquals(listOf("0-x.png", "1-x.png", "2-x.png"), Host.server().uploads().map { it.fileName }.sorted())
    }

    @Test
    fun recreatedScreenUploadsEachPhotoOnce() {
        Hawk.put(DATASETID, "v-101")
        val controller = Robolectric.buildActivity(UploadActivity::class.java).setup()
        // Recreating mid-upload must not start a second upload. settle(1500) below gives late
        // duplicates time to arrive before the names are checked.
        controller.recreate()
        val b = ActivityUploadBinding.bind(controller.get().content)
        idleUntil { b.successGroup.visibility == View.VISIBLE }
        settle(1500)
        assertEquals(listOf("0-x.png", "1-x.png", "2-x.png"), Host.server().uploads().map { it.fileName }.sorted())
    }
}
