/*
 * Runs the search when the soft keyboard's search action fires: it hides the keyboard, then calls
 * refreshData.
 */
package com.brarolix.community.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * The keyboard's search key searches like the search button.
 */
class SearchEditorActionListener implements TextView.OnEditorActionListener {

    private final MeSearhNeighborAty aty;

    SearchEditorActionListener(MeSearhNeighborAty aty) {
        this.aty = aty;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returning false for other actions leaves them to the framework's default handling.
        if (actionId != EditorInfo.IME_ACTION_SEARCH) {
            return false;
        }
        aty.hideKeyboard();
        aty.refreshData();
        return true;
    }
}
