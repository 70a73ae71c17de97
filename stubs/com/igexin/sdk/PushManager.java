// Stand-in for the GeTui push SDK (not served by any registry). There is no push server: tags
// are kept here, feedback is accepted, and no message or client id arrives by itself (the app's
// GeTuiPushReceiver gets them only from a broadcast a test sends).
package com.igexin.sdk;

import android.content.Context;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    private Tag[] tags = new Tag[0];

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) {
        return true;
    }

    /** Answers 0: the tags are set. */
    public int setTag(Context context, Tag[] tags) {
        this.tags = tags.clone();
        return 0;
    }
}
