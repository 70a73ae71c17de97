/*
 * Shows one store's cart items in a list whose rows can be swiped to reveal a delete pane, and
 * keeps the summary views around it in sync. Add and reduce buttons change the product's buy
 * number in place, then refresh the store subtotal with changesum and the cart badge with
 * showshopcarnum. Deleting removes the row and, once the store's list is empty, drops that store
 * from the app-wide map and its block from the container. The map is then written back to
 * BrarolixApp. The map field is captured at construction, while showshopcarnum fetches the map
 * again on each call.
 */
package com.brarolix.activity.service;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brarolix.community.BrarolixApp;
import com.brarolix.community.R;
import com.brarolix.model.XiaoMaiBuListBean;
import com.brarolix.model.XiaoMaiBuListBean.XProduct;
import com.brarolix.util.ImageUtil;
import com.brarolix.util.NoScrollSwipeListView;
import com.brarolix.util.ToastUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

/**
 * 左滑Listview的适配器
 */
public class ShopCarSwipeAdapter extends BaseAdapter {
	/**
	 * Layout width given to each row's right-hand delete pane.
	 */
	private int mRightWidth = 0;
	/**
	 * App-wide map from a store id, as a string, to that store's products; read once when the
	 * adapter is created, changed in removeItem and saved back there.
	 */
	HashMap<String, ArrayList<XProduct>> shopcars = BrarolixApp.instance
			.getXmblists();
	/**
	 * Rows shown by this adapter; the constructor replaces this empty list with the caller's list.
	 */
	private ArrayList<XProduct> shop = new ArrayList<XiaoMaiBuListBean.XProduct>();
	protected NoScrollSwipeListView shopcarListView;
	private TextView shopnum;
	private TextView noorder;
	private LinearLayout lls;
	private LinearLayout ll;
	private TextView qisong;
	private TextView totalsmoney;
	private Context mContext;

	public ShopCarSwipeAdapter(Context mContext,
			ArrayList<XProduct> shop,
			TextView totalsmoney, TextView qisong, LinearLayout lls,LinearLayout ll,
			TextView noorder, TextView shopnum, NoScrollSwipeListView mShopcarlist,
			int mRightWidth) {
		this.mContext = mContext;
		this.shop = shop;
		this.totalsmoney = totalsmoney;
		this.mRightWidth = mRightWidth;
		this.qisong = qisong;
		this.lls = lls;
		this.ll=ll;
		this.noorder = noorder;
		this.shopnum = shopnum;
		this.shopcarListView = mShopcarlist;
	}

