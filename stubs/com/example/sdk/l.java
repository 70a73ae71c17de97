// Stand-in for the captcha SDK (placeholder package com.example.sdk, not served by any registry).
// No captcha service is reached on this host: c() (start) answers the caller's listener with
// f(), the captcha failed, on the main thread. a() (prepare) and a(listener) only set it up.
package com.example.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;

import org.json.JSONObject;

public class l {

    /** The caller's listener. f() is the one the stand-in calls: the captcha failed. */
    public interface a {
        void a(String initResponse);

        void b(String validateResponse);

        void a(JSONObject result);

        void e();

        void a();

        void b();

        void c();

        void f();

        Map<String, String> g();

        Map<String, String> d();
    }

    private final Activity activity;
    private a listener;

    public l(Activity activity) {
        this.activity = activity;
    }

    public void a() {
    }

    public void a(a listener) {
        this.listener = listener;
    }

    public void c() {
        final a target = listener;
        if (target == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                target.f();
            }
        });
    }
}
