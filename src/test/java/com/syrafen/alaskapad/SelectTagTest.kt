/*
 * Checks the tag picker against the test server set up by HostRule. The tag list is fetched
 * through CollectBuz before each test. The test picks the second group, toggles tags and reads the
 * stored TAGID in Hawk after each click, then checks that confirm opens SetMarkActivity.
 */
package com.syrafen.alaskapad

import com.orhanobut.hawk.Hawk
import com.syrafen.alaskapad.adapter.TagSelectAdapter
import com.syrafen.alaskapad.app.TAGID
import com.syrafen.alaskapad.databinding.ActivitySelectTagBinding
import com.syrafen.alaskapad.ui.SelectTagActivity
import com.syrafen.alaskapad.ui.SetMarkActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SelectTagTest {
    private val app = RuntimeEnvironment.getApplication()

    @get:Rule
    val host = HostRule()

    @Before
    fun setUp() {
        // runBlocking makes the fetch finish before the activity is built.
        runBlocking { collectBuz(app).tagList() }
    }

    @Test
    fun choosingAGroupListsItsTagsAndChoosingATagStoresItsCode() {
        val activity = Robolectric.buildActivity(SelectTagActivity::class.java).setup().get()
        val b = ActivitySelectTagBinding.bind(activity.content)
        b.rcvTaggroup.getChildAt(1).performClick()
        idleUntil { b.rcvTag.childCount == 3 }
        val tags = (b.rcvTag.adapter as TagSelectAdapter).datas.map { it.tag.code }
        // The third tag's code is the empty string.
        assertEquals(listOf("AS-01", "AS-02", ""), tags)

        b.rcvTag.getChildAt(0).performClick()
        assertEquals("AS-01", Hawk.get<String>(TAGID))
        // Clicking the selected tag again removes TAGID instead of storing it a second time.
        b.rcvTag.getChildAt(0).performClick()
        assertFalse(Hawk.contains(TAGID))
        b.rcvTag.getChildAt(2).performClick()
        // An empty code is stored as "", not treated as absent.
        assertEquals("", Hawk.get<String>(TAGID))
        b.rcvTag.getChildAt(0).performClick()
        // Switching group after choosing a tag clears both the stored key and the shown text.
        b.rcvTaggroup.getChildAt(0).performClick()
        assertFalse(Hawk.contains(TAGID))
        assertEquals("", b.tvSelectTag.text.toString())

        b.tvConfirm.performClick()
        assertEquals(SetMarkActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
