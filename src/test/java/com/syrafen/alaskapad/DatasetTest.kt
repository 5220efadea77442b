/*
 * Stores the dataset list in Hawk from Host's server before each test, then drives
 * DatasetActivity. Picking the second dataset must list its two versions, picking the second
 * version must store its id, and confirm must open UploadActivity.
 */
package com.syrafen.alaskapad

import com.orhanobut.hawk.Hawk
import com.syrafen.alaskapad.adapter.VersionSelectAdapter
import com.syrafen.alaskapad.app.DATASETID
import com.syrafen.alaskapad.databinding.ActivityDatasetBinding
import com.syrafen.alaskapad.ui.DatasetActivity
import com.syrafen.alaskapad.ui.UploadActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DatasetTest {
    private val app = RuntimeEnvironment.getApplication()

    @get:Rule
    val host = HostRule()

    @Before
    fun setUp() {
        // The activity reads the datasets from Hawk when its adapter is built, so they must be
        // stored before it starts.
        runBlocking { collectBuz(app).versionList() }
    }

    @Test
    fun choosingADatasetListsItsVersionsAndChoosingOneStoresItsId() {
        val activity = Robolectric.buildActivity(DatasetActivity::class.java).setup().get()
        val b = ActivityDatasetBinding.bind(activity.content)
        b.rcvDataset.getChildAt(1).performClick()
        // Waits for the version list to lay out both rows before clicking one of them.
        idleUntil { b.rcvVersion.childCount == 2 }
        assertEquals(listOf("2023-Q4", "2024-Q1"), (b.rcvVersion.adapter as VersionSelectAdapter).datas.map { it.version.version })
        b.rcvVersion.getChildAt(1).performClick()
        assertEquals("v-202", Hawk.get<String>(DATASETID))
        b.tvConfirm.performClick()
        assertEquals(UploadActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
