package com.brarolix.community.activity;

import android.content.Intent;
import android.view.View;

/**
 * Opens the certification of the user as a resident.
 */
class CertificationClickListener implements View.OnClickListener {

    private final WuyePayAty aty;

    CertificationClickListener(WuyePayAty aty) {
        this.aty = aty;
    }

    @Override
    public void onClick(View v) {
        aty.startActivity(new Intent(aty, ReAuthAty.class));
    }
}
