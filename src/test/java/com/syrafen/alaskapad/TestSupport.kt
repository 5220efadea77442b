package com.syrafen.alaskapad

import android.app.Activity
import android.content.Context
import android.os.Looper
import android.view.ViewGroup
import com.syrafen.alaskapad.base.basehttp.ApiService
import com.syrafen.alaskapad.base.basehttp.createOkHttpClient
import com.syrafen.alaskapad.base.basehttp.createRetrofit
import com.syrafen.alaskapad.base.basehttp.createService
import com.syrafen.alaskapad.buzz.CollectBuz
import com.syrafen.stubs.Host
import org.junit.Assert.assertTrue
import org.junit.rules.ExternalResource
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** CollectBuz joined to the server as AppModule joins it. */
fun collectBuz(context: Context) =
    CollectBuz(createService(ApiService::class.java, createRetrofit(createOkHttpClient(context))))

/** Runs the main looper until done() holds, while other threads (network, camera, machine) work. */
fun idleUntil(seconds: Int = 20, done: () -> Boolean) {
    val end = System.currentTimeMillis() + seconds * 1000L
    do {
        assertTrue("timed out", System.currentTimeMillis() < end)
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
        Thread.sleep(20)
    } while (!done())
}

/** Lets the app run for a while. */
fun settle(millis: Long) {
    val end = System.currentTimeMillis() + millis
    idleUntil { System.currentTimeMillis() >= end }
}

/** The content view that the activity set. */
val Activity.content get() = (findViewById<ViewGroup>(android.R.id.content)).getChildAt(0)

/** The host's stand-ins (cameras, machine service, server) around each test. */
class HostRule : ExternalResource() {
    override fun before() = Host.setUp(RuntimeEnvironment.getApplication())
    override fun after() = Host.tearDown()
}
