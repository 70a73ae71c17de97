// Stand-in for the absent parts of the Bugtags SDK (not served by any registry; the tree holds the
// rest under com.bugtags.library): the initializer's listener of relayed
// events; it logs them.
package com.bugtags.library.biz;

import com.bugtags.library.issue.relay.EventRelay;
import com.bugtags.library.utils.Logger;

class EventRelayListener implements EventRelay.Listener {
    final BugtagsInitializer owner;

    EventRelayListener(BugtagsInitializer owner) {
        this.owner = owner;
    }

    @Override
    public void onEvent(String event) {
        Logger.debug("event: ", event);
    }
}
