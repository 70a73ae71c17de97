package com.brarolix.community;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.brarolix.community.activity.LLApplication;
import com.brarolix.community.net.ApiClient;
import com.brarolix.community.net.ApiObserver;
import com.brarolix.community.net.QueryEncoder;
import com.brarolix.community.util.Md5Util;
import com.brarolix.community.util.SignedParams;

import org.json.JSONException;
import org.json.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Base of the job tests: the backend stand-in on port 80 and the manifest's permissions granted, as Start does. */
@RunWith(RobolectricTestRunner.class)
public abstract class BackendTest {

    @Before
    public void setUp() {
        BackendServer.start(80);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Start.permissions());
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    /** Runs the main looper (the app's network answers arrive on it) until the condition holds, at most ten seconds. */
    protected static void await(BooleanSupplier done) {
        assertTrue(Until.holds(done::getAsBoolean));
    }

    /** Taps the visible view under root that shows this text, as a person taps a labelled button. */
    protected static void click(View root, String text) {
        Tap.text(root, text);
    }

    /** Logs a seed user in and taps a row of the "me" tab; answers the screen it opens. */
    protected static Activity openFromMe(String phone, int row) {
        Activity main = Start.login(phone);
        main.findViewById(R.id.aty_main_me).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(row).performClick();
        return Start.launch(Start.settle());
    }

    /** Logs a seed user in, opens the neighbours tab and taps a neighbour's row; answers their page (HomeAty), loaded. */
    protected static Activity neighbourPage(String phone, String name) {
        Activity main = Start.login(phone);
        main.findViewById(R.id.aty_main_lj).performClick();
        await(() -> Start.texts(main).contains(name));
        Tap.text(main, name);
        Activity home = Start.launch(Start.settle());
        await(() -> Start.texts(home).contains(name));
        return home;
    }

    /** The data (d) the backend stand-in answers the logged-in user on a GET of the path, signed as the app signs. */
    protected static JSONObject server(String path, Map<String, Object> params) throws Exception {
        params.put("user_id", LLApplication.configPrefs.getInt("userId", 0));
        String body = ApiClient.getInstance().createService()
                .get(path + "?" + QueryEncoder.encode(SignedParams.buildSignedParams(params)))
                .blockingFirst().string();
        return new JSONObject(body).getJSONObject("d");
    }

    private static void textViews(View view, List<TextView> into) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            into.add((TextView) view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            textViews(((ViewGroup) view).getChildAt(i), into);
        }
    }

    /** Taps the confirming (last) button of the dialog shown last. */
    protected static void confirm() {
        tapDialog(-1);
    }

    /** Taps the n-th text of the dialog shown last (from 0; -1 is the last), as a person taps a row or button. */
    protected static void tapDialog(int n) {
        List<TextView> all = new ArrayList<>();
        textViews(ShadowDialog.getLatestDialog().getWindow().getDecorView(), all);
        all.get(n < 0 ? all.size() + n : n).performClick();
    }

    /** The picker a screen opened for a result: the row showing this text tapped, its answer handed back to the screen. */
    protected static void pickFor(Activity screen, int listId, String text) {
        Intent request = Start.settle();
        Activity picker = Start.launch(request);
        tapRow(picker.findViewById(listId), text);
        shadowOf(screen).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** Taps the first row of a list whose texts hold this text, once its rows have come. */
    protected static void tapRow(ListView list, String text) {
        await(() -> row(list, text) >= 0);
        int position = row(list, text);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getAdapter().getItemId(position));
    }

    private static int row(ListView list, String text) {
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            List<TextView> all = new ArrayList<>();
            textViews(list.getAdapter().getView(i, null, list), all);
            for (TextView tv : all) {
                if (tv.getText().toString().contains(text)) {
                    return i;
                }
            }
        }
        return -1;
    }

    /** A neighbour (a seed user, from another phone) posts a text through the app's own API client; answers its indexId. */
    protected static int neighbourPosts(String phone, String content) {
        try {
            Map<String, Object> login = new HashMap<>();
            login.put("phone", phone);
            login.put("password", Md5Util.md5("123456"));
            login.put("user_id", 0);
            login.put("user_token", "");
            JSONObject user = new JSONObject(call("/app/member/login", login));
            Map<String, Object> post = new HashMap<>();
            post.put("user_id", user.getInt("userId"));
            post.put("user_token", user.getString("authToken"));
            post.put("content", content);
            return new JSONObject(call("/app/data/add", post)).getInt("indexId");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String call(String path, Map<String, Object> params) {
        final String[] data = new String[1];
        ApiClient.getInstance().createService().post(path, SignedParams.buildSignedParams(params))
                .blockingSubscribe(new ApiObserver() {
                    @Override
                    public void onSuccess(String str) {
                        data[0] = str;
                    }

                    @Override
                    public void onFinished() {
                    }
                });
        return data[0];
    }
}
