/*
 * Starts KeyfreeService with a cached key answer for user 1 in configPrefs and reads back the door
 * secret the service writes to the lock prefs file; the service's hex helpers are also tested
 * directly. startWithKeySign creates and destroys the service in one go, so whatever it stores
 * happens during create or destroy.
 */
package com.brarolix.community.service;

import android.content.Context;
import android.content.SharedPreferences;

import com.brarolix.community.activity.LLApplication;
import com.brarolix.community.util.lock.LockPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** KeyfreeService's decoding of the server's keys: the door secret it stores, the key ids of the doors. */
@RunWith(RobolectricTestRunner.class)
public class KeyfreeKeyDecodingTest {

    /** Starts the service with this key answer cached for user 1, as it finds it after an earlier fetch. */
    private static String startWithKeySign(String keySign) {
        LLApplication.configPrefs.edit().putInt("userId", 1).putString("wuYeInfo1", "{\"keyType\":2,\"keyStatus\":1,\"keySign\":\""
                + keySign + "\",\"keyList\":[{\"clientId\":\"A1B2C3D4E5F6071829\",\"title\":\"东门\",\"pin1\":1234,\"pin2\":5678}]}").commit();
        Robolectric.buildService(KeyfreeService.class).create().destroy();
        SharedPreferences lock = RuntimeEnvironment.getApplication().getSharedPreferences(LockPrefs.sKeyFileName, Context.MODE_PRIVATE);
        return lock.getString(LockPrefs.secretKeyName, "");
    }

    @Test
    public void theDoorSecretIsStoredAsTheHexOfItsCharactersAndKeptWhenTheServerSendsNone() {
        // Each character becomes its code in hex: '3' gives 33 and 'e' gives 65, so 16 characters
        // give 32 hex digits.
        assertEquals("33653761396330663132623464366538", startWithKeySign("3e7a9c0f12b4d6e8"));
        assertEquals(2, LLApplication.configPrefs.getInt("wuYeInfo_keyType", 0));
        assertEquals("41423039", startWithKeySign("AB09"));
        // An empty keySign leaves the secret from the previous start, 41423039 for AB09, in place.
        assertEquals("41423039", startWithKeySign(""));
    }

    @Test
    public void aDoorsClientIdGivesItsNineByteKeyId() {
        // Eighteen hex digits give nine bytes, two digits per byte; a1 becomes 0xa1.
        assertArrayEquals(new byte[]{(byte) 0xa1, (byte) 0xb2, (byte) 0xc3, (byte) 0xd4, (byte) 0xe5, (byte) 0xf6, 0x07, 0x18, 0x29},
                KeyfreeService.hexToBytes("a1b2c3d4e5f6071829"));
        assertArrayEquals(new byte[]{0x7f, (byte) 0x80, 0, 0, 0, 0, 0, 0, (byte) 0xff}, KeyfreeService.hexToBytes("7f80000000000000ff"));
        // A six-digit string gives null rather than three bytes.
        assertNull(KeyfreeService.hexToBytes("a1b2c3"));
        // Integer.toHexString of the byte 0xff, sign-extended to -1, is ffffffff, and padHex to
        // width 2 yields ff; a single a is padded to 0a.
        assertEquals("ff", KeyfreeService.padHex(Integer.toHexString((byte) 0xff), 2));
        assertEquals("0a", KeyfreeService.padHex("a", 2));
    }
}
