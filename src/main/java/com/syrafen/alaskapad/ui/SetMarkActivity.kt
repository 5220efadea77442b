/*
 * Walks the user through three crop-marking steps on a UVC camera preview, tracked by currentPos
 * from 0 to 2. Each confirm tap stores the scale view's crop rectangle under a Hawk key, as a
 * share of the container fl's size via calcPercent, and advances the step indicators. Between
 * steps the open camera is closed, the preview is replaced by a freshly inflated view, and a
 * main-thread Runnable polls until that view's surface and the USB device are ready before opening
 * the next camera index. The last step saves its crop and jumps to CaptureActivity.
 */
package com.syrafen.alaskapad.ui

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.activity.viewModels
import com.orhanobut.hawk.Hawk
import com.orhanobut.logger.Logger
import com.syrafen.alaskapad.R
import com.syrafen.alaskapad.app.Quadra
import com.syrafen.alaskapad.app.calcPercent
import com.syrafen.alaskapad.base.BaseActivity
import com.syrafen.alaskapad.databinding.ActivitySetMarkBinding
import com.syrafen.alaskapad.utils.MultiUiCameraSimplifier
import com.syrafen.uvclib.widget.PortUVCCameraTextureView
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseActivity::class)
class SetMarkActivity : Hilt_SetMarkActivity() {

    private val mBinding: ActivitySetMarkBinding by lazy {
        ActivitySetMarkBinding.inflate(layoutInflater)
    }
    private val vm: SetMarkVM by viewModels()
    internal val cameraSimplifier: MultiUiCameraSimplifier by lazy {
        MultiUiCameraSimplifier(
            lifecycle,
            this,
            3
        )
    }
    /**
     * The current step and the camera index to open; 0, 1 and 2 pick the zs, fs and ys keys in the
     * confirm handler.
     */
    var currentPos = 0
    /**
     * Every polling Runnable is posted on this one main-looper handler, so onDestroy can cancel
     * them all at once.
     */
    internal val mainHandler: Handler by lazy { Handler(Looper.getMainLooper()) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBinding.root)

        // The bare reference forces the lazy simplifier to be built with this activity's lifecycle
        // before any poll calls isUsbDeviceReady.
        cameraSimplifier
        initView()
        startObserve()
    }

    private fun initView() {
        val initPercent: Quadra? = Hawk.get("zs_percent")
        initPercent?.let {
            mBinding.scaleview.initLocationListener = { it }
        }
        // Retry every 100 ms, until the view has a surface and the USB device is ready, or the
        // screen is destroyed. Camera 0 opens first.
        mainHandler.postDelayed(object : Runnable {
            override fun run() {
                val sf = mBinding.cameraView.surfaceTexture
                if (sf != null) {
                    if (cameraSimplifier.isUsbDeviceReady()) {
                        cameraSimplifier.open(sf, 1280, 720, 0)
                    }else{
                        mainHandler.postDelayed(this, 100)
                    }
                } else {
                    mainHandler.postDelayed(this, 100)
                }
            }
        }, 300)

        mBinding.tvCancel.setOnClickListener {
            finish()
            startActivity(Intent(this, MainActivity::class.java))
        }
        mBinding.ivBack.setOnClickListener {
            finish()
            startActivity(Intent(this, MainActivity::class.java))
        }

        mBinding.tvConfirm.setOnClickListener {
            // Steps 0 and 1 fall through to the camera swap below; step 2 returns early.
            when (currentPos) {
                0 -> {
                    val zsPercent: Quadra? = Hawk.get("zs_percent")
                    zsPercent?.let {
                        mBinding.scaleview.initLocationListener = { it }
                    }
                    mBinding.scaleview.resetInitRect()
                    Hawk.put(
                        "zs_percent",
                        calcPercent(mBinding.fl.width, mBinding.fl.height, mBinding.scaleview.cropRect)
                    )
                    // The finished step's indicator gets mode 2 and the next one mode 1, the mode
                    // csv1 starts in.
                    mBinding.csv1.mode = 2
                    mBinding.csv2.mode = 1
                }
                1 -> {
                    val fsPercent: Quadra? = Hawk.get("fs_percent")
                    fsPercent?.let {
                        mBinding.scaleview.initLocationListener = { it }
                    }
                    mBinding.scaleview.resetInitRect()
                    Hawk.put(
                        "fs_percent",
                        calcPercent(mBinding.fl.width, mBinding.fl.height, mBinding.scaleview.cropRect)
                    )
                    mBinding.csv2.mode = 2
                    mBinding.csv3.mode = 1
                }
                2 -> {
                    // On the last step the ys crop is saved and control passes to CaptureActivity
                    // without reopening a camera.
                    Hawk.put(
                        "ys_percent",
                        calcPercent(mBinding.fl.width, mBinding.fl.height, mBinding.scaleview.cropRect)
                    )
                    finish()
                    startActivity(Intent(this, CaptureActivity::class.java))
                    return@setOnClickListener
                }
            }
            showDialog()
            cameraSimplifier.close(currentPos)
            // The counter is incremented before the poll runs, so the Runnable opens the next
            // camera; for example, 0 becomes 1 after the zs step.
            currentPos++
            mBinding.fl.removeView(findViewById(R.id.cameraView))
            // mBinding.cameraView still points at the first preview, so the poll looks up the
            // replacement by id.
            layoutInflater.inflate(R.layout.layout_cameraview, mBinding.fl, true)
            mainHandler.postDelayed(object : Runnable {
                override fun run() {
                    val sf = findViewById<PortUVCCameraTextureView>(R.id.cameraView).surfaceTexture
                    if (sf != null) {
                        Logger.d(this)
                        if (cameraSimplifier.isUsbDeviceReady()) {
                            cameraSimplifier.open(sf, 1280, 720, currentPos)
                            dismissDialog()
                        }else{
                            // The loop stops only once the camera opens or onDestroy clears the
                            // handler.
                            mainHandler.postDelayed(this, 200)

                        }

                    } else {
                        Log.d("xxxx", "surfaceTexture null")
                        mainHandler.postDelayed(this, 200)
                    }
                }
            }, 300)

        }
        mBinding.csv1.mode = 1
    }

    private fun startObserve() {
    }

    override fun onDestroy() {
        super.onDestroy()
        // Passing null drops every pending Runnable, so both polling loops stop once the activity
        // is gone.
        mainHandler.removeCallbacksAndMessages(null)
    }
}
