/*
 * Binds a list of key entries to list rows, showing each entry's title and time range. getView
 * inflates a row only when no recycled view is given, caches its two TextViews in a holder stored
 * as the row's tag, and rebinds both texts on every call.
 */
package com.brarolix.community.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brarolix.community.R;
import com.brarolix.community.activity.KeyfreeOpenListAty;
import com.brarolix.community.activity.LLApplication;
import com.brarolix.community.model.KeyFreeModel;

import java.util.List;

public class KeyfreeListAdapter extends BaseAdapter {
    private Context context;
    private List<KeyFreeModel.KeyListBean> keyItems;

    /**
     * Stores only the context; keyItems stays null with this constructor.
     */
    public KeyfreeListAdapter(Context context) {
        this.context = context;
    }

    public KeyfreeListAdapter(KeyfreeOpenListAty context, List<KeyFreeModel.KeyListBean> keyItems) {
        this.context = context;
        this.keyItems = keyItems;
    }

    @Override
    public int getCount() {
        return keyItems.size();
    }

    @Override
    public Object getItem(int position) {
        return keyItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        KeyfreeViewHolder holder;
        if (convertView == null) {
            holder = new KeyfreeViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.aty_keyfreeopenlist_item, null);
            holder.titleText = (TextView) convertView.findViewById(R.id.keyfreeitem_name);
            holder.timeText = (TextView) convertView.findViewById(R.id.keyfreeitem_time);
            // The typeface is applied once when the row is created; a recycled row keeps it, so
            // the reuse path does not set it again.
            holder.titleText.setTypeface(LLApplication.defaultTypeface);
            holder.timeText.setTypeface(LLApplication.defaultTypeface);
            convertView.setTag(holder);
        } else {
            holder = (KeyfreeViewHolder) convertView.getTag();
        }
        holder.titleText.setText(keyItems.get(position).getTitle());
        holder.timeText.setText(keyItems.get(position).getTimeRange());
        return convertView;
    }

    /**
     * Caches the row's TextViews so recycled rows skip findViewById.
     */
    class KeyfreeViewHolder {
        public TextView titleText;
        public TextView timeText;
    }
}
