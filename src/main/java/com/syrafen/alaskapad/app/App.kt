/*
 * Readies Hawk's key-value storage, which the screens read and write, and Logger's Android output,
 * once when the application starts.
 */
package com.syrafen.alaskapad.app

import android.app.Application
import com.orhanobut.hawk.Hawk
import com.orhanobut.logger.AndroidLogAdapter
import com.orhanobut.logger.Logger
import dagger.hilt.android.HiltAndroidApp

@HiltAndroidApp(Application::class)
class App : Hilt_App() {

    override fun onCreate() {
        super.onCreate()
        Hawk.init(this).build()
        Logger.addLogAdapter(AndroidLogAdapter())
    }
}
