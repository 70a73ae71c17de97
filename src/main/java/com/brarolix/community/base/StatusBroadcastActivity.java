/*
 * Post broadcast listener built on BaseActivity. From onCreate until onDestroy it receives the
 * status-changed and deleted actions and forwards them to onPostChanged as code 1, or as code 2
 * with the index_id extra. Subclasses override onPostChanged, which is empty here.
 */
package com.brarolix.community.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

public class StatusBroadcastActivity extends BaseActivity {

    /**
     * Held so that onDestroy unregisters the exact receiver registered in onCreate; a receiver
     * that is never unregistered is reported by Android as leaked.
     */
    private StatusReceiver receiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerPostReceiver();
    }

    private void registerPostReceiver() {
        receiver = new StatusReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("broadcast.post.status.changed");
        filter.addAction("broadcast.post.deleted.changed");
        registerReceiver(receiver, filter);
    }

    /**
     * 广播返回的值 1:状态改变 2:删除(附带index) 3:新增
     */
    protected void onPostChanged(int changed, int index) {
    }

    class StatusReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();

            if ("broadcast.post.status.changed"
                    .equals(action)) {
                onPostChanged(1, 0);
            } else if ("broadcast.post.deleted.changed"
                    .equals(action)) {
                int indexID = intent
                        .getIntExtra("index_id", 0);
                onPostChanged(2, indexID);
            } else if ("broadcast.post.add.changed"
                    .equals(action)) {
                onPostChanged(3, 0);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
    }
}
