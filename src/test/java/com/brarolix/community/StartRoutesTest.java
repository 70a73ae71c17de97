/*
 * Each test reaches a different first screen, either from the launcher or from a given intent. A
 * stored login goes straight to the main screen, and a replaced token sends the user back to
 * login. The ad's skip button opens the main screen, a WeChat login attempt ends back on the login
 * screen, and repeated wrong passwords open the captcha screen.
 */
package com.brarolix.community;

import android.app.Activity;
import android.content.Intent;

import com.brarolix.community.activity.AdvertAty;
import com.brarolix.community.activity.GeetestAty;
import com.brarolix.community.activity.LLApplication;
import com.brarolix.community.activity.LoginAty;
import com.brarolix.community.activity.MainAty;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Where the start leads besides the first login: a stored user, the start ad, WeChat, a stale session, the captcha. */
public class StartRoutesTest extends BackendTest {

    @Test
    public void aStoredUserLogsInAutomaticallyAndAStaleSessionGoesBackToLogin() {
        Start.login("13800000001");
        // After one login, a second start from the launcher skips the login screen.
        assertEquals(MainAty.class, Start.startApp().getClass());

        // With the stored token replaced, the next start must end on login, flagged
        // otherDeviceLogin, with userId reset to 0.
        LLApplication.configPrefs.edit().putString("authToken", "0123456789abcdef0123456789abcdef").commit();
        Activity login = Start.startApp();
        assertEquals(LoginAty.class, login.getClass());
        assertTrue(login.getIntent().getBooleanExtra("otherDeviceLogin", false));
        assertEquals(0, LLApplication.configPrefs.getInt("userId", 0));
    }

    @Test
    public void theStartAdSkipsToTheMainScreen() {
        Intent ad = new Intent(RuntimeEnvironment.getApplication(), AdvertAty.class);
        ad.putExtra("bannerImage", "http://127.0.0.1/img/ads/start.png");
        ad.putExtra("showtime", 60);
        ad.putExtra("pageUrl", "");
        Activity advert = Start.launch(ad);
        advert.findViewById(R.id.advert_skip).performClick();
        assertEquals(MainAty.class.getName(), shadowOf(advert).getNextStartedActivity().getComponent().getClassName());
        // The ad screen finishes itself, so back does not return to it.
        assertTrue(advert.isFinishing());
    }

    @Test
    public void weChatLoginEndsCancelledOnTheLoginScreen() {
        Activity login = Start.startApp();
        login.findViewById(R.id.weixin_login_btn).performClick();
        // No screen opens, the wait dialog is gone and exactly one toast was shown.
        assertNull(Start.settle());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, ShadowToast.shownToastCount());
        assertFalse(login.isFinishing());
    }

    @Test
    public void wrongPasswordsPastTheServersLimitOpenTheCaptcha() {
        Activity phoneLogin = Start.loginByPhone("13800000001", "wrong");
        Intent next = Start.settle();
        // The first attempt plus up to three retries, stopping as soon as a screen is started.
        for (int i = 0; i < 3 && next == null; i++) {
            phoneLogin.findViewById(R.id.phone_login_btn_tv).performClick();
            next = Start.settle();
        }
        assertEquals(GeetestAty.class.getName(), next.getComponent().getClassName());
        // The captcha screen is told which API call it guards.
        assertEquals("/app/member/login", next.getStringExtra("apiName"));
    }
}
