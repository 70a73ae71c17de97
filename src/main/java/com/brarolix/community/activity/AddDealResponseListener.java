/*
 * When the server answers, the response is parsed into an Order. If that works, the pay screen
 * opens with the order and the bill screen closes.
 */
package com.brarolix.community.activity;

import android.content.Intent;

import com.brarolix.community.model.Order;

import org.json.JSONObject;

/**
 * The order made for the bill goes to the pay screen.
 */
class AddDealResponseListener extends ResultListener {

    private final LifePayDetailAty aty;

    AddDealResponseListener(LifePayDetailAty aty) {
        this.aty = aty;
    }

    @Override
    protected void onResult(JSONObject result) {
        Order order = parse(result, Order.class);
        // A response that doesn't parse leaves the bill screen open with no message.
        if (order == null) {
            return;
        }
        aty.startActivity(new Intent(aty, LifePayAty.class).putExtra("order", order));
        aty.finish();
    }
}
