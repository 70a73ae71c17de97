package com.brarolix.community.activity;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

/**
 * Puts the focus in the search box and opens the keyboard, on the main thread, once the screen
 * has settled.
 */
class FocusKeyboardTask extends TimerTask {

    private final MeSearhNeighborAty aty;

    FocusKeyboardTask(MeSearhNeighborAty aty) {
        this.aty = aty;
    }

    @Override
    public void run() {
        aty.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                aty.et_search.requestFocus();
                InputMethodManager imm = (InputMethodManager) aty.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(aty.et_search, InputMethodManager.SHOW_IMPLICIT);
            }
        });
    }
}
