// Stand-in for the Bluetooth door lock (a device, not rebuilt): a simulated lock that answers the
// lock protocol the app speaks (cn.jalsavel.lockprotocol, frames as TlvBuffer lays them out):
// get status, exchange key, open, set time, get log. It has no radio: whatever carries bytes
// between it and the app's BluetoothGatt (a test, through Robolectric's GATT shadow) hands it each
// chunk the app writes to BleLockConnector.WRITE and delivers the chunks it returns as
// notifications of BleLockConnector.NOTIFY; gattService() is the service it offers.
package cn.jalsavel.lockprotocol.sim;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;

import cn.jalsavel.lockprotocol.BleLockConnector;

import java.io.ByteArrayOutputStream;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class SimulatedLock {
    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    private static final int CHUNK = 20;
    private static final int PAGE = 10;

    private final byte[] keyId;
    private byte[] secret;
    private final int pin1;
    private final int pin2;
    private long clockOffsetMs;
    private final List<byte[]> log = new ArrayList<>();
    private final ByteArrayOutputStream incoming = new ByteArrayOutputStream();

    /** A lock with this address, sharing this secret key with the app, set to the door's pins. */
    public SimulatedLock(String mac, byte[] secret, int pin1, int pin2) {
        this.keyId = hex(mac.replace(":", ""));
        this.secret = secret;
        this.pin1 = pin1;
        this.pin2 = pin2;
    }

    public BluetoothGattService gattService() {
        BluetoothGattService service = new BluetoothGattService(BleLockConnector.SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        service.addCharacteristic(new BluetoothGattCharacteristic(BleLockConnector.WRITE,
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(BleLockConnector.NOTIFY,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        notify.addDescriptor(new BluetoothGattDescriptor(CLIENT_CONFIG, BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(notify);
        return service;
    }

    /** Times the door was opened. */
    public int getOpenCount() {
        return log.size();
    }

    /** Takes one written chunk; once a frame is whole, returns its answer cut into notification chunks. */
    public List<byte[]> write(byte[] chunk) {
        incoming.write(chunk, 0, chunk.length);
        byte[] got = incoming.toByteArray();
        List<byte[]> out = new ArrayList<>();
        if (got.length < 5 || got.length < 5 + u16(got, 3)) {
            return out;
        }
        incoming.reset();
        byte[] reply = answer(u16(got, 0), fields(got));
        for (int pos = 0; pos < reply.length; pos += CHUNK) {
            out.add(Arrays.copyOfRange(reply, pos, Math.min(reply.length, pos + CHUNK)));
        }
        return out;
    }

    private byte[] answer(int code, Map<Integer, byte[]> in) {
        Map<Integer, byte[]> out = new java.util.LinkedHashMap<>();
        long now = System.currentTimeMillis() + clockOffsetMs;
        switch (code) {
            case 0x0003:
                out.put(1, new byte[] { 0 });
                out.put(2, new byte[] { 1 });
                out.put(3, new byte[] { 0 });
                out.put(4, be(now / 1000 + 365L * 24 * 3600, 8));
                out.put(5, Arrays.copyOfRange(keyId, keyId.length - 4, keyId.length));
                out.put(17, be(90, 4));
                out.put(18, be(70, 4));
                out.put(49, new byte[] { 1, 0, 0 });
                out.put(50, new byte[] { 1 });
                break;
            case 0x0005:
                secret = in.get(3);
                out.put(1, new byte[] { 0 });
                out.put(2, secret);
                break;
            case 0x0004:
                int result = open(in.get(2), now);
                if (result == 0) {
                    byte[] rec = new byte[25];
                    System.arraycopy(be(log.size() + 1, 4), 0, rec, 0, 4);
                    System.arraycopy(be(now / 1000, 4), 0, rec, 4, 4);
                    System.arraycopy(in.get(1), 0, rec, 8, Math.min(16, in.get(1).length));
                    rec[24] = 1;
                    log.add(rec);
                }
                out.put(1, in.get(1));
                out.put(2, dateTime(now));
                out.put(3, new byte[] { (byte) result });
                break;
            case 0x0011:
                readLog(in.get(1)[0], u32(in.get(4)), in.get(3)[0] & 0xff, out);
                break;
            case 0x000e:
                out.put(1, new byte[] { (byte) (setTime(in) ? 0 : 1) });
                break;
            default:
                out.put(1, new byte[] { (byte) 0xff });
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        for (Map.Entry<Integer, byte[]> f : out.entrySet()) {
            body.write(f.getKey());
            body.write(f.getValue().length);
            body.write(f.getValue(), 0, f.getValue().length);
        }
        ByteArrayOutputStream frame = new ByteArrayOutputStream();
        frame.write(code >> 8);
        frame.write(code);
        frame.write(0);
        frame.write(body.size() >> 8);
        frame.write(body.size());
        frame.write(body.toByteArray(), 0, body.size());
        return frame.toByteArray();
    }

    /** 0 opened; 1 not a key of this lock; 2 outside its time; 3 wrong pins. */
    private int open(byte[] sealed, long now) {
        byte[] plain;
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(secret, "AES"));
            plain = cipher.doFinal(sealed);
        } catch (GeneralSecurityException e) {
            return 1;
        }
        int n = keyId.length;
        if (plain.length != n + 16 || !Arrays.equals(Arrays.copyOf(plain, n), keyId)) {
            return 1;
        }
        if (now < millis(plain, n) || now > millis(plain, n + 6) + 999) {
            return 2;
        }
        return u16(plain, n + 12) == pin1 && u16(plain, n + 14) == pin2 ? 0 : 3;
    }

    private void readLog(byte direction, long start, int size, Map<Integer, byte[]> out) {
        List<byte[]> page = new ArrayList<>();
        long remaining = 0;
        for (int i = 0; i < log.size(); i++) {
            int at = direction == 1 ? i : log.size() - 1 - i;
            long index = at + 1;
            boolean wanted = direction == 1 ? index >= start : index <= start;
            if (wanted && page.size() < Math.min(size, PAGE)) {
                page.add(log.get(at));
            } else if (wanted) {
                remaining++;
            }
        }
        ByteArrayOutputStream records = new ByteArrayOutputStream();
        long min = 0;
        long max = 0;
        for (byte[] rec : page) {
            long index = u32(Arrays.copyOf(rec, 4));
            min = min == 0 ? index : Math.min(min, index);
            max = Math.max(max, index);
            records.write(rec, 0, rec.length);
        }
        out.put(1, new byte[] { (byte) page.size() });
        out.put(2, be(min, 4));
        out.put(3, be(max, 4));
        out.put(4, be(remaining, 4));
        out.put(5, records.toByteArray());
    }

    /** Checks the MAC, then sets the clock to the date of the first and the time of the second DateTime, plus offset seconds. */
    private boolean setTime(Map<Integer, byte[]> in) {
        try {
            SecretKeySpec key = new SecretKeySpec(secret, "AES");
            Cipher mac = Cipher.getInstance("AES/CBC/NoPadding");
            mac.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(Arrays.copyOf(in.get(2), 16)));
            byte[] chain = mac.doFinal(in.get(3));
            if (!Arrays.equals(Arrays.copyOfRange(chain, chain.length - 16, chain.length), in.get(4))) {
                return false;
            }
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(Arrays.copyOf(in.get(1), 16)));
            byte[] p = cipher.doFinal(in.get(3));
            byte[] when = Arrays.copyOf(p, 6);
            System.arraycopy(p, 9, when, 3, 3);
            clockOffsetMs = millis(when, 0) + 1000L * (int) u32(Arrays.copyOfRange(p, 12, 16)) - System.currentTimeMillis();
            return true;
        } catch (GeneralSecurityException e) {
            return false;
        }
    }

    private static Map<Integer, byte[]> fields(byte[] frame) {
        Map<Integer, byte[]> map = new HashMap<>();
        int end = 5 + u16(frame, 3);
        for (int pos = 5; pos + 2 <= end; pos += 2 + (frame[pos + 1] & 0xff)) {
            map.put(frame[pos] & 0xff, Arrays.copyOfRange(frame, pos + 2, pos + 2 + (frame[pos + 1] & 0xff)));
        }
        return map;
    }

    private static long millis(byte[] b, int off) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(2000 + b[off], b[off + 1] - 1, b[off + 2], b[off + 3], b[off + 4], b[off + 5]);
        return c.getTimeInMillis();
    }

    private static byte[] dateTime(long ms) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(ms);
        return new byte[] { (byte) (c.get(Calendar.YEAR) - 2000), (byte) (c.get(Calendar.MONTH) + 1),
                (byte) c.get(Calendar.DAY_OF_MONTH), (byte) c.get(Calendar.HOUR_OF_DAY),
                (byte) c.get(Calendar.MINUTE), (byte) c.get(Calendar.SECOND) };
    }

    private static int u16(byte[] b, int off) {
        return ((b[off] & 0xff) << 8) | (b[off + 1] & 0xff);
    }

    private static long u32(byte[] b) {
        long v = 0;
        for (byte x : b) {
            v = (v << 8) | (x & 0xff);
        }
        return v;
    }

    private static byte[] be(long v, int n) {
        byte[] r = new byte[n];
        for (int i = n - 1; i >= 0; i--, v >>>= 8) {
            r[i] = (byte) v;
        }
        return r;
    }

    private static byte[] hex(String s) {
        byte[] r = new byte[s.length() / 2];
        for (int i = 0; i < r.length; i++) {
            r[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
        }
        return r;
    }
}
