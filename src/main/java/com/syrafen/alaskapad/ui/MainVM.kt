package com.syrafen.alaskapad.ui

import android.content.Context
import com.syrafen.alaskapad.base.BaseViewModel
import com.syrafen.alaskapad.buzz.CollectBuz
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

/**
 * Loads from the server what the later screens read from Hawk: the tag groups and the datasets.
 */
@HiltViewModel
class MainVM @Inject constructor(
    private val collectBuz: CollectBuz,
    @ApplicationContext private val context: Context
) : BaseViewModel() {

    init {
        launch {
            collectBuz.tagList()
            collectBuz.versionList()
        }
    }
}
