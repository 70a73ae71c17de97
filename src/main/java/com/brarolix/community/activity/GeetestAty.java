/*
 * Reads apiName from the launching Intent and the stored userId and authToken. It builds two URLs
 * under SignedParams.BASE_URL and hands them to new k instances. It then creates an l for this
 * activity, calls a(), registers a listener and calls c(). The listener closes the activity from
 * four of its no-argument callbacks and leaves the others empty.
 */
package com.brarolix.community.activity;

import android.os.Bundle;

import com.example.sdk.k;
import com.example.sdk.l;
import com.brarolix.community.base.BaseActivity;
import com.brarolix.community.util.SignedParams;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class GeetestAty extends BaseActivity {
    String authToken;
    int userId;
    String initUrl = SignedParams.BASE_URL + "/secure/init-geetest";
    String validUrl = SignedParams.BASE_URL + "/secure/valid-geetest";
    l geetest;
    String apiName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        apiName = getIntent().getStringExtra("apiName");
        userId = LLApplication.configPrefs.getInt("userId", 0);
        authToken = LLApplication.configPrefs.getString("authToken", "");
        new k().a(initUrl);
        new k().b(validUrl);
        geetest = new l(this);
        geetest.a();
        geetest.a(new l.a() {
            @Override
            public void a(String s) {

            }

            @Override
            public void b(String s) {

            }

            @Override
            public void a(JSONObject jsonObject) {

            }

            @Override
            public void e() {
                finish();
            }

            @Override
            public void a() {
                finish();
            }


            @Override
            public void b() {
                finish();
            }

            @Override
            public void c() {

            }

            @Override
            public void f() {
                finish();
            }

            // g and d return the same three parameters as strings. userId defaults to 0 and
            // authToken to an empty string when prefs hold neither, and apiName is null if the
            // Intent carried no extra.
            @Override
            public Map<String, String> g() {
                Map<String, String> params = new HashMap<>();
                params.put("user_id", String.valueOf(userId));
                params.put("api_name", apiName);
                params.put("user_token", authToken);
                return params;
            }

            @Override
            public Map<String, String> d() {
                Map<String, String> params = new HashMap<>();
                params.put("user_id", String.valueOf(userId));
                params.put("api_name", apiName);
                params.put("user_token", authToken);
                return params;
            }
        });
        geetest.c();
    }
}
