/*
 * Copies the trimmed name, phone and content inputs into a new attrs map on the fee screen, closes
 * the editor dialog and calls submitAddress.
 */
package com.brarolix.community.activity;

import android.view.View;

import java.util.HashMap;

/**
 * Saves what the contact editor holds.
 */
class EditOkClickListener implements View.OnClickListener {

    private final WuyePayAty aty;

    EditOkClickListener(WuyePayAty aty) {
        this.aty = aty;
    }

    @Override
    public void onClick(View v) {
        // A new map is made on each tap, so no values remain from an earlier edit.
        aty.attrs = new HashMap<>();
        aty.attrs.put("contacts", aty.nameInput.getText().toString().trim());
        aty.attrs.put("phone", aty.phoneInput.getText().toString().trim());
        aty.attrs.put("content", aty.contentInput.getText().toString().trim());
        aty.dialog.dismiss();
        aty.submitAddress();
    }
}
