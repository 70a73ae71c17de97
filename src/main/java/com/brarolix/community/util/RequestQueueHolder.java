package com.brarolix.community.util;

import android.content.Context;

import com.duowan.mobile.netroid.RequestQueue;

/**
 * The app's one netroid request queue (JSON requests and file downloads), made at start-up by
 * LLApplication.
 */
public class RequestQueueHolder {

    private static final int THREAD_POOL_SIZE = 4;
    private static RequestQueue queue;

    public static synchronized void init(Context context) {
        if (queue == null) {
            queue = new RequestQueue(THREAD_POOL_SIZE);
        }
    }

    public static synchronized RequestQueue getQueue() {
        if (queue == null) {
            queue = new RequestQueue(THREAD_POOL_SIZE);
        }
        return queue;
    }
}
