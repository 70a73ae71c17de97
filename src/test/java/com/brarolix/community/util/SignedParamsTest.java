/*
 * Checks that SignedParams.buildSignedParams merges the signed-in user's id and token and the app
 * version into a caller's parameter map. setUp points LLApplication.configPrefs at the "config"
 * SharedPreferences and fixes appVersion before each test, and buildSignedParams reads the user
 * fields from those prefs. signIn writes userId 42 and token "tok" there, so it must run before a
 * build that is meant to look signed in.
 */
package com.brarolix.community.util;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import com.brarolix.community.activity.LLApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

/** Every backend request goes out through buildSignedParams: the user's id and token ride along. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SignedParamsTest {

    @Before
    public void setUp() {
        // Assigned before every test because buildSignedParams takes the user fields from these
        // prefs; a test that skips signIn finds no userId or authToken in them.
        LLApplication.configPrefs = RuntimeEnvironment.getApplication()
                .getSharedPreferences("config", Context.MODE_PRIVATE);
        LLApplication.appVersion = "4.2.0";
    }

    private void signIn() {
        // Uses the same keys buildSignedParams reads; apply() is enough because the test reads
        // back through the same SharedPreferences, whose in-memory values change at once.
        LLApplication.configPrefs.edit().putInt("userId", 42).putString("authToken", "tok").apply();
    }

    @Test
    public void addsUserIdAndTokenAndKeepsTheCallersFields() {
        signIn();
        Map<String, Object> params = new HashMap<>();
        params.put("community_id", 3);
        params.put("page", 1);

        Map<String, Object> signed = SignedParams.buildSignedParams(params);

        Map<String, Object> expected = new HashMap<>();
        expected.put("community_id", 3);
        expected.put("page", 1);
        expected.put("user_id", 42);
        expected.put("user_token", "tok");
        expected.put("app_version", "4.2.0");
        // Map equality means no key beyond these five may appear, and the caller's two fields must
        // pass through unchanged.
        assertEquals(expected, signed);
    }

    @Test
    public void aUserIdTheCallerSetIsKept() {
        signIn();
        Map<String, Object> params = new HashMap<>();
        params.put("user_id", 9);

        Map<String, Object> signed = SignedParams.buildSignedParams(params);

        // The caller's user_id 9 wins over the signed-in 42, while the token is still filled in
        // from prefs.
        assertEquals(9, signed.get("user_id"));
        assertEquals("tok", signed.get("user_token"));
    }

    @Test
    public void noParamsWhileSignedOutGivesIdZeroAndEmptyToken() {
        // A null map is accepted and gives a map with only the three added keys, using 0 and an
        // empty token for the missing prefs.
        Map<String, Object> signed = SignedParams.buildSignedParams(null);

        Map<String, Object> expected = new HashMap<>();
        expected.put("user_id", 0);
        expected.put("user_token", "");
        expected.put("app_version", "4.2.0");
        assertEquals(expected, signed);
    }
}
