/*
 * Runs a three-stage capture: each stage opens one USB camera, sends queued "exec" commands over a
 * serial link one at a time, and takes and saves a photo after each reply. initView waits for the
 * first camera, then runs initEle and the first Task on one worker thread. CheckTask blocks on the
 * Task's Future, stores the returned stage in currentPos and posts step(), which closes that
 * camera, opens the next and submits the next Task. After stage 2 it opens the photo preview.
 * eleSync links serial replies to the Task thread, and the semaphore links the pause button to it.
 */
package com.syrafen.alaskapad.ui

import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.core.view.children
import com.google.gson.Gson
import com.orhanobut.logger.Logger
import com.syrafen.alaskapad.R
import com.syrafen.alaskapad.base.BaseActivity
import com.syrafen.alaskapad.databinding.ActivityCaptureBinding
import com.syrafen.alaskapad.utils.MultiUiCameraSimplifier
import com.syrafen.eleintegration.Ele
import com.syrafen.uvclib.saveBitmap
import com.syrafen.uvclib.widget.PortUVCCameraTextureView
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import java.lang.Thread.sleep
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.Callable
import java.util.concurrent.Executors
import java.util.concurrent.Future
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.Semaphore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel

/**
 * Also serves as a main-thread CoroutineScope through MainScope; that scope is cancelled in
 * onDestroy.
 */
@AndroidEntryPoint(BaseActivity::class)
class CaptureActivity : Hilt_CaptureActivity(), CoroutineScope by MainScope() {

    private val mBinding by lazy {
        ActivityCaptureBinding.inflate(layoutInflater)
    }
    private val vm by viewModels<CaptureVM>()
    /**
     * Total commands in all three queues, set by initEle to 270 (3 × 90); the progress bar divides
     * by it.
     */
    private var allCount = 0
    /**
     * Commands done over the whole run; never reset between stages, so the bar goes 0–100 once
     * across all three cameras, not per camera.
     */
    private var currentCount = 0
    /**
     * Stage index 0–2: it selects the queue, the camera index and the save directory; CheckTask
     * overwrites it with the finished Task's return value.
     */
    private var currentPos = 0
    private val cameraSimplifier by lazy {
        MultiUiCameraSimplifier(lifecycle, this, 3)
    }
    private val mainHandler by lazy {
        Handler(Looper.getMainLooper())
    }

    /**
     * Future of the running Task; CheckTask sleeps while it is null and sets it back to null once
     * get() returns.
     */
    private var future: Future<Int>? = null

