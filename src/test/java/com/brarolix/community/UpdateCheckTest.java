package com.brarolix.community;

import android.app.Application;
import android.content.Intent;

import com.brarolix.community.activity.LLApplication;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The update check at the start: the splash offers the server's newer version to an older install. */
public class UpdateCheckTest extends BackendTest {

    @Test
    public void theSplashOffersTheServersNewerVersion() {
        Application app = RuntimeEnvironment.getApplication();
        // Installed as 4.1.0; the server's latest is 4.2.0.
        LLApplication.appVersion = "4.1.0";
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Start.launch(launch);
        assertNull(Start.settle());
        List<String> texts = Start.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList(app.getString(R.string.find_new_version),
                "修复已知问题，提升稳定性")));
    }
}
