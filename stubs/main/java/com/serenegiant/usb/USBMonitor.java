// Stand-in for the UVC camera library's USB monitor (com.serenegiant.usb.USBMonitor): reports the devices that
// Android's UsbManager lists and the attach, detach and permission broadcasts, always on the main looper.
// No driver: a UsbControlBlock only names its device.
package com.serenegiant.usb;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class USBMonitor {
    public interface OnDeviceConnectListener {
        void onAttach(UsbDevice device);

        void onDettach(UsbDevice device);

        void onConnect(UsbDevice device, UsbControlBlock ctrlBlock, boolean createNew);

        void onDisconnect(UsbDevice device, UsbControlBlock ctrlBlock);

        void onCancel(UsbDevice device);
    }

    /** The handle a UVCCamera opens: one per connected device. */
    public static final class UsbControlBlock {
        private final UsbDevice device;

        UsbControlBlock(UsbDevice device) {
            this.device = device;
        }

        public UsbDevice getDevice() {
            return device;
        }
    }

    private static final String EXTRA_NAME = "device_name";
    private final Context context;
    private final UsbManager manager;
    private final OnDeviceConnectListener listener;
    private final String permissionAction;
    private final Handler main = new Handler(Looper.getMainLooper());
    /** Control blocks by device name; touched on the main thread only. */
    private final Map<String, UsbControlBlock> blocks = new HashMap<>();
    private volatile boolean registered;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent intent) {
            if (!registered) return;
            String action = intent.getAction();
            if (permissionAction.equals(action)) {
                UsbDevice device = manager.getDeviceList().get(intent.getStringExtra(EXTRA_NAME));
                if (hasPermission(device)) connect(device);
                else listener.onCancel(device);
                return;
            }
            UsbDevice device = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
            if (device == null) return;
            if (UsbManager.ACTION_USB_DEVICE_ATTACHED.equals(action)) {
                listener.onAttach(device);
                if (hasPermission(device)) connect(device);
            } else {
                UsbControlBlock block = blocks.remove(device.getDeviceName());
                if (block != null) listener.onDisconnect(device, block);
                listener.onDettach(device);
            }
        }
    };

    public USBMonitor(Context context, OnDeviceConnectListener listener) {
        this.context = context;
        this.listener = listener;
        this.manager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        this.permissionAction = context.getPackageName() + ".USB_PERMISSION";
    }

    /** Starts reporting: onAttach for each listed device, then onConnect for each one whose permission is held. */
    public void register() {
        if (registered) return;
        registered = true;
        IntentFilter filter = new IntentFilter(permissionAction);
        filter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED);
        filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
        report(() -> {
            // Sorted by device name, so the order (and the callers' slots) is stable.
            for (UsbDevice device : new TreeMap<>(manager.getDeviceList()).values()) {
                listener.onAttach(device);
                if (hasPermission(device)) connect(device);
            }
        });
    }

    public void unregister() {
        if (!registered) return;
        registered = false;
        try {
            context.unregisterReceiver(receiver);
        } catch (IllegalArgumentException ignored) {
            // not registered any more
        }
    }

    public void destroy() {
        unregister();
        main.removeCallbacksAndMessages(null);
        blocks.clear();
    }

    public boolean hasPermission(UsbDevice device) {
        return device != null && manager.hasPermission(device);
    }

    /** Connects when permission is held; else asks the system, whose answer comes back as onConnect or onCancel. */
    public void requestPermission(UsbDevice device) {
        if (device == null) return;
        if (hasPermission(device)) {
            report(() -> connect(device));
            return;
        }
        Intent intent = new Intent(permissionAction).setPackage(context.getPackageName())
                .putExtra(EXTRA_NAME, device.getDeviceName());
        PendingIntent pending = PendingIntent.getBroadcast(context, device.getDeviceId(), intent,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        try {
            manager.requestPermission(device, pending);
        } catch (RuntimeException e) {
            report(() -> listener.onCancel(device)); // no USB service to ask
        }
    }

    /** Connects a device whose permission is held: onConnect follows. */
    public void openDevice(UsbDevice device) {
        if (!hasPermission(device)) throw new SecurityException("no USB permission for " + device);
        report(() -> connect(device));
    }

    private void connect(UsbDevice device) {
        UsbControlBlock block = blocks.get(device.getDeviceName());
        boolean createNew = block == null;
        if (createNew) {
            block = new UsbControlBlock(device);
            blocks.put(device.getDeviceName(), block);
        }
        listener.onConnect(device, block, createNew);
    }

    private void report(Runnable r) {
        main.post(() -> {
            if (registered) r.run();
        });
    }
}
