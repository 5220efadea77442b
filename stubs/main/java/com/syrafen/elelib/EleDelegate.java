// Stand-in for com.syrafen.elelib.EleDelegate: the binder interface of the machine service (the other app
// com.syrafen.alaskaelemachinery, which drives the turntable over a serial port), as Ele.kt calls it.
// Commands go in as JSON strings through onData; replies come back through the registered ServiceListener.
// Only in-process binders are supported (no cross-process proxy).
package com.syrafen.elelib;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface EleDelegate extends IInterface {

    void onData(String data) throws RemoteException;

    void registerListener(ServiceListener listener) throws RemoteException;

    void unregisterListener(ServiceListener listener) throws RemoteException;

    abstract class Stub extends Binder implements EleDelegate {
        public static final String DESCRIPTOR = "com.syrafen.elelib.EleDelegate";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static EleDelegate asInterface(IBinder obj) {
            if (obj == null) return null;
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof EleDelegate) return (EleDelegate) local;
            throw new UnsupportedOperationException("EleDelegate stand-in: only in-process binders are supported");
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
