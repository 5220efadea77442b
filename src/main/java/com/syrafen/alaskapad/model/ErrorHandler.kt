/*
 * Holds the application context and a ToastUtils, both supplied by Hilt through constructor
 * injection.
 */
package com.syrafen.alaskapad.model

import android.content.Context
import com.syrafen.alaskapad.utils.ToastUtils
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class ErrorHandler @Inject constructor(
    @ApplicationContext private val context: Context,
    private val toastUtils: ToastUtils
)
