/*
 * Ties a remote service in another package to the lifecycle. On ON_CREATE it binds to the service
 * by intent action, and on ON_DESTROY it unregisters its listener and unbinds. When the binder
 * arrives, it is wrapped as an EleDelegate. A listener that hands each message to callback is
 * registered, and a serial_open command naming port is sent. After that, sendCmd forwards raw
 * command strings; while no service is connected it does nothing.
 */
package com.syrafen.eleintegration

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import android.os.RemoteException
import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.syrafen.elelib.EleDelegate
import com.syrafen.elelib.ServiceListener
import org.json.JSONObject

class Ele(
    private val context: Context,
    private val lifecycle: Lifecycle,
    private val port:String,
    private val callback: ((String?) -> Unit)? = null
) {

    /**
     * This is null until onServiceConnected and null again after a disconnect. Every call made
     * through it is then skipped.
     */
    private var serviceDelegate: EleDelegate? = null
    private var listener:ServiceListener?=null
    private val connection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {

            Log.d("xxxx","connection connected")

            service?.let {
                serviceDelegate = EleDelegate.Stub.asInterface(it)
                doInit()

            }
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            Log.d("xxxx","connection disconnected")
            // The binder died with the service; a reconnect brings a new one.
            serviceDelegate = null
        }

    }

    init {
        lifecycle.addObserver(
            object : LifecycleEventObserver {
                override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                    when (event) {
                        Lifecycle.Event.ON_CREATE -> {
                            Log.d("xxxx","onCreate")
                            val intent = Intent("com.syrafen.elelib.eleservice")
                            intent.`package` = "com.syrafen.alaskaelemachinery"
                            intent.addCategory(Intent.CATEGORY_DEFAULT)
                            // BIND_AUTO_CREATE starts the service if it is not running. The
                            // connection callbacks then arrive asynchronously.
                            context.bindService(intent, connection, Context.BIND_AUTO_CREATE)
                        }
                        Lifecycle.Event.ON_DESTROY -> {
                            Log.d("xxxx","onDestroy")
                            // This is skipped when no service is connected, because the safe call
                            // on the null delegate does nothing.
                            serviceDelegate?.unregisterListener(listener)
                            context.unbindService(connection)
                        }
                        else->{

                        }
                    }
                }

            })
    }

    private fun doInit(){
        val jo = JSONObject()
        jo.put("cmd","serial_open")
        jo.put("params",port)

        // The listener is registered before serial_open is sent, so its reply is not lost.
        listener = object:ServiceListener.Stub(){
            override fun onMessage(isSuccess: Boolean, msg: String?) {
                Log.d("xxxx",if(msg==null)"ele msg null" else msg)
                callback?.invoke(msg)
            }
        }
        serviceDelegate?.registerListener(listener)
        // JSONObject escapes slashes, so a port of /dev/ttyS1 would go out as \/dev\/ttyS1.
        // Stripping every backslash sends {"cmd":"serial_open","params":"/dev/ttyS1"} instead.
        serviceDelegate?.onData(jo.toString().replace("\\",""))
        Log.d("xxxx","jo toString ${jo.toString().replace("\\","")}")
    }
    /**
     * Throws RemoteException when the remote call fails.
     */
    @Throws(RemoteException::class)
    fun sendCmd(cmdData:String){
        serviceDelegate?.onData(cmdData)
    }
}
