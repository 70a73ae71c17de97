/*
 * Drives SmsContentObserver directly. receive puts one message body into a content provider
 * registered under the sms authority, calls onChange, and runs the main looper so the observer's
 * messages reach the handler. The observer is expected to post what 1 with the found code as obj,
 * and to post nothing when the body holds no code.
 */
package com.brarolix.community.receiver;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowContentResolver;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The register and reset-password screens fill in the code of the newest received SMS.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class SmsContentObserverTest {

    /** An SMS store holding one received message. */
    public static class Inbox extends ContentProvider {
        /**
         * Static so that receive can set the body before registering a new Inbox; every query
         * returns one row holding it.
         */
        public static String body;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The cursor has only a body column and ignores the projection, selection and sort
            // order.
            MatrixCursor cursor = new MatrixCursor(new String[]{"body"});
            cursor.addRow(new Object[]{body});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private List<Message> receive(String body) {
        Inbox.body = body;
        ShadowContentResolver.registerProviderInternal("sms", new Inbox());
        final List<Message> received = new ArrayList<>();
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Message.obtain copies the message because the looper recycles the original once
                // handleMessage returns.
                received.add(Message.obtain(msg));
            }
        };
        new SmsContentObserver(RuntimeEnvironment.getApplication(), handler).onChange(false);
        // Idling the main looper runs any message the observer posted before the list is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return received;
    }

    @Test
    public void theCodeOfTheNewestMessageGoesToTheScreen() {
        // The body holds a six-digit code and an eleven-digit phone number; only 482913 is
        // expected, so the phone number must not be taken for the code.
        List<Message> received = receive("【社区】验证码 482913，请勿告诉他人。客服 13800000001");

        assertEquals(1, received.size());
        assertEquals(1, received.get(0).what);
        assertEquals("482913", received.get(0).obj);
    }

    @Test
    public void aMessageWithoutACodeFillsNothing() {
        // A phone number on its own yields no message at all.
        assertTrue(receive("请致电 13800000001 咨询").isEmpty());
    }
}
