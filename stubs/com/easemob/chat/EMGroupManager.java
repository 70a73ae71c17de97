// Stands in for the 2.x chat SDK's EMGroupManager (com.easemob.chat), handed on to the 3.x
// replacement (stubs/com/hyphenate).
package com.easemob.chat;

import com.hyphenate.chat.EMClient;

public class EMGroupManager {

    private static final EMGroupManager instance = new EMGroupManager();

    public static EMGroupManager getInstance() {
        return instance;
    }

    public void loadAllGroups() {
        EMClient.getInstance().groupManager().loadAllGroups();
    }
}
