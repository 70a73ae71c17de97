package com.brarolix.community.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brarolix.community.model.LinJuinfo;

import java.util.ArrayList;

/**
 * The neighbours a search found, one name a row. The list is the caller's own, so its changes
 * show after notifyDataSetChanged.
 */
public class NeighborAdapter extends BaseAdapter {

    private final Context context;
    private final ArrayList<LinJuinfo> items;

    /**
     * @param mode the row style the caller asks for ("showhi"); rows have one style here
     */
    public NeighborAdapter(Context context, ArrayList<LinJuinfo> items, String mode) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public LinJuinfo getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, android.R.layout.simple_list_item_1, null);
        }
        ((TextView) convertView).setText(getItem(position).getNickname());
        return convertView;
    }
}
