/*
 * Base activity that injects an ErrorHandler and ToastUtils, can lay out under a transparent
 * status bar, pins font scale to 1 and manages one progress dialog. When configRegisterLoginout is
 * true it registers with EventBus under its canonical class name in onCreate, running
 * registerInvokeExt on that event, and unregisters with the same key in onDestroy.
 */
package com.syrafen.alaskapad.base

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.DisplayMetrics
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.syrafen.alaskapad.model.ErrorHandler
import com.syrafen.alaskapad.utils.EventBus
import com.syrafen.alaskapad.utils.ToastUtils
import com.syrafen.alaskapad.widget.PbDialog
import javax.inject.Inject

abstract class BaseActivity : AppCompatActivity() {

    @Inject
    lateinit var errorHandler: ErrorHandler

    @Inject
    lateinit var toastUtils: ToastUtils

    private val dialog by lazy { PbDialog(this) }
    private val handler = Handler(Looper.getMainLooper())

    protected val metrics: DisplayMetrics by lazy { resources.displayMetrics }

    /**
     * 注册登录事件
     */
    protected open fun configRegisterLoginout() = true
    protected open fun configLightStatus() = true
    /**
     * Read when the event fires, not at registration, so a subclass may set it after
     * super.onCreate.
     */
    protected var registerInvokeExt: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {

        // layout behind a transparent status bar
        if (configLightStatus()) {
            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            window.statusBarColor = Color.TRANSPARENT

        }
        super.onCreate(savedInstanceState)

        if (configRegisterLoginout()) EventBus.register(this::class.java.canonicalName!!) { registerInvokeExt?.invoke() }

    }


    override fun attachBaseContext(newBase: Context?) {
        var bContext = newBase

        newBase?.let {
            val configuration = it.resources.configuration
            // Makes text ignore the system font size setting; if createConfigurationContext gives
            // null the original context is used.
            configuration.fontScale = 1f
            bContext = it.createConfigurationContext(configuration) ?: it
        }

        super.attachBaseContext(bContext)
    }

    /**
     * dismissTime is in seconds, so 3 posts the dismiss after 3000 ms; the callback runs before
     * the dialog closes.
     */
    protected fun showDialog(dismissTime: Int? = null, callback: (() -> Unit)? = null) {
        if (dialog.isShowing.not()) dialog.show()
        dismissTime?.also {
            handler.postDelayed({
                callback?.invoke()
                dismissDialog()
            }, it * 1000L)

        }
    }


    fun dismissDialog() {
        // Clears every pending post on this handler, so a manual dismiss also cancels any timed
        // dismiss and its callback.
        handler.removeCallbacksAndMessages(null)

        if (dialog.isShowing) dialog.dismiss()
    }

    protected fun checkDialog(flag: Boolean) {

        if (flag) {
            showDialog()
        } else {
            dismissDialog()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        dismissDialog()
        if (configRegisterLoginout()) EventBus.unRegister(this::class.java.canonicalName!!)
    }
}
