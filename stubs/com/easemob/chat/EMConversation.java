// Stands in for the 2.x chat SDK's EMConversation (com.easemob.chat): a 2.x view of a conversation
// of the 3.x replacement's store (stubs/com/hyphenate).
package com.easemob.chat;

public class EMConversation {

    private final com.hyphenate.chat.EMConversation conversation;

    EMConversation(com.hyphenate.chat.EMConversation conversation) {
        this.conversation = conversation;
    }

    /** The message with that id, or null. */
    public EMMessage getMessage(String msgId) {
        for (com.hyphenate.chat.EMMessage message : conversation.getAllMessages()) {
            if (message.getMsgId().equals(msgId)) {
                return EMMessage.of(message);
            }
        }
        return null;
    }
}
