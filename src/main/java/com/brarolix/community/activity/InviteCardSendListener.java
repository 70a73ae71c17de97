/*
 * Send button of the invite card screen: each tap hands straight over to submitCard, which reads
 * the address rows.
 */
package com.brarolix.community.activity;

import android.view.View;

class InviteCardSendListener implements View.OnClickListener {

    private final InviteCardAty aty;

    InviteCardSendListener(InviteCardAty aty) {
        this.aty = aty;
    }

    @Override
    public void onClick(View v) {
        aty.submitCard();
    }
}
