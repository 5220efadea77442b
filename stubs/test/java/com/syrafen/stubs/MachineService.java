// Stand-in for the machine service of the other app com.syrafen.alaskaelemachinery: a bound Service that
// drives the turntable over a serial port. Its EleDelegate binder takes the JSON commands Ele and
// CaptureActivity send ({"cmd":..,"params":..}), runs them one by one on its own worker thread against a small
// machine state, and answers each through the registered ServiceListener(s) after a short delay, as the remote
// service does. Every received command is kept in a static log for tests.
package com.syrafen.stubs;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;
import com.syrafen.elelib.EleDelegate;
import com.syrafen.elelib.ServiceListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MachineService extends Service {
    /** Time the machine takes to answer one command. */
    public static final long REPLY_DELAY_MS = 40;
    /** Time the turntable takes for one exec step; the reply comes once it has stopped. */
    public static final long STEP_MS = 1000;

    private static final List<String> COMMANDS = Collections.synchronizedList(new ArrayList<>());

    /** Every command string received through onData, in order of arrival. */
    public static List<String> commands() {
        synchronized (COMMANDS) {
            return new ArrayList<>(COMMANDS);
        }
    }

    public static void clearCommands() {
        COMMANDS.clear();
    }

    private final LinkedBlockingQueue<String> inbox = new LinkedBlockingQueue<>();
    private final CopyOnWriteArrayList<ServiceListener> listeners = new CopyOnWriteArrayList<>();
    private Thread worker;

    // machine state, touched on the worker thread
    private boolean portOpen;
    private int position; // exec steps since the last reset
    private int execCount; // successful exec steps since the port was opened

    private final EleDelegate.Stub binder = new EleDelegate.Stub() {
        @Override
        public void onData(String data) {
            COMMANDS.add(data);
            inbox.add(data == null ? "" : data);
        }

        @Override
        public void registerListener(ServiceListener listener) {
            if (listener != null) listeners.addIfAbsent(listener);
        }

        @Override
        public void unregisterListener(ServiceListener listener) {
            if (listener != null) listeners.remove(listener);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        worker = new Thread(this::runWorker, "machine-service-worker");
        worker.setDaemon(true);
        worker.start();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        if (worker != null) worker.interrupt();
        listeners.clear();
        super.onDestroy();
    }

    private void runWorker() {
        try {
            while (!Thread.currentThread().isInterrupted()) {
                String data = inbox.take();
                Thread.sleep(REPLY_DELAY_MS);
                JSONObject reply = new JSONObject();
                boolean ok;
                try {
                    ok = execute(data, reply);
                } catch (JSONException e) {
                    ok = false;
                    putQuietly(reply, "error", "bad command: " + e.getMessage());
                }
                Thread.sleep(reply.optLong("moveMs"));
                putQuietly(reply, "success", ok);
                String msg = reply.toString();
                for (ServiceListener l : listeners) {
                    try {
                        l.onMessage(ok, msg);
                    } catch (RemoteException e) {
                        listeners.remove(l); // the client is gone
                    } catch (RuntimeException e) {
                        e.printStackTrace(); // the client's failure, not the machine's
                    }
                }
            }
        } catch (InterruptedException e) {
            // service destroyed
        }
    }

    private synchronized boolean execute(String data, JSONObject reply) throws JSONException {
        JSONObject in = new JSONObject(data);
        String cmd = in.getString("cmd");
        reply.put("cmd", cmd);
        if (!cmd.equals("serial_open") && !portOpen) {
            reply.put("error", "serial port not open");
            return false;
        }
        switch (cmd) {
            case "serial_open": {
                String path = in.optString("params", "");
                if (path.isEmpty()) {
                    reply.put("error", "no serial port given");
                    return false;
                }
                portOpen = true;
                execCount = 0;
                reply.put("port", path);
                return true;
            }
            case "reset":
                position = 0;
                reply.put("position", position);
                return true;
            case "set_location_mode":
                reply.put("mode", "location");
                return true;
            case "run_params": {
                JSONArray arr = in.getJSONArray("params");
                int[] p = new int[arr.length()];
                for (int i = 0; i < p.length; i++) p[i] = arr.getInt(i);
                reply.put("params", new JSONArray(Arrays.toString(p)));
                return true;
            }
            case "exec": {
                int steps = in.getInt("params");
                if (steps <= 0) {
                    reply.put("error", "step count must be positive");
                    return false;
                }
                position += steps;
                execCount += steps;
                reply.put("position", position);
                reply.put("execCount", execCount);
                reply.put("moveMs", STEP_MS * steps);
                return true;
            }
            default:
                reply.put("error", "unknown command");
                return false;
        }
    }

    private static void putQuietly(JSONObject o, String k, Object v) {
        try {
            o.put(k, v);
        } catch (JSONException ignored) {
        }
    }
}
