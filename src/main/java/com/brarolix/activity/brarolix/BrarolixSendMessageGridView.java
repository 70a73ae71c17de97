/*
 * Shows contact avatars in a grid, one ImageView per SortModel. A cell is inflated only when no
 * view is recycled, and its ImageView is cached in a holder kept as the view's tag. Each bind
 * loads the picture from a URL built from the model's logo name.
 */
package com.brarolix.activity.brarolix;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.brarolix.activity.messagecontacts.SortModel;
import com.brarolix.community.R;
import com.brarolix.util.ImageUtil;

import java.util.ArrayList;
import java.util.List;

public class BrarolixSendMessageGridView extends BaseAdapter {

	/**
	 * Replaced by the caller's list in the constructor, which keeps that list by reference.
	 */
	private List<SortModel> items = new ArrayList<SortModel>();
	private Context context;

	public BrarolixSendMessageGridView(Context context, List<SortModel> items) {
		this.items = items;
		this.context = context;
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

		HotGridViewHolder holder = null;

		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.loulisend_gird_item, null);
			holder = new HotGridViewHolder();
			holder.imageview = (ImageView) convertView.findViewById(R.id.img_u);
			convertView.setTag(holder);
		} else {
			holder = (HotGridViewHolder) convertView.getTag();
		}

		SortModel md = items.get(position);
		// The URL is rebuilt on every bind from the image host prefix, the logo name and the
		// "-ll120png" suffix. Loading into the recycled view is handed to ImageUtil.
		ImageUtil.displayImage(holder.imageview, "http://picture.app.example/"+md.getImglogo()+"-ll120png");
		return convertView;
	}

	private class HotGridViewHolder {
		private ImageView imageview;
	}

}
