// Stand-in for netroid's NetroidError (com.duowan.mobile.netroid, not served by any registry): why a
// request failed (no connection, an HTTP status outside 2xx, an answer that does not parse).
package com.duowan.mobile.netroid;

public class NetroidError extends Exception {

    public NetroidError(String message) {
        super(message);
    }

    public NetroidError(Throwable cause) {
        super(cause);
    }
}
