/*
 * Back button of the remind screen that first hides the keyboard.
 */
package com.brarolix.community.activity;

import android.view.View;

class RemindBackClickListener extends BackClickListener {

    private final SendCardRemindfriendAty aty;

    RemindBackClickListener(SendCardRemindfriendAty aty) {
        super(aty);
        this.aty = aty;
    }

    @Override
    public void onClick(View v) {
        // Done before super.onClick so the keyboard goes away before the base back action.
        aty.hideKeyboard();
        super.onClick(v);
    }
}
