package com.brarolix.community.activity;

import android.app.Activity;
import android.view.View;

/**
 * Closes the screen it is given; the back buttons of the screens in this package.
 */
class BackClickListener implements View.OnClickListener {

    private final Activity activity;

    BackClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
