/*
 * A list adapter over a caller-supplied list of CouponModel items and a tag string, which also
 * acts as the click listener for its item views and routes each tap by the view's id. Ids 0 to 8
 * open ImageViewsActivity with an array of image URLs. The content layout opens
 * BrarolixDynamicDetailActivity with a row position and this adapter's tag.
 */
package com.brarolix.activity.me;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarolix.activity.brarolix.ImageViewsActivity;
import com.brarolix.activity.brarolix.BrarolixDynamicDetailActivity;
import com.brarolix.community.R;
import com.brarolix.model.CouponModel;

import java.util.List;

public class CouponAdapter extends BaseAdapter implements View.OnClickListener {
	/**
	 * The constructor stores the caller's list by reference, so later changes to it show up in
	 * getCount and getItem; it must be non-null, since getCount calls size() on it.
	 */
	private List<CouponModel> list;
	private Context context;
	/**
	 * Passed on as the "tag" extra when a content tap opens the detail screen.
	 */
	public String tag = "";

	public CouponAdapter(Context context, List<CouponModel> listupdate,
			String tag) {
		this.context = context;
		this.list = listupdate;
		this.tag = tag;
	}

	@Override
	public int getCount() {

		return list.size();
	}

	@Override
	public CouponModel getItem(int arg0) {

		return list.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {

		// The row position doubles as the item id.
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return convertView;
	}

	class ViewHolder {
		public LinearLayout ll_allconent;
		public TextView tvName;
		public ImageView tvLevel;
		public ImageView img;
		public TextView tvTime;

		public TextView tvTag;
		public TextView tvContent;
		public ImageView tvType;

		public ImageView topicsBg;
		public TextView topicsBtn;
		public LinearLayout llcontent;
		public LinearLayout lls1, lls2, lls3;
		public RelativeLayout topicsLayout;

		public ImageView tvSex;

		public TextView tvPraise;
		public TextView tvComment;
		public ImageView tvPraiseImg, tvCommentImg;
		public Button tvTop; // 置顶按钮
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.tv_top:// 置顶点击
			Message msgpo = new Message();
			msgpo.obj = (Integer) v.getTag();
			msgpo.what = 2302773;
			break;
		// For ids 0 through 8 the id is the index of the tapped image, and the view's tag must
		// hold the String[] of URLs, or the cast throws ClassCastException.
		case 0:
		case 1:
		case 2:
		case 3:
		case 4:
		case 5:
		case 6:
		case 7:
		case 8:
			Intent itpi = new Intent(context, ImageViewsActivity.class);
			itpi.putExtra("num", v.getId());
			String[] urls = (String[]) v.getTag();
			itpi.putExtra("urls", urls);
			context.startActivity(itpi);
			break;
		case R.id.ll_content:// 点击内容进入动态详情
			// The tag must be an Integer row position; a null tag throws NullPointerException when
			// it is unboxed.
			int pos = (Integer) v.getTag();
			Intent it = new Intent(context, BrarolixDynamicDetailActivity.class);
			it.putExtra("pos", pos);
			it.putExtra("tag", tag);
			context.startActivity(it);
			break;
		}

	}
}
