package com.brarolix.community.fragment;

import com.brarolix.community.activity.ResultListener;
import com.brarolix.community.model.FeedBean;

import org.json.JSONObject;

/**
 * A like that went through shows on its row.
 */
class AddDiggListener extends ResultListener {

    private final HomepagerFragment fragment;
    private final int position;
    private final int digged;

    AddDiggListener(HomepagerFragment fragment, int position) {
        this(fragment, position, 1);
    }

    /** @param digged the row's like state once the request went through: 1 liked, 0 not */
    AddDiggListener(HomepagerFragment fragment, int position, int digged) {
        this.fragment = fragment;
        this.position = position;
        this.digged = digged;
    }

    @Override
    protected void onResult(JSONObject result) {
        FeedBean.FlowlistEntity.RowinfoEntity row = fragment.feedList.get(position).getRowinfo();
        row.setDigged(digged);
        row.setDiggcount(row.getDiggcount() + (digged == 1 ? 1 : -1));
        fragment.adapter.notifyDataSetChanged();
    }
}
