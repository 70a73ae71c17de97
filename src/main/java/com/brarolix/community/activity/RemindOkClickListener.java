package com.brarolix.community.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/**
 * Hands the picked neighbours back under "lsu", the key the screen is opened with.
 */
class RemindOkClickListener implements View.OnClickListener {

    private final SendCardRemindfriendAty aty;

    RemindOkClickListener(SendCardRemindfriendAty aty) {
        this.aty = aty;
    }

    @Override
    public void onClick(View v) {
        aty.setResult(Activity.RESULT_OK, new Intent().putExtra("lsu", aty.selectedItems));
        aty.finish();
    }
}
