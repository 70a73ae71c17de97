package com.brarolix.community.activity;

import android.view.KeyEvent;
import android.view.View;

/**
 * The back button of the bill does what the back key does there.
 */
class LifePayBackListener implements View.OnClickListener {

    private final LifePayDetailAty aty;

    LifePayBackListener(LifePayDetailAty aty) {
        this.aty = aty;
    }

    @Override
    public void onClick(View v) {
        aty.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }
}
