/*
 * Round-trips a JSON string holding Chinese text, a space and the characters + / ? = & through
 * UrlCodec.encode and decode.
 */
package com.brarolix.community.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Answers sent with z=1 carry d through UrlCodec; ApiObserver decodes d before reading it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UrlCodecTest {

    @Test
    public void encodedPayloadIsUrlSafeAndDecodesBack() throws Exception {
        String d = "{\"nickname\":\"邻居 小王\",\"resume\":\"a+b/c?d=1&e=2\"}";

        String encoded = UrlCodec.encode(d);

        // Only letters, digits, underscore, hyphen and '=' may appear, so the result needs no
        // escaping in a URL; the message argument shows the string on failure.
        assertTrue(encoded, encoded.matches("[A-Za-z0-9_=-]+"));
        assertEquals(d, UrlCodec.decode(encoded));
    }
}
