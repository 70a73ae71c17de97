/*
 * Opens the detail screen of the tapped post. The item is taken from parent.getItemAtPosition, not
 * from feedList by position, and any row that is not a feed entry is ignored.
 */
package com.brarolix.community.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.brarolix.community.activity.FeedDeatilAty;
import com.brarolix.community.activity.VotedDetailAty;
import com.brarolix.community.model.FeedBean;

/**
 * A post opens its detail: a poll (datatype 2) the poll screen, which reports changed counts
 * back to this list by broadcast, any other post the feed detail.
 */
class HomepagerItemClickListener implements AdapterView.OnItemClickListener {

    private final HomepagerFragment fragment;

    HomepagerItemClickListener(HomepagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        if (!(item instanceof FeedBean.FlowlistEntity)) {
            return;
        }
        FeedBean.FlowlistEntity feed = (FeedBean.FlowlistEntity) item;
        Intent intent;
        if (feed.getRowinfo().getDatatype() == 2) {
            intent = new Intent(fragment.getActivity(), VotedDetailAty.class);
            intent.putExtra("rowid", feed.getRowinfo().getDataid());
            // The poll screen gets the post's index in feedList, found with indexOf (-1 if the
            // entry is no longer there), and the fragment's feedType as "addstr".
            intent.putExtra("feedposition", fragment.feedList.indexOf(feed));
            intent.putExtra("addstr", fragment.feedType);
        } else {
            intent = new Intent(fragment.getActivity(), FeedDeatilAty.class);
            // Other posts pass their rowid as "index_id", not the dataid used for polls.
            intent.putExtra("index_id", feed.getRowid());
        }
        fragment.startActivity(intent);
    }
}
