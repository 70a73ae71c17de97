/*
 * Shows the screen's channels in single-choice rows, each named by its title. The check mark
 * itself is set by VoteConfigItemClickListener.
 */
package com.brarolix.community.activity;

import com.brarolix.community.model.ItemFilter;

/**
 * The publishing ranges, one to pick.
 */
class VoteConfigAdapter extends NamesAdapter<ItemFilter.DataflowpostchannelEntity> {

    VoteConfigAdapter(SetVote1 aty) {
        super(aty, android.R.layout.simple_list_item_single_choice, aty.channels);
    }

    @Override
    protected String nameOf(ItemFilter.DataflowpostchannelEntity item) {
        return item.getTitle();
    }
}
