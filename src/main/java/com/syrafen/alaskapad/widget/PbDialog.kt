package com.syrafen.alaskapad.widget

import android.app.Dialog
import android.content.Context
import com.syrafen.alaskapad.databinding.DialogPbBinding

/**
 * The loading dialog: a spinner that the user can't dismiss.
 */
class PbDialog(context: Context) : Dialog(context) {
    init {
        setContentView(DialogPbBinding.inflate(layoutInflater).root)
        setCancelable(false)
    }
}
