package com.brarolix.community.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/**
 * Opens a rules page, a link the screen holds, in the web view screen.
 */
class RuleClickListener implements View.OnClickListener {

    private final Activity activity;
    private final String link;

    RuleClickListener(Activity activity, String link) {
        this.activity = activity;
        this.link = link;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, CustomWebViewAty.class);
        intent.putExtra("linkurl", link);
        intent.putExtra("title", "规则");
        activity.startActivity(intent);
    }
}
