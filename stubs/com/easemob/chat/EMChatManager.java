// Stands in for the 2.x chat SDK's EMChatManager (com.easemob.chat): login, logout, conversations
// and unread counts, handed on to the 3.x replacement (stubs/com/hyphenate), the one in-memory chat
// store on this device. There is no server connection, so connection listeners are kept but never
// told, and no new-message or ack broadcast is sent under the actions named here.
package com.easemob.chat;

import com.easemob.EMCallBack;
import com.easemob.EMConnectionListener;
import com.hyphenate.chat.EMClient;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {

    private static final EMChatManager instance = new EMChatManager();
    private final List<EMConnectionListener> connectionListeners = new CopyOnWriteArrayList<>();
    private String currentUserNick;

    public static EMChatManager getInstance() {
        return instance;
    }

    private com.hyphenate.chat.EMChatManager chat() {
        return EMClient.getInstance().chatManager();
    }

    public void login(String username, String password, EMCallBack callback) {
        EMClient.getInstance().login(username, password, callback);
    }

    public void logout() {
        EMClient.getInstance().logout(true);
    }

    public void loadAllConversations() {
        chat().loadAllConversations();
    }

    /** The conversation with that user or group, or null when there is none. */
    public EMConversation getConversation(String username) {
        for (com.hyphenate.chat.EMConversation conversation : chat().getAllConversations().values()) {
            if (conversation.conversationId().equals(username)) {
                return new EMConversation(conversation);
            }
        }
        return null;
    }

    /** The message with that id in any conversation, or null. */
    public EMMessage getMessage(String msgId) {
        for (com.hyphenate.chat.EMConversation conversation : chat().getAllConversations().values()) {
            EMMessage message = new EMConversation(conversation).getMessage(msgId);
            if (message != null) {
                return message;
            }
        }
        return null;
    }

    public int getUnreadMsgsCount() {
        int count = 0;
        for (com.hyphenate.chat.EMConversation conversation : chat().getAllConversations().values()) {
            count += conversation.getUnreadMsgCount();
        }
        return count;
    }

    public String getNewMessageBroadcastAction() {
        return "easemob.newmsg";
    }

    public String getAckMessageBroadcastAction() {
        return "easemob.ackmsg";
    }

    public void addConnectionListener(EMConnectionListener listener) {
        connectionListeners.add(listener);
    }

    /** Keeps the nick of the logged-in user; fails when nobody is logged in. */
    public boolean updateCurrentUserNick(String nick) {
        if (EMClient.getInstance().getCurrentUser() == null) {
            return false;
        }
        currentUserNick = nick;
        return true;
    }
}
