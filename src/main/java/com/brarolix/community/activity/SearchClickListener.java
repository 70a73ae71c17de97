package com.brarolix.community.activity;

import android.view.View;

/**
 * Searches anew for the text in the box.
 */
class SearchClickListener implements View.OnClickListener {

    private final MeSearhNeighborAty aty;

    SearchClickListener(MeSearhNeighborAty aty) {
        this.aty = aty;
    }

    @Override
    public void onClick(View v) {
        aty.hideKeyboard();
        aty.refreshData();
    }
}
