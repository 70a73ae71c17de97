package com.brarolix.community.util;

/**
 * The text step of UrlCodec, written from UrlCodec's comment and calls as a plain reversible
 * transform: UrlCodec calls convert both ways, so it swaps the two characters of standard Base64
 * that URLs reserve with those of the URL-safe alphabet ('+' with '-', '/' with '_'), and applying
 * it twice gives the text back.
 */
public class Base64Utils {

    public static String convert(String text) {
        char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            switch (chars[i]) {
                case '+': chars[i] = '-'; break;
                case '-': chars[i] = '+'; break;
                case '/': chars[i] = '_'; break;
                case '_': chars[i] = '/'; break;
                default: break;
            }
        }
        return new String(chars);
    }
}
