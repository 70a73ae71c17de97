// Stands in for the 2.x chat SDK's EMMessage (com.easemob.chat): a 2.x view of a message of the 3.x
// replacement's store (stubs/com/hyphenate), with the 2.x ack flag.
package com.easemob.chat;

import com.hyphenate.chat.EMMessageBody;

public class EMMessage {

    public enum Type { TXT, IMAGE, VOICE, LOCATION, CMD }

    public enum ChatType { Chat, GroupChat }

    public boolean isAcked;
    private final com.hyphenate.chat.EMMessage message;

    EMMessage(com.hyphenate.chat.EMMessage message) {
        this.message = message;
    }

    static EMMessage of(com.hyphenate.chat.EMMessage message) {
        return message == null ? null : new EMMessage(message);
    }

    public Type getType() {
        return Type.valueOf(message.getType().name());
    }

    public ChatType getChatType() {
        return ChatType.valueOf(message.getChatType().name());
    }

    public EMMessageBody getBody() {
        return message.getBody();
    }
}
