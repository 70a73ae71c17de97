/*
 * Changes the logged-in user's password through the me tab and the safety settings, then logs in
 * with the new password. The reset screen opens with the account's phone filled in. The code is
 * the backend's record of the last SMS sent to that number, and success sends the user back to
 * login.
 */
package com.brarolix.community;

import android.app.Activity;
import android.widget.EditText;

import com.brarolix.community.activity.LoginAty;
import com.brarolix.community.activity.MainAty;
import com.brarolix.community.activity.ResetPasswordAty;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;

/** Resetting the password from the account's safety settings, then logging in with the new one. */
public class ResetPasswordTest extends BackendTest {

    @Test
    public void theNewPasswordLogsIn() {
        Activity main = Start.login("13800000001");
        main.findViewById(R.id.aty_main_me).performClick();
        // Idling the main looper lets the me tab be shown before its safety entry is looked up.
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.me_fragment_ll_mesafe).performClick();
        Start.launch(Start.settle()).findViewById(R.id.aty_safe_setting_rl_changepassword).performClick();
        Activity reset = Start.launch(Start.settle());
        assertEquals(ResetPasswordAty.class, reset.getClass());
        // The phone box is filled from the logged-in account.
        assertEquals("13800000001", ((EditText) reset.findViewById(R.id.reset_phonenum_edit)).getText().toString());

        reset.findViewById(R.id.reset_repeat_btn).performClick();
        // The code is read only after the send succeeds, so smsCode gives the one just sent.
        await(() -> "短信验证码发送成功".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) reset.findViewById(R.id.reset_verify_edit)).setText(BackendServer.smsCode("13800000001"));
        ((EditText) reset.findViewById(R.id.reset_new_password_edit)).setText("newpass1");
        ((EditText) reset.findViewById(R.id.reset_repeat_new_password_edit)).setText("newpass1");
        reset.findViewById(R.id.reset_password_ok_btn).performClick();
        Start.launch(Start.settle());
        // The toast text is matched exactly, including its last character.
        assertEquals("新密码设置成功，请重新登录！'", ShadowToast.getTextOfLatestToast());
        // Another Intent to LoginAty follows, so a successful reset logs the user out.
        assertEquals(LoginAty.class.getName(), Start.settle().getComponent().getClassName());

        Start.loginByPhone("13800000001", "newpass1");
        // Reaching MainAty with the new password shows that the server stored it.
        assertEquals(MainAty.class.getName(), Start.settle().getComponent().getClassName());
    }
}
