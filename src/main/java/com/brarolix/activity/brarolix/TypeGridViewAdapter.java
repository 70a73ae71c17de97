/*
 * Shows feed types as text cells in a grid, with the pressed background when a model's `isState()`
 * is true and the normal one otherwise. The list is held by reference, so callers change the flags
 * in it and call `update()` to redraw.
 */
package com.brarolix.activity.brarolix;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brarolix.community.R;
import com.brarolix.model.FeedTypeModel;

import java.util.ArrayList;
import java.util.List;

public class TypeGridViewAdapter extends BaseAdapter {
	private Context context;
	/**
	 * The initial empty list is replaced by the constructor argument.
	 */
	private List<FeedTypeModel> lists = new ArrayList<FeedTypeModel>();

	public TypeGridViewAdapter(Context context, List<FeedTypeModel> lists) {
		this.context = context;
		this.lists = lists;
	}

	@Override
	public int getCount() {
		return lists.size();
	}

	public void update() {
		notifyDataSetChanged();
	}

	@Override
	public Object getItem(int position) {
		return lists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private class HotGridViewHolder {
		private TextView tv;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HotGridViewHolder holder = null;
		// A cell is inflated only when no recycled view is given; otherwise the holder comes back
		// from the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.loulifeedtype_item, null);
			holder = new HotGridViewHolder();
			holder.tv = (TextView) convertView
					.findViewById(R.id.loufeedtype_name);
			convertView.setTag(holder);
		} else {
			holder = (HotGridViewHolder) convertView.getTag();
		}
		// The background is set in both branches so a recycled cell never keeps the previous
		// item's selection.
		if (lists.get(position).isState()) {
			holder.tv.setBackgroundResource(R.drawable.typepress);
		} else {
			holder.tv.setBackgroundResource(R.drawable.typenormal);
		}
		holder.tv.setText(lists.get(position).getDescription());
		return convertView;
	}
}
