/*
 * Two flows through the me tab are checked against the server's stored config from serverSettings.
 * The first turns off the praise push switch, picks night-only do-not-disturb and limits messages
 * to authenticated users, polling the server until each change shows. The second fills the cache
 * with a 3 MB file, clears it, and logs out through the confirm dialog, following the restart to
 * the login screen.
 */
package com.brarolix.community;

import android.app.Activity;
import android.widget.TextView;

import com.brarolix.community.activity.LoginAty;
import com.brarolix.community.activity.PushTypeActivity;
import com.brarolix.community.activity.SetMessageScopeActivity;
import com.brarolix.community.activity.SplashAty;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Settings from the "me" tab: push switches, do-not-disturb and message scope on the server, the cache, logout. */
public class SettingsTest extends BackendTest {

    private static JSONObject serverSettings() throws Exception {
        // Fetched afresh on each call, so polling with Until.holds sees a change once the server
        // has stored it.
        return server("/app/member/get-config", new HashMap<>());
    }

    @Test
    public void pushSwitchesDoNotDisturbAndMessageScopeChangeTheServersSettings() throws Exception {
        Activity privacy = openFromMe("13800000001", R.id.me_fragment_ll_mesecret);
        privacy.findViewById(R.id.aty_privacy_setting_rl_note).performClick();
        Activity push = Start.launch(Start.settle());
        assertEquals(PushTypeActivity.class, push.getClass());
        Until.loaded();
        push.findViewById(R.id.aty_push_setting_iv_praise).performClick();
        assertTrue(Until.holds(() -> serverSettings().getInt("pushDigg") == 0));
        // The message push setting stays at 1, so the tap changed only pushDigg.
        assertEquals(1, serverSettings().getInt("pushMsg"));

        push.findViewById(R.id.aty_privacy_setting_rl_nobother).performClick();
        Activity noBother = Start.launch(Start.settle());
        noBother.findViewById(R.id.aty_bother_setting_rl_onlynight).performClick();
        assertTrue(Until.holds(() -> serverSettings().getInt("disturb") == 1));
        // A new instance from the same intent must show the 22:00-08:00 note, so the choice is
        // read back on start and not only drawn on tap.
        noBother = Start.launch(new android.content.Intent(noBother.getIntent()));
        assertTrue(Until.shows(noBother, "我们在22:00-08:00期间不会向你的设备推送楼里通知"));

        Activity scope = Start.launch(new android.content.Intent(privacy, SetMessageScopeActivity.class));
        scope.findViewById(R.id.aty_set_msg_scope_rl_auth).performClick();
        assertTrue(Until.holds(() -> serverSettings().getInt("msgOnlyAuth") == 1));
    }

    @Test
    public void settingsClearTheCacheAndLogoutReturnsToTheLoginScreen() throws Exception {
        Activity settings = openFromMe("13800000001", R.id.me_fragment_iv_set);
        File cached = new File(settings.getCacheDir(), "page.bin");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            // 3 × 1024 × 1024 = 3,145,728 zero bytes, which the size label must show as starting
            // "3.0".
            out.write(new byte[3 * 1024 * 1024]);
        }
        // Relaunched so the cache size label is worked out with the new file present.
        settings = Start.launch(new android.content.Intent(settings.getIntent()));
        TextView size = settings.findViewById(R.id.me_setting_cache_size);
        assertTrue(size.getText().toString(), size.getText().toString().startsWith("3.0"));

        settings.findViewById(R.id.me_setting_del_cache).performClick();
        assertTrue(Until.holds(() -> "缓存清理完成".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("0KB", size.getText().toString());
        assertFalse(cached.exists());

        settings.findViewById(R.id.user_logout_btn).performClick();
        // The logout button opens a confirm dialog, and tapping its confirm word is what signs
        // out.
        Tap.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        android.content.Intent restart = Start.settle();
        assertEquals(SplashAty.class.getName(), restart.getComponent().getClassName());
        Start.launch(restart);
        // Logout starts the splash screen, which with no user left moves on to the login screen.
        assertEquals(LoginAty.class.getName(), Start.settle().getComponent().getClassName());
    }
}
