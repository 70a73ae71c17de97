// Stand-in for the absent parts of the Bugtags SDK (not served by any registry; the tree holds the
// rest under com.bugtags.library): the initializer's listener of relayed
// pipeline results; it logs them.
package com.bugtags.library.biz;

import com.bugtags.library.issue.Issue;
import com.bugtags.library.issue.relay.PipelineRelay;
import com.bugtags.library.utils.Logger;

class PipelineRelayListener implements PipelineRelay.Listener {
    final BugtagsInitializer owner;

    PipelineRelayListener(BugtagsInitializer owner) {
        this.owner = owner;
    }

    @Override
    public void onRelayed(Issue issue) {
        Logger.debug("pipeline relayed: ", issue);
    }
}
