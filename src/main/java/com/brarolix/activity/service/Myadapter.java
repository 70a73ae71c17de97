/*
 * Shows one row per product with its image, name, price and the quantity it currently has in the
 * shared cart, and turns plus and minus clicks into cart edits. getView reads each row's count
 * through getbuynumber, which looks up the store's list in the cart map and matches on product id.
 * addCommodity and reduceCommodity take that count, add or subtract one, change the map, write it
 * back to BrarolixApp and call notifyDataSetChanged so the rows redraw. After each click,
 * showshopcarnum adds up every buy number across all stores and shows the total in the shopnum
 * badge.
 */
package com.brarolix.activity.service;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarolix.community.BrarolixApp;
import com.brarolix.community.R;
import com.brarolix.model.XiaoMaiBuListBean;
import com.brarolix.util.ImageUtil;
import com.brarolix.util.ToastUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists products with plus and minus buttons that edit the shared cart. The cart lives in BrarolixApp
 * as a map from store id, as a string, to that store's products, and each product carries its own
 * buy number.
 */
public class Myadapter extends BaseAdapter {

	/**
	 * The rows, indexed by position in every lookup; on a product's first add this same object is
	 * put into the cart list, so the row and the cart share one instance.
	 */
	private List<XiaoMaiBuListBean.XProduct> ps;
	/**
	 * Taken once when the adapter is built. addCommodity and reduceCommodity change this map and
	 * write it back, while getbuynumber and showshopcarnum read it from BrarolixApp again each time.
	 */
	HashMap<String, ArrayList<XiaoMaiBuListBean.XProduct>> shopcars = BrarolixApp.instance.getXmblists();
	Context context;
	/**
	 * Badge outside the list that shows the cart total: hidden at zero, the number up to 99, and
	 * "99+" above that.
	 */
	private TextView shopnum;


	public Myadapter(Context context, List<XiaoMaiBuListBean.XProduct> ps, TextView shopnum) {
		this.context = context;
		this.ps = ps;
		this.shopnum = shopnum;
	}

	/**
	 * Redraws the visible rows; each row reads its count from the cart again, so cart changes made
	 * outside this adapter show up too.
	 */
	public void UpdateView() {
		notifyDataSetChanged();
	}

	/**
	 * Holds a row's views in the row's tag, so a recycled row skips findViewById.
	 */
	class ViewHolder {
		ImageView imageview;
		TextView tv_name;
		TextView tv_num;
		TextView tv_price;
		TextView tv_add;
		TextView tv_reduce;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		// A view is inflated only when none is offered for reuse; otherwise its holder is taken
		// back from the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View
					.inflate(context, R.layout.xiaomaibu_listview_item, null);
			holder.imageview = (ImageView) convertView
					.findViewById(R.id.shop_image);// 商品图标
			holder.tv_name = (TextView) convertView
					.findViewById(R.id.xiaomaibu_name);// 商品名称
			holder.tv_price = (TextView) convertView
					.findViewById(R.id.xiaomaibu_price);// 商品单价
			holder.tv_num = (TextView) convertView
					.findViewById(R.id.xiaomaibu_num);// 购物数量
			holder.tv_add = (TextView) convertView
					.findViewById(R.id.xiaomaibu_jiahao);// 加号
			holder.tv_reduce = (TextView)convertView.findViewById(R.id.xiaomaibu_jianhao); // 减号
			holder.tv_price = (TextView)convertView.findViewById(R.id.xiaomaibu_price);// 价格

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		
		// 购买数量（购买商品的数量）
		final int buynum = getbuynumber(position);
		// The shown count comes from the cart map, not from this product's own buy number, so a
		// product that is not in the cart shows 0.
		final XiaoMaiBuListBean.XProduct xmb = ps.get(position);
		

		ImageUtil.displayImage(holder.imageview, "http://images.example/"
				+ xmb.getLogo() + "-ll120png");// 图片
		holder.tv_name.setText(xmb.getName());// 名称
		// Always two decimals, e.g. 3.5 shows as "￥3.50" and 12 as "￥12.00".
		DecimalFormat df = new DecimalFormat("0.00");// 设置保留位数
		holder.tv_price.setText("￥" + df.format(xmb.getPrice()));// 价格
		holder.tv_num.setText(new StringBuilder().append(buynum).toString());// 购买数量

