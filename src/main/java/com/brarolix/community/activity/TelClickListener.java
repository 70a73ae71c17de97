/*
 * Opens the dialer, without placing the call, on the storetel of the product at wuyeInfo's
 * clickPosition.
 */
package com.brarolix.community.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Dials the property company of the fee.
 */
class TelClickListener implements View.OnClickListener {

    private final WuyePayAty aty;

    TelClickListener(WuyePayAty aty) {
        this.aty = aty;
    }

    @Override
    public void onClick(View v) {
        // clickPosition has to be a valid index into productlist before this button is pressed;
        // otherwise get throws.
        String tel = aty.wuyeInfo.getProductlist().get(aty.wuyeInfo.getClickPosition()).getStoretel();
        aty.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel)));
    }
}
