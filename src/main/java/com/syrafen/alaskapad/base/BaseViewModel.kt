package com.syrafen.alaskapad.base

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.orhanobut.logger.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch as scopeLaunch

open class BaseViewModel : ViewModel() {

    val loadingLiveData = MutableLiveData<Event<Boolean>>()

    /**
     * Runs block on the main thread with the loading dialog shown; a failure is logged and the
     * dialog hidden, so the screen stays usable.
     */
    fun launch(block: suspend CoroutineScope.() -> Unit) = viewModelScope.scopeLaunch {
        loadingLiveData.value = Event(true)
        try {
            block()
        } catch (e: Exception) {
            Logger.e(e, "request failed")
        } finally {
            loadingLiveData.value = Event(false)
        }
    }
}
