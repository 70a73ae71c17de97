// Stand-in for the absent parts of the Bugtags SDK (not served by any registry; the tree holds the
// rest under com.bugtags.library): the network client; it keeps its
// settings (no request is ever made).
package com.bugtags.library.network;

import android.content.Context;

public class NetworkClient {
    private static NetworkConfig config;

    public static void init(Context context, NetworkConfig networkConfig) {
        config = networkConfig;
    }
}
