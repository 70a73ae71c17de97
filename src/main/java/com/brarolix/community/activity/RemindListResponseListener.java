package com.brarolix.community.activity;

import com.brarolix.community.model.LinJuinfo;

import java.util.List;

import org.json.JSONObject;

/**
 * One page of the neighbours to remind; the next page starts after it.
 */
class RemindListResponseListener extends ResultListener {

    private final SendCardRemindfriendAty aty;

    RemindListResponseListener(SendCardRemindfriendAty aty) {
        this.aty = aty;
    }

    @Override
    protected void onResult(JSONObject result) {
        List<LinJuinfo> list = NeighborListResponseListener.neighbours(result);
        aty.start += list.size();
        aty.showList(list);
    }
}
