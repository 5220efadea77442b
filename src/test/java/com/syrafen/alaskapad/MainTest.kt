/*
 * Starts the launcher activity and checks several things. MainActivity must be the launcher, it
 * must have three tabs, and camera 0's preview must draw a non-blank centre pixel. MainVM must
 * store the tag groups and datasets in Hawk, and the main button must finish the activity and open
 * SelectTagActivity.
 */
package com.syrafen.alaskapad

import com.orhanobut.hawk.Hawk
import com.syrafen.alaskapad.app.DATAVERSION
import com.syrafen.alaskapad.app.TAGS
import com.syrafen.alaskapad.databinding.ActivityMainBinding
import com.syrafen.alaskapad.model.po.DataVersionPo
import com.syrafen.alaskapad.model.po.TagsPo
import com.syrafen.alaskapad.ui.MainActivity
import com.syrafen.alaskapad.ui.SelectTagActivity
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

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MainTest {
    private val app = RuntimeEnvironment.getApplication()

    @get:Rule
    val host = HostRule()

    @Test
    fun startPreviewsCameraZeroLoadsListsAndLeavesForSelectTag() {
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        // The launch intent's component proves MainActivity is the launcher entry.
        assertEquals(MainActivity::class.java.name, launch.component!!.className)
        val activity = Robolectric.buildActivity(MainActivity::class.java, launch).setup().get()
        val b = ActivityMainBinding.bind(activity.content)
        assertEquals(3, b.tl.tabCount)
        // A non-zero centre pixel shows that frames reached the texture view; getBitmap gives null
        // until a surface exists.
        idleUntil { b.cameraView.bitmap?.let { it.getPixel(it.width / 2, it.height / 2) != 0 } == true }
        idleUntil { Hawk.contains(TAGS) && Hawk.contains(DATAVERSION) }
        // The names keep the order of the server's lists.
        assertEquals(listOf("Surface defects", "Assembly"), Hawk.get<ArrayList<TagsPo>>(TAGS).map { it.name })
        assertEquals(listOf("d-10", "d-20"), Hawk.get<ArrayList<DataVersionPo>>(DATAVERSION).map { it.id })

        b.btnMain.performClick()
        assertTrue(activity.isFinishing)
        assertEquals(SelectTagActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
