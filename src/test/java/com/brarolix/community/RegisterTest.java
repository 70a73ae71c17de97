/*
 * Registers a new user end to end against the backend. The SMS code is sent and read back from an
 * inbox the test fills, a nearby community is picked at a set location, and registration moves on
 * to the user-info step. A second test picks the community by hand, through area, street,
 * committee and name, and then logs out. A third submits a community the lists lack. pickArea and
 * pickFor walk the chained pickers, and pickArea resumes the calling screen afterwards.
 */
package com.brarolix.community;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import com.brarolix.community.activity.LLApplication;
import com.brarolix.community.activity.NearbyCommunityAty;
import com.brarolix.community.activity.NewCommunitySubmitAty;
import com.brarolix.community.activity.NewCommunitySubmitSuccessAty;
import com.brarolix.community.activity.RegisterCommunitySelectAty;
import com.brarolix.community.activity.RegisterActivity;
import com.brarolix.community.activity.RegisterSetUserInfoActivity;
import com.brarolix.community.activity.SelectNameAty;
import com.brarolix.community.receiver.SmsContentObserverTest;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Registering a new user: the SMS code, the nearby community, the community picked by hand, a missing community. */
public class RegisterTest extends BackendTest {

    @After
    public void forgetLocation() {
        // System properties outlive a test, so every later test would see the coordinates if they
        // were not cleared here.
        System.clearProperty("stub.location.latitude");
        System.clearProperty("stub.location.longitude");
    }

    @Test
    public void aNewUserRegistersWithTheSmsCodeAndActivatesANearbyCommunity() {
        // No user is logged in, so the app starts at the login screen.
        Activity login = Start.startApp();
        login.findViewById(R.id.user_register_btn).performClick();
        Activity register = Start.launch(Start.settle());
        assertEquals(RegisterActivity.class, register.getClass());
        ((EditText) register.findViewById(R.id.register_phonenum_edit_cet)).setText("13800000010");
        register.findViewById(R.id.register_invited_send_btn_tv).performClick();
        // The toast shows that the server accepted the number and sent a code.
        await(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));

        // The SMS arrives in the inbox; the screen reads the code from it.
        SmsContentObserverTest.Inbox.body = "【社区】验证码 " + BackendServer.smsCode("13800000010") + "，请勿告诉他人。";
        // The inbox provider is registered under the sms authority, and its body holds the
        // backend's current code for this number.
        ShadowContentResolver.registerProviderInternal("sms", new SmsContentObserverTest.Inbox());
        // Notifying the inbox URI prompts the screen to read the code. The code box is filled
        // later, hence the wait.
        RuntimeEnvironment.getApplication().getContentResolver().notifyChange(Uri.parse("content://sms/inbox"), null);
        EditText code = register.findViewById(R.id.register_verify_edit_cet);
        await(() -> BackendServer.smsCode("13800000010").equals(code.getText().toString()));
        ((EditText) register.findViewById(R.id.register_password_edit_cet)).setText("abc123");
        register.findViewById(R.id.register_btn_tv).performClick();

        // The coordinates are set before the nearby screen is launched, so its community search
        // uses them.
        System.setProperty("stub.location.latitude", "39.9950");
        System.setProperty("stub.location.longitude", "116.4710");
        Activity nearby = Start.launch(Start.settle());
        assertEquals(NearbyCommunityAty.class, nearby.getClass());
        nearby.findViewById(R.id.finish_tv).performClick();
        // Finishing with no community chosen is refused with a toast.
        assertEquals("请选择一个小区", ShadowToast.getTextOfLatestToast());

