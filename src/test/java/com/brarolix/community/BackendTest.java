package com.brarolix.community;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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

    /** Clicks the visible view under root that shows this text, as a person taps a labelled button. */
    protected static void click(View root, String text) {
        Until.click(root, text);
    }

    /** Logs a seed user in and taps a row of the "me" tab; answers the screen it opens. */
    protected static Activity openFromMe(String phone, int row) {
        Activity main = Start.login(phone);
        main.findViewById(R.id.aty_main_me).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(row).performClick();
        return Start.launch(Start.settle());
    }
}
