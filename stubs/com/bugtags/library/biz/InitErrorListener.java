// Stand-in for the absent parts of the Bugtags SDK (not served by any registry; the tree holds the
// rest under com.bugtags.library): the error listener of the init request;
// it logs the error.
package com.bugtags.library.biz;

import com.bugtags.library.utils.Logger;
import com.bugtags.library.vender.volley.Response;

class InitErrorListener implements Response.ErrorListener {
    final BugtagsInitializer owner;

    InitErrorListener(BugtagsInitializer owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(Exception error) {
        Logger.error("Bugtags init request failed: ", error.getMessage());
    }
}
