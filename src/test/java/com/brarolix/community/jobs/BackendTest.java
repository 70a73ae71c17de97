package com.brarolix.community.jobs;

import com.brarolix.community.Start;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/** The jobs' tests run against the backend stand-in on port 80, with the manifest's permissions granted. */
abstract class BackendTest {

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
