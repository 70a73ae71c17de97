package com.brarolix.community.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import com.brarolix.community.BackendTest;
import com.brarolix.community.R;
import com.brarolix.community.Start;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;


import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A new user joins a community and finishes registration with an avatar that is uploaded. */
@RunWith(RobolectricTestRunner.class)
public class RegisterAvatarTest extends BackendTest {

    @Test
    public void aNewUserFinishesRegistrationWithAnAvatar() throws Exception {
        // A new user logs in and is sent to pick a community; this screen follows that pick.
        Start.loginByPhone("13800000008", "123456");
        assertEquals(NearbyCommunityAty.class.getName(), Start.settle().getComponent().getClassName());
        Activity setInfo = Start.launch(new Intent(RuntimeEnvironment.getApplication(), RegisterSetUserInfoActivity.class)
                .putExtra("communityId", 1001).putExtra("communityName", "望京花园").putExtra("communityUserCount", 7));

        setInfo.findViewById(R.id.register_userinfo_avatar_img).performClick();
        ShadowActivity screen = shadowOf(setInfo);
        screen.receiveResult(screen.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", PhotoUploadTest.pictures(1)));
        Activity cut = Start.launch(screen.getNextStartedActivityForResult().intent);
        cut.findViewById(R.id.btn_done).performClick();
        screen.receiveResult(shadowOf(cut).getResultIntent(), Activity.RESULT_OK, shadowOf(cut).getResultIntent());
        ((EditText) setInfo.findViewById(R.id.register_userinfo_nicknametv)).setText("小周邻居");
        setInfo.findViewById(R.id.register_userinfo_sex_btn_rl).performClick();
        ViewGroup picker = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((ViewGroup) picker.getChildAt(0)).getChildAt(2).performClick();
        Start.settle();
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // the picker and the crop screen, already answered
        }
        setInfo.findViewById(R.id.register_userinfo_next_tv).performClick();

        Intent next = Start.settle();
        assertEquals(MainAty.class.getName(), next.getComponent().getClassName());
        // The avatar the server now has for the user is the picture the app uploaded.
        String logo = RuntimeEnvironment.getApplication().getSharedPreferences("config", 0).getString("logo", "");
        PhotoUploadTest.assertUploaded(logo);
    }
}
