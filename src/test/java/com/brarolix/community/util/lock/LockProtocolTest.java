/*
 * Runs the lock protocol end to end. The open helper builds an OpenKey for the MAC with a validity
 * window, seals it, wraps it in an OpenCommand frame and feeds it to a SimulatedLock, then decodes
 * the collected replies into an OpenResponse result. The first test stores SECRET as hex in the
 * LockPrefs file and registers a LockKeyProvider over it before any open call, and it expects
 * seal() to use that registered secret. The simulated lock gets its own secret and pins to compare
 * against. The second test checks LockSignUtil's five-digit signature and how formatPeriodCode
 * joins the pins with it.
 */
package com.brarolix.community.util.lock;

import android.content.Context;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.util.Calendar;

import cn.jalsavel.lockprotocol.Response;
import cn.jalsavel.lockprotocol.ByteUtil;
import cn.jalsavel.lockprotocol.DateTime;
import cn.jalsavel.lockprotocol.OpenCommand;
import cn.jalsavel.lockprotocol.OpenKey;
import cn.jalsavel.lockprotocol.OpenResponse;
import cn.jalsavel.lockprotocol.SecretKeyProvider;
import cn.jalsavel.lockprotocol.sim.SimulatedLock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** The lock protocol's open frame against the simulated lock, and LockSignUtil's temporary PIN. */
@RunWith(RobolectricTestRunner.class)
public class LockProtocolTest {

    private static final String MAC = "A1:B2:C3:D4:E5:F6:07:18:29";
    private static final byte[] SECRET = "3e865e82825c8320".getBytes();

    /** Builds the open frame as KeyfreeService.openLock does (valid from a minute ago, for validSeconds), sends it to the lock; answers its result. */
    private static int open(SimulatedLock lock, int validSeconds, int pin1, int pin2) throws Exception {
        Calendar begin = Calendar.getInstance();
        // begin is a minute back and end is validSeconds ahead, so a negative validSeconds such as
        // -30 gives a window that has already ended.
        begin.add(Calendar.SECOND, -60);
        Calendar end = Calendar.getInstance();
        end.add(Calendar.SECOND, validSeconds);
        OpenKey key = new OpenKey(ByteUtil.fromMac(MAC), DateTime.fromDate(begin.getTime()), DateTime.fromDate(end.getTime()), pin1, pin2);
        byte[] frame = new OpenCommand(ByteUtil.fromHex("1"), key.seal()).encode();
        ByteArrayOutputStream reply = new ByteArrayOutputStream();
        // The frame goes to the lock in pieces of at most 20 bytes, so a 45-byte frame is sent as
        // 20, 20 and 5 bytes. Every answer the lock returns for any piece is appended in order
        // before decoding.
        for (int pos = 0; pos < frame.length; pos += 20) {
            byte[] chunk = java.util.Arrays.copyOfRange(frame, pos, Math.min(frame.length, pos + 20));
            for (byte[] answer : lock.write(chunk)) {
                reply.write(answer);
            }
        }
        return ((OpenResponse) Response.decode(reply.toByteArray())).getResult();
    }

    @Test
    public void anOpenKeySealedWithTheStoredSecretOpensOnlyWithTheDoorsPinsInItsTime() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences(LockPrefs.sKeyFileName, Context.MODE_PRIVATE).edit()
                .putString(LockPrefs.secretKeyName, ByteUtil.toHex(SECRET)).commit();
        SecretKeyProvider.register(new LockKeyProvider(RuntimeEnvironment.getApplication()));
        SimulatedLock lock = new SimulatedLock(MAC, SECRET, 1234, 5678);
        // Results as the simulated lock reports them: 0 when opened with the right pins in time, 3
        // for a wrong second pin, 2 once the window has ended, and 1 when the lock holds another
        // secret. Only the first call raises this lock's open count.
        assertEquals(0, open(lock, 180, 1234, 5678));
        assertEquals(1, lock.getOpenCount());
        assertEquals(3, open(lock, 180, 1234, 5679));
        assertEquals(2, open(lock, -30, 1234, 5678));
        assertEquals(1, open(new SimulatedLock(MAC, "0000000000000000".getBytes(), 1234, 5678), 180, 1234, 5678));
        assertEquals(1, lock.getOpenCount());
    }

    @Test
    public void theTemporaryPinIsTheDoorsPinsAndAFiveDigitSignatureOfSecretAndUser() {
        // The same inputs give the same five digits, another secret gives different ones, and an
        // empty secret gives an empty string.
        String signature = LockSignUtil.computeSignature(60, (short) 1234, (short) 5678, (short) 7, SECRET);
        assertTrue(signature, signature.matches("\\d{5}"));
        assertEquals(signature, LockSignUtil.computeSignature(60, (short) 1234, (short) 5678, (short) 7, SECRET));
        assertNotEquals(signature, LockSignUtil.computeSignature(60, (short) 1234, (short) 5678, (short) 7, "0000000000000000".getBytes()));
        assertEquals("", LockSignUtil.computeSignature(60, (short) 1234, (short) 5678, (short) 7, new byte[0]));

        // formatPeriodCode writes the first pin as it is and pads the second to three digits,
        // leaving it out when it is 0. For example, 12 and 7 give "12007", and 1234 and 5678 give
        // "12345678".
        assertEquals("12345678" + signature, LockSignUtil.formatPeriodCode((short) 1234, (short) 5678, signature));
        assertEquals("12007" + signature, LockSignUtil.formatPeriodCode((short) 12, (short) 7, signature));
        assertEquals("12042" + signature, LockSignUtil.formatPeriodCode((short) 12, (short) 42, signature));
        assertEquals("12" + signature, LockSignUtil.formatPeriodCode((short) 12, (short) 0, signature));
    }
}
