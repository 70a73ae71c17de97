package com.brarolix.community;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.brarolix.community.activity.LoginAty;
import com.brarolix.community.activity.MainAty;
import com.brarolix.community.activity.PhoneLoginAty;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start path: splash, login by phone against the backend stand-in, the main screen's feed. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() {
        BackendServer.start(80);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Start.permissions());
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    private Activity startApp() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Start.launch(launch);
        return Start.launch(Start.settle());
    }

    private Activity loginByPhone(String phone, String password) {
        Activity login = startApp();
        login.findViewById(R.id.aty_login_phone).performClick();
        Activity phoneLogin = Start.launch(Start.settle());
        assertEquals(PhoneLoginAty.class, phoneLogin.getClass());
        ((EditText) phoneLogin.findViewById(R.id.phone_login_phone_et)).setText(phone);
        ((EditText) phoneLogin.findViewById(R.id.phone_login_password_et)).setText(password);
        phoneLogin.findViewById(R.id.phone_login_btn_tv).performClick();
        return phoneLogin;
    }

    @Test
    public void withNoUserStoredTheAppStartsAtTheLoginScreen() {
        assertEquals(LoginAty.class, startApp().getClass());
    }

    @Test
    public void aSeededUserLogsInByPhoneAndSeesTheFeedFromTheServer() {
        loginByPhone("13800000001", "123456");
        Activity main = Start.launch(Start.settle());
        assertEquals(MainAty.class, main.getClass());
        Start.settle();
        assertTrue(Start.texts(main).toString(), Start.texts(main).contains("求助：谁家有梯子可以借用一下？周末还回来"));
    }

    @Test
    public void aWrongPasswordShowsTheServersMessageAndStaysOnTheLoginScreen() {
        Activity phoneLogin = loginByPhone("13800000001", "wrong");
        assertNull(Start.settle());
        assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
        assertTrue(!phoneLogin.isFinishing());
    }
}
