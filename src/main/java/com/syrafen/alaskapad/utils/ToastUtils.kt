/*
 * Keeps the application context injected by Hilt, not an activity's.
 */
package com.syrafen.alaskapad.utils

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class ToastUtils @Inject constructor(@ApplicationContext private val context: Context)
