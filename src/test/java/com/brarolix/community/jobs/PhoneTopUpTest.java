/*
 * Types a number into the top-up screen and lets that number's products load. It checks that a
 * product and the final price show, then commits and reaches the pay screen with the same amount.
 * Last it stops the server, opens the screen again and edits the number with no products loaded.
 * That final part passes if nothing throws.
 */
package com.brarolix.community.jobs;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.brarolix.community.BackendTest;
import com.brarolix.community.R;
import com.brarolix.community.Start;
import com.brarolix.community.activity.PhonePayAty;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Mobile top-up (PhonePayAty, as the service link opens it): a typed number's operator products, the price, the order. */
@RunWith(RobolectricTestRunner.class)
public class PhoneTopUpTest extends BackendTest {

    @Test
    public void aTopUpIsOrderedForATypedNumberWithItsPrice() {
        Start.login("13800000001");
        Activity topUp = Start.launch(new Intent(RuntimeEnvironment.getApplication(), PhonePayAty.class));
        // The screen's opening requests are settled before the number is typed.
        Start.settle();
        ((EditText) topUp.findViewById(R.id.aty_phonepay_phonenumber)).setText("13012345678");
        // Typing the number starts a request, and settle lets its answer fill the products and the
        // price.
        Start.settle();
        assertTrue(Start.texts(topUp).toString(), Start.texts(topUp).contains("联通流量1G"));
        // The price shows a ¥ sign and two decimals; the pay screen must show the same string.
        assertEquals("¥30.00", ((TextView) topUp.findViewById(R.id.aty_phonepay_finalprice)).getText().toString());
        topUp.findViewById(R.id.aty_phonepay_commit).performClick();
        // The order is confirmed, and settle then hands back the pay screen's intent.
        Steps.confirm();
        Activity pay = Start.launch(Start.settle());
        assertEquals("¥30.00", ((TextView) pay.findViewById(R.id.aty_pay_paymoney)).getText().toString());

        // With the server gone no products load; the number can still be edited.
        BackendServer.stop();
        // The relaunched screen gets no answers, so its product list stays empty.
        Activity offline = Start.launch(new Intent(RuntimeEnvironment.getApplication(), PhonePayAty.class));
        // A one-character number is typed next, with nothing asserted; the edit must not throw.
        Start.settle();
        ((EditText) offline.findViewById(R.id.aty_phonepay_phonenumber)).setText("1");
    }
}
