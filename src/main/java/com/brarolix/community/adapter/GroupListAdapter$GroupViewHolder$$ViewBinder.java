/*
 * Attaches the four fields of a GroupListAdapter.GroupViewHolder to the views of an inflated group
 * row through ButterKnife, and releases them again. bind has to run before
 * GroupListAdapter.getView reads the holder. unbind nulls exactly the fields that bind sets.
 */
package com.brarolix.community.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brarolix.community.R;

public class GroupListAdapter$GroupViewHolder$$ViewBinder<T extends GroupListAdapter.GroupViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails with the quoted field description if the id is absent from
        // source. castView checks the view against the field's type. So a layout edit that drops
        // or retypes one of these views shows up when the row is bound.
        target.joinGroupLL = (LinearLayout) finder.castView((View) finder.findRequiredView(source,
                R.id.request_join_group_ll, "field 'joinGroupLL'"), R.id.request_join_group_ll, "field 'joinGroupLL'");
        target.join_group = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.request_join_group_tv,
                "field 'join_group'"), R.id.request_join_group_tv, "field 'join_group'");
        target.userlogo = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.search_userlogo,
                "field 'userlogo'"), R.id.search_userlogo, "field 'userlogo'");
        target.username = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.search_username,
                "field 'username'"), R.id.search_username, "field 'username'");
    }

    @Override
    public void unbind(T target) {
        // This list has to match bind field for field, so a field added there must also be cleared
        // here.
        target.joinGroupLL = null;
        target.join_group = null;
        target.userlogo = null;
        target.username = null;
    }
}
