package com.brarolix.community.activity;

import android.widget.PopupWindow;

import com.brarolix.community.util.WindowUtil;

/**
 * Lights the screen up again when the picker goes.
 */
class CityPickerDismissListener implements PopupWindow.OnDismissListener {

    private final NewLifePayAty aty;

    CityPickerDismissListener(NewLifePayAty aty) {
        this.aty = aty;
    }

    @Override
    public void onDismiss() {
        WindowUtil.setBackgroundAlpha(aty, 1f);
    }
}
