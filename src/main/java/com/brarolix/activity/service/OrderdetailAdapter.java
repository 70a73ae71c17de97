/*
 * Feeds a grid of ordered products to an Android list view, where each row shows a product's
 * image, name, quantity and price from the list given at construction. getView inflates a row only
 * when no recycled view is offered. Otherwise it reuses the view holder stored in the row's tag,
 * so the id lookups run once per row view.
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
import com.brarolix.model.XiaoMaiBuListBean;
import com.brarolix.util.ImageUtil;

import java.util.ArrayList;

public class OrderdetailAdapter extends BaseAdapter {
	private ArrayList<XiaoMaiBuListBean.XProduct> listObj;

	private Context context;

	public OrderdetailAdapter(Context context, ArrayList<XiaoMaiBuListBean.XProduct> array) {
		// The list is stored as given, not copied. getCount and getView read it directly, so a
		// null list fails on first use.
		this.listObj = array;

		this.context= context;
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
		// The position doubles as the id, so an item's id changes if it moves in the list.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HotGridViewHolder holder = null;
		if (convertView == null) {

		    convertView = LayoutInflater.from(context).inflate(R.layout.orderdetailgridview_item, null);

		    holder = new HotGridViewHolder();
		    holder.imageview = (ImageView) convertView.findViewById(R.id.griddetail_item_image);
			holder.tv_name = (TextView) convertView.findViewById(R.id.griddetail_item_name);
			holder.tv_num = (TextView) convertView.findViewById(R.id.griddetail_item_num);
			holder.tv_price = (TextView) convertView.findViewById(R.id.griddetail_item_price);
		    convertView.setTag(holder);
		} else {
		    holder = (HotGridViewHolder) convertView.getTag();
		}

		XiaoMaiBuListBean.XProduct xmb = listObj.get(position);
		// The image address is the product logo placed between a fixed host prefix and a size
		// suffix.
		String url = "http://picture.images.example/" + xmb.getLogo() + "-ll120png";

		ImageUtil.displayImage(holder.imageview, url);

		holder.tv_num.setText("×"+xmb.getBuynumber());
		holder.tv_name.setText(xmb.getName());
		holder.tv_price.setText("¥" + xmb.getPrice() );
		return convertView;
	}

	private class HotGridViewHolder {
		private ImageView imageview;
		private TextView tv_name, tv_num,tv_price;
	}

}
