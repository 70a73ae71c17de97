package com.brarolix.community.jobs;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.brarolix.community.R;
import com.brarolix.community.Start;
import com.brarolix.community.activity.FeedDeatilAty;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Reading a post (FeedDeatilAty, opened with its index id as the feed and deep links open it): its text as written. */
@RunWith(RobolectricTestRunner.class)
public class PostTextTest {

    @Before
    public void setUp() {
        BackendServer.start(80);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Start.permissions());
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    @Test
    public void thePostsTextIsShownAsWritten() {
        Start.login("13800000001");
        Activity post = Start.launch(new Intent(RuntimeEnvironment.getApplication(), FeedDeatilAty.class).putExtra("index_id", 1));
        Start.settle();
        assertEquals("#小区美食# 东门新开的包子铺味道不错，早上七点就开门了",
                ((TextView) post.findViewById(R.id.aty_fdheader_content)).getText().toString());
    }
}
