// Stand-in for netroid's RequestQueue (com.duowan.mobile.netroid, not served by any registry): runs
// each added Request on one of a fixed number of worker threads.
package com.duowan.mobile.netroid;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class RequestQueue {

    private final ExecutorService workers;

    public RequestQueue(int threadPoolSize) {
        workers = Executors.newFixedThreadPool(threadPoolSize, new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "netroid-worker");
                // Pending requests do not keep the process alive.
                t.setDaemon(true);
                return t;
            }
        });
    }

    public <T> Request<T> add(final Request<T> request) {
        workers.execute(new Runnable() {
            @Override
            public void run() {
                request.perform();
            }
        });
        return request;
    }
}
