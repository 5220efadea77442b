/*
 * Runs a USB UVC camera without a visible view, previewing into an off-screen SurfaceTexture, and
 * saves single frames on request. USBMonitor callbacks record the connected device's control
 * block. The lifecycle registers the monitor and pauses or resumes the preview, and open builds a
 * camera on that block. takePhoto attaches frameCallback, which copies one RGB565 frame into
 * captureBitmap while a background thread waits, and then saves it. mSync guards the camera.
 * captureSync guards the capture state, and releaseCamera notifies it so a waiting capture wakes.
 */
package com.syrafen.uvclib

import android.content.Context
import android.graphics.Bitmap
import android.graphics.SurfaceTexture
import android.hardware.usb.UsbDevice
import android.opengl.GLES20
import android.util.Log
import android.util.Size
import android.view.Surface
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.serenegiant.usb.IFrameCallback
import com.serenegiant.usb.USBMonitor
import com.serenegiant.usb.USBMonitor.OnDeviceConnectListener
import com.serenegiant.usb.USBMonitor.UsbControlBlock
import com.serenegiant.usb.UVCCamera
import java.nio.Buffer
import java.nio.ByteBuffer

class BgCameraSimplifier(lifecycle:Lifecycle, private val context: Context) {
    private val mSync = Object()
    private var mUVCCamera:UVCCamera?=null
    private var mPreviewSurface:Surface?=null
    private val size = Size(640,480)
    /**
     * first is the device's control block. second is true after onConnect and false after
     * onDisconnect. When it is false, open() asks the monitor to reopen the device and returns;
     * open() is called again after onConnect.
     */
    private var connectedUsbControlBlock: Pair<UsbControlBlock, Boolean>?=null

    /**
     * This is lazy because connectListener is declared below. An eager initializer would run first
     * and pass connectListener before it is assigned, so it would be null.
     */
    private val monitor by lazy{
        USBMonitor(context,connectListener)
    }
    private val connectListener:OnDeviceConnectListener = object :OnDeviceConnectListener{
        override fun onAttach(device: UsbDevice?) {
            Log.d("xxxx","onAttach,$device")
        }

        // With the block cleared, open returns at once until the device connects again.
        override fun onDettach(device: UsbDevice?) {
            Log.d("xxxx","onDeattach,$device")
            connectedUsbControlBlock=null
        }

        override fun onConnect(device: UsbDevice?, ctrlBlock: UsbControlBlock, createNew: Boolean) {
            Log.d("xxxx","onConnect,$device,$createNew")
            connectedUsbControlBlock=Pair(ctrlBlock,true)


        }

        override fun onDisconnect(device: UsbDevice?, ctrlBlock: UsbControlBlock) {
            Log.d("xxxx","onDisconnect,$device")
            connectedUsbControlBlock=Pair(ctrlBlock,false)
            // The camera built on the old block is released. The block is kept but marked false,
            // so open asks the monitor to reopen the device.
            releaseCamera()
        }

        override fun onCancel(device: UsbDevice?) {
            Log.d("xxxx","onCancel,$device")
        }

    }

