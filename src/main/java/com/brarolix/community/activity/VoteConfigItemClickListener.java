/*
 * Records the tapped entry's channel in selectedChannel and checks that row in the list.
 */
package com.brarolix.community.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * The tapped range is the one the post goes to.
 */
class VoteConfigItemClickListener implements AdapterView.OnItemClickListener {

    private final SetVote1 aty;

    VoteConfigItemClickListener(SetVote1 aty) {
        this.aty = aty;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        aty.selectedChannel = aty.channels.get(position).getChannel();
        // Single-choice mode is set before setItemChecked, so the list keeps exactly one checked
        // row and a new tap unchecks the previous one.
        aty.lv.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        aty.lv.setItemChecked(position, true);
    }
}
