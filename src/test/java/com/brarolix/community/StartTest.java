/*
 * Drives the app from launch through phone login to the main screen, and checks where it lands
 * with and without a stored user and how the app reports a password the server rejects.
 */
package com.brarolix.community;

import android.app.Activity;

import com.brarolix.community.activity.LoginAty;
import com.brarolix.community.activity.MainAty;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The start path: splash, login by phone against the backend stand-in, the main screen's feed. */
public class StartTest extends BackendTest {

    @Test
    public void withNoUserStoredTheAppStartsAtTheLoginScreen() {
        // Start.startApp answers the activity the app ends up on. With nothing stored, that is the
        // login screen.
        assertEquals(LoginAty.class, Start.startApp().getClass());
    }

    @Test
    public void aSeededUserLogsInByPhoneAndSeesTheFeedFromTheServer() {
        // The activity login hands back is the screen the login ends on.
        Activity main = Start.login("13800000001");
        assertEquals(MainAty.class, main.getClass());
        // The message argument prints every text on the screen, so a failure shows what the feed
        // did hold.
        assertTrue(Start.texts(main).toString(), Start.texts(main).contains("求助：谁家有梯子可以借用一下？周末还回来"));
    }

    @Test
    public void aWrongPasswordShowsTheServersMessageAndStaysOnTheLoginScreen() {
        Activity phoneLogin = Start.loginByPhone("13800000001", "wrong");
        // A null from settle means the failed login started no new screen.
        assertNull(Start.settle());
        assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
        // The login screen stays open, so the user can try again.
        assertTrue(!phoneLogin.isFinishing());
    }
}
