/*
 * Trims the price field to at most two decimals as the user types.
 */
package com.brarolix.community.activity;

import android.text.Editable;

/**
 * Keeps the typed amount to two decimals.
 */
class PriceWatcher extends AfterTextWatcher {

    PriceWatcher(WuyePayAty aty) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        int dot = s.toString().indexOf('.');
        // For "12.345" the dot is at 2 and the length 6 exceeds 5, so characters from 5 go,
        // leaving "12.34".
        if (dot >= 0 && s.length() > dot + 3) {
            s.delete(dot + 3, s.length());
        }
    }
}
