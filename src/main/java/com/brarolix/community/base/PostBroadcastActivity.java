/*
 * Activity base that listens, from onCreate until onDestroy, for three post broadcast actions and
 * turns each into a call to onPostChanged with a code: 1 for a status change, 2 for a deletion
 * together with its index_id extra, and 3 for an added post. Subclasses override onPostChanged,
 * which does nothing by default.
 */
package com.brarolix.community.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

public class PostBroadcastActivity extends BaseActivity2 {

    /**
     * Kept so that onDestroy unregisters the same instance that onCreate registered.
     */
    private PostReceiver receiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerPostReceiver();
    }

    private void registerPostReceiver() {
        receiver = new PostReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("broadcast.post.status.changed");
        filter.addAction("broadcast.post.deleted.changed");
        filter.addAction("broadcast.post.add.changed");
        registerReceiver(receiver, filter);
    }

    /**
     * 广播返回的值
     * 
     * @param changed 1:状态改变 2:删除(附带index) 3:新增
     */
    protected void onPostChanged(int changed, int index) {
    }

    /**
     * Inner class, so onReceive calls the enclosing activity's onPostChanged; any action other
     * than the three is ignored.
     */
    class PostReceiver extends BroadcastReceiver {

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
