package com.syrafen.alaskapad.utils

import java.util.concurrent.ConcurrentHashMap

/**
 * Listeners registered under a key, such as a screen's class name.
 */
object EventBus {
    private val listeners = ConcurrentHashMap<String, Any>()

    fun register(key: String, listener: () -> Unit) {
        listeners[key] = listener
    }

    fun unRegister(key: String) {
        listeners.remove(key)
    }
}
