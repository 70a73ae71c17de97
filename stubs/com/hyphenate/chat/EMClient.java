// Stand-in for the Hyphenate chat SDK's EMClient (com.hyphenate.chat): the entry to the chat
// service. This replacement keeps everything on this device, in memory: logging in picks the user
// whose groups and conversations the managers hold, logging out drops them. There is no chat
// server: a login succeeds for any non-empty user name, and messages or group changes from others
// come in only through EMChatManager.deliverMessage and EMGroupManager.deliverGroupInvitation.
// Written from the callers in this tree.
package com.hyphenate.chat;

import android.os.Handler;
import android.os.Looper;

import com.hyphenate.EMCallBack;
import com.hyphenate.exceptions.HyphenateException;

public class EMClient {

    static final int ERROR_INVALID_USER = 1;
    static final int ERROR_NOT_LOGGED_IN = 2;
    static final int ERROR_GROUP_NOT_FOUND = 3;
    static final int ERROR_GROUP_PERMISSION = 4;
    static final int ERROR_GROUP_MEMBER = 5;
    static final int ERROR_ATTRIBUTE = 6;

    private static final EMClient INSTANCE = new EMClient();

    private final EMChatManager chatManager = new EMChatManager();
    private final EMGroupManager groupManager = new EMGroupManager();
    private final EMContactManager contactManager = new EMContactManager();
    private volatile String currentUser;
    private Handler mainHandler;

    private EMClient() {
    }

    public static EMClient getInstance() {
        return INSTANCE;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }

    public EMContactManager contactManager() {
        return contactManager;
    }

    /** The logged-in user's name, or null when nobody is logged in. */
    public String getCurrentUser() {
        return currentUser;
    }

    /** Answers at once through the callback: an empty user name is refused. */
    public void login(String username, String password, EMCallBack callback) {
        if (username == null || username.isEmpty()) {
            callback.onError(ERROR_INVALID_USER, "user name is empty");
            return;
        }
        if (!username.equals(currentUser)) {
            clear();
            currentUser = username;
        }
        callback.onSuccess();
    }

    public void logout(boolean unbindDeviceToken) {
        clear();
        currentUser = null;
    }

    public void logout(boolean unbindDeviceToken, EMCallBack callback) {
        logout(unbindDeviceToken);
        if (callback != null) {
            callback.onSuccess();
        }
    }

    private void clear() {
        chatManager.clear();
        groupManager.clear();
        contactManager.clear();
    }

    String requireUser() throws HyphenateException {
        String user = currentUser;
        if (user == null) {
            throw new HyphenateException(ERROR_NOT_LOGGED_IN, "not logged in");
        }
        return user;
    }

    /** Listeners are told on the main thread. */
    synchronized void runOnMainThread(Runnable runnable) {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.post(runnable);
    }
}
