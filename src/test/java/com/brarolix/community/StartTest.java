package com.brarolix.community;

import android.app.Activity;

import com.brarolix.community.activity.LoginAty;
import com.brarolix.community.activity.MainAty;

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

    @Test
    public void withNoUserStoredTheAppStartsAtTheLoginScreen() {
        assertEquals(LoginAty.class, Start.startApp().getClass());
    }

    @Test
    public void aSeededUserLogsInByPhoneAndSeesTheFeedFromTheServer() {
        Activity main = Start.login("13800000001");
        assertEquals(MainAty.class, main.getClass());
        assertTrue(Start.texts(main).toString(), Start.texts(main).contains("求助：谁家有梯子可以借用一下？周末还回来"));
    }

    @Test
    public void aWrongPasswordShowsTheServersMessageAndStaysOnTheLoginScreen() {
        Activity phoneLogin = Start.loginByPhone("13800000001", "wrong");
        assertNull(Start.settle());
        assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
        assertTrue(!phoneLogin.isFinishing());
    }
}
