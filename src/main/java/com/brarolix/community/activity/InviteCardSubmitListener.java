package com.brarolix.community.activity;

import android.content.Intent;

import org.json.JSONObject;

/**
 * A sent card leads to the success page, which gets the card text and the rules link.
 */
class InviteCardSubmitListener extends ResultListener {

    private final InviteCardAty aty;

    InviteCardSubmitListener(InviteCardAty aty) {
        this.aty = aty;
    }

    @Override
    protected void onResult(JSONObject result) {
        Intent intent = new Intent(aty, InvitedSuccess.class);
        intent.putExtra("defaultStr", aty.cardContent);
        intent.putExtra("rulelink", aty.ruleLink);
        aty.startActivity(intent);
        aty.finish();
    }
}
