package com.brarolix.community;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;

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
}
