package com.easemob.applib.controller;

import android.content.Context;
import android.support.v4.content.LocalBroadcastManager;

import com.easemob.applib.model.HXNotifier;
import com.easemob.applib.model.HXSDKModel;
import com.easemob.db.InviteMessgeDao;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;

/**
 * Base of the app's chat helper: made once by the Application, set up by onInit, then reached
 * through getInstance. Subclasses give the settings model and the notification texts, and add
 * their chat listeners in initListener.
 */
public abstract class HXSDKHelper {

    private static HXSDKHelper instance;

    protected Context appContext;
    protected HXSDKModel hxModel;
    protected HXNotifier notifier;
    protected LocalBroadcastManager broadcastManager;
    protected InviteMessgeDao inviteMessgeDao;
    protected boolean isGroupAndContactListenerRegisted;
    /** Set while a video or voice call is going on. */
    protected boolean isVideoCalling;
    protected boolean isVoiceCalling;
    private boolean sdkInited;

    public HXSDKHelper() {
        instance = this;
    }

    public static HXSDKHelper getInstance() {
        return instance;
    }

    /**
     * Sets the helper up once; later calls change nothing. Returns whether it is set up.
     */
    public synchronized boolean onInit(Context context) {
        if (sdkInited) {
            return true;
        }
        appContext = context;
        hxModel = createModel();
        broadcastManager = LocalBroadcastManager.getInstance(appContext);
        notifier = createNotifier();
        notifier.init(appContext);
        notifier.setNotificationInfoProvider(getNotificationListener());
        initListener();
        sdkInited = true;
        return true;
    }

    protected abstract HXSDKModel createModel();

    public HXSDKModel getModel() {
        return hxModel;
    }

    protected HXNotifier createNotifier() {
        return new HXNotifier();
    }

    public HXNotifier getNotifier() {
        return notifier;
    }

    /** The notification texts; null keeps the notifier's own. */
    protected HXNotifier.HXNotificationInfoProvider getNotificationListener() {
        return null;
    }

    /** Where subclasses register their chat listeners. */
    protected void initListener() {
    }

    /**
     * Hooks for the chat server's connection events: the account logged in on another device, or
     * the account was removed. The on-device chat SDK has no server connection, so nothing calls
     * them.
     */
    protected void onConnectionConflict() {
    }

    protected void onCurrentAccountRemoved() {
    }

    /** Logs the chat user out; the callback gets the answer. */
    public void logout(boolean unbindDeviceToken, EMCallBack callback) {
        EMClient.getInstance().logout(unbindDeviceToken, callback);
    }
}
