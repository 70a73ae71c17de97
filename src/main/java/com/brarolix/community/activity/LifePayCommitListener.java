/*
 * Commit button of the bill screen, guarded until the bill detail exists.
 */
package com.brarolix.community.activity;

import android.view.View;

/**
 * Submits the bill once its detail has arrived.
 */
class LifePayCommitListener implements View.OnClickListener {

    private final LifePayDetailAty aty;

    LifePayCommitListener(LifePayDetailAty aty) {
        this.aty = aty;
    }

    @Override
    public void onClick(View v) {
        // PreAddResponseListener sets detailBean when the bill arrives; before that a tap does
        // nothing.
        if (aty.detailBean != null) {
            aty.requestAddDeal();
        }
    }
}
