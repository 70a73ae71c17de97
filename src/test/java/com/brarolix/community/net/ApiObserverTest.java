/*
 * Feeds hand-built JSON answers straight into ApiObserver.onNext, with no network, and records
 * what reaches onSuccess and how often onFinished runs. answer builds each body from a code c, a
 * zip flag z, a message mc and raw JSON data d. The two cases then check delivery and the effects
 * of error codes: toasts, a started activity and the cleared userId.
 */
package com.brarolix.community.net;

import android.content.Intent;

import com.brarolix.community.activity.GeetestAty;
import com.brarolix.community.activity.LLApplication;
import com.brarolix.community.activity.LoginAty;
import com.brarolix.community.util.UrlCodec;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** ApiObserver's handling of the server's answer codes: data (plain or zipped), toasts, captcha, stale session. */
@RunWith(RobolectricTestRunner.class)
public class ApiObserverTest {

    private final List<String> delivered = new ArrayList<>();
    private int finished;

    @Before
    public void setUp() {
        // A stored userId of 1 lets the stale-session case show that code 9000 resets it to 0.
        LLApplication.configPrefs.edit().putInt("userId", 1).commit();
    }

    private void answer(int code, int zipped, String mc, String d) {
        // d is inserted as raw JSON, so callers quote strings themselves, as with the encoded
        // zipped text or an empty string.
        String body = "{\"c\":" + code + ",\"z\":" + zipped + ",\"mc\":\"" + mc + "\",\"mt\":\"/app/x\",\"d\":" + d
                + ",\"ts\":\"1\",\"t\":1}";
        new ApiObserver() {
            @Override
            public void onSuccess(String str) {
                delivered.add(str);
            }

            @Override
            public void onFinished() {
                finished++;
            }
        }.onNext(ResponseBody.create(MediaType.parse("application/json"), body));
    }

    private static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void successDeliversTheDataPlainOrUnzippedAndEmptyDataNotAtAll() throws Exception {
        answer(1000, 0, "", "{\"a\":1}");
        // With z set to 1, the data is a string made by UrlCodec.encode, and onSuccess receives it
        // decoded back to the original JSON.
        answer(1000, 1, "", "\"" + UrlCodec.encode("{\"b\":2}") + "\"");
        // Empty data skips onSuccess while onFinished still runs, so these three answers give two
        // deliveries and three finishes.
        answer(1000, 0, "", "\"\"");
        assertEquals(2, delivered.size());
        assertEquals("{\"a\":1}", delivered.get(0));
        assertEquals("{\"b\":2}", delivered.get(1));
        assertEquals(3, finished);
    }

    @Test
    public void errorsToastTheServersMessageOpenTheCaptchaOrLogOut() {
        answer(5001, 0, "服务器繁忙", "{}");
        assertEquals("服务器繁忙", ShadowToast.getTextOfLatestToast());
        answer(4444, 0, "", "{}");
        // Code 5001 toasts its message; 4444 with no message and 3000 with one add no toast, so
        // the count stays at one and no screen starts.
        answer(3000, 0, "不显示", "{}");
        assertEquals(1, ShadowToast.shownToastCount());
        assertNull(started());

        // Code 2000 opens the captcha screen, passing the data string on as apiName.
        answer(2000, 0, "", "\"/app/member/login\"");
        Intent captcha = started();
        assertEquals(GeetestAty.class.getName(), captcha.getComponent().getClassName());
        assertEquals("/app/member/login", captcha.getStringExtra("apiName"));

        // Code 9000 opens the login screen with otherDeviceLogin set and clears the stored userId;
        // by then five answers have each finished once.
        answer(9000, 0, "", "{}");
        Intent login = started();
        assertEquals(LoginAty.class.getName(), login.getComponent().getClassName());
        assertTrue(login.getBooleanExtra("otherDeviceLogin", false));
        assertEquals(0, LLApplication.configPrefs.getInt("userId", 0));
        assertTrue(delivered.isEmpty());
        assertEquals(5, finished);
    }
}
