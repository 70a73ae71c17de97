/*
 * Ties the Bluetooth LE stack to door opening: onCreate picks the Android or Broadcom
 * implementation, and both feed the same request queue and report back through the same service
 * callbacks (gattConnected, characteristicChanged and the others). Those callbacks close the
 * running request through requestProcessed and pass the event to the Controller, whose open
 * attempt (a ConnectionTimer) reacts by queuing the next step. pendingTask, changed under
 * requestQueue's lock, is the single mark that a request is in flight. Timeouts and follow-up
 * tasks run on the main looper's handler, and connect retries run on the poller thread.
 */
package cn.com.milevia.rfBleService;

import android.app.Service;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import cn.com.milevia.rfBleService.BleRequest.RequestType;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.Timer;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The door service for key ids (key type 1). Bound clients get the controller (getController()),
 * which scans for the doors of a key list and opens one of them.
 *
 * GATT work runs through one request queue: a request is started, and the next one waits until
 * its outcome arrives or its timeout (ConnectTask for a connect, RestartTask otherwise) fires.
 *
 * A door advertises its 9-byte key id in its manufacturer data (after the 2-byte company id).
 * Opening it: connect, discover DOOR_SERVICE, turn on DOOR_NOTIFY, write the header
 * (CharacteristicWrapper.buildHeader: this phone's address, the time in seconds) to DOOR_WRITE;
 * the door answers a 16-byte challenge whose first 4 bytes are its nonce; write the open packet
 * (buildPacket: MD5(password)[0..4], key id, command, nonce) sealed with AES/ECB/NoPadding under
 * scrambleKeyB(scrambleKeyA(MD5(password), key id), nonce); the door answers one byte, 0 when
 * opened. A failed connect is tried again (PollingTask); the whole open is limited to
 * OPEN_TIMEOUT_MS (ConnectionTimeoutTask).
 */
public class BleService extends Service {

    /**
     * onCreate only ever sets ANDROID or BROADCOM.
     */
    public enum BLESDK {
        ANDROID,
        SAMSUNG,
        BROADCOM
    }

    static final UUID DESC_CCC = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    static final UUID DOOR_SERVICE = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
    static final UUID DOOR_WRITE = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb");
    static final UUID DOOR_NOTIFY = UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb");
    /**
     * Each request gets 10 s before its timeout task runs, while a whole open gets 20 s, so a slow
     * connect plus a retry can use up the open's limit.
     */
    static final long REQUEST_TIMEOUT_MS = 10000;
    static final long OPEN_TIMEOUT_MS = 20000;

    /**
     * Its monitor also guards currentRequest and pendingTask.
     */
    final LinkedList<BleRequest> requestQueue = new LinkedList<BleRequest>();
    BleRequest currentRequest;
    /** The task that moves the queue on next (a timeout, or the step after an outcome); null when idle. */
    private Runnable pendingTask;
    /**
     * True from Controller.open until stop or finish.
     */
    boolean autoReconnect;
    /**
     * Set in Controller.disconnected, just before a PollingTask is run, to whether the link had
     * been reached.
     */
    boolean longRetryDelay;
    BleAdapter bleAdapter;
    BleDeviceOps deviceOps;
    BleGattManager gattManager;
    BLESDK sdk;
    /**
     * Only bleNotSupported clears it; scan and open check it.
     */
    boolean supported = true;
    private Handler handler;
    ExecutorService poller;
    private final LocalBinder binder = new LocalBinder();
    final Controller controller = new Controller();

    public class LocalBinder extends Binder {
        public BleService getService() {
            return BleService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Main-looper handler, so timeouts and follow-up tasks run on the main thread whichever
        // thread calls addRequest or the callbacks.
        handler = new Handler(Looper.getMainLooper());
        // One thread, so PollingTask retries run one at a time off the main thread; onDestroy
        // shuts it down.
        poller = Executors.newSingleThreadExecutor();
        // gattManager stays null on the Broadcom path, which execute uses to tell the two stacks
        // apart for DISCOVER_SERVICE.
        if (Build.VERSION.SDK_INT >= 18) {
            sdk = BLESDK.ANDROID;
            gattManager = new BleGattManager(this);
            bleAdapter = gattManager;
            deviceOps = gattManager;
        } else {
            sdk = BLESDK.BROADCOM;
            BluetoothAdapterImpl impl = new BluetoothAdapterImpl(this);
            bleAdapter = impl;
            deviceOps = impl;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        // The controller is stopped first, so the open's timer is cancelled and its link released
        // before the poller is shut down.
        controller.stop();
        poller.shutdownNow();
        super.onDestroy();
    }

    public Controller getController() {
        return controller;
    }

    void bleNotSupported() {
        supported = false;
    }

    /**
     * Static so that the timeout and follow-up task classes can set or clear pendingTask.
     */
    static void setPendingTask(BleService service, Runnable task) {
        service.pendingTask = task;
    }

    BleRequest getCurrentRequest() {
        return currentRequest;
    }

    void addRequest(BleRequest request) {
        synchronized (requestQueue) {
            requestQueue.add(request);
            // A request starts at once only when nothing is in flight; otherwise it waits for the
            // step that follows the running request's outcome.
            if (pendingTask == null)
                processNextRequest();
        }
    }

    /** Starts the next queued request unless one is still running. */
    void processNextRequest() {
        synchronized (requestQueue) {
            // A request whose start fails is dropped and the next one is tried at once; the loop
            // ends when one starts or the queue is empty. With no link, a queue of WRITE then READ
            // fails both and ends empty.
            while (pendingTask == null && !requestQueue.isEmpty()) {
                currentRequest = requestQueue.removeFirst();
                Runnable timeout = currentRequest.type == RequestType.CONNECT_GATT
                        ? new ConnectTask(new ServiceHolder(this)) : new RestartTask(this);
                // Set before execute, so the request counts as running from the moment it starts.
                pendingTask = timeout;
                handler.postDelayed(timeout, REQUEST_TIMEOUT_MS);
                if (!execute(currentRequest)) {
                    Log.d("blelib", "request not started " + currentRequest.type);
                    // A failed start gives up its timeout and clears pendingTask, so the loop can
                    // go on.
                    handler.removeCallbacks(timeout);
                    pendingTask = null;
                    // See Controller.requestFailed: a failed step of an open drops its link, but a
                    // failed connect is left alone.
                    controller.requestFailed(currentRequest.address, currentRequest.type);
                }
            }
        }
    }

    private boolean execute(BleRequest request) {
        switch (request.type) {
            case CONNECT_GATT:
                return deviceOps.connectDevice(request.address);
            case DISCOVER_SERVICE:
                // The vendor stack discovers by itself once connected.
                return gattManager == null || gattManager.discoverServices(request.address);
            case CHARACTERISTIC_NOTIFICATION:
            case CHARACTERISTIC_INDICATION:
            case CHARACTERISTIC_STOP_NOTIFICATION:
                return deviceOps.setNotification(request.address, request.characteristic);
            case READ_CHARACTERISTIC:
                return deviceOps.readCharacteristic(request.address, request.characteristic);
            case WRITE_CHARACTERISTIC:
                return deviceOps.writeCharacteristic(request.address, request.characteristic);
            default:
                return false;
        }
    }

    /** The running request has its outcome: the queue moves on. */
    void requestProcessed(String address, RequestType type, boolean success) {
        synchronized (requestQueue) {
            // The outcome arrived, so the timeout is cancelled; the next step is posted as
            // ServiceResetTask and stays pendingTask until it runs, so addRequest calls in the
            // meantime only queue.
            if (pendingTask != null)
                handler.removeCallbacks(pendingTask);
            Runnable next = new ServiceResetTask(this);
            pendingTask = next;
            handler.post(next);
        }
        // The failure is reported outside the queue lock.
        if (!success)
            controller.requestFailed(address, type);
    }

    void deviceFound(String address, int rssi, byte[] scanRecord) {
        controller.found(address, rssi, scanRecord);
    }

    void gattConnected(BluetoothDevice device) {
        // The connect request is closed first, then the controller marks its attempt as connected.
        requestProcessed(device.getAddress(), RequestType.CONNECT_GATT, true);
        controller.connected(device.getAddress());
    }

    void gattDisconnected(String address) {
        synchronized (requestQueue) {
            if (pendingTask != null)
                handler.removeCallbacks(pendingTask);
            // ClearAndResetTask replaces whatever timeout or follow-up step was pending.
            Runnable next = new ClearAndResetTask(this);
            pendingTask = next;
            handler.post(next);
        }
        controller.disconnected(address);
    }

    void servicesDiscovered(String address) {
        requestProcessed(address, RequestType.DISCOVER_SERVICE, true);
        controller.servicesReady(address);
    }

    void characteristicRead(String address, String uuid, int status, byte[] value) {
        // Status 0 is success in the GATT status codes.
        requestProcessed(address, RequestType.READ_CHARACTERISTIC, status == 0);
    }

    void characteristicWritten(String address, String uuid, int status) {
        requestProcessed(address, RequestType.WRITE_CHARACTERISTIC, status == 0);
    }

    void characteristicChanged(String address, String uuid, byte[] value) {
        // Only notifications from DOOR_NOTIFY reach the controller; the stacks pass UUIDs as
        // strings, so they are compared as text ignoring case.
        if (DOOR_NOTIFY.toString().equalsIgnoreCase(uuid))
            controller.answer(address, value);
    }

    void notificationSet(String address, String uuid, boolean enabled, int status) {
        // A notification request succeeds only when it was both enabled and reported with status
        // 0; only then does the open go on.
        requestProcessed(address, RequestType.CHARACTERISTIC_NOTIFICATION, enabled && status == 0);
        if (enabled && status == 0)
            controller.subscribed(address);
    }

    void indicationSet(String address, String uuid, int status) {
        requestProcessed(address, RequestType.CHARACTERISTIC_INDICATION, status == 0);
    }

    void notificationStopped(String address, String uuid, int status) {
        requestProcessed(address, RequestType.CHARACTERISTIC_STOP_NOTIFICATION, status == 0);
    }

    /** The key id in a door's advertisement, or null. */
    static byte[] keyIdOf(byte[] scanRecord) {
        int pos = 0;
        // Walks the advertisement's structures, each a length byte followed by that many bytes of
        // type and data. It stops on a zero length or a structure that runs past the end, so a
        // malformed record gives null.
        while (scanRecord != null && pos + 1 < scanRecord.length) {
            int len = scanRecord[pos] & 0xff;
            if (len == 0 || pos + 1 + len > scanRecord.length)
                break;
            // 1+2+9 covers the type byte, the 2-byte company id and the 9-byte key id; pos+4 skips
            // the length, type and company id. For a structure starting 0x0c, 0xff, c0, c1,
            // k0..k8, len is 12 and the result is k0..k8.
            if ((scanRecord[pos + 1] & 0xff) == 0xff && len >= 1 + 2 + 9)
                return Arrays.copyOfRange(scanRecord, pos + 4, pos + 13);
            pos += 1 + len;
        }
        return null;
    }

    private static byte[] md5(String text) {
        try {
            // The Java platform must provide both MD5 and UTF-8, so the checked exception is
            // rethrown unchecked.
            return MessageDigest.getInstance("MD5").digest(text.getBytes(Charset.forName("UTF-8")));
        } catch (GeneralSecurityException ex) {
            throw new IllegalStateException(ex);
        }
    }

    /** The six bytes of an address "AA:BB:CC:DD:EE:FF"; zeros when unknown. */
    private static byte[] addressBytes(String address) {
        byte[] result = new byte[6];
        if (address != null) {
            String[] parts = address.split(":");
            // "AA:BB:CC:DD:EE:FF" gives {0xAA, 0xBB, 0xCC, 0xDD, 0xEE, 0xFF}; fewer parts leave
            // the rest zero, and a part that is not hex throws NumberFormatException.
            for (int i = 0; i < parts.length && i < 6; i++)
                result[i] = (byte) Integer.parseInt(parts[i], 16);
        }
        return result;
    }

    private static byte[] intBytes(int value) {
        // Big-endian: 0x01020304 gives {1, 2, 3, 4}.
        return new byte[] { (byte) (value >>> 24), (byte) (value >>> 16), (byte) (value >>> 8), (byte) value };
    }

    /**
     * One open of one door: its link, its retries (PollingTask) and its time limit
     * (ConnectionTimeoutTask).
     */
    static final class ConnectionTimer {
        final BleService service;
        final String address;
        final byte[] keyId;
        final int command;
        final String password;
        final int maxRetries = 3;
        int retryCount;
        boolean connected;
        CharacteristicWrapper writeCharacteristic;
        byte[] nonce;
        /**
         * A daemon timer, so it does not keep the process alive; stop and finish cancel it.
         */
        private final Timer timer = new Timer("door-open", true);

        ConnectionTimer(BleService service, String address, byte[] keyId, int command, String password) {
            this.service = service;
            this.address = address;
            this.keyId = keyId;
            this.command = command;
            this.password = password;
            // Scheduled at construction, so the limit counts from the open call and covers every
            // connect retry.
            timer.schedule(new ConnectionTimeoutTask(this), OPEN_TIMEOUT_MS);
        }

        /** Ends the open with the outcome code (see OpenResultListener). */
        static void finish(ConnectionTimer timer, int code) {
            // Controller.finish ignores an attempt that is no longer current, so a late timeout
            // after the outcome has no effect.
            timer.service.controller.finish(timer, code);
        }
    }

    /**
     * The controller a bound client uses: the key ids to scan for, the doors found, opening one.
     */
    public class Controller {
        /**
         * scan, getDoors, open, stop and found all change or read these lists under the
         * Controller's monitor.
         */
        private final ArrayList<byte[]> keyIds = new ArrayList<byte[]>();
        private final ArrayList<Door> doors = new ArrayList<Door>();
        private OpenResultListener listener;
        /**
         * At most one open at a time; null when idle, and open answers 2 while it is set.
         */
        private ConnectionTimer attempt;

        /** Scans for the doors of these key ids. */
        public void scan(ArrayList<byte[]> keys) {
            synchronized (this) {
                keyIds.clear();
                keyIds.addAll(keys);
                doors.clear();
            }
            if (supported && bleAdapter.isReady())
                bleAdapter.startScan();
        }

        public void setListener(OpenResultListener listener) {
            // Not synchronized; finish reads it once into a local before calling it.
            this.listener = listener;
        }

        /** The doors found so far. */
        public synchronized ArrayList<Door> getDoors() {
            // A copy, so a caller can iterate while found keeps adding; the Door objects are
            // shared and their rssi may still change.
            return new ArrayList<Door>(doors);
        }

        /**
         * Opens the door with this key id; the outcome goes to the listener. Returns 0 when
         * started, 1 when no such door was found, 2 while another open runs, 3 when Bluetooth is
         * off or missing.
         */
        public int open(byte[] keyId, int command, String password) {
            Door door = null;
            synchronized (this) {
                for (Door d : doors)
                    if (keyId != null && Arrays.equals(d.keyId, keyId))
                        door = d;
                if (door == null)
                    return 1;
                if (attempt != null)
                    return 2;
                // The order of checks sets precedence: an unknown door answers 1 even while
                // another open runs or the radio is off.
                if (!supported || !bleAdapter.isEnabled())
                    return 3;
                bleAdapter.stopScan();
                // The attempt is registered before the connect is queued, so callbacks from the
                // connect find it through attemptFor.
                attempt = new ConnectionTimer(BleService.this, door.address, door.keyId, command, password);
                autoReconnect = true;
            }
            // Queued outside the lock, because addRequest may start the connect on this thread.
            bleAdapter.queueConnect(door.address);
            return 0;
        }

        /** Stops scanning and any open. */
        public void stop() {
            ConnectionTimer running;
            synchronized (this) {
                running = attempt;
                // Cleared first, so a callback that arrives during the disconnect finds no attempt
                // and finish ignores it.
                attempt = null;
                keyIds.clear();
                doors.clear();
            }
            if (running != null) {
                running.timer.cancel();
                deviceOps.disconnect(running.address);
            }
            autoReconnect = false;
            bleAdapter.stopScan();
        }

        synchronized void found(String address, int rssi, byte[] scanRecord) {
            // A record counts only when its key id parses and is one of the scan's keys; a repeat
            // from a known address only updates rssi, so the list has one entry per address.
            byte[] keyId = keyIdOf(scanRecord);
            if (keyId == null)
                return;
            boolean known = false;
            for (byte[] k : keyIds)
                known |= Arrays.equals(k, keyId);
            if (!known)
                return;
            for (Door d : doors)
                if (d.address.equals(address)) {
                    d.rssi = rssi;
                    return;
                }
            doors.add(new Door(address, rssi, keyId));
        }

        private synchronized ConnectionTimer attemptFor(String address) {
            // Events for any other address, or with no open running, are ignored.
            return attempt != null && attempt.address.equals(address) ? attempt : null;
        }

        void connected(String address) {
            ConnectionTimer t = attemptFor(address);
            if (t != null)
                t.connected = true;
        }

        void servicesReady(String address) {
            ConnectionTimer t = attemptFor(address);
            if (t == null)
                return;
            ServiceWrapper service = deviceOps.findService(address, DOOR_SERVICE);
            CharacteristicWrapper notify = service != null ? service.getCharacteristic(DOOR_NOTIFY) : null;
            t.writeCharacteristic = service != null ? service.getCharacteristic(DOOR_WRITE) : null;
            // A device without the door service or either of its characteristics ends the open
            // with 2.
            if (notify == null || t.writeCharacteristic == null) {
                finish(t, 2);
                return;
            }
            bleAdapter.queueNotification(address, notify);
        }

        void subscribed(String address) {
            ConnectionTimer t = attemptFor(address);
            if (t == null)
                return;
            // Seconds since the epoch, cast to int.
            int now = (int) (System.currentTimeMillis() / 1000);
            // This phone's address; when the adapter reports none, six zero bytes are sent.
            t.writeCharacteristic.setValue(CharacteristicWrapper.buildHeader(addressBytes(bleAdapter.getAddress()), intBytes(now)));
            bleAdapter.queueWrite(address, t.writeCharacteristic, "header");
        }

        void answer(String address, byte[] value) {
            ConnectionTimer t = attemptFor(address);
            if (t == null || value == null || value.length == 0)
                return;
            if (t.nonce == null) {
                // The first notification after the header is the challenge; one shorter than 16
                // bytes is ignored and the open keeps waiting.
                if (value.length < 16)
                    return;
                // Once the nonce is set, the next notification is taken as the result.
                t.nonce = Arrays.copyOf(value, 4);
                byte[] secret = md5(t.password);
                byte[] packet = CharacteristicWrapper.buildPacket(secret, t.keyId, (byte) t.command, t.nonce);
                byte[] key = CharacteristicWrapper.scrambleKeyB(CharacteristicWrapper.scrambleKeyA(secret, t.keyId), t.nonce);
                try {
                    Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
                    // AES/ECB/NoPadding needs a key of 16, 24 or 32 bytes and a packet whose
                    // length is a multiple of 16; any failure here ends the open with 2.
                    cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
                    t.writeCharacteristic.setValue(cipher.doFinal(packet));
                } catch (GeneralSecurityException ex) {
                    Log.w("blelib", "open packet", ex);
                    finish(t, 2);
                    return;
                }
                bleAdapter.queueWrite(address, t.writeCharacteristic, "open");
            } else {
                // A first byte of 0 gives 0 (opened); any other value gives 1.
                finish(t, value[0] == 0 ? 0 : 1);
            }
        }

        void disconnected(String address) {
            ConnectionTimer t = attemptFor(address);
            if (t == null)
                return;
            // Once the challenge has arrived there is no retry: a lost link ends the open with 2.
            if (t.nonce != null) {
                finish(t, 2);
                return;
            }
            // A lock that was reached needs a moment before it takes a new link.
            longRetryDelay = t.connected;
            t.connected = false;
            // Earlier losses are tried again on the poller thread, until the open's time limit
            // ends them.
            poller.execute(new PollingTask(t));
        }

        void requestFailed(String address, RequestType type) {
            ConnectionTimer t = attemptFor(address);
            // A failed connect is excluded; any other failed step drops the link, and the reported
            // disconnect then leads to disconnected above.
            if (t != null && type != RequestType.CONNECT_GATT)
                deviceOps.disconnect(address);
        }

        void finish(ConnectionTimer t, int code) {
            synchronized (this) {
                // Only the first finish for an attempt acts; the timeout, the answer and a lost
                // link may all try to end the same one.
                if (attempt != t)
                    return;
                attempt = null;
            }
            t.timer.cancel();
            autoReconnect = false;
            // The link is dropped whatever the code, so the next open starts with a fresh connect.
            deviceOps.disconnect(t.address);
            OpenResultListener l = listener;
            if (l != null)
                l.onOpenResult(t.keyId, code);
        }
    }
}
