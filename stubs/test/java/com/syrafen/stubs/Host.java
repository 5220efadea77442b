// Stand-in for the host the app runs on (the device around it), shared by the app's start command and the
// tests: three UVC cameras attached over USB with permission, the machine service app
// (com.syrafen.alaskaelemachinery) installed for the intent Ele binds, and the app's HTTP server running on
// 127.0.0.1, announced to the app through the system property "alaskapad.http_url".
package com.syrafen.stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import java.io.IOException;
import java.util.List;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

public final class Host {
    public static final String MACHINE_PACKAGE = "com.syrafen.alaskaelemachinery";
    public static final String MACHINE_ACTION = "com.syrafen.elelib.eleservice";
    public static final String HTTP_URL_PROPERTY = "alaskapad.http_url";
    /** One camera model (vendor, product), on three USB ports. */
    public static final int CAMERA_VENDOR_ID = 0x0C45, CAMERA_PRODUCT_ID = 0x6366;

    private static ServiceController<MachineService> machineController;
    private static ApiServer server;

    private Host() {}

    public static synchronized void setUp(Application app) {
        tearDown();
        UsbManager usb = (UsbManager) app.getSystemService(Context.USB_SERVICE);
        for (int i = 0; i < 3; i++) {
            UsbDevice device = Shadow.newInstanceOf(UsbDevice.class);
            ReflectionHelpers.setField(device, "mName", "/dev/bus/usb/001/00" + (i + 2));
            ReflectionHelpers.setField(device, "mVendorId", CAMERA_VENDOR_ID);
            ReflectionHelpers.setField(device, "mProductId", CAMERA_PRODUCT_ID);
            ReflectionHelpers.setField(device, "mClass", 239); // miscellaneous: a UVC composite device
            ReflectionHelpers.setField(device, "mConfigurations", new UsbConfiguration[0]);
            shadowOf(usb).addOrUpdateUsbDevice(device, true);
        }

        MachineService.clearCommands();
        machineController = Robolectric.buildService(MachineService.class).create();
        MachineService machine = machineController.get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                machineIntent(),
                new ComponentName(MACHINE_PACKAGE, MachineService.class.getName()),
                machine.onBind(machineIntent()));

        server = new ApiServer();
        try {
            System.setProperty(HTTP_URL_PROPERTY, server.start());
        } catch (IOException e) {
            throw new IllegalStateException("cannot start the HTTP server", e);
        }
    }

    public static synchronized void tearDown() {
        System.clearProperty(HTTP_URL_PROPERTY);
        if (server != null) {
            try {
                server.shutdown();
            } catch (IOException ignored) {
            }
            server = null;
        }
        if (machineController != null) {
            machineController.destroy();
            machineController = null;
        }
    }

    /** The intent Ele binds: action, package and category DEFAULT. */
    public static Intent machineIntent() {
        return new Intent(MACHINE_ACTION).setPackage(MACHINE_PACKAGE).addCategory(Intent.CATEGORY_DEFAULT);
    }

    public static synchronized ApiServer server() { return server; }

    /** Commands the machine service received, in order (see MachineService.commands()). */
    public static List<String> machineCommands() { return MachineService.commands(); }
}
