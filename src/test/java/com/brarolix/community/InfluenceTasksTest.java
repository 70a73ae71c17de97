/*
 * Covers the influence screen's daily sign-in, the task list's link to the invite screen, the
 * invite list and its reminder, and the welfare station's tasting entry, each against the backend.
 * Screens are opened from the me tab through openFromMe or launched directly. Until checks the
 * conditions that depend on server replies. The sign-in test clears the isSigned preference
 * between two launches, so the second launch asks the server again.
 */
package com.brarolix.community;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.brarolix.community.activity.BoonStationAty;
import com.brarolix.community.activity.FeedDeatilAty;
import com.brarolix.community.activity.InviteAty;
import com.brarolix.community.activity.LLApplication;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Influence (daily sign-in), tasks, invite and the welfare station. */
public class InfluenceTasksTest extends BackendTest {

    @Test
    public void influenceSignsInOnceADay() {
        Activity effect = openFromMe("13800000001", R.id.me_fragment_ll_integral);
        // The success view and the total depend on the server's answer, so Until.loaded must pass
        // before they are read.
        assertTrue(Until.loaded());
        assertEquals(View.VISIBLE, effect.findViewById(R.id.aty_effect_signsuccess).getVisibility());
        String total = ((TextView) effect.findViewById(R.id.aty_effect_totalpoint)).getText().toString();
        // A successful sign-in stores 1 under isSigned in configPrefs.
        assertEquals(1, LLApplication.configPrefs.getInt("isSigned", 0));

        // Signed in elsewhere today: the server refuses a second sign-in and the total stays.
        LLApplication.configPrefs.edit().putInt("isSigned", 0).commit();
        // A copy of the first screen's Intent reopens the same screen in the same way, now with
        // the local flag cleared to 0.
        Activity again = Start.launch(new Intent(effect.getIntent()));
        assertTrue(Until.holds(() -> "今天已经签到过了".equals(ShadowToast.getTextOfLatestToast())));
        TextView againTotal = again.findViewById(R.id.aty_effect_totalpoint);
        // The total is compared with the text captured before the second attempt, so a refused
        // sign-in must leave the points unchanged.
        assertTrue(Until.holds(() -> total.equals(againTotal.getText().toString())));
        // A refused sign-in keeps the success banner hidden.
        assertEquals(View.GONE, again.findViewById(R.id.aty_effect_signsuccess).getVisibility());
    }

    @Test
    public void aMissionsLinkOpensItsScreen() {
        Activity tasks = openFromMe("13800000002", R.id.me_fragment_rl_metask);
        AdapterView<?> list = tasks.findViewById(R.id.task_lv);
        // The list is filled by a server reply, so its adapter may still be null or empty at
        // first.
        assertTrue(Until.holds(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0));
        tasks.findViewById(R.id.task_newbie_rl).performClick();
        // The newbie section is expanded first so the 邀请一位邻居 row is present. That row's tip button
        // closes the task screen and starts the invite screen.
        Until.row(list, "邀请一位邻居").findViewById(R.id.task_tip_contain_bg_ll).performClick();
        assertTrue(tasks.isFinishing());
        Activity invite = Start.launch(Start.settle());
        assertEquals(InviteAty.class, invite.getClass());
        // This user has invited nobody, so the count reads zero.
        assertTrue(Until.shows(invite, "已成功邀请0位邻居"));
    }

    @Test
    public void inviteListsTheInvitedAndRemindsOneWhoHasNotJoined() {
        Activity invite = openFromMe("13800000001", R.id.me_fragment_rl_meinvite);
        assertTrue(Until.shows(invite, "李阿姨"));
        assertTrue(Start.texts(invite).contains("已成功邀请1位邻居"));
        // The progress entry switches the list to neighbours who have registered but not joined
        // the community. The button on such a row sends a reminder.
        invite.findViewById(R.id.aty_invite_processrl).performClick();
        assertTrue(Until.shows(invite, "1位邻居还未加入小区"));
        assertTrue(Start.texts(invite).contains("已注册，未加入小区"));
        Until.row(invite.findViewById(R.id.aty_invite_lv), "已注册，未加入小区").findViewById(R.id.invite_apply_tv).performClick();
        assertTrue(Until.holds(() -> "提醒已发送".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void theWelfareStationOpensATasting() {
        Activity boon = Start.launch(new Intent(RuntimeEnvironment.getApplication(), BoonStationAty.class));
        AdapterView<?> list = boon.findViewById(R.id.boon_station_lv);
        assertTrue(Until.shows(boon, "有机酸奶免费试喝"));
        Tap.text(Until.row(list, "有机酸奶免费试喝"), "立即参与");
        // The tap's Intent is read but not launched.
        Intent detail = Start.settle();
        assertEquals(FeedDeatilAty.class.getName(), detail.getComponent().getClassName());
        // Both extras are 1 for the seeded tasting, and the default of 0 makes a missing extra
        // fail the check.
        assertEquals(1, detail.getIntExtra("is_taste", 0));
        assertEquals(1, detail.getIntExtra("index_id", 0));
    }
}
