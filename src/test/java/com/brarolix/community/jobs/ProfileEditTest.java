/*
 * Drives the profile screen as a logged-in user and checks three things: what the screen shows,
 * whether it closes, and what ends up in configPrefs. The first case sets a nickname, chooses a
 * sex through the picker that Steps.pick confirms, and saves. The second types a nickname with
 * punctuation and expects save to be refused with a toast while the screen stays open.
 */
package com.brarolix.community.jobs;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.brarolix.community.BackendTest;
import com.brarolix.community.R;
import com.brarolix.community.Start;
import com.brarolix.community.activity.LLApplication;
import com.brarolix.community.activity.UserInfoAty;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Editing the profile (UserInfoAty): nickname and sex saved to the server and the device. */
@RunWith(RobolectricTestRunner.class)
public class ProfileEditTest extends BackendTest {

    @Test
    public void aNewNicknameAndSexAreSavedAndTheScreenCloses() {
        Start.login("13800000001");
        Activity profile = Start.launch(new Intent(RuntimeEnvironment.getApplication(), UserInfoAty.class));
        ((EditText) profile.findViewById(R.id.me_info_user_nick_text)).setText("张大楼长");
        profile.findViewById(R.id.me_info_sex_btn).performClick();
        // Picker index 1 shows 女 on screen, and the asserts below expect it stored as sex 2 in
        // configPrefs, so the index and the stored value differ here.
        Steps.pick(1);
        assertEquals("女", ((TextView) profile.findViewById(R.id.me_info_user_sex_text)).getText().toString());
        profile.findViewById(R.id.me_info_user_save_text).performClick();
        // Settles so the save request has finished before the closing and the saved prefs are
        // checked.
        Start.settle();
        assertTrue(profile.isFinishing());
        assertEquals("张大楼长", LLApplication.configPrefs.getString("nickname", ""));
        assertEquals(2, LLApplication.configPrefs.getInt("sex", 0));
    }

    @Test
    public void aNicknameWithSpecialCharactersIsRefused() {
        Start.login("13800000001");
        Activity profile = Start.launch(new Intent(RuntimeEnvironment.getApplication(), UserInfoAty.class));
        ((EditText) profile.findViewById(R.id.me_info_user_nick_text)).setText("楼长!!");
        profile.findViewById(R.id.me_info_user_save_text).performClick();
        Start.settle();
        // The toast carries the refusal; isFinishing staying false shows that save did not close
        // the screen.
        assertEquals("用户名不可包含特殊字符", ShadowToast.getTextOfLatestToast());
        assertFalse(profile.isFinishing());
    }
}
