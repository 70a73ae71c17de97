/*
 * Shows the items of one order, one row each with image, name, quantity and price, for the nested
 * list in each order row.
 */
package com.brarolix.activity.service;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarolix.community.R;
import com.brarolix.model.MyOrderModel;
import com.brarolix.util.ImageUtil;

import java.util.List;

/**
 * @Description：订单里item的自定义布局
 */
public class MyorderlistItemAdapter extends BaseAdapter {

	private List<MyOrderModel.Orderlits.OrderlistsItem> listObj;
	private Context context;

	public MyorderlistItemAdapter(Context context,
			List<MyOrderModel.Orderlits.OrderlistsItem> objects) {
		this.listObj = objects;
		this.context = context;
	}

	@Override
	public int getCount() {

		return listObj.size();
	}

	@Override
	public Object getItem(int position) {
		return listObj.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// A new holder is made only for a freshly inflated view; a reused view brings its holder
		// back through its tag.
		HotGridViewHolder holder = null;
		if (null == convertView) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.orderdetailgridview_item, null);
			holder = new HotGridViewHolder();
			holder.imageview = (ImageView) convertView
					.findViewById(R.id.griddetail_item_image);
			holder.tv_name = (TextView) convertView.findViewById(R.id.griddetail_item_name);
			holder.tv_num = (TextView) convertView.findViewById(R.id.griddetail_item_num);
			holder.tv_price = (TextView) convertView.findViewById(R.id.griddetail_item_price);
			convertView.setTag(holder);
		} else {
			holder = (HotGridViewHolder) convertView.getTag();
		}
		final MyOrderModel.Orderlits.OrderlistsItem xmb = this.listObj.get(position);
		// The image URL is the item's logo with a fixed suffix, the same form as the product list.
		ImageUtil.displayImage(holder.imageview, "http://images.example/"
				+ xmb.getLogo() + "-ll120png");
		// E.g. a quantity of 3 shows as "×3".
		holder.tv_num.setText("×"+xmb.getQty());
		holder.tv_name.setText(xmb.getName());
		// The price is appended as is, with no two-decimal formatting.
		holder.tv_price.setText("¥"+xmb.getPrice());
		return convertView;
		
	
	}

	private class HotGridViewHolder {
		private ImageView imageview;
		private TextView tv_name;
		private TextView tv_num;
		private TextView tv_price;

	}

	
}
