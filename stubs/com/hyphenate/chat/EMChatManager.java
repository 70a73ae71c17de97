// Stand-in for the Hyphenate chat SDK's EMChatManager (com.hyphenate.chat): the logged-in user's
// conversations, kept in this device's memory, and the listeners told of incoming messages (on the
// main thread). A sent message goes into its conversation at once. deliverMessage is where a
// message from someone else comes in, as a chat connection would hand it over.
package com.hyphenate.chat;

import com.hyphenate.EMMessageListener;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {

    private final Map<String, EMConversation> conversations = new LinkedHashMap<>();
    private final List<EMMessageListener> listeners = new CopyOnWriteArrayList<>();

    EMChatManager() {
    }

    public void addMessageListener(EMMessageListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeMessageListener(EMMessageListener listener) {
        listeners.remove(listener);
    }

    /** The conversations are all in memory already, so there is nothing to load. */
    public void loadAllConversations() {
    }

    public EMConversation getConversation(String id, EMConversation.EMConversationType type) {
        return getConversation(id, type, false);
    }

    /** The conversation with that id; a missing one is made when createIfNotExists, else null. */
    public synchronized EMConversation getConversation(String id, EMConversation.EMConversationType type,
            boolean createIfNotExists) {
        EMConversation conversation = conversations.get(id);
        if (conversation == null && createIfNotExists) {
            conversation = new EMConversation(id, type);
            conversations.put(id, conversation);
        }
        return conversation;
    }

    /** A copy, keyed by conversation id. */
    public synchronized Map<String, EMConversation> getAllConversations() {
        return new LinkedHashMap<>(conversations);
    }

    /** Drops the conversation; its messages go with it whether or not deleteMessages is set. */
    public synchronized boolean deleteConversation(String id, boolean deleteMessages) {
        EMConversation conversation = conversations.remove(id);
        if (conversation != null && deleteMessages) {
            conversation.clearAllMessages();
        }
        return conversation != null;
    }

    /** Puts a sent message into its conversation. Command messages are not kept. */
    public void sendMessage(EMMessage message) {
        message.setFrom(EMClient.getInstance().getCurrentUser());
        message.sent();
        if (message.getType() != EMMessage.Type.CMD) {
            conversationOf(message).add(message);
        }
    }

    /**
     * Takes in a message sent to the logged-in user or to one of its groups. Messages from a
     * blacklisted user, or in a group whose messages are blocked, are dropped. A command message
     * goes to the listeners' onCmdMessageReceived only; any other message is kept, unread, in its
     * conversation and goes to onMessageReceived.
     */
    public void deliverMessage(EMMessage message) {
        if (EMClient.getInstance().contactManager().isBlocked(message.getFrom())) {
            return;
        }
        if (message.getChatType() == EMMessage.ChatType.GroupChat) {
            EMGroup group = EMClient.getInstance().groupManager().getGroup(message.getTo());
            if (group != null && group.isMsgBlocked()) {
                return;
            }
        }
        final List<EMMessage> messages = Collections.singletonList(message);
        final boolean cmd = message.getType() == EMMessage.Type.CMD;
        if (!cmd) {
            conversationOf(message).add(message);
        }
        EMClient.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                for (EMMessageListener listener : listeners) {
                    if (cmd) {
                        listener.onCmdMessageReceived(messages);
                    } else {
                        listener.onMessageReceived(messages);
                    }
                }
            }
        });
    }

    private EMConversation conversationOf(EMMessage message) {
        EMConversation.EMConversationType type = message.getChatType() == EMMessage.ChatType.GroupChat
                ? EMConversation.EMConversationType.GroupChat : EMConversation.EMConversationType.Chat;
        return getConversation(message.conversationId(), type, true);
    }

    synchronized void clear() {
        conversations.clear();
    }
}
