package com.brarolix.community.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.brarolix.community.model.LinJuinfo;

import java.util.ArrayList;

/**
 * The neighbours a post can remind, one name a row, checked when it is in the caller's
 * selection. Both lists are the caller's own, so their changes show after
 * notifyDataSetChanged.
 */
public class ContactAdapter extends BaseAdapter {

    private final Context context;
    private final ArrayList<LinJuinfo> items;
    private final ArrayList<LinJuinfo> selected;

    public ContactAdapter(Context context, ArrayList<LinJuinfo> items, ArrayList<LinJuinfo> selected) {
        this.context = context;
        this.items = items;
        this.selected = selected;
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
            convertView = View.inflate(context, android.R.layout.simple_list_item_multiple_choice, null);
        }
        CheckedTextView row = (CheckedTextView) convertView;
        row.setText(getItem(position).getNickname());
        row.setChecked(selected.contains(getItem(position)));
        return convertView;
    }
}
