package com.brarolix.community.jobs;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.brarolix.community.BackendTest;
import com.brarolix.community.R;
import com.brarolix.community.Start;
import com.brarolix.community.activity.FeedDeatilAty;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Reading a post (FeedDeatilAty, opened with its index id as the feed and deep links open it): its text as written. */
@RunWith(RobolectricTestRunner.class)
public class PostTextTest extends BackendTest {

    @Test
    public void thePostsTextIsShownAsWritten() {
        Start.login("13800000001");
        Activity post = Start.launch(new Intent(RuntimeEnvironment.getApplication(), FeedDeatilAty.class).putExtra("index_id", 1));
        Start.settle();
        assertEquals("#小区美食# 东门新开的包子铺味道不错，早上七点就开门了",
                ((TextView) post.findViewById(R.id.aty_fdheader_content)).getText().toString());
    }
}
