/*
 * Persists InviteMessage objects as rows of one SQLite table, one column per field, and reads them
 * back sorted by the AUTOINCREMENT id, which is the order they were inserted. The status travels
 * as its enum constant's name: saveMessage writes name(), and getMessagesList turns it back with
 * valueOf. The unread count is kept apart, as one integer in a shared preferences file. DbHelper
 * creates the table the first time any method asks for a database.
 */
package com.easemob.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.easemob.domain.InviteMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the group notices in an SQLite database of the app, and the count of unread ones in its
 * preferences. The database is closed after each call.
 */
public class InviteMessgeDao {

    private static final String DB_NAME = "invite_message.db";
    private static final String TABLE = "invite_message";
    /**
     * PREFS holds the same string as TABLE, but it names a preferences file, which is a separate
     * store from the database file.
     */
    private static final String PREFS = "invite_message";
    private static final String KEY_UNREAD = "unreadCount";

    private final Context context;
    private final DbHelper dbHelper;

    public InviteMessgeDao(Context context) {
        // Keeping the application context means an Activity passed in is not held by this object
        // or by its helper.
        this.context = context.getApplicationContext();
        dbHelper = new DbHelper(this.context);
    }

    public void saveMessage(InviteMessage message) {
        ContentValues values = new ContentValues();
        values.put("sender", message.getFrom());
        values.put("time", message.getTime());
        values.put("group_id", message.getGroupId());
        values.put("group_name", message.getGroupName());
        values.put("group_inviter", message.getGroupInviter());
        values.put("reason", message.getReason());
        // A null status is stored as SQL NULL, and getMessagesList then leaves the status unset
        // instead of calling valueOf.
        values.put("status", message.getStatus() == null ? null : message.getStatus().name());
        try {
            // The id column is filled by AUTOINCREMENT, so saving gives each notice the position
            // that getMessagesList later sorts by.
            dbHelper.getWritableDatabase().insert(TABLE, null, values);
        } finally {
            dbHelper.close();
        }
    }

    /** All notices, in the order they were saved. */
    public List<InviteMessage> getMessagesList() {
        List<InviteMessage> messages = new ArrayList<>();
        // The column order here fixes the indexes 0 to 6 read below, so adding a column means
        // changing both places.
        Cursor cursor = dbHelper.getReadableDatabase().query(TABLE,
                new String[] {"sender", "time", "group_id", "group_name", "group_inviter", "reason", "status"},
                null, null, null, null, "id");
        try {
            while (cursor.moveToNext()) {
                InviteMessage message = new InviteMessage();
                message.setFrom(cursor.getString(0));
                message.setTime(cursor.getLong(1));
                message.setGroupId(cursor.getString(2));
                message.setGroupName(cursor.getString(3));
                message.setGroupInviter(cursor.getString(4));
                message.setReason(cursor.getString(5));
                // valueOf throws IllegalArgumentException for a name that is no longer in the
                // enum, for example a row saved before a constant was renamed.
                if (cursor.getString(6) != null) {
                    message.setStatus(InviteMessage.InviteMesageStatus.valueOf(cursor.getString(6)));
                }
                messages.add(message);
            }
        } finally {
            cursor.close();
            dbHelper.close();
        }
        return messages;
    }

    public void saveUnreadMessageCount(int count) {
        // Mode 0 is Context.MODE_PRIVATE, and apply writes asynchronously, so this call returns
        // before the value reaches disk.
        context.getSharedPreferences(PREFS, 0).edit().putInt(KEY_UNREAD, count).apply();
    }

    private static class DbHelper extends SQLiteOpenHelper {

        DbHelper(Context context) {
            // Version 1, together with an empty onUpgrade, means that raising this number would
            // leave the existing table unchanged.
            super(context, DB_NAME, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Runs only when the database file does not exist yet, so a change to this schema does
            // not reach an installed database.
            db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, sender TEXT, "
                    + "time INTEGER, group_id TEXT, group_name TEXT, group_inviter TEXT, reason TEXT, status TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
