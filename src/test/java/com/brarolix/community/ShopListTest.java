/*
 * Opens the shop from the feed link, waits for the product list and finds the row with the chips
 * product. It opens that product's detail page to check the serving store, then adds it. Finally
 * it opens the cart and expects the product there at ¥6.50, with a ¥6.50 subtotal.
 */
package com.brarolix.community;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertTrue;

/** The shop, from the feed's fast link: it lists the channel's products and adds one to the cart. */
public class ShopListTest extends BackendTest {

    @Test
    public void theShopListsProductsAndAddsOneToTheCart() {
        Activity main = Start.login("13800000001");
        Tap.text(main, "小区商店");
        Activity shop = Start.launch(Start.settle());
        Start.settle();
        assertTrue(Start.texts(shop).toString(), Start.texts(shop).contains("薯片"));
        ListView list = ((PullToRefreshListView) shop.findViewById(R.id.pager_shoplist_ptrl)).getRefreshableView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row is made anew by the adapter instead of being taken from the on-screen list,
            // so rows out of view are searched too; the clicks go to this detached row's views.
            View row = list.getAdapter().getView(i, null, list);
            if (Start.texts(row).contains("薯片")) {
                row.findViewById(R.id.shoplist_fragment_lvitem_producticon).performClick();
                assertTrue(Start.texts(Start.launch(Start.settle())).contains("由望京便利店提供服务"));
                row.findViewById(R.id.shoplist_fragment_lvitem_addproduct).performClick();
            }
        }
        shop.findViewById(R.id.shop_fragment_shopcar).performClick();
        Activity cart = Start.launch(Start.settle());
        assertTrue(Start.texts(cart).toString(), Start.texts(cart).containsAll(Arrays.asList("薯片", "¥6.50", "小计：¥6.50")));
    }
}
