package com.brarolix.community.jobs;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.brarolix.community.BackendTest;
import com.brarolix.community.R;
import com.brarolix.community.Start;
import com.brarolix.community.activity.MainAty;
import com.brarolix.community.activity.SaleAty;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertTrue;

/** Selling second-hand (SaleAty, as the feed's shortcut opens it): the sale is published and shown in the feed. */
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
        assertTrue(texts.toString(), texts.contains("九成新婴儿车") && texts.contains("120.00") && texts.contains("儿童自行车一辆"));
    }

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
        assertTrue(sale.isFinishing());
    }
}
