/*
 * Opens post 1's detail, follows its 更多 entry to the menu screen, and favourites the post there.
 * It then opens the favourites list and checks it for the post's full text, which shows the topic
 * tag in # marks before the body.
 */
package com.brarolix.community.jobs;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.brarolix.community.BackendTest;
import com.brarolix.community.R;
import com.brarolix.community.Start;
import com.brarolix.community.Tap;
import com.brarolix.community.activity.FeedCollectAty;
import com.brarolix.community.activity.FeedDeatilAty;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Favouriting a post from its more menu (ShareAty): it is then listed under 我的收藏 (FeedCollectAty). */
@RunWith(RobolectricTestRunner.class)
public class FavouriteTest extends BackendTest {

    @Test
    public void aFavouritedPostIsListedUnderMyFavourites() {
        Start.login("13800000001");
        // index_id selects the post; 1 is the post whose text is expected in the favourites at the
        // end.
        Activity post = Start.launch(new Intent(RuntimeEnvironment.getApplication(), FeedDeatilAty.class).putExtra("index_id", 1));
        Start.settle();
        // Tap finds 更多 by its shown text, and settle hands back the menu intent it started.
        Tap.text(post, "更多");
        Activity menu = Start.launch(Start.settle());
        TextView collect = (TextView) menu.findViewById(R.id.aty_share_iscollection);
        // The label reads 收藏, so the post is not yet a favourite and the tap adds it rather than
        // removing it.
        assertEquals("收藏", collect.getText().toString());
        collect.performClick();
        Start.settle();
        // The menu screen closes itself after the tap.
        assertTrue(menu.isFinishing());

        Activity favourites = Start.launch(new Intent(RuntimeEnvironment.getApplication(), FeedCollectAty.class));
        // The favourites list loads from the server, so it is settled before its texts are read.
        Start.settle();
        assertTrue(Start.texts(favourites).toString(),
                Start.texts(favourites).contains("#小区美食# 东门新开的包子铺味道不错，早上七点就开门了"));
    }
}
