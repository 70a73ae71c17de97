/*
 * Publishes second-hand sales through the sale screen as a logged-in user, against the
 * BackendServer the test class uses, and then checks the feed. The private sell helper fills the
 * title, text and prices, taps send and asserts that the screen closed. The first case calls it
 * twice. The second drives the same screen by hand so that a photo upload fails and then succeeds.
 * The third opens a sale's detail from the feed and deletes it, then reopens detail screens with
 * the server stopped.
 */
package com.brarolix.community.jobs;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;

import com.brarolix.community.BackendTest;
import com.brarolix.community.R;
import com.brarolix.community.Start;
import com.brarolix.community.activity.LLApplication;
import com.brarolix.community.activity.MainAty;
import com.brarolix.community.activity.PhotoUploadTest;
import com.brarolix.community.activity.SaleAty;
import com.brarolix.community.model.CommonBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Selling second-hand (SaleAty, as the feed's shortcut opens it): the sale is published and shown in the feed; its detail (SaleDetailAty). */
@RunWith(RobolectricTestRunner.class)
public class SaleTest extends BackendTest {

    @Test
    public void aSaleIsPublishedAndShownInTheFeed() {
        Start.login("13800000002");
        sell("九成新婴儿车", "120", "600");
        // The original price may be left blank.
        sell("儿童自行车一辆", "80", "");

        Activity main = Start.launch(new Intent(RuntimeEnvironment.getApplication(), MainAty.class));
        Start.settle();
        List<String> texts = Start.texts(main);
        // The feed shows price 120 as 120.00; passing the list of texts as the failure message
        // makes a missing entry visible.
        assertTrue(texts.toString(), texts.contains("九成新婴儿车") && texts.contains("120.00") && texts.contains("儿童自行车一辆"));
    }

    @Test
    public void aFailedPhotoUploadFreesTheScreenAndTheSaleIsSentAgainWithThePhoto() throws Exception {
        Start.login("13800000002");
        Activity sale = Start.launch(new Intent(RuntimeEnvironment.getApplication(), SaleAty.class).putExtra("title", "闲置"));
        GridView photos = sale.findViewById(R.id.aty_sale_imggv);
        // Tapping the first grid cell asks for a picture through startActivityForResult; the next
        // line answers that request with one picture path under select_result, as a picker would.
        photos.performItemClick(photos.getAdapter().getView(0, null, photos), 0, 0);
        shadowOf(sale).receiveResult(shadowOf(sale).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", PhotoUploadTest.pictures(1)));
        ((EditText) sale.findViewById(R.id.aty_sale_titlename)).setText("九成新婴儿车");
        ((EditText) sale.findViewById(R.id.aty_sale_content)).setText("用了半年，自提");
        ((EditText) sale.findViewById(R.id.aty_sale_priceet)).setText("120");
        // The stored upload token is kept so it can be put back; replacing it with expired makes
        // the photo upload on the first send fail.
        String token = LLApplication.configPrefs.getString("qnImageToken", "");
        LLApplication.configPrefs.edit().putString("qnImageToken", "expired").commit();
        sale.findViewById(R.id.aty_sale_send).performClick();
        // After the failure, the toast asks the user to resend and the progress dialog is no
        // longer showing, so the screen is usable again.
        await(() -> "消息发送失败，请重新发送".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // With the real token restored, the same screen sends again; the last row of the server's
        // posts table must hold exactly one image, which shows the photo went with the retry.
        LLApplication.configPrefs.edit().putString("qnImageToken", token).commit();
        sale.findViewById(R.id.aty_sale_send).performClick();
        await(sale::isFinishing);
        List<Map<String, Object>> posts = BackendServer.rows("posts");
        assertEquals(1, ((List<?>) posts.get(posts.size() - 1).get("images")).size());
    }

    @Test
    public void theSellerDeletesTheSaleAndADetailThatCannotLoadStillWorks() {
        Start.login("13800000002");
        sell("九成新婴儿车", "120", "600");
        Activity main = Start.launch(new Intent(RuntimeEnvironment.getApplication(), MainAty.class));
        // Tapping the sale's row starts the detail screen; settle returns that started intent,
        // which is reused below to reopen the detail.
        tapRow(main.findViewById(R.id.brarolix_fragment_lv), "九成新婴儿车");
        Intent open = Start.settle();
        Activity detail = Start.launch(open);
        Start.settle();
        detail.findViewById(R.id.aty_saledetail_more).performClick();
        // The first option of the detail's more dialog deletes the sale, after which the detail
        // screen closes.
        tapDialog(0);
        await(detail::isFinishing);

        // Offline: the menu of a detail that never loaded, and a comment posted before the comments came.
        BackendServer.stop();
        // A copy of the intent without post_info opens a detail with nothing to show; with the
        // server stopped it never loads, and its more menu must still open a dialog.
        Intent unloaded = new Intent(open);
        unloaded.removeExtra("post_info");
        Activity empty = Start.launch(unloaded);
        Start.settle();
        empty.findViewById(R.id.aty_saledetail_more).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        Activity offline = Start.launch(open);
        Start.settle();
        // Delivers a comment result with request code 100 to a detail opened offline; the case
        // passes as long as this call does not throw.
        shadowOf(offline).callOnActivityResult(100, Activity.RESULT_OK, new Intent().putExtra("commonBean", new CommonBean()));
    }

    /**
     * Publishes one sale: opens the sale screen with the title extra the feed's shortcut uses,
     * fills the fields and sends. cost may be empty. Each price field first gets a lone dot, so
     * the screen's handling of a leading dot runs before the real value replaces it.
     */
    private static void sell(String title, String price, String cost) {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), SaleAty.class).putExtra("title", "闲置");
        Activity sale = Start.launch(open);
        ((EditText) sale.findViewById(R.id.aty_sale_titlename)).setText(title);
        ((EditText) sale.findViewById(R.id.aty_sale_content)).setText("用了半年，自提");
        // A price typed with the dot first.
        ((EditText) sale.findViewById(R.id.aty_sale_priceet)).setText(".");
        ((EditText) sale.findViewById(R.id.aty_sale_costet)).setText(".");
        ((EditText) sale.findViewById(R.id.aty_sale_priceet)).setText(price);
        ((EditText) sale.findViewById(R.id.aty_sale_costet)).setText(cost);
        sale.findViewById(R.id.aty_sale_send).performClick();
        Start.settle();
        // Asserting the finish here makes each caller fail at the first sale that was not
        // accepted.
        assertTrue(sale.isFinishing());
    }
}
