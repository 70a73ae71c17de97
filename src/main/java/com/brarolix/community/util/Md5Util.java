/*
 * Hashes a string with MD5 and returns the digest as lowercase hex, two characters per byte, so 32
 * characters in all; any exception is swallowed and the result is then null.
 */
package com.brarolix.community.util;

import java.security.MessageDigest;

/**
 * md5工具类
 *
 */
public class Md5Util {
    /**
     * md5加密
     */
    public static final String md5(String text) {
        String digestHexStr = null;
        try {
            // getBytes uses the platform default charset, so non-ASCII text hashes according to
            // that charset.
            byte[] digest = text.getBytes();
            MessageDigest mDigest = MessageDigest.getInstance("MD5");
            mDigest.update(digest);
            digest = mDigest.digest();
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < digest.length; i++) {
                int digestInt = digest[i] & 0xff;
                // A byte such as 0x0a would print as just "a"; the leading zero keeps every byte
                // two characters wide.
                if (digestInt < 0x10)
                    hexString.append("0");
                hexString.append(Integer.toHexString(digestInt));
            }
            digestHexStr = hexString.toString();
        } catch (Exception e) {
        }
        return digestHexStr;
    }

}
