package com.easemob.applib.model;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads the chat settings from the app's "config" preferences, where the push settings screen
 * stores them ("messageNotice", on unless switched off).
 */
public class DefaultHXSDKModel extends HXSDKModel {

    private final SharedPreferences prefs;

    public DefaultHXSDKModel(Context context) {
        prefs = context.getSharedPreferences("config", 0);
    }

    @Override
    public boolean getSettingMsgNotification() {
        return prefs.getBoolean("messageNotice", true);
    }
}
