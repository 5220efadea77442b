package com.syrafen.alaskapad.base

import androidx.lifecycle.Observer

/**
 * A value sent through LiveData that is to be handled once.
 */
open class Event<out T>(private val content: T) {
    private var handled = false

    fun getContentIfNotHandled(): T? = if (handled) null else content.also { handled = true }
}

/**
 * Passes each event's content on once; a re-delivered event is skipped.
 */
class EventObserver<T>(private val onEvent: (T) -> Unit) : Observer<Event<T>> {
    override fun onChanged(event: Event<T>?) {
        event?.getContentIfNotHandled()?.let(onEvent)
    }
}
