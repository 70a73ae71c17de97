/*
 * Logs in, opens the post type picker from the send button and picks the first type to reach the
 * card editor. It then puts a topic in front of typed text, sends it, and refreshes the main feed
 * until the sent text shows.
 */
package com.brarolix.community;

import android.app.Activity;
import android.widget.EditText;
import android.widget.GridView;

import com.brarolix.community.activity.SendCardAty;
import com.brarolix.community.ui.pullToRefresh.PullToRefreshLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Posting a text with a topic from the main screen's send button; the post then shows in the feed. */
public class SendPostTest extends BackendTest {

    @Test
    public void aTextPostWithATopicShowsInTheFeed() {
        Activity main = Start.login("13800000001");
        Tap.text(main, "发帖");
        GridView types = Start.launch(Start.settle()).findViewById(R.id.type_select_gv);
        // Item 0 is picked, and the row passed in is built by the adapter rather than taken from
        // the grid.
        types.performItemClick(types.getAdapter().getView(0, null, types), 0, 0);
        Activity card = Start.launch(Start.settle());
        assertEquals(SendCardAty.class, card.getClass());

        EditText content = card.findViewById(R.id.aty_sendcard_et_content);
        content.setText("楼下的猫咪今天晒太阳");
        // The cursor sits at the start, so the chosen topic goes in before the text; the pattern
        // below accepts it with or without # marks around it.
        content.setSelection(0);
        card.findViewById(R.id.select_topic_in_iv).performClick();
        pickFor(card, R.id.select_topic_lv, "宠物之家");
        String text = content.getText().toString();
        assertTrue(text, text.matches("#?宠物之家#?楼下的猫咪今天晒太阳"));
        card.findViewById(R.id.aty_sendcard_tv_send).performClick();
        await(card::isFinishing);
        assertEquals("发布成功！", ShadowToast.getTextOfLatestToast());

        ((PullToRefreshLayout) main.findViewById(R.id.pull_to_refresh_layout)).autoRefresh();
        await(() -> Start.texts(main).contains(text));
    }
}
