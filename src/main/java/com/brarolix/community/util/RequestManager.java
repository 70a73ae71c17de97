package com.brarolix.community.util;

import com.duowan.mobile.netroid.RequestQueue;

/**
 * The names the older screens use for the app's netroid queue (RequestQueueHolder).
 */
public class RequestManager {

    public static RequestQueue getRequestQueue() {
        return RequestQueueHolder.getQueue();
    }

    public static RequestQueue getQueue() {
        return RequestQueueHolder.getQueue();
    }

    public static RequestQueue getInstance() {
        return RequestQueueHolder.getQueue();
    }
}
