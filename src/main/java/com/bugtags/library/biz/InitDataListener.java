/*
 * Handles the init request's reply: casts it to JsonNode and passes a non-empty data node to
 * BugtagsInitializer.applyInitData. An empty data node is only logged as an error.
 */
package com.bugtags.library.biz;

import com.bugtags.library.utils.JsonNode;
import com.bugtags.library.utils.Logger;
import com.bugtags.library.vender.volley.Response;

class InitDataListener implements Response.Listener {
    final BugtagsInitializer owner;

    InitDataListener(BugtagsInitializer owner) {
        this.owner = owner;
    }

    @Override public void onResponse(Object object) {
        // A reply that is not a JsonNode throws ClassCastException here.
        onDataReceived((JsonNode) object);
    }

    public void onDataReceived(JsonNode node) {
        if (node.getNode("data").size() > 0) {
            owner.applyInitData(node.getNode("data"));
        } else {
            Logger.error("Bugtags Init Error! Empty Data!");
        }
    }
}
