package com.brarolix.community;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.brarolix.community.activity.OrderDetail;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** My orders, from the "me" tab: the list shows the user's order and a touch on it opens its detail. */
public class MyOrdersTest extends BackendTest {

    @Test
    public void myOrdersListsTheOrderAndOpensIt() {
        Activity main = Start.login("13800000001");
        main.findViewById(R.id.aty_main_me).performClick();
        Start.settle();
        main.findViewById(R.id.me_fragment_ll_meorder).performClick();
        Activity orders = Start.launch(Start.settle());
        Start.settle();
        assertTrue(Start.texts(orders).toString(), Start.texts(orders).containsAll(Arrays.asList("纯牛奶", "望京便利店", "实付：¥27.60")));
        // A finger on the row's store name: the row, not its product list, takes the touch.
        touch(orders, orders.findViewById(R.id.myorder_fg_lvitem_storename));
        Activity detail = Start.launch(Start.settle());
        Start.settle();
        assertEquals(OrderDetail.class, detail.getClass());
        assertTrue(Start.texts(detail).toString(), Start.texts(detail).containsAll(Arrays.asList("201612010930000001", "已完成")));
        // A finished order has nothing to pay or cancel.
        assertFalse(Start.texts(detail).toString(), Start.texts(detail).contains("去支付"));
        // The word 返回 on the back icon lets a finger's touch through to the icon under it.
        assertTrue(Start.texts(orders).contains("返回"));
        touch(orders, orders.findViewById(R.id.aty_myorder_back));
        Start.settle();
        assertTrue(orders.isFinishing());
    }

    /** A finger's touch at the centre of the view. */
    private static void touch(Activity screen, View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        screen.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        screen.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x, y, 0));
    }
}
