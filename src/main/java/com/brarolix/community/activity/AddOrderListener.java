/*
 * Parses the response as an Order. Only when that yields one does it start PayAty with the order
 * under "order" and close the fee screen; otherwise the screen stays as it is.
 */
package com.brarolix.community.activity;

import android.content.Intent;

import com.brarolix.community.model.Order;

import org.json.JSONObject;

/**
 * The fee's order goes to the pay screen.
 */
class AddOrderListener extends ResultListener {

    private final WuyePayAty aty;

    AddOrderListener(WuyePayAty aty) {
        this.aty = aty;
    }

    @Override
    protected void onResult(JSONObject result) {
        Order order = parse(result, Order.class);
        if (order != null) {
            aty.startActivity(new Intent(aty, PayAty.class).putExtra("order", order));
            aty.finish();
        }
    }
}
