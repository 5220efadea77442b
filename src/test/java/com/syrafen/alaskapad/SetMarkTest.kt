/*
 * Covers the screen where a crop box is marked for each of three cameras in turn. Each confirm
 * saves the box as fractions of fl's size under ZS_PERCENT, FS_PERCENT and YS_PERCENT in that
 * order, moves the three step views' modes on, and the third confirm opens CaptureActivity. A
 * second test removes every USB device and checks that destroying the screen leaves nothing
 * scheduled on the main looper.
 */
package com.syrafen.alaskapad

import android.graphics.Rect
import android.hardware.usb.UsbManager
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import com.orhanobut.hawk.Hawk
import com.syrafen.alaskapad.app.FS_PERCENT
import com.syrafen.alaskapad.app.Quadra
import com.syrafen.alaskapad.app.YS_PERCENT
import com.syrafen.alaskapad.app.ZS_PERCENT
import com.syrafen.alaskapad.app.calcPercent
import com.syrafen.alaskapad.databinding.ActivitySetMarkBinding
import com.syrafen.alaskapad.ui.CaptureActivity
import com.syrafen.alaskapad.ui.SetMarkActivity
import org.junit.Assert.assertEquals
import java.time.Duration
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SetMarkTest {
    private val app = RuntimeEnvironment.getApplication()

    @get:Rule
    val host = HostRule()

    @Test
    fun boxesAreStoredPerCameraThenCaptureOpens() {
        // The box is given in fractions of fl's width and height; for example, at 1000 by 800 it
        // becomes Rect(100, 160, 500, 480).
        val saved = Quadra(0.1, 0.2, 0.5, 0.6)
        Hawk.put(ZS_PERCENT, saved)
        val activity = Robolectric.buildActivity(SetMarkActivity::class.java).setup().get()
        val b = ActivitySetMarkBinding.bind(activity.content)
        val w = b.fl.width
        val h = b.fl.height
        val start = Rect((0.1 * w).toInt(), (0.2 * h).toInt(), (0.5 * w).toInt(), (0.6 * h).toInt())
        assertEquals(start, b.scaleview.cropRect)

        // the user drags the box 20 px right and down
        val x = start.exactCenterX()
        val y = start.exactCenterY()
        val t = SystemClock.uptimeMillis()
        // DOWN at the box centre, then MOVE and UP 20 px further on both axes.
        listOf(MotionEvent.ACTION_DOWN to 0f, MotionEvent.ACTION_MOVE to 20f, MotionEvent.ACTION_UP to 20f).forEach {
            b.scaleview.dispatchTouchEvent(MotionEvent.obtain(t, t, it.first, x + it.second, y + it.second, 0))
        }
        val moved = Rect(start).apply { offset(20, 20) }
        b.tvConfirm.performClick()
        // The saved value is calcPercent of the dragged rectangle, not the starting one.
        assertEquals(calcPercent(w, h, moved), Hawk.get<Quadra>(ZS_PERCENT))
        assertEquals(listOf(2, 1, 0), listOf(b.csv1.mode, b.csv2.mode, b.csv3.mode))

        // the next camera's box starts from the saved one
        idleUntil { b.scaleview.cropRect == start }
        b.tvConfirm.performClick()
        assertEquals(calcPercent(w, h, start), Hawk.get<Quadra>(FS_PERCENT))
        assertEquals(listOf(2, 2, 1), listOf(b.csv1.mode, b.csv2.mode, b.csv3.mode))
        b.tvConfirm.performClick()
        assertEquals(calcPercent(w, h, start), Hawk.get<Quadra>(YS_PERCENT))
        assertEquals(CaptureActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun leavingBeforeTheCamerasAreReadyStopsRetrying() {
        val usb = app.getSystemService(UsbManager::class.java)
        // With no USB devices listed, no camera is found.
        usb.deviceList.values.toList().forEach { shadowOf(usb).removeUsbDevice(it) }
        val controller = Robolectric.buildActivity(SetMarkActivity::class.java).setup()
        // One second gives the screen time to schedule its retries.
        settle(1000)
        controller.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // A zero next-task time after destroy means no retry is left queued.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).nextScheduledTaskTime)
    }
}
