package com.brarolix.community;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/** A test of the app's screens: the backend stand-in on port 80, the manifest's permissions granted. */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTest {

    @Before
    public void startBackend() {
        BackendServer.start(80);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Start.permissions());
    }

    @After
    public void stopBackend() {
        BackendServer.stop();
    }
}
