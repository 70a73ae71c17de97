/*
 * Loads the user's coupons from the server, orders them with usable coupons (status 1) first and
 * all others after, and shows them in a pull-to-refresh list under a tip giving the usable count
 * and total face value. Row taps keep at most one selected index in flagmap, and the selection
 * mark is drawn only when the screen was opened with isCommitOrder set. The back button and the
 * back key both put the selected coupon, if any, under "coupon" in the result intent and finish.
 * Creation and pull-down run the same full load; pull-up only says there is nothing more.
 */
package com.brarolix.activity.me;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.TextHttpResponseHandler;
import com.brarolix.activity.util.BaseActivity;
import com.brarolix.community.R;
import com.brarolix.constant.UserCostants;
import com.brarolix.model.CouponBean;
import com.brarolix.model.CouponBean.CouponItem;
import com.brarolix.net.NetWorkData;
import com.brarolix.util.CustomProgress;
import com.brarolix.util.ToastUtil;

import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Title: MeCouponActivity.java 
 * @Package com.brarolix.activity.me 
 * @Description: 优惠券界面
 **/
public class MeCouponActivity extends BaseActivity {
	/**
	 * View-type ids returned by getItemViewType; they must stay within 0..getViewTypeCount()-1,
	 * which is 0 and 1 here.
	 */
	private final int USE = 1;
	private final int NO_USE = 0;
	private LinearLayout ll;
	/**
	 * After a load, holds the usable coupons first, then the unusable ones, so its indices match
	 * list rows and flagmap keys.
	 */
	private List<CouponItem> couponItemList;
	private List<CouponItem> canUseCouponList;
	private List<CouponItem> unUseCouponList;
	/**
	 * -1 means no coupon is preselected.
	 */
	private int intentCouponId;// 需要选中的优惠券id
	private boolean isCommitOrder = false;// 是否从提交订单跳转过来
	private PullToRefreshListView refreshview;
	private ListView lv;
	private MyListViewAdapter adapter;
	/**
	 * Keyed by index into couponItemList. It is rebuilt with one entry per index after each
	 * successful response.
	 */
	private Map<Integer, Boolean> flagmap = new HashMap<Integer, Boolean>();// 标记是否选中优惠券
	/**
	 * Caches one row view per list position; emptied on every successful response.
	 */
	private Map<Integer, View> hash = new HashMap<Integer, View>();
	/**
	 * Accumulates face values during a parse and is set back to 0 once the tip is shown, so
	 * repeated refreshes don't add up.
	 */
	private float totalPrice;// 优惠券总价
	private TextView me_coupon_top_tv;// 头部Tips
	private int valid;// 是否过去优惠券
	/**
	 * 0 means no store filter; otherwise only coupons with this store id are kept.
	 */
	private int storeid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.me_coupon_layout);
		// The dialog is dismissed in both onSuccess and onFailure of the request.
		CustomProgress.createLoadingDialog(this, "网络联接中...").show();
		valid = getIntent().getIntExtra("valid", 0);
		intentCouponId = getIntent().getIntExtra("intentCouponId", -1);
		isCommitOrder = getIntent().getBooleanExtra("isCommitOrder", false);
		storeid = getIntent().getIntExtra("storeid", 0);
		couponItemList = new ArrayList<CouponItem>();
		canUseCouponList = new ArrayList<CouponItem>();
		unUseCouponList = new ArrayList<CouponItem>();

		me_coupon_top_tv = (TextView) findViewById(R.id.me_coupon_top_tv);

		ll = (LinearLayout) findViewById(R.id.me_coupon_back_btn);
		ll.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				// flagmap has a key for each couponItemList index, so get(i) is not null here.
				// Every match is stored under the same "coupon" key, so the last one wins. Result
				// code 0 is used either way; a bundle with no "coupon" means nothing was chosen.
				for (int i = 0; i < flagmap.size(); i++) {
					if (flagmap.get(i)) {
						bundle.putSerializable("coupon", couponItemList.get(i));
					}
				}
				intent.putExtras(bundle);
				MeCouponActivity.this.setResult(0, intent);
				MeCouponActivity.this.finish();
			}
		});

		// The request is asynchronous; its handler uses refreshview and adapter, which are
		// assigned below.
		getDataFromNet();

		refreshview = (PullToRefreshListView) findViewById(R.id.me_coupon_refreshview);
		refreshview.setMode(Mode.BOTH);
		refreshview.setOnRefreshListener(new OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				getDataFromNet();
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// Pull-up never loads more. Posting a message defers onRefreshComplete until after
				// this refresh callback has returned.
				new Handler() {
					public void handleMessage(Message msg) {
						refreshview.onRefreshComplete();
						ToastUtil.showToast(MeCouponActivity.this, "已经没有更多优惠券了~");
					}
				}.sendEmptyMessage(0);

			}
		});
		adapter = new MyListViewAdapter();
		lv = refreshview.getRefreshableView();
		lv.setVerticalScrollBarEnabled(false);
		lv.setOverScrollMode(ListView.OVER_SCROLL_NEVER);
		lv.setDivider(null);
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int position,
					long arg3) {
				// The pull-to-refresh ListView puts its header at row 0, so the first coupon sits
				// at position 1. Tapping an unselected usable coupon clears all flags and selects
				// only it. Tapping the selected coupon deselects it.
				if (position - 1 >= canUseCouponList.size()) {
					return;
				}
				// Example: 3 usable coupons, tap at position 2 gives index 1. A tap at position 4
				// gives index 3, which the check above rejects, so unusable rows can't be
				// selected.
				if (!flagmap.get(position - 1)) {
					for (int i = 0; i < flagmap.size(); i++) {
						flagmap.put(i, false);
					}
					flagmap.put(position - 1, true);
				} else {
					flagmap.put(position - 1, false);
				}
				adapter.notifyDataSetChanged();

			}
		});
	}

	private void getDataFromNet() {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("userid", UserCostants.userId);
			jsonObject.put("storeid", storeid);
			// start and lasttime are always 0, so each call fetches the list from the beginning
			// and replaces what is shown.
			jsonObject.put("start", 0);
			jsonObject.put("lasttime", 0);
			jsonObject.put("valid", valid);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		AsyncHttpClient client = new AsyncHttpClient();
		// The query string is the result of NetWorkData.requestMap for the JSON, URL-encoded as a
		// whole.
		client.get(MeCouponActivity.this, "http://api.example//shop/coupon/getlist?"
				+ URLEncoder
						.encode(NetWorkData.requestMap(jsonObject)),
				new TextHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String responseString) {
						CustomProgress.progressDismiss();
						// If the result is an empty string, parsing is skipped. The lists and
						// flagmap keep their old contents, but hash is still cleared and the list
						// redrawn.
						if (!successListener(statusCode, responseString)
								.equals("")) {
							String datas = successListener(statusCode,
									responseString);
							try {
								Gson gs = new Gson();
								CouponBean couponBean = gs.fromJson(datas,
										CouponBean.class);
								couponItemList.clear();
								// Example: storeid 5 with coupons from stores 5, 7, 5 keeps the
								// first and third.
								for (int i = 0; i < couponBean.getCouponlist().length; i++) {
									if (storeid == 0) {
										couponItemList.add(couponBean.getCouponlist()[i]);
									} else {
										if (couponBean.getCouponlist()[i].getStoreid() == storeid) {
											couponItemList.add(couponBean.getCouponlist()[i]);
										}
									}

								}
								canUseCouponList.clear();
								unUseCouponList.clear();
								// Example: statuses [4, 1, 7, 1] for coupons a, b, c, d give
								// usable [b, d] and unusable [a, c], so couponItemList becomes [b,
								// d, a, c].
								if (couponItemList.size() > 0) {
									for (CouponItem myCouponItem : couponItemList) {
										if (myCouponItem.getStatus() == 1) {
											canUseCouponList.add(myCouponItem);
											totalPrice += myCouponItem
													.getFacevalue();
										} else {
											unUseCouponList.add(myCouponItem);
										}
									}
									couponItemList.clear();
									couponItemList.addAll(canUseCouponList);
									couponItemList.addAll(unUseCouponList);
								}
								// Face values 5 and 10.5 show as 15.50.
								DecimalFormat df = new DecimalFormat("0.00");
								me_coupon_top_tv.setText("您现在共有"
										+ canUseCouponList.size()
										+ "张可用优惠券，价值共¥"
										+ df.format(totalPrice));
								totalPrice = 0;

							} catch (Exception e) {
								e.printStackTrace();
							}
							// 将传入的优惠券设为选中状态
							flagmap.clear();
							for (int i = 0; i < couponItemList.size(); i++) {
								if (intentCouponId != -1
										&& couponItemList.get(i).getCouponid() == intentCouponId) {
									flagmap.put(i, true);
								} else {
									flagmap.put(i, false);
								}
							}
						}
						// Clearing the cache makes every row inflate again for the new data, so no
						// position keeps a view set up for another coupon or row type.
						hash.clear();
						adapter.notifyDataSetChanged();
						refreshview.onRefreshComplete();

					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						// On failure the lists, flags and cached rows are left unchanged; only the
						// dialog and refresh indicator are stopped.
						CustomProgress.progressDismiss();
						ToastUtil.showToast(MeCouponActivity.this, "网络异常，请尝试下拉刷新！");
						errorListener(responseString);
						refreshview.onRefreshComplete();

					}

				});
	}

	/**
	 * Reads the activity's lists directly. Positions below canUseCouponList.size() are usable
	 * rows; the rest index unUseCouponList after subtracting that size.
	 */
	class MyListViewAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return couponItemList.size();
		}

		@Override
		public Object getItem(int position) {
			// Item click uses the position, not getItem or getItemId.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public int getItemViewType(int position) {
			// Example: 2 usable of 3 coupons gives positions 0 and 1 as USE and 2 as NO_USE.
			return position < canUseCouponList.size() ? USE : NO_USE;
		}

		@Override
		public int getViewTypeCount() {
			return 2;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view;
			CouponViewHolder holder;
			DecimalFormat df = new DecimalFormat("0.00");
			// One inflated row is kept per position in hash, and convertView is not used. A
			// position's view and holder are therefore reused until the next load clears hash.
			if (hash.get(position) == null) {
				view = View.inflate(MeCouponActivity.this,
						R.layout.me_coupon_item_layout, null);
				hash.put(position, view);
				holder = new CouponViewHolder();
				view.setTag(holder);
			} else {
				view = hash.get(position);
				holder = (CouponViewHolder) view.getTag();
			}
			// Holder fields are looked up again on every call, so the holder only saves the
			// allocation, not the lookups.
			holder.me_coupon_use_btn = (ImageView) view
					.findViewById(R.id.me_coupon_use_btn);
			if (getItemViewType(position) == USE) {
				if (isCommitOrder) {
					holder.me_coupon_use_btn.setVisibility(View.VISIBLE);
					// The null check allows for positions without a flag entry, such as after a
					// response whose data was never parsed.
					if (flagmap.get(position) != null
							&& flagmap.get(position)) {
						holder.me_coupon_use_btn
								.setBackgroundResource(R.drawable.select_bg);
					} else {
						holder.me_coupon_use_btn
								.setBackgroundResource(R.drawable.choice_white);
					}
				} else {
					holder.me_coupon_use_btn.setVisibility(View.INVISIBLE);
				}
				holder.me_coupon_title_view = (TextView) view
						.findViewById(R.id.me_coupon_title_view);
				holder.me_coupon_about_view = (TextView) view
						.findViewById(R.id.me_coupon_about_view);
				holder.me_coupon_content_view = (TextView) view
						.findViewById(R.id.me_coupon_content_view);
				holder.me_coupon_money_view = (TextView) view
						.findViewById(R.id.me_coupon_money_view);
				holder.me_coupon_time_view = (TextView) view
						.findViewById(R.id.me_coupon_time_view);

				holder.me_coupon_title_view
						.setText(canUseCouponList.get(position).getStorename()
								+ "");
				holder.me_coupon_about_view
						.setText(canUseCouponList.get(position)
								.getDescription()
								+ "");
				holder.me_coupon_content_view.setText(canUseCouponList.get(
						position).getName()
						+ "");
				holder.me_coupon_money_view.setText("¥"
						+ df.format(canUseCouponList.get(position)
								.getFacevalue()));
				holder.me_coupon_time_view.setText("有效期："
						+ canUseCouponList.get(position).getValidstart() + "—"
						+ canUseCouponList.get(position).getValidend());
			} else if (getItemViewType(position) == NO_USE) {
				// hash is cleared on each load, so a cached row never switches type. The grey
				// background and white text set here therefore never reach a usable row.
				holder.me_coupon_background = view
						.findViewById(R.id.me_coupon_background);
				holder.me_coupon_background
						.setBackgroundResource(R.drawable.me_coupon_unuse);
				holder.me_coupon_use_btn.setVisibility(View.INVISIBLE);
				holder.me_coupon_status_tv = (TextView) view
						.findViewById(R.id.me_coupon_status_tv);
				holder.me_coupon_status_tv.setVisibility(View.VISIBLE);
				// Status codes 7, 4, 8 and 2 each get their own label; any other code gets the
				// fallback label. Example: with 2 usable coupons, position 3 reads unUseCouponList
				// index 1.
				if (unUseCouponList.get(position - canUseCouponList.size())
						.getStatus() == 7) {
					holder.me_coupon_status_tv.setText("已使用");
				} else if (unUseCouponList
						.get(position - canUseCouponList.size()).getStatus() == 4) {
					holder.me_coupon_status_tv.setText("已过期");
				} else if (unUseCouponList
						.get(position - canUseCouponList.size()).getStatus() == 8) {
					holder.me_coupon_status_tv.setText("已失效");
				} else if (unUseCouponList
						.get(position - canUseCouponList.size()).getStatus() == 2) {
					holder.me_coupon_status_tv.setText("即将开始");
				} else {
					holder.me_coupon_status_tv.setText("无效");
				}
				holder.me_coupon_title_view = (TextView) view
						.findViewById(R.id.me_coupon_title_view);
				holder.me_coupon_about_view = (TextView) view
						.findViewById(R.id.me_coupon_about_view);
				holder.me_coupon_content_view = (TextView) view
						.findViewById(R.id.me_coupon_content_view);
				holder.me_coupon_money_view = (TextView) view
						.findViewById(R.id.me_coupon_money_view);
				holder.me_coupon_time_view = (TextView) view
						.findViewById(R.id.me_coupon_time_view);

				holder.me_coupon_title_view.setText(unUseCouponList.get(
						position - canUseCouponList.size()).getStorename()
						+ "");
				holder.me_coupon_about_view.setText(unUseCouponList.get(
						position - canUseCouponList.size()).getDescription()
						+ "");
				holder.me_coupon_about_view.setTextColor(Color.WHITE);
				holder.me_coupon_content_view.setText(unUseCouponList.get(
						position - canUseCouponList.size()).getName()
						+ "");
				holder.me_coupon_money_view.setText("¥"
						+ df.format(unUseCouponList.get(
								position - canUseCouponList.size())
								.getFacevalue()));
				holder.me_coupon_time_view.setText("有效期至："
						+ unUseCouponList.get(
								position - canUseCouponList.size())
								.getValidstart()
						+ "—"
						+ unUseCouponList.get(
								position - canUseCouponList.size()).getValidend());
				holder.me_coupon_time_view.setTextColor(Color.WHITE);
			}
			return view;
		}

	}

	/**
	 * Holds one row's views and is stored as the tag of that row's cached view.
	 */
	static class CouponViewHolder {
		View me_coupon_background;
		// 标题
		TextView me_coupon_title_view;
		// 有效期
		TextView me_coupon_time_view;
		// 优惠券价格
		TextView me_coupon_money_view;
		// 备注
		TextView me_coupon_about_view;
		// 内容
		TextView me_coupon_content_view;
		// 优惠券使用状态
		ImageView me_coupon_use_btn;
		// 优惠券状态：使用过，失效，过期
		TextView me_coupon_status_tv;
	}

	/**
	 * Mirrors the back-button click handler. Returning true consumes the key, so the default back
	 * handling does not also run.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			for (int i = 0; i < flagmap.size(); i++) {
				if (flagmap.get(i)) {
					bundle.putSerializable("coupon", couponItemList.get(i));
				}
			}
			intent.putExtras(bundle);
			MeCouponActivity.this.setResult(0, intent);
			finish();
			return true;
		} else
			return super.onKeyDown(keyCode, event);
	}
}
