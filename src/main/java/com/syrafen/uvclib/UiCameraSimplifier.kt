/*
 * Drives a USB UVC camera preview through the Android lifecycle. The USBMonitor listener records
 * the connected device's control block and whether it is still connected. open() uses that block
 * to build a UVCCamera, choose a preview format, attach it to a Surface and start preview. The
 * lifecycle observer registers or unregisters the monitor and starts or stops preview on start and
 * stop, and releases everything on destroy. The active camera is read and replaced only while
 * holding syncLock.
 */
package com.syrafen.uvclib

import android.content.Context
import android.graphics.SurfaceTexture
import android.hardware.usb.UsbDevice
import android.util.Log
import android.util.Size
import android.view.Surface
import android.view.SurfaceView

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver

import com.serenegiant.usb.USBMonitor
import com.serenegiant.usb.UVCCamera

class UiCameraSimplifier(lifecycle: Lifecycle, context: Context) {
    /**
     * Guards uvcCamera, which the lifecycle observer, open and releaseCamera all touch.
     */
    private val syncLock = Any()
    private var uvcCamera: UVCCamera? = null
    private var previewSurface: Surface? = null
    private val size = Size(640, 480)

    /**
     * The flag is true after onConnect and false after onDisconnect. When false, open asks the
     * monitor to open the device again and returns; open is called again after onConnect.
     */
    private var connectedUsbControlBlock: Pair<USBMonitor.UsbControlBlock, Boolean>? = null

    /**
     * Lazy, so connectListener, declared below, is already set when the monitor is first built at
     * ON_START or in open.
     */
    private val monitor by lazy {
        USBMonitor(context, connectListener)
    }

    private val connectListener = object : USBMonitor.OnDeviceConnectListener {
        override fun onAttach(device: UsbDevice?) {
            Log.d("xxxx", "onAttach,$device")

        }

        override fun onDettach(device: UsbDevice?) {
            Log.d("xxxx", "onDeattach,$device")
            // With the block cleared, every later open returns at once until the device connects
            // again.
            connectedUsbControlBlock = null
        }

        override fun onConnect(
            device: UsbDevice?,
            ctrlBlock: USBMonitor.UsbControlBlock,
            createNew: Boolean
        ) {
            Log.d("xxxx", "onConnect,$device,$createNew")
            connectedUsbControlBlock = Pair(ctrlBlock, true)
        }

        override fun onDisconnect(device: UsbDevice?, ctrlBlock: USBMonitor.UsbControlBlock) {
            Log.d("xxxx", "onDisconnect,$device")
            // Keeps the control block so open can ask the monitor to reopen this device, and drops
            // the running camera.
            connectedUsbControlBlock = Pair(ctrlBlock, false)
            releaseCamera()
        }

        override fun onCancel(device: UsbDevice?) {
            Log.d("xxxx", "onCancel,$device")
        }

    }

