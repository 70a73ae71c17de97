package com.brarolix.community.activity;

import org.json.JSONObject;

/**
 * A saved address is fetched again, so screen and order use what was stored.
 */
class SetAddressListener extends ResultListener {

    private final WuyePayAty aty;

    SetAddressListener(WuyePayAty aty) {
        this.aty = aty;
    }

    @Override
    protected void onResult(JSONObject result) {
        aty.loadAddress();
    }
}
