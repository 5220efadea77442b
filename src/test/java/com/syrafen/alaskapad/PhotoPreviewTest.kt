/*
 * Drives the photo review screen under Robolectric against four one-byte PNG files written into
 * the app's external documents folder before each test. One test walks the normal path: list all
 * four, filter by tab, delete one photo, then confirm to the dataset screen. The other checks that
 * cancelling empties every photo folder and goes back to capture.
 */
package com.syrafen.alaskapad

import android.os.Environment
import android.widget.ImageView
import com.syrafen.alaskapad.databinding.ActivityPhotoPreviewBinding
import com.syrafen.alaskapad.ui.CaptureActivity
import com.syrafen.alaskapad.ui.DatasetActivity
import com.syrafen.alaskapad.ui.PhotoPreviewActivity
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PhotoPreviewTest {
    private val app = RuntimeEnvironment.getApplication()
    private val docs by lazy { app.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS)!! }

    @Before
    fun setUp() {
        // Two photos go under zs and one each under fs and ys. The later delete of zs/0-a.png
        // shows that the tab at index 1 lists the zs photos.
        listOf("zs/0-a.png", "zs/0-b.png", "fs/1-a.png", "ys/2-a.png").forEach {
            // The parent folder is made first, since writeBytes throws if it is missing; one byte
            // is enough for the screen to count the file.
            File(docs, it).apply { parentFile!!.mkdirs() }.writeBytes(byteArrayOf(1))
        }
    }

    @Test
    fun listsCountsAndDeletesPhotos() {
        val activity = Robolectric.buildActivity(PhotoPreviewActivity::class.java).setup().get()
        val b = ActivityPhotoPreviewBinding.bind(activity.content)
        // 4 is every file across the three folders.
        assertEquals(4, b.rcv.adapter!!.itemCount)
        assertEquals(activity.getString(R.string.all_count, 4), b.tvCount.text.toString())

        b.tl.getTabAt(1)!!.select()
        // The filtered list is waited for rather than asserted at once, so the refresh can finish
        // on the main looper.
        idleUntil { b.rcv.childCount == 2 }
        assertEquals(2, b.rcv.adapter!!.itemCount)

        // tvRight, then the first row's image, then iv_delete, in that order; the checks show this
        // removes only zs/0-a.png and the count drops from 4 to 3.
        b.tvRight.performClick()
        b.rcv.getChildAt(0).findViewById<ImageView>(R.id.iv).performClick()
        activity.findViewById<ImageView>(R.id.iv_delete).performClick()
        assertFalse(File(docs, "zs/0-a.png").exists())
        assertTrue(File(docs, "zs/0-b.png").exists())
        assertEquals(activity.getString(R.string.all_count, 3), b.tvCount.text.toString())

        b.tvConfirm.performClick()
        assertEquals(DatasetActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun cancelDeletesAllPhotosAndCapturesAgain() {
        val activity = Robolectric.buildActivity(PhotoPreviewActivity::class.java).setup().get()
        ActivityPhotoPreviewBinding.bind(activity.content).tvCancel.performClick()
        // list()!! needs the three folders to still exist after cancel, only empty; a missing
        // folder gives null and fails here.
        assertEquals(0, listOf("zs", "fs", "ys").sumOf { File(docs, it).list()!!.size })
        assertEquals(CaptureActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
