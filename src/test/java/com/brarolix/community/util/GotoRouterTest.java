/*
 * Turns JSON links into CommonBean with the app's Gson, hands each to GotoRouter.openGotoLink with
 * the application context, and reads the next started intent from Robolectric. Every opened intent
 * must carry FLAG_ACTIVITY_NEW_TASK, which Android requires for starting an activity from a
 * non-activity context. The second case checks that nothing starts for a null link, an unknown or
 * empty type, or a link missing the data its screen needs.
 */
package com.brarolix.community.util;

import android.content.Intent;

import com.brarolix.community.activity.HomeAty;
import com.brarolix.community.activity.LLApplication;
import com.brarolix.community.activity.MainAty;
import com.brarolix.community.activity.NewShopCustomWebViewAty;
import com.brarolix.community.activity.SendCardAty;
import com.brarolix.community.activity.TopicDetailAty;
import com.brarolix.community.fragment.ShopFragment;
import com.brarolix.community.model.CommonBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** GotoRouter's table: which screen a server link opens, with which extras, and the links that open nothing. */
@RunWith(RobolectricTestRunner.class)
public class GotoRouterTest {

    private static Intent open(String link) {
        GotoRouter.openGotoLink(RuntimeEnvironment.getApplication(), GsonUtils.getGson().fromJson(link, CommonBean.class));
        // Returns null when the link started no activity, which the second case relies on.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static void assertOpens(Class<?> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void eachTypeOpensItsScreenWithTheExtrasItsScreenReads() {
        Intent web = open("{\"gotoType\":\"webPage\",\"gotoData\":{\"url\":\"http://x/a\",\"title\":\"\"},\"extType\":\"share\","
                + "\"extData\":{\"shareTitle\":\"标题\",\"shareLink\":\"http://x/s\"}}");
        assertOpens(NewShopCustomWebViewAty.class, web);
        assertEquals("http://x/a", web.getStringExtra("linkurl"));
        // An empty title is left out rather than passed on; extType share arrives as exttype 1,
        // and a missing share image leaves no shareimg extra.
        assertFalse(web.hasExtra("title"));
        assertEquals(1, web.getIntExtra("exttype", 0));
        assertEquals("http://x/s", web.getStringExtra("sharelink"));
        assertFalse(web.hasExtra("shareimg"));

        Intent home = open("{\"gotoType\":\"userHomePage\",\"gotoData\":{\"userId\":7}}");
        assertOpens(HomeAty.class, home);
        assertEquals(7, home.getIntExtra("authroid", 0));
        Intent feed = open("{\"gotoType\":\"dataAddFeed\",\"gotoData\":{\"placeholder\":\"说点什么\"}}");
        assertOpens(SendCardAty.class, feed);
        // dataAddFeed opens the post screen with tag_id fixed at 5 and no category_id.
        assertEquals(5, feed.getIntExtra("tag_id", 0));
        assertFalse(feed.hasExtra("category_id"));
        Intent topic = open("{\"gotoType\":\"topicDetail\",\"gotoData\":{\"topicId\":2,\"title\":\"宠物之家\"}}");
        assertOpens(TopicDetailAty.class, topic);
        assertEquals("宠物之家", topic.getStringExtra("keyword"));
        assertEquals(3, open("{\"gotoType\":\"oldStore\",\"gotoData\":{\"channelId\":3}}").getIntExtra("channel_id", 0));
        // oldStore without gotoData still opens, with ShopFragment named as the intent's
        // component.
        assertOpens(ShopFragment.class, open("{\"gotoType\":\"oldStore\"}"));

        assertOpens(MainAty.class, open("{\"gotoType\":\"dataList\"}"));
        // dataList opens the main screen and also sets isFromTask in configPrefs.
        assertTrue(LLApplication.configPrefs.getBoolean("isFromTask", false));
    }

    @Test
    public void linksWithoutWhatTheirScreenNeedsOpenNothing() {
        // None of these start anything: an empty or missing url, user id 0, topic id 0, msgChat
        // without data, and an unknown or empty type.
        assertNull(open("{\"gotoType\":\"webPage\",\"gotoData\":{\"url\":\"\"}}"));
        assertNull(open("{\"gotoType\":\"webPage\"}"));
        assertNull(open("{\"gotoType\":\"userHomePage\",\"gotoData\":{\"userId\":0}}"));
        assertNull(open("{\"gotoType\":\"topicDetail\",\"gotoData\":{\"topicId\":0}}"));
        assertNull(open("{\"gotoType\":\"msgChat\"}"));
        assertNull(open("{\"gotoType\":\"unknown\"}"));
        assertNull(open("{\"gotoType\":\"\"}"));
        // A null link is accepted and starts nothing.
        GotoRouter.openGotoLink(RuntimeEnvironment.getApplication(), null);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
