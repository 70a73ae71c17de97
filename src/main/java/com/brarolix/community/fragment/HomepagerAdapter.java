/*
 * Backs HomepagerFragment's feed list and reads fragment.feedList on every call, so a replaced
 * list shows after notifyDataSetChanged. Rows reuse a HomepagerVH kept in the view's tag. Every
 * row takes its name and logo from the fragment's single userInfo. The like area calls
 * fragment.addDigg or removeDigg, chosen by the row's digged flag.
 */
package com.brarolix.community.fragment;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.brarolix.community.R;
import com.brarolix.community.model.FeedBean;

/**
 * The author's feed, one post a row with its like and comment counts; the like row likes the post
 * or takes the like back.
 */
class HomepagerAdapter extends BaseAdapter {

    private final HomepagerFragment fragment;

    HomepagerAdapter(HomepagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the adapter can be attached before the first page
        // arrives.
        return fragment.feedList == null ? 0 : fragment.feedList.size();
    }

    @Override
    public FeedBean.FlowlistEntity getItem(int position) {
        return fragment.feedList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        HomepagerFragment.HomepagerVH holder;
        // New rows inflate the layout and store their holder in the tag; recycled rows read the
        // holder back from the tag.
        if (convertView == null) {
            convertView = View.inflate(fragment.getActivity(), R.layout.fragment_homepager_item, null);
            holder = fragment.new HomepagerVH(convertView);
            convertView.setTag(holder);
        } else {
            holder = (HomepagerFragment.HomepagerVH) convertView.getTag();
        }
        final FeedBean.FlowlistEntity.RowinfoEntity row = getItem(position).getRowinfo();
        // Without userInfo, a recycled row keeps the name and logo it showed before, and a fresh
        // row stays blank.
        if (fragment.userInfo != null) {
            holder.username.setText(fragment.userInfo.getNickname());
            holder.userlogo.setImageURI(Uri.parse("http://static.example/" + fragment.userInfo.getLogo()));
        }
        holder.msgcontent.setText(row.getContent());
        holder.time.setText(row.getCtime());
        holder.commentCount.setText(String.valueOf(row.getCommentcount()));
        holder.digCount.setText(String.valueOf(row.getDiggcount()));
        holder.digicon.setSelected(row.getDigged() == 1);
        // A new listener is set on each bind, so a recycled view acts on its current row and
        // position rather than an old one.
        holder.digll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // digged is read at tap time from the row object, so a row liked since it was
                // bound takes the like back instead.
                if (row.getDigged() == 1) {
                    fragment.removeDigg(row.getDatatype(), row.getDataid(), position);
                } else {
                    fragment.addDigg(row.getDatatype(), row.getDataid(), position);
                }
            }
        });
        return convertView;
    }
}
