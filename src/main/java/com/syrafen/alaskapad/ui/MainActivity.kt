/*
 * Shows one camera at a time in a texture view, chosen by the selected tab's index. Switching tabs
 * closes the old camera, swaps in a newly inflated texture view and reopens the camera at the new
 * index. openCamera polls on the main handler until both a surface and the USB device are ready.
 * The loading dialog follows MainVM's loadingLiveData, and the main button leaves for
 * SelectTagActivity.
 */
package com.syrafen.alaskapad.ui

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.activity.viewModels
import com.google.android.material.tabs.TabLayout
import com.syrafen.alaskapad.R
import com.syrafen.alaskapad.base.BaseActivity
import com.syrafen.alaskapad.base.EventObserver
import com.syrafen.alaskapad.databinding.ActivityMainBinding
import com.syrafen.alaskapad.utils.MultiUiCameraSimplifier
import com.syrafen.uvclib.widget.PortUVCCameraTextureView
import dagger.hilt.android.AndroidEntryPoint

/**
 * Previews the camera of the selected tab, and loads the tags and datasets through MainVM.
 */
@AndroidEntryPoint(BaseActivity::class)
class MainActivity : Hilt_MainActivity() {

    private val mBinding by lazy { ActivityMainBinding.inflate(layoutInflater) }
    private val vm: MainVM by viewModels()
    private val cameraSimplifier by lazy { MultiUiCameraSimplifier(lifecycle, this, 3) }
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }
    private var currentPos = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBinding.root)
        // Reading the lazy property builds the camera helper with the lifecycle now, rather than
        // at the first delayed open or tab switch.
        cameraSimplifier
        initView()
        startObserve()
    }

    private fun initView() {
        openCamera()
        mBinding.tl.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Closes by the old index before currentPos changes; swapping these two lines
                // would close the camera that is about to open.
                cameraSimplifier.close(currentPos)
                currentPos = tab.position
                // a fresh texture view for the next camera, as SetMarkActivity does
                mBinding.fl.removeView(findViewById(R.id.cameraView))
                layoutInflater.inflate(R.layout.layout_cameraview, mBinding.fl, true)
                openCamera()
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })
        mBinding.btnMain.setOnClickListener {
            finish()
            startActivity(Intent(this, SelectTagActivity::class.java))
        }
    }

    private fun startObserve() {
        vm.loadingLiveData.observe(this, EventObserver { checkDialog(it) })
    }

    /**
     * Retries every 100 ms until the view has a surface and the cameras are ready.
     */
    private fun openCamera() {
        // Drops any pending poll, so a quick second tab switch leaves only one polling loop
        // running.
        mainHandler.removeCallbacksAndMessages(null)
        mainHandler.postDelayed(object : Runnable {
            override fun run() {
                val sf = findViewById<PortUVCCameraTextureView>(R.id.cameraView).surfaceTexture
                if (sf != null && cameraSimplifier.isUsbDeviceReady()) {
                    // currentPos is read when the poll succeeds, not when it was posted, so the
                    // latest tab's camera opens at 1280x720.
                    cameraSimplifier.open(sf, 1280, 720, currentPos)
                } else {
                    mainHandler.postDelayed(this, 100)
                }
            }
        }, 300)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the poll so it cannot reach for views after the activity is destroyed.
        mainHandler.removeCallbacksAndMessages(null)
    }
}
