/*
 * encode and decode run the same three steps in opposite order, so a change to one must be
 * mirrored in the other.
 */
package com.brarolix.community.util;

import java.io.IOException;
import java.net.URLDecoder;
import java.net.URLEncoder;

/**
 * URL编码和解码
 *
 * 先用URLEncoder对字符串进行转码，并把+号替换为%20，
 * 再经过BytesCipher和Base64Utils处理；解码按相反顺序进行
 */

public class UrlCodec {

    public static String encode(String url) throws IOException {
        // URLEncoder writes spaces as "+"; written as "%20" instead, they still decode back to
        // spaces.
        url = URLEncoder.encode(url, "UTF-8").replaceAll("\\+", "%20");

        url = BytesCipher.encrypt(url.getBytes());

        url = Base64Utils.convert(url);

        return url;
    }

    public static String decode(String url) throws IOException {

        byte[] decrypted = BytesCipher.decrypt(Base64Utils.convert(url));

        url = URLDecoder.decode(new String(decrypted), "UTF-8");
        return url;
    }
}
