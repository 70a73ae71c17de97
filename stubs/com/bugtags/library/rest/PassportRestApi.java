// Stand-in for the absent parts of the Bugtags SDK (not served by any registry; the tree holds the
// rest under com.bugtags.library): the passport REST call. There is no Bugtags
// server: nothing is cached, and a request answers its error listener.
package com.bugtags.library.rest;

import com.bugtags.library.utils.JsonNode;
import com.bugtags.library.vender.volley.Response;

public class PassportRestApi {
    public static JsonNode getCached() {
        return null;
    }

    public static void request(Response.Listener<JsonNode> listener, Response.ErrorListener errorListener) {
        errorListener.onErrorResponse(new Exception("no Bugtags server"));
    }
}
