/*
 * Opens the government and police screens through the feed's fast links and checks that each lists
 * the office name, phone and post the backend serves. The open helper logs in, taps the link text,
 * launches the resulting Intent and settles once more before collecting every visible text. A last
 * test hands the member list adapter a recycled row.
 */
package com.brarolix.community;

import android.app.Activity;
import android.view.View;

import com.brarolix.community.adapter.MemborListAdapter;
import com.brarolix.community.model.UserInfoBean;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The government and police screens, from the feed's fast links: each shows the server's data. */
public class GovernmentPoliceTest extends BackendTest {

    /**
     * Logs in afresh on each call. The second settle runs pending work, so the server's data is on
     * screen when the texts are collected.
     */
    private static List<String> open(String link) {
        Activity main = Start.login("13800000001");
        Tap.text(main, link);
        Activity screen = Start.launch(Start.settle());
        Start.settle();
        return Start.texts(screen);
    }

    @Test
    public void theGovernmentScreenShowsItsOfficePhonesAndPosts() {
        List<String> texts = open("政务");
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("望京街道办事处", "010-64705678",
                "居委会本周五下午开展免费义诊活动，地点社区活动中心")));
    }

    @Test
    public void thePoliceScreenShowsItsStationPhonesAndPosts() {
        List<String> texts = open("警务");
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("望京派出所", "010-64701234",
                "提醒大家：近期有冒充快递员的诈骗电话，请勿透露验证码")));
    }

    @Test
    public void aRecycledMemberRowShowsNoEarlierNickname() {
        UserInfoBean officer = new UserInfoBean();
        officer.setNickname("张警官");
        ArrayList<UserInfoBean> users = new ArrayList<>(Arrays.asList(officer, new UserInfoBean()));
        MemborListAdapter adapter = new MemborListAdapter(RuntimeEnvironment.getApplication(), users);
        // Row 0 is built from the officer, and that view is passed back as convertView for row 1,
        // whose bean has no nickname. The check fails if 张警官 is left over in the reused row.
        View row = adapter.getView(0, null, null);
        assertFalse(Start.texts(adapter.getView(1, row, null)).contains("张警官"));
    }
}
