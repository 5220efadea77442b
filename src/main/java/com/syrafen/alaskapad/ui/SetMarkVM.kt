/*
 * A Hilt-provided view model that only inherits BaseViewModel's launch and loading state.
 */
package com.syrafen.alaskapad.ui

import com.syrafen.alaskapad.base.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class SetMarkVM @Inject constructor() : BaseViewModel()
