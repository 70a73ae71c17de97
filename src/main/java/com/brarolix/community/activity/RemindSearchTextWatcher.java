/*
 * Reloads the remind list after every edit of the search box.
 */
package com.brarolix.community.activity;

import android.text.Editable;

/**
 * Searches as the user types.
 */
class RemindSearchTextWatcher extends AfterTextWatcher {

    private final SendCardRemindfriendAty aty;

    RemindSearchTextWatcher(SendCardRemindfriendAty aty) {
        this.aty = aty;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Each change, including one typed character or a deletion, starts a new load.
        aty.refresh();
    }
}
