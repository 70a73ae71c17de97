/*
 * Base adapter that keeps the list and one row layout id, recycles rows through ViewHolder, and
 * leaves filling each row to the subclass's convert.
 */
package com.brarolix.photo.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 通用适配器：每行用同一个布局，由子类的convert填充
 */
public abstract class CommonAdapter<T> extends BaseAdapter {

	protected Context mContext;
	protected List<T> mDatas;
	protected final int mItemLayoutId;

	/**
	 * The list is kept by reference, not copied; changes to it appear after notifyDataSetChanged.
	 */
	public CommonAdapter(Context context, List<T> mDatas, int itemLayoutId) {
		this.mContext = context;
		this.mDatas = mDatas;
		this.mItemLayoutId = itemLayoutId;
	}

	@Override
	public int getCount() {
		return mDatas.size();
	}

	@Override
	public T getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflates a new row only when convertView is null; otherwise reuses the holder stored in
		// its tag.
		ViewHolder holder = ViewHolder.get(mContext, convertView, parent, mItemLayoutId);
		convert(holder, getItem(position));
		return holder.getConvertView();
	}

	/**
	 * Called for every row shown, new or recycled, so it must set each view, or a recycled row
	 * keeps the previous item's values.
	 */
	public abstract void convert(ViewHolder helper, T item);
}
