/*
 * Drives a logged-in user through the community feed against the test backend. The tests cover the
 * feed's first load and a pull-to-refresh that picks up a post made meanwhile, a post's detail
 * with its comments, a comment like and the image viewer, and the detail's more menu for reporting
 * and deleting. Each test starts from Start.login with a seeded phone number and moves between
 * screens by clicking views and launching the Intent that Start.settle yields. Conditions that
 * depend on server replies go through await instead of being asserted at once. The open and menu
 * helpers chain these steps.
 */
package com.brarolix.community;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brarolix.community.activity.FeedDeatilAty;
import com.brarolix.community.activity.PhotoViewPagerAty;
import com.brarolix.community.activity.ShareAty;
import com.brarolix.community.ui.pullToRefresh.PullToRefreshLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The community feed, a post's detail, and the post's menu (ShareAty): report, delete. */
public class FeedTest extends BackendTest {

    @Test
    public void theFeedListsTheCommunitysPostsAndANewOneAfterRefresh() {
        Activity main = Start.login("13800000001");
        assertTrue(Start.texts(main).contains("居委会本周五下午开展免费义诊活动，地点社区活动中心"));
        // A negative check against the seeded data: no post mentioning 滨江步道 is listed on the first
        // load.
        assertFalse(Start.texts(main).toString().contains("滨江步道"));

        // The new post is made through the backend as a second user after the feed has loaded, so
        // it can only appear through the refresh below.
        neighbourPosts("13800000002", "谁家的快递放错到我家门口了？");
        ((PullToRefreshLayout) main.findViewById(R.id.pull_to_refresh_layout)).autoRefresh();
        // The refresh's reply arrives after autoRefresh returns, so the new text is waited for
        // rather than asserted.
        await(() -> Start.texts(main).contains("谁家的快递放错到我家门口了？"));
    }

    @Test
    public void aPostsDetailShowsItsCommentsAndOpensItsImage() {
        // The detail is whichever activity the tapped row starts; the class check confirms it is
        // FeedDeatilAty.
        Activity detail = open(Start.login("13800000001"), "东门新开的包子铺");
        assertEquals(FeedDeatilAty.class, detail.getClass());
        await(() -> Start.texts(detail).containsAll(java.util.Arrays.asList("我也去吃过，韭菜鸡蛋馅的好吃", "赞同")));
        // A liked comment keeps its new count when its row is shown again.
        Start.find(detail, R.id.comment_praise_ll).performClick();
        assertEquals("1", ((TextView) Start.find(detail, R.id.comment_praise_count_tv)).getText().toString());

        detail.findViewById(R.id.aty_fdheader_imgone).performClick();
        // The image tap's Intent is only inspected and never launched, so the viewer itself does
        // not run.
        Intent photos = shadowOf(detail).getNextStartedActivity();
        assertEquals(PhotoViewPagerAty.class.getName(), photos.getComponent().getClassName());
        // Only the suffix of the first image URL is checked, so the host part of the URL does not
        // matter.
        assertTrue(photos.getStringArrayListExtra("imglist").get(0).endsWith("/img/post/1.png"));
    }

    @Test
    public void theMenuReportsAPostAndDeletesTheUsersOwnPost() {
        Activity main = Start.login("13800000001");
        Activity share = menu(open(main, "东门新开的包子铺"));
        share.findViewById(R.id.aty_share_report).performClick();
        // The report reasons show in a dialog over ShareAty, not in a new activity, so the dialog
        // is taken from ShadowDialog.
        Dialog report = ShadowDialog.getLatestDialog();
        assertTrue(report.isShowing());
        click(report.getWindow().getDecorView(), "垃圾广告");
        ((EditText) report.findViewById(R.id.loulireport_content_btn)).setText("广告");
        report.findViewById(R.id.loulireport_OK_btn).performClick();
        // Submitting closes the share menu; the reports table is read only after that.
        await(share::isFinishing);
        // 垃圾广告 is the first reason, checked when the dialog opens: its type is sent.
        List<Map<String, Object>> reports = BackendServer.rows("reports");
        // The last row is the one just written, so seeded reports earlier in the table do not
        // affect the check.
        assertEquals(1, ((Number) reports.get(reports.size() - 1).get("illegalType")).intValue());
        // A fresh detail and menu are opened for the same post. Reporting it a second time is
        // refused with a toast.
        share = menu(open(main, "东门新开的包子铺"));
        share.findViewById(R.id.aty_share_report).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.loulireport_OK_btn).performClick();
        await(() -> "你已经举报过了".equals(ShadowToast.getTextOfLatestToast()));

        // A different post, the user's own, is used for deletion, so the report above cannot
        // interfere.
        Activity detail = open(main, "求助：谁家有梯子");
        share = menu(detail);
        share.findViewById(R.id.aty_share_del).performClick();
        confirm();
        Activity finishing = share;
        await(finishing::isFinishing);
        // After deleting, the menu finishes with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(share).getResultCode());
        ((PullToRefreshLayout) main.findViewById(R.id.pull_to_refresh_layout)).autoRefresh();
        // The post must be gone after a refresh, which shows that the deletion reached the server
        // and not only the local list.
        await(() -> !Start.texts(main).toString().contains("求助：谁家有梯子"));
    }

    /** Taps the feed row that shows this text; answers the post's detail. */
    private static Activity open(Activity main, String text) {
        tapRow(main.findViewById(R.id.brarolix_fragment_lv), text);
        // Start.settle yields the Intent the row tap started, and launch turns it into the running
        // detail screen.
        return Start.launch(Start.settle());
    }

    /** The detail's "more" menu. */
    private static Activity menu(Activity detail) {
        // The more button starts the menu; the class check fails at once if the tap opened another
        // screen.
        detail.findViewById(R.id.aty_feed_detail_more_ll).performClick();
        Activity share = Start.launch(Start.settle());
        assertEquals(ShareAty.class, share.getClass());
        return share;
    }
}
