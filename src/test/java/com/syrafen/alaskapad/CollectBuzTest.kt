/*
 * Runs CollectBuz against Host's server and checks four cases. A login stores the token and user
 * name in Hawk, and the next request carries that token. A refused login deletes the stored
 * credentials. An image upload reaches the server under its version id with its bytes intact,
 * while a refused upload throws.
 */
package com.syrafen.alaskapad

import com.orhanobut.hawk.Hawk
import com.syrafen.alaskapad.app.PWD
import com.syrafen.alaskapad.app.TOKEN
import com.syrafen.alaskapad.app.USER_NAME
import com.syrafen.alaskapad.base.basehttp.ApiService
import com.syrafen.alaskapad.base.basehttp.createOkHttpClient
import com.syrafen.alaskapad.base.basehttp.createRetrofit
import com.syrafen.alaskapad.base.basehttp.createService
import com.syrafen.alaskapad.buzz.CollectBuz
import com.syrafen.stubs.Host
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Server calls with no screen: login and the single image upload, as AppModule joins them. */
@RunWith(RobolectricTestRunner::class)
class CollectBuzTest {
    private val app = RuntimeEnvironment.getApplication()

    @get:Rule
    val host = HostRule()
    private lateinit var buz: CollectBuz

    @Before
    fun setUp() {
        // Builds a new CollectBuz for each test, so no test shares a service with another.
        buz = CollectBuz(createService(ApiService::class.java, createRetrofit(createOkHttpClient(app))))
    }

    @Test
    fun loginStoresTokenThatTheNextRequestCarries() = runBlocking {
        buz.login("operator01", "turntable-01")
        val token = Hawk.get<String>(TOKEN)
        // The server maps each token it issued to a user, which proves the stored token came from
        // this login.
        assertEquals("operator01", Host.server().issuedTokens()[token])
        assertEquals("operator01", Hawk.get<String>(USER_NAME))
        buz.tagList()
        // tagList serves as any authenticated call; the server records the token on each use.
        assertEquals(token, Host.server().tokenUses().last().token)
    }

    @Test
    fun wrongPasswordDeletesStoredCredentials() = runBlocking {
        Hawk.put(USER_NAME, "operator01")
        Hawk.put(PWD, "old")
        buz.login("operator01", "wrong")
        assertFalse(Hawk.contains(USER_NAME))
        assertFalse(Hawk.contains(PWD))
    }

    @Test
    fun uploadImgStoresTheFileUnderTheVersion() = runBlocking {
        val file = File(app.cacheDir, "a.png").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        // uploadImg must return a value, and the server must keep exactly one record with the
        // version id and the unchanged bytes.
        assertTrue(buz.uploadImg(file, "v-102") != null)
        val upload = Host.server().uploads().single()
        assertEquals("v-102", upload.versionId)
        assertArrayEquals(byteArrayOf(1, 2, 3), upload.bytes)
    }

    @Test(expected = IllegalStateException::class)
    fun refusedUploadThrows(): Unit = runBlocking {
        buz.uploadImg(File(app.cacheDir, "b.png").apply { writeBytes(byteArrayOf(1)) }, "v-999")
    }
}
