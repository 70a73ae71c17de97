// Stand-in for the absent parts of the Bugtags SDK (not served by any registry; the tree holds the
// rest under com.bugtags.library): the store of relayed items awaiting
// upload. Nothing is stored or uploaded here, so flush has nothing to send.
package com.bugtags.library.issue.relay;

public class RelayController {
    private static String dataDir;

    public static void init(String dir) {
        dataDir = dir;
    }

    public static void flush() {
    }
}
