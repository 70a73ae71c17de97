package com.brarolix.community.activity;

import android.view.View;

/**
 * Adds an empty address row to the card.
 */
class InviteCardAddItemListener implements View.OnClickListener {

    private final InviteCardAty aty;

    InviteCardAddItemListener(InviteCardAty aty) {
        this.aty = aty;
    }

    @Override
    public void onClick(View v) {
        aty.addressList.add("");
        aty.adapter.notifyDataSetChanged();
    }
}
