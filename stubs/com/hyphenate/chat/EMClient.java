// Stand-in for the Hyphenate chat SDK's EMClient (com.hyphenate.chat): the entry to the chat
// service. This replacement keeps conversations on this device, in memory: logging in picks the user
// whose groups and conversations the managers hold, logging out drops them. A login succeeds for any
// non-empty user name; the group server (the backend stand-in's ChatGroups, at SERVER) is asked as
// that user with the login's password. Messages or group changes from others come in only through
// EMChatManager.deliverMessage and EMGroupManager.deliverGroupInvitation.
// Written from the callers in this tree.
package com.hyphenate.chat;

import android.os.Handler;
import android.util.Base64;
import android.os.Looper;

import com.hyphenate.EMCallBack;
import com.hyphenate.exceptions.HyphenateException;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class EMClient {

    static final int ERROR_INVALID_USER = 1;
    static final int ERROR_NOT_LOGGED_IN = 2;
    static final int ERROR_GROUP_NOT_FOUND = 3;
    static final int ERROR_GROUP_PERMISSION = 4;
    static final int ERROR_GROUP_MEMBER = 5;
    static final int ERROR_ATTRIBUTE = 6;
    static final int ERROR_SERVER = 7;

    /** The chat service's group server, a host name that stubs/hosts points at this machine. */
    private static final String SERVER = "http://chat.example";

    private static final EMClient INSTANCE = new EMClient();

    private final EMChatManager chatManager = new EMChatManager();
    private final EMGroupManager groupManager = new EMGroupManager();
    private final EMContactManager contactManager = new EMContactManager();
    private volatile String currentUser;
    private volatile String password;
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
        this.password = password;
        callback.onSuccess();
    }

    public void logout(boolean unbindDeviceToken) {
        clear();
        currentUser = null;
        password = null;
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

    /**
     * Asks the group server as the logged-in user: the "data" of its JSON answer. An error status
     * is a HyphenateException with the matching code, an unreachable server ERROR_SERVER.
     */
    Object server(String method, String path) throws HyphenateException {
        String user = requireUser();
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(SERVER + path).openConnection();
            connection.setRequestMethod(method);
            connection.setRequestProperty("Authorization", "Basic " + Base64.encodeToString(
                    (user + ":" + password).getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP));
            int status = connection.getResponseCode();
            InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; in != null && (n = in.read(buf)) > 0; ) {
                body.write(buf, 0, n);
            }
            JSONObject answer = new JSONObject(body.toString("UTF-8"));
            if (status >= 400) {
                int code = status == 404 ? ERROR_GROUP_NOT_FOUND : status == 403 ? ERROR_GROUP_PERMISSION
                        : status == 401 ? ERROR_INVALID_USER : ERROR_GROUP_MEMBER;
                throw new HyphenateException(code, answer.optString("error"));
            }
            return answer.get("data");
        } catch (IOException | JSONException e) {
            throw new HyphenateException(ERROR_SERVER, "chat server: " + e.getMessage());
        }
    }

    /** Listeners are told on the main thread. */
    synchronized void runOnMainThread(Runnable runnable) {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.post(runnable);
    }
}
