/*
 * Sends real login requests through ApiClient's Retrofit service to BackendServer and inspects
 * what ApiObserver passes on. The server is started on port 80 before each test and stopped after
 * it. setUp points LLApplication at a config SharedPreferences holding httpHost, which the client
 * uses to reach the server. login builds the phone and md5 password params, signs them with
 * SignedParams and blocks on the call, so the Recorder's fields are set when it returns.
 */
package com.brarolix.community.net;

import android.app.Application;
import android.content.Context;

import com.brarolix.community.activity.LLApplication;
import com.brarolix.community.model.UserInfoBean;
import com.brarolix.community.util.GsonUtils;
import com.brarolix.community.util.Md5Util;
import com.brarolix.community.util.SignedParams;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The app's own network path (ApiClient, Retrofit, ApiObserver) against the backend stand-in on
 * port 80, reached through the host name the app stores as httpHost ("api.example", mapped to
 * 127.0.0.1 by stubs/hosts).
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class ApiClientBackendTest {

    @Before
    public void setUp() {
        BackendServer.start(80);
        // LLApplication's static context and prefs are set by hand because the test runs with a
        // plain Application rather than the app's own.
        LLApplication.appContext = RuntimeEnvironment.getApplication();
        LLApplication.configPrefs = LLApplication.appContext.getSharedPreferences("config", Context.MODE_PRIVATE);
        LLApplication.configPrefs.edit().putString("httpHost", "api.example").commit();
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    /**
     * Keeps the data last given to onSuccess and whether onFinished ran; getCode comes from
     * ApiObserver itself.
     */
    private static class Recorder extends ApiObserver {
        String data;
        boolean finished;

        @Override
        public void onSuccess(String str) {
            data = str;
        }

        @Override
        public void onFinished() {
            finished = true;
        }
    }

    private Recorder login(String password) {
        Map<String, Object> params = new HashMap<>();
        params.put("phone", "13800000001");
        params.put("password", Md5Util.md5(password));
        Recorder recorder = new Recorder();
        ApiClient.getInstance().createService()
                .post("/app/member/login", SignedParams.buildSignedParams(params))
                .blockingSubscribe(recorder);
        return recorder;
    }

    @Test
    public void loginAnswersTheUsersDataWithASessionToken() {
        Recorder recorder = login("123456");

        assertEquals(1000, recorder.getCode());
        UserInfoBean user = GsonUtils.getGson().fromJson(recorder.data, UserInfoBean.class);
        assertEquals(1, user.getUserId());
        assertEquals("张楼长", user.getNickname());
        assertEquals("望京花园", user.getCommunityName());
        assertEquals(1, user.getIsActivated());
        // The session token is checked only by its length of 32 characters.
        assertEquals(32, user.getAuthToken().length());
        assertTrue(recorder.finished);
    }

    @Test
    public void wrongPasswordIsToastedAndNeverReachesOnSuccess() {
        Recorder recorder = login("654321");

        // Code 4002 shows the server's message as a toast and leaves data null because onSuccess
        // was never called, yet onFinished still runs.
        assertEquals(4002, recorder.getCode());
        assertNull(recorder.data);
        assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
        assertTrue(recorder.finished);
    }
}
