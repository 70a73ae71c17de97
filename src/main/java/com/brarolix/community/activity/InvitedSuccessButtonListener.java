/*
 * Restarts the invite flow from the success page, passing the text and rules link the success
 * screen received.
 */
package com.brarolix.community.activity;

import android.content.Intent;
import android.view.View;

/**
 * "继续邀请": a new card with the same text and rules link.
 */
class InvitedSuccessButtonListener implements View.OnClickListener {

    private final InvitedSuccess aty;

    InvitedSuccessButtonListener(InvitedSuccess aty) {
        this.aty = aty;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(aty, InviteCardAty.class);
        intent.putExtra("defaultstr", aty.defaultText);
        intent.putExtra("rulelink", aty.ruleLink);
        aty.startActivity(intent);
        // Closing the success page keeps it out of the back stack, so back from the new card does
        // not return here.
        aty.finish();
    }
}
