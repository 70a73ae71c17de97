/*
 * Handles the config request's reply: casts it to JsonNode and hands it to
 * BugtagsInitializer.handleConfig, which stores the member list when ret is 0.
 */
package com.bugtags.library.biz;

import com.bugtags.library.utils.JsonNode;
import com.bugtags.library.vender.volley.Response;

class PassportListener implements Response.Listener {
    final BugtagsInitializer owner;

    PassportListener(BugtagsInitializer owner) {
        this.owner = owner;
    }

    @Override public void onResponse(Object object) {
        onPassportReceived((JsonNode) object);
    }

    public void onPassportReceived(JsonNode node) {
        owner.handleConfig(node);
    }
}