    private val formater = SimpleDateFormat("yyyy-MM-dd-HH-mm-ss")
    /**
     * Stays true while initEle sends its setup commands, so replies to those never wake a Task
     * waiting on eleSync.
     */
    private var isIntercept = true
    private val eleSync = java.lang.Object()
    val gson = Gson()
    private val queues = arrayOf(
        LinkedBlockingQueue<CmdBean<Int>>(),
        LinkedBlockingQueue<CmdBean<Int>>(),
        LinkedBlockingQueue<CmdBean<Int>>()
    )
    /**
     * A single thread, so work runs in submission order: initEle finishes before the first Task
     * starts, and only one Task runs at a time.
     */
    private val pool = Executors.newSingleThreadExecutor()
    private val checkPool = Executors.newSingleThreadExecutor()
    /**
     * Called for each message from the device on /dev/ttyS3; once setup is over it wakes the Task
     * blocked in eleSync.wait().
     */
    private val ele = Ele(this, lifecycle, "/dev/ttyS3") {
        Logger.d(it ?: "here main activity")
        if (!isIntercept)
            synchronized(eleSync) {
                eleSync.notifyAll()
            }
    }
    /**
     * One permit: the pause button holds it while paused, and Task takes and returns it before
     * each command, so Task blocks until resume.
     */
    private val semphore = Semaphore(1)


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBinding.root)
        // Reading the lazy property creates the simplifier here, before the delayed open calls use
        // it.
        cameraSimplifier
        initView()
        startObserve()
    }

    private fun initView() {
        mBinding.tvCancel.setOnClickListener {
            clearRes()
            finish()
            startActivity(Intent(this, MainActivity::class.java))
        }
        (mBinding.tl.getChildAt(0) as ViewGroup).children.forEach {
            // Consumes every touch on the tabs, so the stage changes only through step().
            it.setOnTouchListener { v, event ->
                true
            }
        }

        mBinding.tvConfirm.setOnClickListener {
            // The button text is the pause state. The main thread may wait briefly here if Task
            // sits between its acquire and release.
            if(mBinding.tvConfirm.text == getString(R.string.pause)){
                semphore.acquire()
                mBinding.tvConfirm.text = getString(R.string.resume)
            } else {
                semphore.release()
                mBinding.tvConfirm.text = getString(R.string.pause)
            }
        }

        mBinding.ivBack.setOnClickListener {
            clearRes()
            finish()
            startActivity(Intent(this, MainActivity::class.java))
        }

        mBinding.scaleview.setInitLocationListener {
        }
        // Retries every 100 ms until the view has a surface texture and the USB device is ready,
        // then opens camera 0 at 1280×720.
        mainHandler.postDelayed(object : Runnable {
            override fun run() {
                mBinding.cameraView.surfaceTexture?.let {
                    if (!cameraSimplifier.isUsbDeviceReady()) {
                        mainHandler.postDelayed(this, 100)
                        return
                    }
                    cameraSimplifier.open(it, 1280, 720, 0)
                    // Queued ahead of the Task on the same single thread, so Task starts with
                    // queue 0 filled; otherwise it would find the queue empty and return at once.
                    pool.execute { initEle() }
                    future = pool.submit(Task(queues[currentPos], currentPos))
                } ?: run {
                    mainHandler.postDelayed(this, 100)
                }
            }
        }, 300)
    }

    fun step() {
        // Runs on the main thread after the Task for currentPos returns. Stages 0 and 1 move the
        // tab on and switch cameras; stage 2 ends the run.
        when (currentPos) {
            0 -> {
                mBinding.scaleview.setInitLocationListener {
                }
                mBinding.scaleview.resetInitRect()
                mBinding.tl.setScrollPosition(1, 0f, true)
            }
            1 -> {
                mBinding.scaleview.setInitLocationListener {
                }
                mBinding.scaleview.resetInitRect()
                mBinding.tl.setScrollPosition(2, 0f, true)
            }

            2 -> {
                finish()
                startActivity(Intent(this,PhotoPreviewActivity::class.java))
                return
            }

            else -> return
        }
        mBinding.scaleview.resetInitRect()
        showDialog()
        // Closed before the increment, because close and the later open both take currentPos as
        // the camera index.
        cameraSimplifier.close(currentPos)
        ++currentPos
        // replace the camera view with a fresh one for the next camera
        mBinding.fl.removeView(findViewById(R.id.cameraView))
        layoutInflater.inflate(R.layout.layout_cameraview, mBinding.fl, true)
        // The same polling as initView, every 200 ms, against the newly inflated view; the dialog
        // stays up until the next camera is open.
        mainHandler.postDelayed(object : Runnable {
            override fun run() {

                findViewById<PortUVCCameraTextureView>(R.id.cameraView).surfaceTexture?.let {
                    Logger.d(this)
                    if (!cameraSimplifier.isUsbDeviceReady()) {
                        mainHandler.postDelayed(this, 200)
                        return
                    }
                    cameraSimplifier.open(it, 1280, 720, currentPos)
                    dismissDialog()
                    future = pool.submit(Task(queues[currentPos], currentPos))
                } ?: run {
                    Log.d("xxxx", "surfaceTexture null")
                    mainHandler.postDelayed(this, 200)
                }
            }
        }, 300)
    }

    private fun startObserve() {


        checkPool.execute(CheckTask())
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removing pending callbacks last stops a queued polling runnable from opening a camera
        // after destroy.
        cancel()
        clearRes()
        mainHandler.removeCallbacksAndMessages(null)
    }

    /**
     * Empties all queues, interrupts the running Task and stops CheckTask and the Task pool.
     */
    private fun clearRes() {
        queues[0].clear()
        queues[1].clear()
        queues[2].clear()
        // cancel(true) interrupts the Task thread, which ends a blocked acquire, wait or sleep.
        future?.run {
            cancel(true)
        }
        // shutdownNow interrupts CheckTask; its sleep or get then throws, and the catch ends the
        // loop.
        checkPool.shutdownNow()
        pool.shutdownNow()
    }

    /**
     * Runs on the Task pool, ahead of the first Task. Reset, mode and params are sent 200 ms apart
     * before the 90 exec commands per queue are filled. isIntercept is cleared last.
     */
    private fun initEle() {
        resetEle()
        sleep(200)
        setEleMode()
        sleep(200)
        setEleParams()
        sleep(200)
        repeat(90) {
            queues[0].put(CmdBean("exec",1))
            queues[1].put(CmdBean("exec",1))
            queues[2].put(CmdBean("exec",1))
        }
        // Counted right after filling, so it is 3 × 90 = 270 when the queues start empty.
        allCount = queues[0].size + queues[1].size + queues[2].size
        isIntercept = false
    }

    private fun setEleMode() {
        val recordBean = CmdBean<String>("set_location_mode", "")
        val gson = Gson()
        // Gson writes CmdBean by field name, e.g. {"cmd":"set_location_mode","params":""}.
        val recordStr = gson.toJson(recordBean)
        ele.sendCmd(recordStr)
    }

    private fun setEleParams() {
        val recordBean = CmdBean<ArrayList<Int>>(
            "run_params", arrayListOf(
                1, 200, 2000
            )
        )
        val gson = Gson()
        val recordStr = gson.toJson(recordBean)
        ele.sendCmd(recordStr)
    }

    private fun resetEle() {
        val recordBean = CmdBean<String>("reset", "")
        val gson = Gson()
        val recordStr = gson.toJson(recordBean)
        ele.sendCmd(recordStr)
    }

    private fun doRun() {
        val recordBean = CmdBean<Int>("exec", 1)
        val gson = Gson()
        val recordStr = gson.toJson(recordBean)
        ele.sendCmd(recordStr)
    }

    /**
     * get() blocks until the Task ends, so each Task is handled once. future is cleared before
     * step() is posted, so the loop sleeps until step submits the next Task.
     */
    inner class CheckTask : Runnable {
        override fun run() {
            try {
                while (!Thread.currentThread().isInterrupted) {
                    if (future == null) {
                        sleep(1000)
                        continue
                    }
                    future?.run {
                        Logger.d("future back:${this.get()}")
                        currentPos = this.get()
                        future = null
                        mainHandler.post {
                            step()
                        }
                    }

                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Serialised by Gson as the JSON message sent to the device; params takes whatever type the
     * command needs.
     */
    data class CmdBean<T>(val cmd: String, val params: T)

    inner class Task(private val queue: LinkedBlockingQueue<CmdBean<Int>>, private val type: Int) :
        Callable<Int> {
        /**
         * Written by the photo callback and read by the polling loop below, hence volatile.
         */
        @Volatile private var isFinishCapture = false
        override fun call(): Int {
            Logger.d(queue.isEmpty())
            // Each pass sends one command, waits for the reply, then captures and saves one photo,
            // until the queue is empty.
            while (!queue.isEmpty()) {
                // blocks here while paused
                try {
                    semphore.acquire()
                    semphore.release()
                } catch (e:Exception) {
                    e.printStackTrace()
                    // An interrupted wait on the pause semaphore ends the stage and returns its
                    // index.
                    return type
                }
                // Sent under the lock, so the reply's notifyAll waits until this thread waits.
                synchronized(eleSync) {
                    ele.sendCmd(
                        gson.toJson(queue.take())
                    )
                    // No timeout: the thread stays here until the Ele callback calls notifyAll.
                    eleSync.wait()
                }
                ++currentCount
                mainHandler.post {
                    // Example: after 45 commands, 45 / 270 × 100 = 16.67, truncated to 16.
                    mBinding.pb.progress = (currentCount * 1f / allCount * 100).toInt()
                }
                Logger.d("after that")
                // Leaves 200 ms between the device reply and the photo.
                sleep(200)
                Logger.d("in Task")
                findViewById<PortUVCCameraTextureView>(R.id.cameraView)
                    .takPhoto {
                        val documentDir = this@CaptureActivity.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS)
                        // Each stage saves into its own subdirectory of the app's documents
                        // directory, created on first use.
                        val ddir = when (type) {
                            0 ->  File(documentDir, "zs")
                            1 -> File(documentDir, "fs")
                            else -> File(documentDir, "ys")
                        }
                        if(!ddir.exists()) {
                            ddir.mkdirs()
                        }
                        try {
                            saveBitmap(
                                it,
                                this@CaptureActivity,
                                File(ddir, "$type-${formater.format(Date())}.png")
                            )
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        isFinishCapture = true
                    }
                // The flag is set only after the save in the photo callback (or its failure), so
                // the next command waits for it.
                while (isFinishCapture.not()) {
                    sleep(10)
                }
                // Reset so the next pass waits for its own photo.
                isFinishCapture = false
                Logger.d("Task end")
            }
            return type
        }
    }

}
