package com.brarolix.community;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: the backend stand-in on this machine, then, under Robolectric (the app's host here),
 * LLApplication from the manifest and its launcher activity; it runs the main looper so the app's
 * handlers and network callbacks go on, follows each startActivity to the next screen and prints
 * every screen it reaches with the texts it shows. Run by `mvn -B -q test-compile exec:exec@start`.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    public static void main(String[] args) {
        Result result = new JUnitCore().run(Start.class);
        for (org.junit.runner.notification.Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() {
        BackendServer.start(80);
        // The user allows what the app asks for (phone state, storage, location ...).
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions());
        try {
            Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            Activity screen = launch(launch);
            while (screen != null) {
                System.out.println("== " + screen.getClass().getSimpleName());
                for (String text : texts(screen)) {
                    System.out.println("   " + text);
                }
                Intent next = settle();
                screen = next == null ? null : launch(next);
            }
        } finally {
            BackendServer.stop();
        }
    }

    /** The permissions the manifest asks for. */
    public static String[] permissions() {
        try {
            return RuntimeEnvironment.getApplication().getPackageManager().getPackageInfo(
                    RuntimeEnvironment.getApplication().getPackageName(),
                    android.content.pm.PackageManager.GET_PERMISSIONS).requestedPermissions;
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts the app from its launcher and follows it to the screen it settles on (login with no user stored). */
    public static Activity startApp() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        launch(launch);
        return launch(settle());
    }

    /** From the start, logs in on the phone login screen as a person does; returns that screen once the button is tapped. */
    public static Activity loginByPhone(String phone, String password) {
        Activity login = startApp();
        login.findViewById(R.id.aty_login_phone).performClick();
        Activity phoneLogin = launch(settle());
        ((android.widget.EditText) phoneLogin.findViewById(R.id.phone_login_phone_et)).setText(phone);
        ((android.widget.EditText) phoneLogin.findViewById(R.id.phone_login_password_et)).setText(password);
        phoneLogin.findViewById(R.id.phone_login_btn_tv).performClick();
        return phoneLogin;
    }

    /** Logs a seed user in by phone and returns the main screen it reaches, settled. */
    public static Activity login(String phone) {
        loginByPhone(phone, "123456");
        Activity main = launch(settle());
        settle();
        return main;
    }

    /** Creates, starts and shows the activity an intent names. */
    public static Activity launch(Intent intent) {
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Runs the main looper (the app's network answers arrive on it from worker threads, its timers
     * on its clock) until the app starts another screen, or until it has had nothing to do for a
     * few seconds; returns that screen's intent, or null.
     */
    public static Intent settle() {
        long start = System.currentTimeMillis();
        long quietSince = start;
        while (System.currentTimeMillis() - quietSince < 3000 && System.currentTimeMillis() - start < 15000) {
            if (!shadowOf(Looper.getMainLooper()).isIdle()) {
                quietSince = System.currentTimeMillis();
            }
            runMainLooper(Math.min(start + 15000, System.currentTimeMillis() + 100));
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                return next;
            }
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                return null;
            }
        }
        return null;
    }

    /**
     * Moves the main looper's clock on 100 ms and runs what is due one task at a time, until the
     * looper is idle or the wall-clock deadline passes (a screen that keeps posting never idles).
     */
    private static void runMainLooper(long deadline) {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        ShadowSystemClock.advanceBy(100, TimeUnit.MILLISECONDS);
        while (!looper.isIdle() && System.currentTimeMillis() < deadline) {
            looper.runOneTask();
        }
    }

    /** The texts the screen shows: its visible text views, and every row of its lists. */
    public static List<String> texts(Activity screen) {
        List<String> texts = new ArrayList<>();
        collect(screen.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim().replace('\n', ' '));
            }
        }
        if (view instanceof AdapterView && ((AdapterView<?>) view).getAdapter() != null) {
            Adapter adapter = ((AdapterView<?>) view).getAdapter();
            for (int i = 0; i < adapter.getCount(); i++) {
                collect(adapter.getView(i, null, (ViewGroup) view), texts);
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
