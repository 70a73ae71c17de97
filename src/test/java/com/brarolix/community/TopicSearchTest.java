/*
 * Opens the topic list and the search guide as a logged-in user, then checks what each screen
 * shows. Where a screen depends on a network answer, the test waits on the screen's texts with
 * await rather than asserting at once. Each test logs in first, and the search test also has a
 * second user post beforehand, so that a neighbour's post exists to be found.
 */
package com.brarolix.community;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.brarolix.community.activity.BrarolixSearchGuideAty;
import com.brarolix.community.activity.TopicDetailAty;
import com.brarolix.community.activity.TopicListAty;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Topics (the list, a topic's posts) and the search of posts, neighbours and groups. */
public class TopicSearchTest extends BackendTest {

    @Test
    public void aTopicFromTheListShowsItsPosts() {
        Start.login("13800000001");
        Activity topics = Start.launch(new Intent(RuntimeEnvironment.getApplication(), TopicListAty.class));
        // tapRow picks the row that shows this topic name in the topic list view.
        tapRow(topics.findViewById(R.id.topic_list_lv), "小区美食");
        // settle hands back the intent the tap started, and launch creates the detail screen from
        // it.
        Activity topic = Start.launch(Start.settle());
        assertEquals(TopicDetailAty.class, topic.getClass());
        // The posts arrive from the server after launch, so the check is awaited.
        await(() -> String.valueOf(Start.texts(topic)).contains("东门新开的包子铺味道不错"));
    }

    @Test
    public void theSearchFindsPostsNeighboursAndGroups() {
        Activity main = Start.login("13800000001");
        // A different seeded user posts first, so the keyword matches a neighbour's post.
        neighbourPosts("13800000002", "望京公园周末有市集");
        main.findViewById(R.id.search_ll).performClick();
        Activity search = Start.launch(Start.settle());
        assertEquals(BrarolixSearchGuideAty.class, search.getClass());
        search.findViewById(R.id.search_rl).performClick();
        // A search with an empty keyword only warns by toast and starts nothing.
        assertEquals("请填写搜索关键字！", ShadowToast.getTextOfLatestToast());

        ((EditText) search.findViewById(R.id.loulisearch_content)).setText("望京");
        search.findViewById(R.id.search_rl).performClick();
        // Once the post shows, the neighbour and group results are checked directly, without a
        // further wait.
        await(() -> String.valueOf(Start.texts(search)).contains("望京公园周末有市集"));
        assertTrue(Start.texts(search).containsAll(Arrays.asList("望京花园物业", "望京花园业主群")));
    }
}