    init {
        lifecycle.addObserver(LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_START -> {
                    monitor.register()
                    // Resumes preview only for a camera that stayed open across the last ON_STOP;
                    // it does nothing when none is open.
                    synchronized(syncLock) { uvcCamera?.startPreview() }
                }

                Lifecycle.Event.ON_STOP -> {
                    monitor.unregister()
                    synchronized(syncLock) { uvcCamera?.stopPreview() }
                }

                Lifecycle.Event.ON_DESTROY -> {
                    // Releases the camera before destroying the monitor and the preview Surface it
                    // drew to.
                    synchronized(syncLock) {
                        releaseCamera()
                        monitor.destroy()
                        previewSurface?.release()
                    }
                }

                else -> {

                }
            }
        })
    }

    /**
     * Needs a recorded block with permission. If the block is marked disconnected, open only asks
     * the monitor to reopen the device and returns, so the caller must call open again after
     * onConnect.
     */
    fun open(surfaceView: SurfaceView, width: Int = size.width, height: Int = size.height) {
        if (connectedUsbControlBlock == null) {
            return
        }
        if (!monitor.hasPermission(connectedUsbControlBlock?.first?.device)) {
            return
        }
        // Closes any camera from an earlier call before opening the device again.
        releaseCamera()

        if (connectedUsbControlBlock?.second == false) {
            monitor.openDevice(connectedUsbControlBlock?.first?.device)
            return
        }
        val camera = UVCCamera()
        camera.open(connectedUsbControlBlock!!.first)
        camera.setStatusCallback { statusClass, event, selector, statusAttribute, data ->
            Log.d("xxxx", "$statusClass,,$event,$selector,$statusAttribute,$data")
        }
        camera.setButtonCallback { button, state ->
            Log.d("xxxx", "$button,$state")
        }

        previewSurface = null
        // Tries the requested size in MJPEG first. If the device rejects it, open falls back to
        // 640x480 YUYV. If that also fails, the new camera is destroyed and uvcCamera stays null.
        try {
            camera.setPreviewSize(width, height, UVCCamera.FRAME_FORMAT_MJPEG)
        }
        catch (e: IllegalArgumentException) {
            Log.d("xxxx", "illegal exception");
            try {
                camera.setPreviewSize(640, 480, UVCCamera.FRAME_FORMAT_YUYV)
            } catch (e1: IllegalArgumentException) {
                camera.destroy()
                return
            }
        }
        // This Surface belongs to the SurfaceView holder, so this class stores it but does not
        // release it.
        previewSurface = surfaceView.holder.surface
        camera.setPreviewDisplay(previewSurface)
        camera.startPreview()
        // The camera is published only after preview has started, so lifecycle handlers never see
        // a half-configured camera.
        synchronized(syncLock) {
            this.uvcCamera = camera;
        }
    }

    /**
     * Follows the SurfaceView flow, but wraps the texture in a Surface that this class owns.
     */
    fun open(surfaceTexture: SurfaceTexture, width: Int = size.width, height: Int = size.height) {
        if (connectedUsbControlBlock == null) {
            return
        }
        if (!monitor.hasPermission(connectedUsbControlBlock?.first?.device)) {
            return
        }

        if (connectedUsbControlBlock?.second == false) {
            if (monitor.hasPermission(connectedUsbControlBlock?.first?.device)) {
                monitor.openDevice(connectedUsbControlBlock?.first?.device)
                return
            } else {
                Log.d("xxxx", "have no permission");
            }
        }
        releaseCamera()
        val camera = UVCCamera()
        camera.open(connectedUsbControlBlock!!.first)
        camera.setStatusCallback { statusClass, event, selector, statusAttribute, data ->
            Log.d("xxxx", "$statusClass,,$event,$selector,$statusAttribute,$data")
        }
        camera.setButtonCallback { button, state ->
            Log.d("xxxx", "$button,$state")
        }

        // The previous Surface was created here, so it is released before being replaced.
        previewSurface?.release()
        previewSurface = null
        try {
            camera.setPreviewSize(width, height, UVCCamera.FRAME_FORMAT_MJPEG)
        }
        catch (e: IllegalArgumentException) {
            Log.d("xxxx", "illegal exception");
            try {
                camera.setPreviewSize(640, 480, UVCCamera.FRAME_FORMAT_YUYV)
            } catch (e1: IllegalArgumentException) {
                camera.destroy()
                return
            }
        }
        previewSurface = Surface(surfaceTexture)
        camera.setPreviewDisplay(previewSurface)
        camera.startPreview()
        synchronized(syncLock) {
            this.uvcCamera = camera;
        }
    }

    fun close() {
        releaseCamera()
    }

    private fun releaseCamera() {
        synchronized(syncLock) {
            // Detaches callbacks, then closes and destroys the camera. The field is nulled under
            // the same lock, so later lifecycle events find no camera.
            uvcCamera?.run {
                setStatusCallback(null)
                setButtonCallback(null)
                close()
                destroy()
            }
            uvcCamera = null
        }
    }
}
