/*
 * Supplies the category rows: one row per bean, showing its type name. Each position's row is
 * inflated once and cached in hm, so convertView is ignored and a position always gets back its
 * own view, carrying any styling the activity gave it. Only the row at defaultPosition is styled
 * as selected when first built.
 */
package com.brarolix.activity.service;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarolix.community.R;
import com.brarolix.model.NewFuWuZhanListBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewFuwuzhanAdapter extends BaseAdapter {

	/**
	 * Caches one row view per position, so styling changed by the activity survives scrolling. It
	 * grows to hold one view per item.
	 */
	private Map<Integer, View> hm = new HashMap<Integer, View>();
	private Context context;
	private List<NewFuWuZhanListBean> lists = new ArrayList<NewFuWuZhanListBean>();
	private int defaultPosition;

	public NewFuwuzhanAdapter(Context context,
			List<NewFuWuZhanListBean> list, int defaultPosition) {
		super();
		this.context = context;
		this.lists = list;
		this.defaultPosition = defaultPosition;
	}

	@Override
	public int getCount() {
		return lists.size();
	}

	@Override
	public Object getItem(int position) {
		return lists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolderForNew viewholder;
		View v;
		// A position seen before reuses its cached row, so at most one view per position is ever
		// inflated.
		if (hm.get(position) == null) {
			viewholder = new ViewHolderForNew();
			v = View.inflate(context, R.layout.newfuwuzhan_left_item, null);

			viewholder.iv = (ImageView) v
					.findViewById(R.id.newfuwuzhan_left_item_iv);
			viewholder.tv = (TextView) v
					.findViewById(R.id.newfuwuzhan_left_item_tv);
			viewholder.iv2 = v
					.findViewById(R.id.newfuwuzhan_left_item_iv2);
			viewholder.lineview = v.findViewById(R.id.newfuwuzhan_left_item_lineview);

			// The highlight is applied only at inflation, so a cached row keeps whatever styling
			// it was last given.
			if (position == defaultPosition) {
				viewholder.iv.setVisibility(View.VISIBLE);
				viewholder.iv2.setVisibility(View.VISIBLE);
				viewholder.lineview.setVisibility(View.GONE);
				viewholder.tv.setTextColor(context.getResources().getColor(R.color.green_color));
			}

			hm.put(position, v);
			v.setTag(viewholder);
		} else {
			v = hm.get(position);
			viewholder = (ViewHolderForNew) v.getTag();
		}
		// Set on every call so a cached row shows the current name at its position.
		viewholder.tv.setText(lists.get(position).getTypename());
		return v;
	}

	private static class ViewHolderForNew {
		ImageView iv;
		TextView tv;
		View iv2,lineview;
	}

}
