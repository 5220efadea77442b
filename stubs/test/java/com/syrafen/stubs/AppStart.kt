// The start command's host: runs the app under Robolectric from the launcher activity that the manifest
// declares, with the stand-ins of Host in place, lets it settle, prints the screen's visible texts and writes a
// screenshot to target/start.png. Run: mvn -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
package com.syrafen.stubs

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import java.io.File
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        Host.setUp(app)
        try {
            val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(launch.component!!.className) as Class<Activity>
            val activity = Robolectric.buildActivity(type, launch).setup().get()
            repeat(100) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
                Thread.sleep(20)
            }
            val root = activity.window.decorView
            println("== ${type.simpleName}: visible texts")
            views(root).filterIsInstance<TextView>().filter { it.isShown && it.text.isNotBlank() }.forEach { println(it.text) }
            val shot = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(shot)
            root.draw(canvas)
            // a software canvas leaves texture views empty: the renderer composes their frames
            views(root).filterIsInstance<TextureView>().filter { it.isShown }.forEach { view ->
                val at = IntArray(2).also { view.getLocationInWindow(it) }
                canvas.save()
                canvas.translate(at[0].toFloat(), at[1].toFloat())
                view.getBitmap()?.let { canvas.drawBitmap(it, view.getTransform(null), null) }
                canvas.restore()
            }
            val file = File("target/start.png")
            file.outputStream().use { shot.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("== screenshot: ${file.absolutePath}")
        } finally {
            Host.tearDown()
        }
    }

    private fun views(v: View): List<View> =
        listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()
}
