// Stand-in for the Hyphenate chat SDK's EMMessageListener (com.hyphenate): told of messages that
// reach this device. The on-device SDK calls it on the main thread. Written from the callers in
// this tree.
package com.hyphenate;

import com.hyphenate.chat.EMMessage;

import java.util.List;

public interface EMMessageListener {

    void onMessageReceived(List<EMMessage> messages);

    void onCmdMessageReceived(List<EMMessage> messages);

    void onMessageRead(List<EMMessage> messages);

    void onMessageDelivered(List<EMMessage> messages);

    void onMessageChanged(EMMessage message, Object change);
}
