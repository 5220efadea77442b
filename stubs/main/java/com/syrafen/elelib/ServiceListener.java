// Stand-in for com.syrafen.elelib.ServiceListener: the callback binder interface through which the machine
// service (the other app com.syrafen.alaskaelemachinery) reports each command's result, as Ele.kt uses it.
// Only in-process binders are supported (no cross-process proxy).
package com.syrafen.elelib;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface ServiceListener extends IInterface {

    void onMessage(boolean isSuccess, String msg) throws RemoteException;

    abstract class Stub extends Binder implements ServiceListener {
        public static final String DESCRIPTOR = "com.syrafen.elelib.ServiceListener";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
