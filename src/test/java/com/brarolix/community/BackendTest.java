package com.brarolix.community;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The tests' common start: the backend stand-in on port 80 and the manifest's permissions granted, as Start does. */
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
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                break;
            }
        }
        assertTrue(done.getAsBoolean());
    }

    /** Clicks the visible view under root that shows this text, as a person taps a labelled button. */
    protected static void click(View root, String text) {
        View view = find(root, text);
        assertTrue("no view shows " + text, view != null);
        view.performClick();
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString().trim())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
