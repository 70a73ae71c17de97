/*
 * The first test writes the cart straight into the app's preferences from the server's product
 * list. It then raises the milk count until the minimum order is met, applies the first coupon on
 * the order screen, tries both payment buttons and reads the order back from the server. The
 * second test walks the three coupon tabs and checks which coupon names each one shows and hides.
 */
package com.brarolix.community;

import android.app.Activity;
import android.content.Intent;
import android.widget.AdapterView;
import android.widget.TextView;

import com.brarolix.community.activity.CommitOrderAty;
import com.brarolix.community.activity.CouponAty;
import com.brarolix.community.activity.LLApplication;
import com.brarolix.community.activity.PayAty;
import com.brarolix.community.activity.PayResultAty;
import com.brarolix.community.activity.ShopCarAty;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The shop order: cart, order with a coupon, payment by Alipay and WeChat; the coupon tabs. */
public class ShopOrderTest extends BackendTest {

    /** Puts one product of channel 3 in the cart as the shop list saves it (products with a count, and the stores). */
    private static void putInCart(String name) throws Exception {
        Map<String, Object> params = new HashMap<>();
        params.put("channel_id", 3);
        JSONObject list = server("/shop/product/list", params);
        JSONArray products = list.getJSONArray("productList");
        // Only products whose name matches exactly get in, each with count 1; with no match the
        // saved cart is an empty array.
        JSONArray cart = new JSONArray();
        for (int i = 0; i < products.length(); i++) {
            if (name.equals(products.getJSONObject(i).getString("name"))) {
                cart.put(products.getJSONObject(i).put("count", 1));
            }
        }
        // commit writes synchronously, so the cart screen launched right after reads both keys.
        LLApplication.configPrefs.edit().putString("shopCarList", cart.toString())
                .putString("storeLists", list.getJSONArray("storeList").toString()).commit();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void theCartOrdersWithACouponAndPaysByAlipayAndWeChatWithNothingPaid() throws Exception {
        Activity main = Start.login("13800000001");
        putInCart("纯牛奶");
        Activity cart = Start.launch(new Intent(main, ShopCarAty.class));
        cart.findViewById(R.id.aty_shopcar_item_topay).performClick();
        // With one unit the total is below the shop's minimum, so the pay button shows this toast.
        assertEquals("未达到起送金额", ShadowToast.getTextOfLatestToast());
        android.view.View row = Until.row((AdapterView<?>) cart.findViewById(R.id.aty_shopcar_item_lv), "纯牛奶");
        row.findViewById(R.id.aty_shopcar_item_lvitem_add).performClick();
        row.findViewById(R.id.aty_shopcar_item_lvitem_add).performClick();
        // Two taps raise the count from 1 to 3, so each unit is 38.40 / 3 = 12.80.
        assertEquals("总计：¥38.40", text(cart, R.id.aty_shopcar_item_total));
        cart.findViewById(R.id.aty_shopcar_item_topay).performClick();

        Activity order = Start.launch(Start.settle());
        assertEquals(CommitOrderAty.class, order.getClass());
        // The order screen's total is 2.00 above the cart's 38.40.
        assertEquals("¥40.40", text(order, R.id.aty_commitorder_totalpay));
        // The coupon row is clicked until a started activity is waiting; peek leaves it queued, so
        // settle() below still returns it.
        assertTrue(Until.holds(() -> order.findViewById(R.id.aty_commitorder_coupon).performClick()
                && shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));
        Intent pick = Start.settle();
        Activity coupons = Start.launch(pick);
        assertEquals(CouponAty.class, coupons.getClass());
        AdapterView<?> couponList = coupons.findViewById(R.id.aty_coupon_lv);
        couponList.performItemClick(null, 0, 0);
        ShadowActivity picked = shadowOf(coupons);
        // The coupon screen's result is handed to the order screen by hand, since the two were
        // built separately and nothing passes it between them.
        shadowOf(order).receiveResult(pick, picked.getResultCode(), picked.getResultIntent());
        assertEquals("¥35.40", text(order, R.id.aty_commitorder_totalpay));
        // 40.40 minus the 5.00 coupon gives 35.40.
        assertEquals("-¥5.00", text(order, R.id.aty_commitorder_couponfee));

        order.findViewById(R.id.aty_commitorder_paybutton).performClick();
        Activity pay = Start.launch(Start.settle());
        assertEquals(PayAty.class, pay.getClass());
        pay.findViewById(R.id.aty_pay_zfb).performClick();
        Intent result = Start.settle();
        assertEquals(PayResultAty.class.getName(), result.getComponent().getClassName());
        // With true as the default here, false means the Alipay path set it explicitly.
        assertFalse(result.getBooleanExtra("isSuccess", true));

        // A second pay screen from the same intent tries WeChat on the same order.
        Activity again = Start.launch(new Intent(pay.getIntent()));
        again.findViewById(R.id.aty_pay_wx).performClick();
        assertTrue(Until.holds(again::isFinishing));
        Map<String, Object> params = new HashMap<>();
        // The server's record for the order id saved under payOrderId must show status 1 and the
        // discounted 35.40.
        params.put("order_id", LLApplication.configPrefs.getString("payOrderId", ""));
        JSONObject placed = server("/shop/order/detail", params);
        assertEquals(1, placed.getInt("orderStatus"));
        assertEquals("35.40", placed.getString("totalFee"));
    }

    @Test
    public void theCouponTabsListValidUpcomingAndExpiredCoupons() {
        Activity coupons = openFromMe("13800000001", R.id.me_fragment_ll_mecoupon);
        // The default tab lists a valid coupon and hides the expired one; the other two tabs
        // switch to upcoming and expired.
        assertTrue(Until.shows(coupons, "便利店满30减5"));
        assertFalse(Start.texts(coupons).contains("开业酬宾券"));
        coupons.findViewById(R.id.aty_new_coupon_rl_will).performClick();
        assertTrue(Until.shows(coupons, "新年通用券"));
        assertFalse(Start.texts(coupons).contains("便利店满30减5"));
        coupons.findViewById(R.id.aty_new_coupon_rl_gone).performClick();
        assertTrue(Until.shows(coupons, "开业酬宾券"));
    }
}
