package com.brarolix.community.receiver;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Watches the SMS store while a screen waits for a verification code: on each change it reads
 * the newest received message and, when it holds a code (a run of 4 to 6 digits), hands the
 * code to the screen's handler as message what=1, obj=the code.
 */
public class SmsContentObserver extends ContentObserver {

    private static final Uri INBOX = Uri.parse("content://sms/inbox");
    private static final Pattern CODE = Pattern.compile("(?<!\\d)\\d{4,6}(?!\\d)");

    private final ContentResolver resolver;
    private final Handler handler;

    public SmsContentObserver(Context context, Handler handler) {
        super(handler);
        this.resolver = context.getContentResolver();
        this.handler = handler;
    }

    @Override
    public void onChange(boolean selfChange) {
        String body = null;
        Cursor cursor = null;
        try {
            cursor = resolver.query(INBOX, new String[]{"body"}, null, null, "date desc");
            if (cursor != null && cursor.moveToFirst()) {
                body = cursor.getString(0);
            }
        } catch (SecurityException e) {
            // No permission to read messages: the user types the code.
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        String code = findCode(body);
        if (code != null) {
            handler.obtainMessage(1, code).sendToTarget();
        }
    }

    static String findCode(String body) {
        if (body == null) {
            return null;
        }
        Matcher matcher = CODE.matcher(body);
        return matcher.find() ? matcher.group() : null;
    }
}
