package com.brarolix.community.activity;

import com.brarolix.community.R;

/**
 * The card's address rows, each the text field that submitCard reads.
 */
class InviteCardAddressAdapter extends TextRowsAdapter {

    InviteCardAddressAdapter(InviteCardAty aty) {
        super(aty, aty.addressList, aty.contentByIndex, R.id.aty_invitecard_content, "地址");
    }
}
