/*
 * Subclasses supply only nameOf; rows are recycled and every bind resets the shared typeface and
 * the item's name.
 */
package com.brarolix.community.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * A list of a screen's items shown by name, one text row each.
 */
public abstract class NamesAdapter<T> extends BaseAdapter {

    private final Context context;
    private final int rowLayout;
    /**
     * Kept by reference, so changes to the list show after notifyDataSetChanged.
     */
    private final List<T> items;

    /** @param rowLayout a row layout that is one TextView */
    protected NamesAdapter(Context context, int rowLayout, List<T> items) {
        this.context = context;
        this.rowLayout = rowLayout;
        this.items = items;
    }

    protected abstract String nameOf(T item);

    @Override
    public int getCount() {
        // A null list counts as zero rows, so getView and getItem are not reached for it.
        return items == null ? 0 : items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated only when there is no recycled row; the cast below needs rowLayout's root
            // to be a TextView.
            convertView = View.inflate(context, rowLayout, null);
        }
        ((TextView) convertView).setTypeface(LLApplication.typeface);
        ((TextView) convertView).setText(nameOf(getItem(position)));
        return convertView;
    }
}