		// 加号监听
		holder.tv_add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Listeners are set again on every getView and replace the ones from the row's
				// previous position, so a recycled row acts on the position it shows now;
				// addCommodity reads the count again at click time.
				addCommodity(position, holder.tv_add, holder.tv_num);// 添加商品到购物车(商品位置，加按钮，显示数量框)
				// Runs after the cart edit, which has already been written back to BrarolixApp, so
				// the badge counts the new quantity.
				showshopcarnum();//显示购物车数量
			}
		});
		// 减号监听
		holder.tv_reduce.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				reduceCommodity(position, holder.tv_reduce, holder.tv_num); // 减少商品(商品位置，减号按钮，商品数量框)
				showshopcarnum();//显示购物车数量
			}
		});
		
		holder.imageview.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// FLAG_ACTIVITY_NEW_TASK lets the screen start from a context that is not an
				// Activity; EXCLUDE_FROM_RECENTS keeps that task out of the recent apps list.
				Intent intent2 = new Intent(context, ShopDetailActivty.class);
				intent2.putExtra("shop", xmb);
				intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
				context.startActivity(intent2);
				
			}
		});

		return convertView;
	}
 
	@Override
	public long getItemId(int position) {
		
		return position;
	}

	@Override
	public Object getItem(int position) {

		return ps.get(position);
	}

	@Override
	public int getCount() {

		return ps.size();
	}

	/**
	 * 功能描述：获取购买数量
	 * 
	 * @param position
	 * @return
	 */
	private int getbuynumber(int position) {
		// Key is the store id as text; e.g. store 12 gives "12". No list for that store, or no
		// matching product id, leaves 0; if several entries match, the last one wins.
		int buynum = 0;
		// Read again from BrarolixApp instead of the field, so the count reflects whatever map the
		// app holds now.
		HashMap<String, ArrayList<XiaoMaiBuListBean.XProduct>> shopcars = BrarolixApp.instance
				.getXmblists();
		if (shopcars != null && shopcars.size() > 0) {
			final ArrayList<XiaoMaiBuListBean.XProduct> myshop = shopcars
					.get(new StringBuilder().append(ps.get(position)
							.getStoreid()).toString());
			if (myshop != null && myshop.size() > 0) {
				for (int i = 0; i < myshop.size(); i++) {
					if (myshop.get(i).getProductid() == ps.get(position)
							.getProductid()) {
						buynum = myshop.get(i).getBuynumber();
					}
				}
			} else {
				buynum = 0;
			}
		} else {
			buynum = 0;
		}
		return buynum;
	}

	/**
	 * 功能描述:添加商品到购物车
	 */
	public void addCommodity(int position, TextView jiahao, TextView shownum) {
		// Example with qty 5: a stored count of 5 becomes 6, which is over the limit, so a toast
		// appears and nothing changes; a stored count of 0 becomes 1 and takes the first-add path.
		int num = getbuynumber(position);// num 显示在购物车数目（0）
		num = num + 1;

		if (num > ps.get(position).getQty()) {
			ToastUtil.showToast(context.getApplicationContext(), "已达限购数量！");
		} else {
			// A new count of 1 means the product was not in the cart yet. Its own buy number is
			// set and the object is added to its store's list, and the list is created when this
			// is the store's first product.
			if (num == 1) {
				ps.get(position).setBuynumber(num);

				if (shopcars.get(new StringBuilder().append(
						ps.get(position).getStoreid()).toString()) == null) {

					ArrayList<XiaoMaiBuListBean.XProduct> shopcategory = new ArrayList<XiaoMaiBuListBean.XProduct>();
					shopcategory.add(ps.get(position));
					shopcars.put(new StringBuilder().append(
							ps.get(position).getStoreid()).toString(),
							shopcategory);
				} else {
					shopcars.get(
							new StringBuilder().append(ps.get(position).getStoreid())
									.toString()).add(ps.get(position));
				}
			}else {
				// From 2 upward the product is already in its store's list, so only the matching
				// entry's buy number changes.
				if (shopcars != null && shopcars.size() > 0) {
					final ArrayList<XiaoMaiBuListBean.XProduct> shops = shopcars
							.get(new StringBuilder().append(ps.get(position).getStoreid())
									.toString());
					for (int i = 0; i < shops.size(); i++) {
						if (shops.get(i).getProductid() == ps.get(position)
								.getProductid()) {
							shops.get(i).setBuynumber(num);
						}
					}
				} 
			}

			JSONObject eventObject = new JSONObject();
			try {
				eventObject.put("商品名称", ps.get(position).getName());
				eventObject.put("商品数量", ps.get(position).getBuynumber());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Writing back keeps BrarolixApp pointing at the map that was just changed.
			BrarolixApp.instance.setXmblists(shopcars);
			// Redraws the rows so the new count appears.
			notifyDataSetChanged();
		}

	}

	/**
	 * 功能描述：减少商品
	 */
	public void reduceCommodity(final int position, TextView jiahao, TextView shownum) {
		// Example: a count of 3 becomes 2 and only the entry is updated; 1 becomes 0 and the entry
		// is removed; 0 becomes -1 and the method returns without touching the cart.
		int num = getbuynumber(position);

		num = num - 1;
		if (shopcars != null && shopcars.size() > 0 && num > 0) {// 购物车当前商品不为0件
			final ArrayList<XiaoMaiBuListBean.XProduct> shops = shopcars
					.get(new StringBuilder().append(ps.get(position).getStoreid())
							.toString());
			for (int i = 0; i < shops.size(); i++) {
				if (shops.get(i).getProductid() == ps.get(position)
						.getProductid()) {
					shops.get(i).setBuynumber(num);
				}
			}
		} else {
			// A negative count means the product was not in the cart, so this returns before the
			// write-back and redraw.
			if (num != 0) {
				return;
			}
			// 购物车当前商品为0件

			String key = new StringBuilder().append(ps.get(position).getStoreid())
					.toString();
			final ArrayList<XiaoMaiBuListBean.XProduct> shops = shopcars
					.get(new StringBuilder().append(ps.get(position).getStoreid())
							.toString());

			for (int i = 0; i < shops.size(); i++) {
				if (shops.get(i).getProductid() == ps.get(position)
						.getProductid()) {
					shops.remove(i);
				}
				// When the store's last product is gone, its key is dropped too, so getbuynumber
				// and showshopcarnum never meet an empty store list.
				if (shops.size() == 0) {
					shopcars.remove(key);
				}
			}
		}
		// Written back only after an update or a removal.
		BrarolixApp.instance.setXmblists(shopcars);
		notifyDataSetChanged();
	}
	
	private void showshopcarnum()
	{
		// Adds every product's buy number across all stores; e.g. store "3" with 2 and 4 plus
		// store "7" with 1 gives 7, and a total of 120 shows "99+".
		int sum = 0;
		HashMap<String, ArrayList<XiaoMaiBuListBean.XProduct>> shopcars = BrarolixApp.instance
				.getXmblists();
		if (shopcars != null && shopcars.size() > 0) {
			Iterator<Map.Entry<String,  ArrayList<XiaoMaiBuListBean.XProduct>>> iter = shopcars
					.entrySet().iterator();
			while (iter.hasNext()) {
				Map.Entry<String, ArrayList<XiaoMaiBuListBean.XProduct>> entry = iter
						.next();
				String key = entry.getKey();
				ArrayList<XiaoMaiBuListBean.XProduct> val = entry.getValue();

				for (int i = 0; i < val.size(); i++) {
					sum = sum + val.get(i).getBuynumber();
				}
			}
			if(sum == 0)
			{
				shopnum.setVisibility(View.GONE);
			}else if(sum > 0 && sum <= 99)
			{
				shopnum.setVisibility(View.VISIBLE);
				shopnum.setText(new StringBuilder().append(sum).toString());
			}else if(sum > 99)
			{
				shopnum.setVisibility(View.VISIBLE);
				shopnum.setText("99+");
			}

		}else
		{
			// A null or empty cart hides the badge in the same way a zero total does.
			shopnum.setVisibility(View.GONE);
		}
	}
}