        tapRow(nearby.findViewById(R.id.community_lv), "望京花园");
        nearby.findViewById(R.id.finish_tv).performClick();
        // Choosing a community asks for confirmation before moving on.
        confirm();
        Intent next = Start.settle();
        assertEquals(RegisterSetUserInfoActivity.class.getName(), next.getComponent().getClassName());
        // The chosen name goes on to the user-info step as the communityName extra.
        assertEquals("望京花园", next.getStringExtra("communityName"));
    }

    @Test
    public void aUserPicksTheCommunityByHandThroughAreaStreetAndCommittee() {
        // This user has no community, so login lands on the nearby screen.
        Activity nearby = Start.login("13800000008");
        assertEquals(NearbyCommunityAty.class, nearby.getClass());
        nearby.findViewById(R.id.select_community_tv).performClick();
        // The screen is built through a controller rather than Start.launch, so pickArea can pause
        // and resume it.
        ActivityController<RegisterCommunitySelectAty> select =
                Robolectric.buildActivity(RegisterCommunitySelectAty.class, Start.settle()).setup();
        Activity screen = select.get();
        screen.findViewById(R.id.register_community_select_btn_rl).performClick();
        pickArea(select);
        screen.findViewById(R.id.register_community_streetrl).performClick();
        // The levels are picked in order: area, street, committee, then the community name.
        pickFor(screen, R.id.aty_street_lv, "望京街道");
        screen.findViewById(R.id.register_community_village_rl).performClick();
        pickFor(screen, R.id.committee_lv, "望京西园社区居委会");
        screen.findViewById(R.id.register_community_namerl).performClick();
        pickFor(screen, R.id.aty_selectname_lv, "望京花园");
        // The area shows as province, city and county joined with dashes, and each later choice is
        // shown beside it.
        assertTrue(Start.texts(screen).toString(), Start.texts(screen).containsAll(Arrays.asList("北京市-北京市-朝阳区", "望京街道", "望京西园社区居委会", "望京花园")));

        screen.findViewById(R.id.register_community_select_ok_btn_tv).performClick();
        Intent next = Start.settle();
        assertEquals(RegisterSetUserInfoActivity.class.getName(), next.getComponent().getClassName());
        // Confirming stores the chosen community's id, 1001 in the seeded data, in configPrefs.
        assertEquals(1001, LLApplication.configPrefs.getInt("communityId", 0));

        // Logging out here forgets the user, so the restart does not log in again, and the
        // restart opens in a new task so that the old screens are cleared (CLEAR_TASK needs NEW_TASK).
        Start.launch(next).findViewById(R.id.register_community_select_finish_btn_tv).performClick();
        confirm();
        // A userId of 0 in configPrefs means no user is remembered.
        assertEquals(0, LLApplication.configPrefs.getInt("userId", 0));
        // Only the NEW_TASK bit is tested, with a bitwise AND, so other flags on the restart
        // Intent may vary.
        assertTrue((Start.settle().getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void aUserSubmitsAMissingCommunity() {
        Start.login("13800000008");
        // The name picker is started directly with the area, street, committee and user extras set
        // here; villageid is a string while the others are ints.
        Intent names = new Intent(RuntimeEnvironment.getApplication(), SelectNameAty.class);
        names.putExtra("cid", 110105);
        names.putExtra("tid", 110105001);
        names.putExtra("villageid", "0");
        names.putExtra("userId", 8);
        // The no-match entry of the name list opens the submit screen.
        Start.launch(names).findViewById(R.id.aty_selectname_notv).performClick();
        // The submit screen is also built through a controller, so pickArea can pause and resume
        // it.
        ActivityController<NewCommunitySubmitAty> submit =
                Robolectric.buildActivity(NewCommunitySubmitAty.class, Start.settle()).setup();
        Activity screen = submit.get();
        screen.findViewById(R.id.new_community_city_area_btn).performClick();
        pickArea(submit);
        screen.findViewById(R.id.new_community_submit_streetrl).performClick();
        pickFor(screen, R.id.aty_street_lv, "望京街道");
        screen.findViewById(R.id.new_committee_submit_rl).performClick();
        pickFor(screen, R.id.committee_lv, "花家地社区居委会");
        // The address picker lists the places Baidu's search finds (the stand-in finds none): its answer is handed back.
        screen.findViewById(R.id.new_community_address_edit).performClick();
        Intent address = new Intent().putExtra("name", "望京新城").putExtra("latitude", 39.99).putExtra("longitude", 116.47);
        // The address answer is handed straight to the submit screen, with result code 101 and the
        // chosen name and coordinates.
        shadowOf(screen).receiveResult(Start.settle(), 101, address);

        screen.findViewById(R.id.new_community_submit_btn).performClick();
        Intent next = Start.settle();
        // Submitting opens the success screen, whose cname extra and text carry the name from the
        // address answer.
        assertEquals(NewCommunitySubmitSuccessAty.class.getName(), next.getComponent().getClassName());
        assertEquals("望京新城", next.getStringExtra("cname"));
        assertTrue(String.valueOf(Start.texts(Start.launch(next))).contains("望京新城"));
    }

    /** SelectArea1, 2 and 3 (province, city, county); the screen takes the area when it resumes. */
    private static void pickArea(ActivityController<?> screen) {
        // Each level's list is its own activity, and each tap's Intent is launched to reach the
        // next level.
        tapRow(Start.launch(Start.settle()).findViewById(R.id.aty_sarea1_lv), "北京市");
        tapRow(Start.launch(Start.settle()).findViewById(R.id.aty_sarea2_lv), "北京市");
        tapRow(Start.launch(Start.settle()).findViewById(R.id.aty_sarea3_lv), "朝阳区");
        // Without this round trip the caller would not pick up the area chosen in the three lists.
        screen.pause().resume();
    }
}
