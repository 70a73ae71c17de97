/*
 * List adapter for category titles shown in a popup: each row shows an XiaoMaibuTitle's catname.
 * The row whose index equals prepos, fixed at construction, gets the select colour with white
 * text. Rows are recycled through a ViewHolder that keeps the title's original background and text
 * colours so a reused row can be restored.
 */
package com.brarolix.activity.service;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarolix.community.R;
import com.brarolix.model.XiaoMaibuTitle;

import java.util.ArrayList;

public class XiaomaibuTitleAdapter extends BaseAdapter {

	private Context context;
	ArrayList<XiaoMaibuTitle> lists = new ArrayList<XiaoMaibuTitle>();
	private int clickTemp = -1;
	private int prepos;

	// 标识选择的Item
	public void setSeclection(int position) {
		clickTemp = position;
	}

	/**
	 * The list is kept by reference, so later changes to it appear after notifyDataSetChanged.
	 */
	public XiaomaibuTitleAdapter(Context context, ArrayList<XiaoMaibuTitle> lists, int prepos) {
		this.context = context;
		this.lists = lists;
		this.prepos = prepos;

	}

	@Override
	public int getCount() {
		return lists.size();
	}

	@Override
	public Object getItem(int arg0) {
		return lists.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		// Positions double as item ids.
		return arg0;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.xiaomaibu_popwindow_item, null);
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.ll = (LinearLayout) convertView.findViewById(R.id.service_category_ll);
			// Captured from a freshly inflated view before any highlight is applied, so it holds
			// the layout's own styling.
			Drawable bg = holder.tv_title.getBackground();
			holder.bgState = bg == null ? null : bg.getConstantState();
			holder.textColors = holder.tv_title.getTextColors();
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		if(prepos == position){
			holder.tv_title.setBackgroundColor(context.getResources().getColor(R.color.service_category_select_color));
			holder.tv_title.setTextColor(context.getResources().getColor(R.color.white));
		} else {
			// A recycled view may come from the highlighted row, so every other row is reset here;
			// newDrawable gives each row its own drawable instead of sharing one instance.
			holder.tv_title.setBackgroundDrawable(holder.bgState == null ? null : holder.bgState.newDrawable());
			holder.tv_title.setTextColor(holder.textColors);
		}

		holder.tv_title.setText(lists.get(position).getCatname());
		return convertView;
	}

	class ViewHolder {
		TextView tv_title;
		LinearLayout ll;
		Drawable.ConstantState bgState;
		ColorStateList textColors;
	}
}
