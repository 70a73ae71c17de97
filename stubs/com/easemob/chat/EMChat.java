// Stands in for the 2.x chat SDK's EMChat (com.easemob.chat). The 3.x replacement
// (stubs/com/hyphenate) needs no start, so setAppInited has nothing to do.
package com.easemob.chat;

public class EMChat {

    private static final EMChat instance = new EMChat();

    public static EMChat getInstance() {
        return instance;
    }

    public void setAppInited() {
    }
}
