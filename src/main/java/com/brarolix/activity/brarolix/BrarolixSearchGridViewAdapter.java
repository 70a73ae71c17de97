/*
 * Shows search results as text cells in a grid, each labelled with the item's title between '#'
 * signs. A row view is inflated only when none is recycled, and its TextView is cached in a holder
 * kept as the view's tag.
 */
package com.brarolix.activity.brarolix;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brarolix.community.R;
import com.brarolix.model.BrarolixSearchModel;

import java.util.ArrayList;

public class BrarolixSearchGridViewAdapter extends BaseAdapter {

	/**
	 * The empty list made here is replaced by the caller's list in the constructor, which is kept
	 * by reference.
	 */
	private ArrayList<BrarolixSearchModel> items = new ArrayList<BrarolixSearchModel>();
	private Context context;

	public BrarolixSearchGridViewAdapter(Context context, ArrayList<BrarolixSearchModel> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		BrarolixSearchModel searchModel = (BrarolixSearchModel) getItem(position);

		HotGridViewHolder holder = null;

		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.serarch_gridview_item, null);
			holder = new HotGridViewHolder();
			holder.tv = (TextView) convertView.findViewById(R.id.search_content);
			convertView.setTag(holder);
		} else {
			holder = (HotGridViewHolder) convertView.getTag();
		}

		// Wraps the title in hash signs, e.g. "travel" becomes "#travel#". A null title prints as
		// "#null#" through string concatenation.
		holder.tv.setText("#"+searchModel.getTitle()+"#");

		return convertView;
	}

	private class HotGridViewHolder {
		private TextView tv;
	}

}
