// Stand-in for the absent parts of the Bugtags SDK (not served by any registry; the tree holds the
// rest under com.bugtags.library): the network settings (host and option
// flags).
package com.bugtags.library.network;

public class NetworkConfig {
    public final String host;
    public final int options;

    NetworkConfig(String host, int options) {
        this.host = host;
        this.options = options;
    }

    public static class NetworkConfigBuilder {
        private String host = "";
        private int options;

        public NetworkConfigBuilder set(String host) {
            this.host = host;
            return this;
        }

        public NetworkConfigBuilder set(int options) {
            this.options = options;
            return this;
        }

        public NetworkConfig build() {
            return new NetworkConfig(host, options);
        }
    }
}
