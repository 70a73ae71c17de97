/*
 * The count, the items and the cells all read the screen's feedTypeItems list directly, so the
 * grid follows that list rather than keeping a copy of its own.
 */
package com.brarolix.community.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarolix.community.R;
import com.brarolix.community.model.FeedType;
import com.brarolix.community.util.ImageLoader;

/**
 * The feed types to post, an icon and a title each.
 */
class CardTypeGridAdapter extends BaseAdapter {

    private final SelectCardTypeAty aty;

    CardTypeGridAdapter(SelectCardTypeAty aty) {
        this.aty = aty;
    }

    @Override
    public int getCount() {
        return aty.feedTypeItems.size();
    }

    @Override
    public FeedType.DataflowtypelistEntity getItem(int position) {
        return aty.feedTypeItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled cells are reused as they are; the title and icon are set again on every call,
        // so no values from an earlier item remain.
        if (convertView == null) {
            convertView = View.inflate(aty, R.layout.aty_selectcardtype_gvitem_new, null);
        }
        TextView title = (TextView) convertView.findViewById(R.id.aty_selectcardtype_title);
        // The app's shared typeface is applied each time a cell is bound.
        title.setTypeface(LLApplication.typeface);
        title.setText(getItem(position).getTitle());
        // Loads the item's icon into the cell's image view through ImageLoader.
        ImageLoader.load(aty, getItem(position).getIcon(), (ImageView) convertView.findViewById(R.id.aty_selectcardtype_img));
        return convertView;
    }
}
