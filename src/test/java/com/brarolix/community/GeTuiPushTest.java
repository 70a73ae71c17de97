package com.brarolix.community;

import android.app.Activity;
import android.content.Intent;

import com.brarolix.community.activity.FeedDeatilAty;
import com.brarolix.community.receiver.GeTuiPushReceiver;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A GeTui push (payload action 10001) addressed to the logged-in user opens the post it names. */
public class GeTuiPushTest extends BackendTest {

    @Test
    public void aPushForTheUserOpensThePost() {
        Start.login("13800000001");
        Intent push = new Intent().putExtra("action", 10001).putExtra("taskid", "t1").putExtra("messageid", "m1")
                .putExtra("payload", "{\"u\":\"1\",\"a\":\"1\",\"v\":\"2\",\"m\":\"\"}".getBytes());
        new GeTuiPushReceiver().onReceive(RuntimeEnvironment.getApplication(), push);
        Activity post = Start.launch(Start.settle());
        Start.settle();
        assertEquals(FeedDeatilAty.class, post.getClass());
        // Post 2 with its comment (its own text goes through LinkTextUtil).
        assertTrue(Start.texts(post).toString(), Start.texts(post).contains("我家有，来2号楼拿"));
    }
}