    init{
        lifecycle.addObserver(object:LifecycleEventObserver{
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                when(event){
                    // The monitor is registered only while started, so attach and connect events
                    // arrive only then. A camera kept across a stop resumes its preview here.
                    Lifecycle.Event.ON_START->{
                        monitor.register()
                        synchronized(mSync){
                            mUVCCamera?.startPreview()
                        }
                    }
                    Lifecycle.Event.ON_STOP->{
                        monitor.unregister()
                        synchronized(mSync){
                            mUVCCamera?.stopPreview()
                        }
                    }
                    // The camera is released before the monitor is destroyed, and the preview
                    // surface is freed last.
                    Lifecycle.Event.ON_DESTROY->{
                        synchronized(mSync){
                            releaseCamera()
                            monitor.destroy()
                            mPreviewSurface?.release()
                        }
                    }
                    else->{}
                }
            }

        })
    }

    /**
     * Returns without doing anything when no device is recorded or permission is missing. After a
     * disconnect it only requests a reopen.
     */
    fun open(width: Int = size.width, height: Int = size.height) {
        if (connectedUsbControlBlock == null){

            return
        }
        if (!monitor.hasPermission(connectedUsbControlBlock?.first?.device)){
            return
        }
        connectedUsbControlBlock?.let {
            if (!it.second) {
                monitor.openDevice(connectedUsbControlBlock?.first?.device)
                return
            }
        }
        // Any earlier camera is torn down first, so at most one camera is held.
        releaseCamera()
        val camera = UVCCamera()
        camera.open(connectedUsbControlBlock!!.first)
        camera.setStatusCallback { statusClass, event, selector, statusAttribute, data ->
            Log.d("xxxx", "$statusClass,,$event,$selector,$statusAttribute,$data")
        }
        camera.setButtonCallback { button, state ->
            Log.d(
                "xxxx",
                "$button,$state"
            )
        }
        mPreviewSurface?.release()
        mPreviewSurface = null
        // Tracks the size that was actually set. For example, a rejected 1280x720 MJPEG request
        // falls back to 640x480 YUYV, and the capture bitmap is then sized 640x480.
        var previewSize = Size(width, height)
        try {

            // If both preview sizes are rejected, the new camera is destroyed and no camera is kept.
            camera.setPreviewSize(width, height, UVCCamera.FRAME_FORMAT_MJPEG)
        } catch (e: IllegalArgumentException) {
            Log.d("xxxx","illegal exception")
            // Fall back to the default size with the other frame format
            try {
                camera.setPreviewSize(640, 480, UVCCamera.FRAME_FORMAT_YUYV)
                previewSize = size
            } catch (e1: IllegalArgumentException) {
                camera.destroy()
                return
            }

        }
        // Off-screen surface so the camera can preview without a visible view
        val st = IntArray(1)
        GLES20.glGenTextures(1,st,0)
        // The texture only backs the SurfaceTexture that receives preview frames; nothing here
        // draws them.
        mPreviewSurface = Surface(SurfaceTexture(st[0]))
        camera.setPreviewDisplay(mPreviewSurface)
        camera.startPreview()
        // The camera is published under mSync, so lifecycle handlers see either no camera or one
        // whose preview has started.
        synchronized(mSync) {
            mUVCCamera = camera
        }
        // Sized as the preview that was set. RGB_565 needs 2 bytes per pixel, so 640x480 takes
        // 614400 bytes.
        captureBitmap= Bitmap.createBitmap(previewSize.width, previewSize.height, Bitmap.Config.RGB_565)
    }

    fun close(){
        releaseCamera()
    }
    /**
     * Callbacks are cleared before the camera is closed and destroyed. Afterwards mUVCCamera is
     * null, and takePhoto returns at once.
     */
    private fun releaseCamera(){
        synchronized(mSync){
            mUVCCamera?.setStatusCallback(null)
            mUVCCamera?.setButtonCallback(null)
            mUVCCamera?.setFrameCallback(null,0)
            mUVCCamera?.close()
            mUVCCamera?.destroy()
            mUVCCamera = null
        }
        // Wakes a takePhoto thread still waiting for a frame that will not come. That thread finds
        // captureFlag still set and gives up.
        synchronized(captureSync) { captureSync.notifyAll() }
    }
    /**
     * Recreated by every successful open at the preview size. The frame callback copies pixels
     * into it, and takePhoto saves it.
     */
    private var captureBitmap:Bitmap?=null
    /**
     * True from the moment takePhoto asks for a frame until a frame is copied or the waiting
     * thread gives up. It is read and written only under captureSync.
     */
    private var captureFlag=false
    private val captureSync = java.lang.Object()
    private val oldframeCallback = object :IFrameCallback{
        override fun onFrame(frame: ByteBuffer?) {
            frame?.let{
                synchronized(captureSync){
                    if(captureFlag){
                        if(it.remaining()<size.width*size.height){
                            return
                        }
                        captureFlag=false
                        try {
                            Log.d("xxxx","frame remaining:${it.remaining()},size:(${size.width})*(${size.height}):${size.width*size.height}")
                            var ba = ByteArray(it.remaining())
                            it.get(ba)
                            captureBitmap = nv21ToBitmap(ba,size.width, size.height)
                            Log.d("xxxx","after capture :${captureBitmap!=null}")

                        } catch (e: Exception) {

                            e.printStackTrace()
                        }
                    }
                    captureSync.notifyAll()
                }
            }

        }

    }
    /**
     * Runs for each preview frame while attached, but only copies when a capture is pending.
     */
    private val frameCallback = object :IFrameCallback{
            override fun onFrame(frame: ByteBuffer?) {
                frame?.let{
                    synchronized(captureSync){
                        if(captureFlag){
                            // A frame shorter than this returns without notifying, so the waiter
                            // stays asleep until a later frame.
                            if(it.remaining()<(captureBitmap?.run { width * height } ?: 0)){
                                return
                            }
                            // clear resets the position to 0 and the limit to capacity, so
                            // copyPixelsFromBuffer reads the frame from its start.
                            try {
                                (it as Buffer).clear()
                                Log.d("xxxx","frame remaining :${it.remaining()}")
                                captureBitmap?.copyPixelsFromBuffer(it)
                                // Cleared after a good copy, so each request copies exactly one
                                // frame; a failed copy leaves it set for the waiting thread.
                                captureFlag=false

                                Log.d("xxxx","after capture :${captureBitmap!=null}")
                            } catch (e: Exception) {

                                e.printStackTrace()
                            }
                        }
                        // Reached by every frame that was long enough, copied or not, so the
                        // waiting thread wakes on the first such frame.
                        captureSync.notifyAll()
                    }
                }

            }

        }
    /**
     * Saves one preview frame to fName on a new thread and calls callback there after saving.
     * Nothing is reported when the capture fails.
     */
    fun takePhoto(fName:String,callback:()->Unit){
            // The callback is attached before the waiting thread starts; with no open camera
            // nothing is taken.
            mUVCCamera?.setFrameCallback(frameCallback,UVCCamera.PIXEL_FORMAT_RGB565) ?: return
            Thread {
                // The flag is set and wait is entered under the lock that the frame callback
                // takes. No frame can be handled before this thread is waiting, so none is missed.
                synchronized(captureSync) {

                    // Wait until the frame callback has filled the capture bitmap
                    captureFlag = true
                    // There is no timeout: the thread wakes only on a frame notify or on
                    // releaseCamera.
                    captureSync.wait()
                    mUVCCamera?.setFrameCallback(null,0)
                    // Still set: no frame was copied (the copy failed or the camera was closed).
                    if (captureFlag) {
                        captureFlag = false
                        return@Thread
                    }

                    // saveBitmap gets the bitmap and fName. Then callback runs on this background
                    // thread while it still holds captureSync.
                    captureBitmap?.let {
                        saveBitmap(it, context, fName)
                        Log.d(
                            "xxxx",
                            "width:${captureBitmap?.width},height:${captureBitmap?.height}"
                        )
                        callback()
                    }
                }
        }.start()
    }

}
