/*
 * Supplies the lock library's secret key from a hex string in a private SharedPreferences file. It
 * reads the file named by LockPrefs.sKeyFileName under the key LockPrefs.secretKeyName. If nothing
 * is stored, it falls back to the hex of defaultKey.
 */
package com.brarolix.community.util.lock;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import cn.jalsavel.lockprotocol.ByteUtil;
import cn.jalsavel.lockprotocol.SecretKeyProvider;

public class LockKeyProvider extends SecretKeyProvider {
    Context context;
    
    public static byte[] defaultKey = { '0', '0', '0', '0', '0', '0', '0', '0', '0',
            '0', '0', '0', '0', '0', '0', '0' };

    public LockKeyProvider(Context context) {
        this.context = context;
    }

    @Override
    public byte[] getSecretKey(String mac) {
        // The mac is only logged; every lock address gets the same stored key.
        Log.d("ZkAcsProvider", "mac:" + mac);
        SharedPreferences prefs = context.getSharedPreferences(
                LockPrefs.sKeyFileName, Context.MODE_PRIVATE);
        // Overwrites the static defaultKey, so later fallbacks return the last key read.
        defaultKey = ByteUtil.fromHex(prefs.getString(LockPrefs.secretKeyName, ByteUtil.toHex(defaultKey))); 
        return defaultKey;
    }
    
    byte[] convertKey(byte[] key) {
        String mac = ByteUtil.toMac(key);
        return getSecretKey(mac);
    }
    
}
