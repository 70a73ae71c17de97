/*
 * Opens another user's page as user 1, passing that user's id 2 in the authroid extra, and checks
 * the header and post list once the page has loaded. The second case blocks the user from the
 * page's down menu and confirms through Steps.confirm. It then opens the page anew to see the menu
 * offer unblocking, so the blocked state must outlast the first screen.
 */
package com.brarolix.community.jobs;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.brarolix.community.BackendTest;
import com.brarolix.community.R;
import com.brarolix.community.Start;
import com.brarolix.community.activity.HomeAty;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** A user's page (HomeAty, opened with the author's id as a post's avatar opens it): the header and the user's posts. */
@RunWith(RobolectricTestRunner.class)
public class UserPageTest extends BackendTest {

    @Test
    public void aUsersPageShowsTheirInfluenceRankAndPosts() {
        Start.login("13800000001");
        Activity page = Start.launch(new Intent(RuntimeEnvironment.getApplication(), HomeAty.class).putExtra("authroid", 2));
        Start.settle();
        // Only the form of the influence and rank texts is checked, digits inside fixed wording,
        // not their values.
        assertTrue(((TextView) page.findViewById(R.id.influence_tv)).getText().toString().matches("影响力\\d+"));
        assertTrue(((TextView) page.findViewById(R.id.rank_tv)).getText().toString().matches("第\\d+名"));
        assertTrue(Start.texts(page).toString(), Start.texts(page).contains("#小区美食# 东门新开的包子铺味道不错，早上七点就开门了"));
    }

    @Test
    public void aBlockedUsersPageLoadsAndOffersUnblocking() {
        Start.login("13800000001");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), HomeAty.class).putExtra("authroid", 2);
        Activity page = Start.launch(open);
        Start.settle();
        page.findViewById(R.id.aty_mehome_down).performClick();
        // Finds the 屏蔽 option in the dialog's view tree by its text and taps it; Steps.confirm
        // then presses the ok button of the confirm dialog that opens.
        Steps.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), TextView.class, "屏蔽").performClick();
        Steps.confirm();
        Start.settle();
        assertEquals("添加黑名单成功", ShadowToast.getTextOfLatestToast());

        Activity again = Start.launch(open);
        Start.settle();
        again.findViewById(R.id.aty_mehome_down).performClick();
        // The fresh page's menu offers 取消屏蔽 instead, so the earlier block is seen by a new screen.
        assertNotNull(Steps.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), TextView.class, "取消屏蔽"));
    }
}
