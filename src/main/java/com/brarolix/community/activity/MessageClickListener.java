/*
 * Starts a chat with the store behind the product the screen last marked as clicked.
 */
package com.brarolix.community.activity;

import android.content.Intent;
import android.view.View;

import com.brarolix.community.model.WuYeInfo;
import com.easemob.activity.ChatActivity;

/**
 * Opens a chat with the property company's account.
 */
class MessageClickListener implements View.OnClickListener {

    private final WuyePayAty aty;

    MessageClickListener(WuyePayAty aty) {
        this.aty = aty;
    }

    @Override
    public void onClick(View v) {
        // clickPosition indexes the product list, so it must be a valid index into getProductlist;
        // the product's store user id, name and logo become the chat partner's extras.
        WuYeInfo.ProductlistEntity product = aty.wuyeInfo.getProductlist().get(aty.wuyeInfo.getClickPosition());
        Intent intent = new Intent(aty, ChatActivity.class);
        intent.putExtra("userid", product.getStoreuserid());
        intent.putExtra("nickname", product.getStorename());
        intent.putExtra("userlogo", product.getStoreuserlogo());
        aty.startActivity(intent);
    }
}
