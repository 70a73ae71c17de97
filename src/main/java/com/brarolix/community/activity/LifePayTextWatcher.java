package com.brarolix.community.activity;

import android.text.Editable;

/**
 * The typed amount shows as the total and, less the coupon, as what is paid.
 */
class LifePayTextWatcher extends AfterTextWatcher {

    private final LifePayDetailAty aty;

    LifePayTextWatcher(LifePayDetailAty aty) {
        this.aty = aty;
    }

    @Override
    public void afterTextChanged(Editable s) {
        try {
            aty.countmoney.setText(LifePayDetailAty.subtractAmount(s.toString(), "0") + "元");
            aty.totalpay.setText(LifePayDetailAty.subtractAmount(s.toString(), aty.couponFee) + "元");
        } catch (NumberFormatException e) {
            // a lone "." is not an amount yet
        }
    }
}
