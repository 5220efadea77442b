/*
 * Drives BgCameraSimplifier with a lifecycle moved by hand: starting it, opening at default size,
 * then reopening smaller. After each step it checks the pixel size of the saved frame.
 */
package com.syrafen.alaskapad

import android.graphics.BitmapFactory
import android.os.Environment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.syrafen.uvclib.BgCameraSimplifier
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode

/** uvclib's camera without a view: one frame saved as a PNG under Downloads. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class BgCameraTest {
    private val app = RuntimeEnvironment.getApplication()

    @get:Rule
    val host = HostRule()

    @Test
    fun takePhotoSavesAFrameOfThePreviewSize() {
        // A bare LifecycleOwner lets the test move the camera's lifecycle with no activity.
        val owner = object : LifecycleOwner {
            val registry = LifecycleRegistry(this)
            override fun getLifecycle(): Lifecycle = registry
        }
        val camera = BgCameraSimplifier(owner.registry, app)
        owner.registry.handleLifecycleEvent(Lifecycle.Event.ON_START)
        idleUntil { true }
        camera.open()
        var saved = false
        camera.takePhoto("bg.png") { saved = true }
        idleUntil { saved }
        val file = File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "bg.png")
        val bmp = BitmapFactory.decodeFile(file.path)
        // Opening with no size gives 640x480 frames.
        assertEquals(640 to 480, bmp.width to bmp.height)

        // Reopening the same instance at 320x240 must change the size of later frames.
        camera.open(320, 240)
        saved = false
        camera.takePhoto("small.png") { saved = true }
        idleUntil(5) { saved }
        val small = BitmapFactory.decodeFile(File(file.parentFile, "small.png").path)
        assertEquals(320 to 240, small.width to small.height)
        // Moves the lifecycle to destroyed, so the camera sees its owner end.
        owner.registry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    }
}
