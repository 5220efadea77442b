/*
 * Runs CaptureActivity under Robolectric against Host and checks the capture flow. The first test
 * waits for three camera-0 photos, checks the first five serial commands sent to the machine, and
 * checks that the confirm button pauses and then resumes capture. The second test forces the last
 * camera's step and expects the preview screen to open.
 */
package com.syrafen.alaskapad

import android.os.Environment
import com.syrafen.alaskapad.databinding.ActivityCaptureBinding
import com.syrafen.alaskapad.ui.CaptureActivity
import com.syrafen.alaskapad.ui.PhotoPreviewActivity
import com.syrafen.stubs.Host
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CaptureTest {
    private val app = RuntimeEnvironment.getApplication()

    @get:Rule
    val host = HostRule()

    @Test
    fun capturesPhotosOfCameraZeroAndPauses() {
        val controller = Robolectric.buildActivity(CaptureActivity::class.java).setup()
        val b = ActivityCaptureBinding.bind(controller.get().content)
        val zs = File(app.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), "zs")
        // Counts camera 0's PNGs in the zs folder by their 0- prefix; a null result from list()
        // counts as zero.
        fun photos() = zs.list { _, name -> name.startsWith("0-") && name.endsWith(".png") }?.size ?: 0
        idleUntil(60) { photos() >= 3 }
        assertTrue(b.pb.progress > 0)
        val commands = Host.machineCommands()
        // The machine must be opened on its serial port, reset and set to location mode before run
        // and exec, in exactly this order.
        assertEquals(
            listOf(
                """{"cmd":"serial_open","params":"/dev/ttyS3"}""", """{"cmd":"reset","params":""}""",
                """{"cmd":"set_location_mode","params":""}""", """{"cmd":"run_params","params":[1,200,2000]}""",
                """{"cmd":"exec","params":1}"""
            ),
            commands.take(5)
        )

        b.tvConfirm.performClick()
        // While paused, the button offers resume.
        assertEquals(app.getString(R.string.resume), b.tvConfirm.text.toString())
        // The first settle lets a shot already under way finish; the photo count must then hold
        // through the second settle.
        settle(3000)
        val paused = photos()
        settle(2500)
        assertEquals(paused, photos())
        b.tvConfirm.performClick()
        idleUntil(30) { photos() > paused }
        controller.destroy()
    }

    @Test
    fun thirdCameraDoneOpensThePreview() {
        val controller = Robolectric.buildActivity(CaptureActivity::class.java).setup()
        val activity = controller.get()
        idleUntil { Host.machineCommands().size >= 5 }
        // as CheckTask does when camera 2's Task returns
        ReflectionHelpers.setField(activity, "currentPos", 2)
        // Calling step() with currentPos at 2 treats the third camera as done, which must start
        // PhotoPreviewActivity.
        activity.step()
        settle(1000)
        assertEquals(PhotoPreviewActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        controller.destroy()
    }
}
