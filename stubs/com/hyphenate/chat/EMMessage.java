// Stand-in for the Hyphenate chat SDK's EMMessage (com.hyphenate.chat): one chat message with its
// body, sender, receiver (a user or a group id), direction, time, read flag and extra attributes.
// Written from the callers in this tree; messages live only in this device's memory.
package com.hyphenate.chat;

import com.hyphenate.exceptions.HyphenateException;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class EMMessage {

    public enum Type { TXT, IMAGE, VOICE, LOCATION, CMD }

    public enum ChatType { Chat, GroupChat }

    public enum Direct { SEND, RECEIVE }

    private final String msgId = UUID.randomUUID().toString();
    private final Type type;
    private final Direct direct;
    private ChatType chatType = ChatType.Chat;
    private EMMessageBody body;
    private String from;
    private String to;
    private long msgTime = System.currentTimeMillis();
    private boolean unread;
    private final Map<String, Object> attributes = new HashMap<>();

    private EMMessage(Type type, Direct direct) {
        this.type = type;
        this.direct = direct;
    }

    /** A text message from the logged-in user to a user, or to a group after setChatType. */
    public static EMMessage createTxtSendMessage(String content, String username) {
        EMMessage message = new EMMessage(Type.TXT, Direct.SEND);
        message.body = new EMTextMessageBody(content);
        message.to = username;
        return message;
    }

    /** A message that came to this device; it counts as unread until its conversation is read. */
    public static EMMessage createReceiveMessage(Type type) {
        EMMessage message = new EMMessage(type, Direct.RECEIVE);
        message.unread = true;
        return message;
    }

    public void addBody(EMMessageBody body) {
        this.body = body;
    }

    public EMMessageBody getBody() {
        return body;
    }

    public Type getType() {
        return type;
    }

    public Direct direct() {
        return direct;
    }

    public ChatType getChatType() {
        return chatType;
    }

    public void setChatType(ChatType chatType) {
        this.chatType = chatType;
    }

    public String getMsgId() {
        return msgId;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getFrom() {
        return from;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getTo() {
        return to;
    }

    /** The sender's user name. */
    public String getUserName() {
        return from;
    }

    boolean isUnread() {
        return unread;
    }

    void markRead() {
        unread = false;
    }

    void sent() {
        msgTime = System.currentTimeMillis();
    }

    /** The id of the conversation this message belongs to: the other user, or the group. */
    String conversationId() {
        if (chatType == ChatType.GroupChat || direct == Direct.SEND) {
            return to;
        }
        return from;
    }

    public void setAttribute(String name, String value) {
        attributes.put(name, value);
    }

    public void setAttribute(String name, int value) {
        attributes.put(name, value);
    }

    public String getStringAttribute(String name, String defaultValue) {
        Object value = attributes.get(name);
        return value instanceof String ? (String) value : defaultValue;
    }

    public int getIntAttribute(String name, int defaultValue) {
        Object value = attributes.get(name);
        return value instanceof Integer ? (Integer) value : defaultValue;
    }

    public JSONObject getJSONObjectAttribute(String name) throws HyphenateException {
        Object value = attributes.get(name);
        if (!(value instanceof String)) {
            throw new HyphenateException(EMClient.ERROR_ATTRIBUTE, "attribute " + name + " not found");
        }
        try {
            return new JSONObject((String) value);
        } catch (JSONException e) {
            throw new HyphenateException(EMClient.ERROR_ATTRIBUTE, "attribute " + name + " is not a JSON object");
        }
    }

    @Override
    public String toString() {
        return "msg{from:" + from + ", to:" + to + ", body:" + body + "}";
    }
}
