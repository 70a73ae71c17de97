/*
 * Opens the water-outage post from the feed, goes to its share menu and taps report. It then
 * checks that the report dialog lists four reasons served by the backend. The dialog is read
 * through ShadowDialog's latest dialog because it shows over the share menu instead of starting a
 * screen.
 */
package com.brarolix.community;

import android.app.Activity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertTrue;

/** Reporting a neighbour's post, from its share menu: the dialog lists the server's reasons. */
public class ReportDialogTest extends BackendTest {

    @Test
    public void theReportDialogListsTheReasons() {
        Activity main = Start.login("13800000001");
        Tap.text(main, "【停水通知】本周六9:00-15:00东区1、2号楼停水检修，请提前储水");
        Activity post = Start.launch(Start.settle());
        // Settling again after launch lets the detail load before its more button is tapped.
        Start.settle();
        post.findViewById(R.id.aty_feed_detail_more_ll).performClick();
        Activity share = Start.launch(Start.settle());
        share.findViewById(R.id.aty_share_report).performClick();
        List<String> texts = Start.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        // containsAll passes in any order, and the full text list serves as the failure message.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("垃圾广告", "色情低俗", "人身攻击", "虚假信息")));
    }
}
