package com.brarolix.community.activity;

import android.view.View;

/**
 * Loads the list anew for the text in the search box.
 */
class RemindSearchClickListener implements View.OnClickListener {

    private final SendCardRemindfriendAty aty;

    RemindSearchClickListener(SendCardRemindfriendAty aty) {
        this.aty = aty;
    }

    @Override
    public void onClick(View v) {
        aty.hideKeyboard();
        aty.refresh();
    }
}
