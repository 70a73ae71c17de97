// Stand-in for the Hyphenate chat SDK's EMCmdMessageBody (com.hyphenate.chat): a command message,
// which carries an action and is handed to listeners without being kept in a conversation.
package com.hyphenate.chat;

public class EMCmdMessageBody extends EMMessageBody {

    private final String action;

    public EMCmdMessageBody(String action) {
        this.action = action;
    }

    public String action() {
        return action;
    }

    @Override
    public String toString() {
        return "cmd:\"" + action + "\"";
    }
}
