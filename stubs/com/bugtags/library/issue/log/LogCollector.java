// Stand-in for the absent parts of the Bugtags SDK (not served by any registry; the tree holds the
// rest under com.bugtags.library): the log collector (off in BugtagsConfig;
// it collects nothing).
package com.bugtags.library.issue.log;

import com.bugtags.library.issue.relay.EventRelay;

public class LogCollector {
    public static void start(EventRelay relay) {
    }
}
