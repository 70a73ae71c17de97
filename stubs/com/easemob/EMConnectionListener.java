// Stands in for the 2.x chat SDK's EMConnectionListener (com.easemob): told of the chat server
// connection. The on-device chat replacement has no server connection, so nothing calls it.
package com.easemob;

public interface EMConnectionListener {

    void onConnected();

    void onDisconnected(int error);
}