	/**
	 * Sums price times buy number over all rows, so items of 3.50 x 2 and 1.00 x 1 give 8.00, and
	 * shows it with two decimals. It needs a non-empty list because the minimum fee is read from
	 * the first item's store info.
	 */
	public void changesum() {
		float totals = 0;
		for (int j = 0; j < shop.size(); j++) {
			float price = shop.get(j).getPrice();
			totals += price * shop.get(j).getBuynumber();
		}
		DecimalFormat df = new DecimalFormat("0.00");
		totalsmoney.setText("￥" + df.format(totals));
		// With a minimum fee of 20 and a total of 8.00, the hint reads the 12.00 still missing and
		// the total turns red; at or above the fee the hint is hidden but keeps its space.
		if (totals < shop.get(0).getStoreinfo().getMinfee()) {
			qisong.setVisibility(View.VISIBLE);
			qisong.setText("*还差"
					+ df.format(shop.get(0).getStoreinfo().getMinfee() - totals)
					+ "元达到起送金额");
			totalsmoney.setTextColor(mContext.getResources().getColor(
					R.color.service_red_tip_text_color));
		} else {
			totalsmoney.setTextColor(mContext.getResources().getColor(
					R.color.service_black_text_color));
			qisong.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public int getCount() {
		return shop.size();
	}

	@Override
	public Object getItem(int position) {
		return shop.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the item id.
		return position;
	}

	/**
	 * 从购物车中删除一个商品
	 * 
	 * @param position
	 */
	public void removeItem(int position) {
		// The product is kept before removal so its store id is still at hand if the list empties.
		XProduct preshop = shop.get(position);
		shop.remove(position);
		notifyDataSetChanged();
		// When the last item goes, the store's map entry and its layout block are removed;
		// changesum is skipped because it would read element 0 of an empty list.
		if (shop == null || shop.size() == 0) {
			shopcars.remove(preshop.getStoreid() + "");
			lls.removeView(ll);
		}else{
			changesum();
		}
		// With no stores left, the empty-cart message replaces the container.
		if (shopcars.size() == 0) {
			noorder.setVisibility(View.VISIBLE);
			lls.setVisibility(View.INVISIBLE);
		}else{
			noorder.setVisibility(View.INVISIBLE);
			lls.setVisibility(View.VISIBLE);
		}
		BrarolixApp.instance.setXmblists(shopcars);
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder itemHolder;
		// Rows are inflated only when no recycled view is given; the holder stored in the tag
		// saves repeated findViewById calls.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.shopcarswiplist_detail_item, parent, false);

			itemHolder = new ViewHolder();
			itemHolder.item_left = (RelativeLayout) convertView
					.findViewById(R.id.myshopcar_item_left);
			itemHolder.item_right = (RelativeLayout) convertView
					.findViewById(R.id.myshopcar_item_right);
			itemHolder.tv_add = (TextView) convertView.findViewById(R.id.tv_add);
			itemHolder.tv_reduce = (TextView) convertView
					.findViewById(R.id.tv_reduce);
			itemHolder.tv_content = (TextView) convertView
					.findViewById(R.id.tv_contents);
			itemHolder.tv_price = (TextView) convertView
					.findViewById(R.id.shopcar_onemoney);
			itemHolder.tv_name = (TextView) convertView
					.findViewById(R.id.shopcar_item_name);
			itemHolder.tv_totals = (TextView) convertView
					.findViewById(R.id.shopcar_totals);
			itemHolder.iv_imagview = (ImageView) convertView
					.findViewById(R.id.shopcar_item_img);

			convertView.setTag(itemHolder);
		} else {
			itemHolder = (ViewHolder) convertView.getTag();
		}
		// Captured as final so the click listeners below change this row's product.
		final XProduct xmb = shop.get(position);
		ImageUtil.displayImage(itemHolder.iv_imagview,
				"http://picture.example/" + xmb.getLogo() + "-ll120png");
		
		itemHolder.tv_name.setText(xmb.getName());
		itemHolder.tv_content.setText(xmb.getBuynumber() + "");
		final DecimalFormat df = new DecimalFormat("0.00");
		itemHolder.tv_price.setText("￥" + df.format(xmb.getPrice()));
		itemHolder.tv_totals.setText("￥"
				+ df.format((xmb.getPrice() * xmb.getBuynumber())));

		// 设置内容区域和隐藏菜单宽度
		android.widget.LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		// Content fills the row while the right pane takes exactly mRightWidth.
		itemHolder.item_left.setLayoutParams(lp1);
		android.widget.LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
				mRightWidth, LayoutParams.FILL_PARENT);
		itemHolder.item_right.setLayoutParams(lp2);

		// 为删除设置点击事件
		itemHolder.item_right.setTag(Integer.valueOf(position));
		// The position is read from the tag at click time; the swiped row is collapsed first, then
		// the item is removed and the badge recounted.
		itemHolder.item_right.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				shopcarListView
						.hiddenRight(shopcarListView.mPreItemView);
				removeItem((Integer) v.getTag());
				showshopcarnum(shopnum);
			}
		});
		
		// Runs on every row bind, so the subtotal is recomputed whenever rows are drawn.
		changesum();
		// Final copy of the holder so the anonymous listeners can update this row's text views.
		final ViewHolder itemHolder2=itemHolder;
		itemHolder.tv_add.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				int countStr = xmb.getBuynumber();
				// Buy number can grow only up to getQty; at 5 of 5 the click shows the limit toast
				// and changes nothing.
				if(xmb.getBuynumber()<xmb.getQty()){
					countStr++;
					xmb.setBuynumber(countStr);
					itemHolder2.tv_content.setText(xmb.getBuynumber() + "");

					changesum();
					showshopcarnum(shopnum);
					itemHolder2.tv_totals.setText("￥"
							+ df.format((xmb.getPrice() * xmb.getBuynumber())));
				}else{
					ToastUtil.showToast(mContext.getApplicationContext(),
							"已达限购数量！");
				}
				
			}
		});

		itemHolder.tv_reduce.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				int countStr = xmb.getBuynumber();
				// Decrease never goes below 1: from 1 it drops to 0, is reset to 1 with a toast
				// saying to swipe left to delete, and that 1 is stored and redrawn.
				if (countStr > 0) {
					countStr--;
					if (countStr == 0) {
						countStr = 1;
						Toast.makeText(mContext, "不能少于1哦，左滑删除该商品",
								Toast.LENGTH_SHORT).show();
					}
					xmb.setBuynumber(countStr);
					itemHolder2.tv_content.setText(xmb.getBuynumber() + "");
					itemHolder2.tv_totals.setText("￥"
							+ df.format((xmb.getPrice() * xmb.getBuynumber())));

					changesum();
					showshopcarnum(shopnum);
				}
			}
		});

		return convertView;
	}

	/**
	 * Adds the buy numbers of every product in every store, using the map fetched from BrarolixApp
	 * at call time. 0 hides the badge, 1 to 99 shows the count, and above 99, for example 120,
	 * shows "99+". A null or empty map also hides it.
	 */
	private void showshopcarnum(TextView shopnum2) {
		int sum = 0;
		HashMap<String, ArrayList<XiaoMaiBuListBean.XProduct>> shopcars = BrarolixApp
				.instance.getXmblists();
		if (shopcars != null && shopcars.size() > 0) {
			for (Iterator<Entry<String, ArrayList<XProduct>>> iter = shopcars
					.entrySet().iterator(); iter.hasNext();) {
				Map.Entry<String, ArrayList<XProduct>> entry = iter.next();
				String key = entry.getKey();
				ArrayList<XiaoMaiBuListBean.XProduct> val = entry.getValue();
				for (int i = 0; i < val.size(); i++) {
					sum += val.get(i).getBuynumber();
				}
			}
			if (sum == 0) {
				shopnum2.setVisibility(View.INVISIBLE);
			} else if (sum > 0 && sum <= 99) {
				shopnum2.setVisibility(View.VISIBLE);
				shopnum2.setText(sum + "");
			} else if (sum > 99) {
				shopnum2.setVisibility(View.VISIBLE);
				shopnum2.setText("99+");
			}
		} else {
			shopnum2.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Views looked up once per inflated row and reused when the row is recycled.
	 */
	class ViewHolder {
		ImageView iv_imagview;
		TextView tv_name;
		TextView tv_money;
		TextView tv_totals;
		TextView tv_price;
		TextView tv_del;
		TextView tv_reduce;
		TextView tv_add;
		TextView tv_content;
		RelativeLayout item_left;
		RelativeLayout item_right;
	}
}
