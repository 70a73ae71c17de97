package com.brarolix.community.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import com.brarolix.community.model.LinJuinfo;

import java.util.ArrayList;

/**
 * The neighbours a post can remind, one name a row, checked when it is in the caller's
 * selection. Both lists are the caller's own, so their changes show after
 * notifyDataSetChanged.
 */
public class ContactAdapter extends NeighborAdapter {

    private final ArrayList<LinJuinfo> selected;

    public ContactAdapter(Context context, ArrayList<LinJuinfo> items, ArrayList<LinJuinfo> selected) {
        super(context, items, null);
        this.selected = selected;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), android.R.layout.simple_list_item_multiple_choice, null);
        }
        CheckedTextView row = (CheckedTextView) convertView;
        row.setText(getItem(position).getNickname());
        row.setChecked(selected.contains(getItem(position)));
        return convertView;
    }
}
