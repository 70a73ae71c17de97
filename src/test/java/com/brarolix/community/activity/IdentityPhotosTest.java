/*
 * Takes a logged-in resident through the last step of identity verification. Two generated
 * pictures are fed into the two photo slots, as the image picker's result would deliver them, and
 * the form is submitted. The test then reads the user's row from the server's users table and
 * fetches each stored image key. Each fetched image must match, byte for byte, the local file that
 * went into the same slot, so slot i, photos[i] and keys[i] have to line up.
 */
package com.brarolix.community.activity;

import android.app.Activity;
import android.content.Intent;

import com.brarolix.community.BackendTest;
import com.brarolix.community.R;
import com.brarolix.community.Start;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backend.BackendServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A resident's identity verification goes in with its two proof photos uploaded. */
@RunWith(RobolectricTestRunner.class)
public class IdentityPhotosTest extends BackendTest {


    @Test
    public void aVerificationIsSubmittedWithItsPhotos() throws Exception {
        // The steps screen is opened before the third step, so the verification runs as it would
        // from the me tab.
        Start.login("13800000002");
        // The identity page (from the me tab) starts the verification's steps.
        Start.launch(new Intent(RuntimeEnvironment.getApplication(), AllSecondAty.class)
                .putExtra("intentTag", "我的身份").putExtra("rzcomefrom", 0));
        Activity three = Start.launch(new Intent(RuntimeEnvironment.getApplication(), MeRenZhengThreeAty.class)
                .putExtra("authtype", 1).putExtra("address", "东区2号楼").putExtra("contacts", "李阿姨").putExtra("rzcomefrom", 0));
        // pictures(2) writes photo0.jpg and photo1.jpg and answers their paths in that order.
        ArrayList<String> photos = PhotoUploadTest.pictures(2);
        ShadowActivity screen = shadowOf(three);
        // Slot order fixes the upload order: the first slot is the main photo, the second the ID
        // card.
        int[] slots = {R.id.me_renzheng_updata_image, R.id.me_renzheng_updata_image_idcard};
        for (int i = 0; i < 2; i++) {
            three.findViewById(slots[i]).performClick();
            ArrayList<String> picked = new ArrayList<>(photos.subList(i, i + 1));
            // Each click starts the picker for a result. Answering that request with RESULT_OK and
            // a one-element select_result list stands for the user's pick, e.g. i=1 hands over
            // only photos[1].
            screen.receiveResult(screen.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                    new Intent().putStringArrayListExtra("select_result", picked));
        }
        three.findViewById(R.id.me_renzheng_submit_btn).performClick();

        // The latest dialog can be null until the server answers, hence the null check before
        // reading its texts.
        await(() -> ShadowDialog.getLatestDialog() != null
                && Start.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("资料提交成功"));
        List<?> keys = null;
        for (Map<String, Object> user : BackendServer.rows("users")) {
            // The row whose userId is 2 is taken as the logged-in user's. If no row matches, keys
            // stays null and the size check throws.
            if (((Number) user.get("userId")).longValue() == 2) {
                keys = (List<?>) ((Map<?, ?>) user.get("auth")).get("images");
            }
        }
        assertEquals(2, keys.size());
        for (int i = 0; i < 2; i++) {
            // Equal bytes require the server to keep each upload unchanged and in the order the
            // slots were filled.
            try (InputStream in = new URL("http://api.example/img/" + keys.get(i)).openStream()) {
                assertArrayEquals(Files.readAllBytes(Paths.get(photos.get(i))), in.readAllBytes());
            }
        }
    }
}
