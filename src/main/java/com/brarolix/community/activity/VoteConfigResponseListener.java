/*
 * Parses the config and, when it has a channel list, makes that list the screen's channels and
 * builds the adapter through setupAdapter.
 */
package com.brarolix.community.activity;

import com.brarolix.community.model.ItemFilter;

import org.json.JSONObject;

/**
 * The publishing ranges the community offers.
 */
class VoteConfigResponseListener extends ResultListener {

    private final SetVote1 aty;

    VoteConfigResponseListener(SetVote1 aty) {
        this.aty = aty;
    }

    @Override
    protected void onResult(JSONObject result) {
        ItemFilter config = parse(result, ItemFilter.class);
        // A failed parse or a missing list leaves channels and the list view unchanged.
        if (config != null && config.getDataflowpostchannel() != null) {
            aty.channels = config.getDataflowpostchannel();
            aty.setupAdapter();
        }
    }
}
