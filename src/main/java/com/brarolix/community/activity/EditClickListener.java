package com.brarolix.community.activity;

import android.view.View;

/**
 * Opens the contact editor once the address has arrived.
 */
class EditClickListener implements View.OnClickListener {

    private final WuyePayAty aty;

    EditClickListener(WuyePayAty aty) {
        this.aty = aty;
    }

    @Override
    public void onClick(View v) {
        if (aty.addressModel != null) {
            aty.showEditDialog();
        }
    }
}
