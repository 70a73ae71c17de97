/*
 * Supplies generated JPEG pictures and a byte check for uploads, then publishes a post with two
 * photos. pictures writes the files that tests hand to screens as if the image selector had
 * returned them. assertUploaded fetches a served picture and looks for an identical file among the
 * app's cached img_ files. The post test uses both: it picks, types and sends, repeats settle
 * until the screen finishes, then opens a fresh feed and checks the photo URLs that the post's
 * image item opens.
 */
package com.brarolix.community.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;

import com.brarolix.community.BackendTest;
import com.brarolix.community.R;
import com.brarolix.community.Start;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Photos go up through the app's Qiniu upload manager to the upload host, and the post shows them. */
@RunWith(RobolectricTestRunner.class)
public class PhotoUploadTest extends BackendTest {

    /** Two pictures of the device, as the image selector hands them back. */
    public static ArrayList<String> pictures(int count) throws IOException {
        ArrayList<String> paths = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            // Files go in the app's files dir as photo0.jpg, photo1.jpg and so on, so a later call
            // overwrites the same names.
            File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "photo" + i + ".jpg");
            // Width 40+i and a colour step of 0x100 per index make each file differ. For example,
            // i=1 gives a 41x30 bitmap filled with 0xFF2E7E32.
            Bitmap bitmap = Bitmap.createBitmap(40 + i, 30, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(0xFF2E7D32 + i * 0x100);
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            paths.add(file.getPath());
        }
        return paths;
    }

    /** The picture at that URL is one the app wrote for an upload (the upload host keeps and serves it). */
    static void assertUploaded(String url) throws IOException {
        java.util.Set<String> uploaded = new java.util.HashSet<>();
        // Only cache files whose names start with img_ count as uploads.
        for (File file : RuntimeEnvironment.getApplication().getCacheDir().listFiles((dir, name) -> name.startsWith("img_"))) {
            // Each file's bytes go into a set as a Base64 string, so the match ignores file names
            // and order.
            uploaded.add(java.util.Base64.getEncoder().encodeToString(java.nio.file.Files.readAllBytes(file.toPath())));
        }
        try (InputStream in = new URL(url).openStream()) {
            // The served bytes must equal one cached file exactly, so any re-encoding between app
            // and host fails the check.
            assertTrue(url, uploaded.contains(java.util.Base64.getEncoder().encodeToString(in.readAllBytes())));
        }
    }

    @Test
    public void aPostWithTwoPhotosIsPublishedAndShowsThem() throws Exception {
        Start.login("13800000001");
        Activity send = Start.launch(new Intent(RuntimeEnvironment.getApplication(), SendCardAty.class)
                .putExtra("tag_id", 1).putExtra("title", "爆料台").putExtra("defaultcontent", ""));
        send.findViewById(R.id.select_photo_iv).performClick();
        // The photo button starts the picker for a result; that request is then answered with two
        // pictures under select_result.
        org.robolectric.shadows.ShadowActivity.IntentForResult picker = shadowOf(send).getNextStartedActivityForResult();
        shadowOf(send).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", pictures(2)));
        ((EditText) send.findViewById(R.id.aty_sendcard_et_content)).setText("小区门口的花开了");
        send.findViewById(R.id.aty_sendcard_tv_send).performClick();
        // Sending takes several settle rounds, so settle repeats up to ten times until the screen
        // finishes. If it never finishes, the toast assertion decides the outcome.
        for (int i = 0; i < 10 && !send.isFinishing(); i++) {
            Start.settle();
        }

        assertEquals("发布成功！", ShadowToast.getTextOfLatestToast());
        // A freshly launched main screen loads the feed again, so the new post has to come from
        // the server.
        Activity main = Start.launch(new Intent(RuntimeEnvironment.getApplication(), MainAty.class));
        Start.settle();
        assertTrue(Start.texts(main).contains("小区门口的花开了"));
        Start.find(main, R.id.fragment_brarolix_item_gvitem).performClick();
        // settle hands back the intent the image item started, and its imglist extra holds the
        // URLs shown for the post.
        ArrayList<String> shown = Start.settle().getStringArrayListExtra("imglist");
        assertEquals(2, shown.size());
        for (String url : shown) {
            assertUploaded(url);
        }
    }
}
