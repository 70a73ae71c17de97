package com.brarolix.community.util;

import android.util.Base64;

/**
 * The byte step of UrlCodec, written from UrlCodec's comment and calls as a plain reversible
 * transform: encrypt turns bytes into standard Base64 text and decrypt turns that text back. The
 * service's own cipher is unknown here; the backend stand-in always answers z=0, so no answer
 * needs deciphering.
 */
public class BytesCipher {

    public static String encrypt(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] decrypt(String text) {
        return Base64.decode(text, Base64.NO_WRAP);
    }
}
