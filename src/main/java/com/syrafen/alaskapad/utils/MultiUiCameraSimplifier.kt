/*
 * Drives up to count UVC USB cameras and renders each camera's preview into a SurfaceTexture
 * supplied by the caller, with each camera identified by a slot index. A USBMonitor reports device
 * events to connectListener, which records each device's control block and a connected flag in
 * connectedUsbControlBlocks. The list position is the slot index that open, close and
 * releaseCamera use. The host lifecycle drives the monitor: it registers on start, unregisters and
 * stops previews on stop, and tears everything down on destroy. open works only after onConnect
 * has stored a block for that slot, and it may just request permission or reopen the device and
 * return, so callers call it again.
 */
package com.syrafen.alaskapad.utils

import android.content.Context
import android.graphics.SurfaceTexture
import android.hardware.usb.UsbDevice
import android.util.Log
import android.util.Size
import android.view.Surface
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.orhanobut.logger.Logger
import com.serenegiant.usb.USBMonitor
import com.serenegiant.usb.UVCCamera

class MultiUiCameraSimplifier(
    lifecycle: Lifecycle,
    context: Context,
    private val count: Int = 1,
) {

    /**
     * One lock object per slot; every write to the matching mUVCCameras entry happens while
     * holding it.
     */
    private val mSyncs = Array<Any>(count) { Any() }
    private val mUVCCameras: Array<UVCCamera?> = arrayOfNulls(count)
    private val mPreviewSurface: Array<Surface?> = arrayOfNulls(count)
    private val size = Size(640, 480) // 默认预览尺寸
    /**
     * Entries are appended in connection order, so slot numbers follow the order devices
     * connected, and a removal shifts later devices down one slot. The flag is true after
     * onConnect and false after onDisconnect.
     */
    private val connectedUsbControlBlocks = arrayListOf<Pair<USBMonitor.UsbControlBlock, Boolean>?>()

    /**
     * Lazy because connectListener is declared below; an eager initializer here would run before
     * that property is set and pass null.
     */
    private val monitor by lazy { USBMonitor(context, connectListener) } // 使用传入的 context 初始化 monitor

    internal val connectListener = object : USBMonitor.OnDeviceConnectListener {


        override fun onAttach(device: UsbDevice?) {
            Log.d("xxxx", "onAttach,$device")

        }

        override fun onDettach(device: UsbDevice?) {
            Log.d("xxxx", "onDeattach,$device")
            // After removing the detached device, every slot's camera is closed, not just the one
            // that left.
            val pos =
                connectedUsbControlBlocks.indexOfFirst { it?.first?.device == device }
            if (pos != -1) {
                connectedUsbControlBlocks.removeAt(pos)
            }
            closeAll()
        }

        override fun onConnect(
            device: UsbDevice?,
            ctrlBlock: USBMonitor.UsbControlBlock,
            createNew: Boolean
        ) {
            Log.d("xxxx", "onConnect,$device,$createNew")
            val pos =
                connectedUsbControlBlocks.indexOfFirst { it?.first?.device == device }
            // A device that reconnects keeps its existing slot, and only its control block is
            // replaced.
            if (pos == -1) {
                connectedUsbControlBlocks.add(Pair(ctrlBlock, true))
            } else {
                connectedUsbControlBlocks[pos] = Pair(ctrlBlock, true)
            }
        }

        override fun onDisconnect(device: UsbDevice?, ctrlBlock: USBMonitor.UsbControlBlock) {
            Log.d("xxxx", "onDisconnect,$device")
            val pos =
                connectedUsbControlBlocks.indexOfFirst { it?.first?.device == device }
            // The entry stays in place marked false, so other slots keep their positions while
            // this slot's camera is released.
            if (pos != -1) {
                connectedUsbControlBlocks[pos] = Pair(ctrlBlock, false)
                releaseCamera(pos)
            }
        }

        override fun onCancel(device: UsbDevice?) {
            Log.d("xxxx", "onCancel,$device")
        }
    }

    init {
        lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                when (event) {
                    Lifecycle.Event.ON_START -> {
                        monitor.register()
                    }
                    // Stopping only pauses previews; cameras stay open, so a later open call
                    // reuses the slot.
                    Lifecycle.Event.ON_STOP -> {
                        monitor.unregister()
                        stopAllPreview()
                    }
                    // Cameras are released before the monitor is destroyed, and the preview
                    // surfaces are released last.
                    Lifecycle.Event.ON_DESTROY -> {
                        releaseAllCamera()
                        monitor.destroy()
                        releaseAllPreviewSurfase()
                    }
                    else -> {}
                }
            }
        })
    }
    /**
     * True only when the list holds at least count entries, and entries marked disconnected still
     * count. For example, with count 2 and one device connected, getOrNull(1) is null, so the
     * result is false.
     */
    fun isUsbDeviceReady(): Boolean {
        for (i in 0 until count) {
            if (connectedUsbControlBlocks.getOrNull(i) == null) {
                return false // 返回 false，表示不是所有设备都准备好了
            }
        }
        return true // 如果所有设备都准备好了，返回 true
    }
    fun open(
        surfaceTexture: SurfaceTexture,
        width: Int = size.width,
        height: Int = size.height,
        pos: Int
    ) {

        if (connectedUsbControlBlocks.getOrNull(pos) == null) {
            //没有待命状态的摄像头
            return
        }

        // Without permission this asks for it and returns, and the caller must call open again
        // once permission is granted.
        if (!monitor.hasPermission(connectedUsbControlBlocks[pos]?.first?.device)) {
            Logger.d("requestPermission in open")
            monitor.requestPermission(connectedUsbControlBlocks[pos]?.first?.device)
            return
        }
        // For a disconnected slot the monitor is asked to open the device again and this returns.
        // The next onConnect replaces the entry at the same index, and open must be called again.
        if (connectedUsbControlBlocks[pos]?.second == false) {
            if (monitor.hasPermission(connectedUsbControlBlocks[pos]?.first?.device)) {
                monitor.openDevice(connectedUsbControlBlocks[pos]?.first?.device)
                return
            }else{
                Log.d("xxxx", "have no permission")
            }
        }

        // Any earlier camera in this slot is released first, so a slot never holds two open
        // cameras.
        releaseCamera(pos)

        UVCCamera().apply {
            open(connectedUsbControlBlocks[pos]!!.first)
            setStatusCallback { statusClass, event, selector, statusAttribute, data ->
                Log.d("xxxx", "$statusClass,,$event,$selector,$statusAttribute,$data")
            }
            setButtonCallback { button, state ->
                Log.d("xxxx", "$button,$state")
            }
            mPreviewSurface[pos]?.release()
            mPreviewSurface[pos] = null
            // The requested size is tried as MJPEG first, then 640x480 as YUYV. If both fail, the
            // new camera is destroyed and the slot stays empty, because its old surface was
            // already released above.
            try {
                setPreviewSize(width, height, UVCCamera.FRAME_FORMAT_MJPEG)
            } catch (e: IllegalArgumentException) {
                Log.d("xxxx", "illegal exception")
                try {
                    setPreviewSize(640, 480, UVCCamera.FRAME_FORMAT_YUYV)
                } catch (e: IllegalArgumentException) {
                    destroy()
                    return  // Return early to exit the function
                }
            }
            mPreviewSurface[pos] = Surface(surfaceTexture)
            setPreviewDisplay(mPreviewSurface[pos])
            startPreview()
            // The camera is stored in its slot only after preview has started.
            synchronized(mSyncs[pos]) { mUVCCameras[pos] = this }
        }
    }


    fun close(pos: Int) {
        releaseCamera(pos)
    }

    fun closeAll() {
        releaseAllCamera()
    }

    private fun releaseAllCamera() {
        for (i in 0 until count)
            releaseCamera(i)
    }

    private fun releaseAllPreviewSurfase() {
        for (i in 0 until count)
            mPreviewSurface[i]?.release()
    }

    private fun stopAllPreview() {
        for (i in 0 until count) {
            synchronized(mSyncs[i]) {
                mUVCCameras[i]?.stopPreview()
            }
        }
    }

    private fun startAllPreview() {
        for (i in 0 until count) {
            synchronized(mSyncs[i]) {
                mUVCCameras[i]?.startPreview()
            }
        }
    }

    /**
     * Callbacks are cleared before close and destroy; on an empty slot the ?. calls skip every
     * step, and an index outside 0 until count throws.
     */
    internal fun releaseCamera(pos: Int) {
        synchronized(mSyncs[pos]) {
            mUVCCameras[pos]?.setStatusCallback(null)
            mUVCCameras[pos]?.setButtonCallback(null)
            mUVCCameras[pos]?.close()
            mUVCCameras[pos]?.destroy()
            mUVCCameras[pos] = null
        }
    }
}
