package com.brarolix.community.receiver;

import com.duowan.mobile.netroid.Listener;
import com.brarolix.community.util.DebugLog;

import org.json.JSONObject;

/**
 * The answer to GeTuiPushReceiver's device-token sync; nothing depends on it but the log.
 */
final class SyncTokenListener extends Listener<JSONObject> {

    SyncTokenListener(GeTuiPushReceiver receiver) {
    }

    @Override
    public void onSuccess(JSONObject response) {
        DebugLog.logInfo("syndevicetoken: " + response);
    }
}
