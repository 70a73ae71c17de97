/*
 * Builds the checkout screen for one store's cart: it loads the user's delivery address, shows the
 * products passed in the intent with their totals, asks the server for a first-order discount,
 * lets the user choose a coupon, a delivery time and an edited address, and then posts the order.
 * The flow is chained. onCreate shows a loading dialog and calls inittitleview and getaddress. A
 * successful address response runs initview, which fills the views, computes sum and calls
 * firstBuy, and then runs addlistener. The submit button leads to commitorder, which on success
 * opens Shouyintai with the returned trade data. The fields sum, actulsum, discount, payable and
 * couponItem are shared by these callbacks; commitorder reads whatever values they hold when the
 * user submits.
 */
package com.brarolix.activity.service;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.easemob.activity.ChatActivity;
import com.example.dateselect.util.ArrayWheelAdapter;
import com.example.dateselect.util.WheelView;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.TextHttpResponseHandler;
import com.brarolix.activity.me.MeCouponActivity;
import com.brarolix.activity.util.BaseActivity;
import com.brarolix.community.BrarolixApp;
import com.brarolix.community.R;
import com.brarolix.constant.UserCostants;
import com.brarolix.model.AdressModel;
import com.brarolix.model.CouponBean.CouponItem;
import com.brarolix.model.ServiceOrderModel;
import com.brarolix.model.XiaoMaiBuListBean.XProduct;
import com.brarolix.net.NetWorkData;
import com.brarolix.community.util.CallDialogUtil;
import com.brarolix.util.CustomDialog;
import com.brarolix.util.CustomDialog.CustomDialogOnClickListener;
import com.brarolix.community.ui.CustomListView;
import com.brarolix.util.CustomProgress;
import com.brarolix.community.util.DebugLog;
import com.brarolix.util.ImageUtil;
import com.brarolix.util.PublicMethod;
import com.brarolix.util.ToastUtil;

import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map.Entry;

import org.apache.http.Header;
import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Server replies are read through successListener, and an empty string from it is treated as "no
 * usable data" by every handler here; errorListener receives the raw failure response.
 */
public class CommitOrder extends BaseActivity {
	private RelativeLayout activity_commitorder_relative;
	private TextView activity_commitorder_textview;
	private TextView edit;
	private TextView tv_name, tv_phone, btn_ok;
	/**
	 * Products for this order, read from the "listobj" extra and stripped of zero or negative
	 * quantities; element 0 supplies the store info for the whole order, so the screen relies on
	 * the list being non-empty.
	 */
	private ArrayList<XProduct> listObj;
	private TextView tv_total, tv_reduce, tv_reducemsg, tv_coupon, tv_couponmgs;
	private TextView tv_pay;
	private EditText tv_liuyan;
	private LinearLayout focus;
	/**
	 * One JSON object string per product, holding productid, price, qty and productindex; it is
	 * sent as productlist.toString(), which joins the strings inside brackets with ", " so the
	 * server receives JSON array text.
	 */
	public ArrayList<String> productlist;
	private TextView tv_address;
	/**
	 * Gross cart total (price times quantity) added up in initview with +=, which is why the retry
	 * handler resets it to 0 before reloading.
	 */
	private float sum = 0;
	/**
	 * Amount after the shop reduction and, once firstBuy answers, after the first-order discount;
	 * coupon handling starts from this value.
	 */
	private float actulsum;
	private Context context;
	private Button btn;
	/**
	 * Receiver contacts, phone and combined address string; serialized with Gson as receiveinfo in
	 * commitorder and as attrs in addaddrees.
	 */
	private HashMap<String, String> orderinfo;
	private DecimalFormat df;
	private TextView shopname, tv_peison;
	/**
	 * First-order discount parsed from the getdiscount response; it stays 0 until that request
	 * succeeds.
	 */
	private float discount;
	/**
	 * Final amount sent as totalfee; equals actulsum, minus the coupon face value while a coupon
	 * is applied.
	 */
	private float payable;
	private myPopupWindow pop;
	/**
	 * Discount text from firstBuy, sent as discountdes; it is null until firstBuy succeeds, and
	 * org.json's put with a null value leaves the key out.
	 */
	private String description;
	private TextView commit_name;
	private View title;
	private AdressModel adressModel;
	private ImageView type, iv_peisong;
	private LinearLayout type_ll, ll_peison;
	/**
	 * State of the residency-auth checkbox; commitorder turns it into autoauth 1 or 0, and it
	 * keeps its value across retries.
	 */
	private boolean isrenzheng = true;
	protected AlertDialog dialog;
	/**
	 * Static references, reassigned each time a myPopupWindow is constructed; the ok handler reads
	 * the current item of each wheel.
	 */
	public static WheelView days, hour, mins;
	/**
	 * Initialised to 0 and not reassigned in this class, so actulsum starts equal to sum; for
	 * example, sum 25.5 gives actulsum 25.5 and a reduction shown as "￥0.00".
	 */
	private int reduce = 0;
	/**
	 * Selected coupon, or null when none is applied; commitorder adds couponfee and couponid only
	 * when it is set.
	 */
	private CouponItem couponItem;
	/**
	 * Coupon id handed to MeCouponActivity so it can mark the current choice; every path that
	 * clears the coupon sets it to -1.
	 */
	public int intentCouponId;
	public static Handler mHandler = new Handler() {
		public static final int changeFlag = 1001;
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			}
		}
	};
	private LinearLayout commitorder_loading_fail;
	private ScrollView orderdetail_scroll;
	/**
	 * Set when the address request returns data; together with isdismiss2 it decides when
	 * firstBuy's callback may close the loading dialog.
	 */
	private Boolean isdismiss1=false;
	private Boolean isdismiss2=false;
	/**
	 * App-wide cart map, keyed by store id as a string (commitorder removes storeid + ""),
	 * captured when the activity object is created.
	 */
	HashMap<String, ArrayList<XProduct>> shopcars = BrarolixApp.instance.getXmblists();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		BrarolixApp.getInstance().addActivity(this);
		setContentView(R.layout.activity_commitorder);

		// The loading dialog opened here is closed by firstBuy's success callback once both the
		// address and the discount requests have returned data.
		CustomProgress.createLoadingDialog(CommitOrder.this, "网络联接中...").show();

		context = this;
		orderdetail_scroll=(ScrollView) findViewById(R.id.orderdetail_scroll);
		btn = (Button) findViewById(R.id.orderdetail_submit_btn);
		commitorder_loading_fail=(LinearLayout) findViewById(R.id.commitorder_loading_fail);
		// Retry panel shown by any failed request; tapping it restores the form and reruns the
		// whole load chain.
		commitorder_loading_fail.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				commitorder_loading_fail.setVisibility(View.GONE);
				orderdetail_scroll.setVisibility(View.VISIBLE);
				btn.setVisibility(View.VISIBLE);
				CustomProgress.createLoadingDialog(CommitOrder.this, "网络联接中...").show();

				// Totals are reset because initview adds to sum with +=; without the reset a
				// second load of a 30.00 cart would show 60.00.
				sum = 0;
				actulsum = 0;
				payable = 0;
				// A coupon chosen before the failure is dropped so that the recomputed payable and
				// the coupon row start out consistent.
				if (couponItem != null) {
					couponItem = null;
					intentCouponId = -1;
					activity_commitorder_textview.setText("未使用优惠券");
					tv_coupon.setVisibility(View.GONE);
					tv_couponmgs.setVisibility(View.GONE);
				}
				// Rereads the intent list and requests the address again, which in turn reruns
				// initview and firstBuy.
				inittitleview();
				getaddress();
			}
		});

		inittitleview();
		getaddress();
		// 对购物车进行处理，如果某店铺的商品数量都是0，则店铺也不存在
		if (shopcars != null && shopcars.size() > 0) {
			// An explicit Iterator is used so that entries can be removed while walking the map;
			// removing inside a for-each loop would throw ConcurrentModificationException.
			Iterator<Entry<String, ArrayList<XProduct>>> iter = shopcars
					.entrySet().iterator();
			while (iter.hasNext()) {
				Entry<String, ArrayList<XProduct>> entry = iter.next();
				String key = entry.getKey();
				ArrayList<XProduct> val = entry.getValue();
				Iterator<XProduct> products = val.iterator();
				while (products.hasNext()) {
					XProduct s = products.next();
					// Only quantities of exactly 0 are dropped here, whereas inittitleview drops
					// everything at or below 0.
					if (s.getBuynumber() == 0) {
						products.remove();
					}
				}
				// A store whose product list became empty is removed as a whole; for example, a
				// store holding [a(0), b(0)] disappears from the map.
				if (val.size() == 0) {
					iter.remove();
				}
			}
			// Writes the pruned map back to the app so other screens see the same cart.
			BrarolixApp.instance.setXmblists(shopcars);
		}
	}

	/**
	 * 获取地址
	 */
	private void getaddress() {
		// userid and communityid are sent only when they are non-zero.
		JSONObject params = new JSONObject();
		try {
			if (UserCostants.userId != 0)
				params.put("userid", UserCostants.userId);
			if (UserCostants.communityId != 0)
				params.put("communityid", UserCostants.communityId);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		AsyncHttpClient client = new AsyncHttpClient();
		StringEntity stringEntity = null;
		try {
			// If UTF-8 encoding fails the exception is printed and stringEntity stays null, which
			// is then passed to post as is.
			stringEntity = new StringEntity(NetWorkData.requestMap(params),"utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		client.post(
				context,
				getServiceURL("/api/member/getaddressinfo"),
				stringEntity,
				"application/json",
				new TextHttpResponseHandler() {
					@Override
					public void onSuccess(int code, Header[] header, String response) {
						// successListener is called twice, once to test for a non-empty result and
						// once to read it.
						if(!successListener(code, response).equals("")){
							isdismiss1=true;
						String data = successListener(code, response);
						Gson gson = new Gson();
						adressModel = gson.fromJson(data, AdressModel.class);
						// initview must run first because addlistener uses the edit view and the
						// orderinfo that initview sets up.
						initview();
						addlistener();
						}
					}

					@Override
					public void onFailure(int code, Header[] header, String response,Throwable throwable) {
						// On failure the form and submit button are hidden and the retry panel is
						// shown.
						orderdetail_scroll.setVisibility(View.GONE);
						commitorder_loading_fail.setVisibility(View.VISIBLE);
						btn.setVisibility(View.GONE);
						errorListener(response);
					}
				});
	}

	/**
	 * titlebar
	 */
	private void inittitleview() {
		// Reloaded from the intent on every call, so a retry starts again from the original
		// product list.
		listObj = (ArrayList<XProduct>) getIntent().getSerializableExtra("listobj");
		// 移除购买数量为零的
		for (int i = listObj.size() - 1; i >= 0; i--) {
			if (listObj.get(i).getBuynumber() <= 0) {
				listObj.remove(i);
			}
		}
		LinearLayout tv_back = (LinearLayout) findViewById(R.id.fuwuzhan_back);
		TextView tv_name = (TextView) findViewById(R.id.fuwuzhan_name);
		tv_name.setText("填写订单");
		tv_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

	/**
	 * 初始化视图
	 */
	private void initview() {
		activity_commitorder_relative=(RelativeLayout) findViewById(R.id.activity_commitorder_relative);
		// Opens the coupon picker with request code 0; the choice comes back through
		// onActivityResult. The picker receives the store id, valid=1 and the current coupon id.
		activity_commitorder_relative.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(CommitOrder.this, MeCouponActivity.class);
				intent.putExtra("isCommitOrder", true);
				intent.putExtra("storeid", listObj.get(0).getStoreinfo().getStoreid());
				intent.putExtra("valid", 1);
				intent.putExtra("intentCouponId", intentCouponId);
				startActivityForResult(intent, 0);
			}
		});
		activity_commitorder_textview=(TextView) findViewById(R.id.activity_commitorder_textview);
		tv_peison = (TextView) findViewById(R.id.peisong_time);
		iv_peisong = (ImageView) findViewById(R.id.peisong_time_sanjiao);
		ll_peison = (LinearLayout) findViewById(R.id.ll_peisong_time);
		// 1:即时送达 2：预约送达
		if (listObj.get(0).getStoreinfo().getServicemode() == 2) {
			iv_peisong.setVisibility(View.VISIBLE);
			tv_peison.setText("可预约");
			ll_peison.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The popup shows itself from its constructor, anchored to title; title is
					// assigned further down in this method, before any click can happen.
					pop = new myPopupWindow(CommitOrder.this, title);
				}
			});
		} else if (listObj.get(0).getStoreinfo().getServicemode() == 1) {
			iv_peisong.setVisibility(View.INVISIBLE);
			tv_peison.setText("即时");
		}
		type = (ImageView) findViewById(R.id.user_renentype);
		type_ll = (LinearLayout) findViewById(R.id.user_renentype_ll);
		commit_name = (TextView) findViewById(R.id.commit_username);
		commit_name.setText("认证为" + UserCostants.communityName + "住户");
		// The auth checkbox row is visible only when authLevel is 2.
		if (UserCostants.authLevel == 2) {
			type.setVisibility(View.VISIBLE);
			type_ll.setVisibility(View.VISIBLE);
		} else {
			type.setVisibility(View.GONE);
			type_ll.setVisibility(View.GONE);
		}
		if (isrenzheng) {
			ImageUtil.displayImage(type, "drawable://" + R.drawable.check_box_checked);

		} else {
			ImageUtil.displayImage(type, "drawable://" + R.drawable.check_box_unchecked);
		}
		type_ll.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				isrenzheng = !isrenzheng;
				if (isrenzheng) {
					ImageUtil.displayImage(type, "drawable://" + R.drawable.check_box_checked);
				} else {
					ImageUtil.displayImage(type, "drawable://" + R.drawable.check_box_unchecked);
				}

			}
		});

		// The address string is city + community + "—" + the community name + the detail text; the
		// same string is rebuilt below for tv_address.
		orderinfo = new HashMap<String, String>();
		StringBuffer sb1 = new StringBuffer();
		sb1.append(adressModel.getCityname()).append(adressModel.getCommunityname())
				.append("—").append(UserCostants.communityName)
				.append(adressModel.getContent());
		orderinfo.put("contacts", adressModel.getContacts());
		orderinfo.put("phone", adressModel.getPhone());
		orderinfo.put("address", sb1.toString());
		CustomListView gv = (CustomListView) findViewById(R.id.myorderdetail_GridView);
		OrderdetailAdapter adapter = new OrderdetailAdapter(this, listObj);
		gv.setAdapter(adapter);
		edit = (TextView) findViewById(R.id.edit);
		tv_name = (TextView) findViewById(R.id.orderdetail_name);
		productlist = new ArrayList<String>();
		Gson gson;
		HashMap<String, String> map;
		// Each product adds price × qty to sum; for example, 12.5 × 2 and 3 × 1 give a sum of
		// 28.0.
		for (int i = 0; i < listObj.size(); i++) {
			gson = new Gson();
			map = new HashMap<String, String>();
			map.put("productid", listObj.get(i).getProductid() + "");
			map.put("price", listObj.get(i).getPrice() + "");
			map.put("qty", listObj.get(i).getBuynumber() + "");
			map.put("productindex", listObj.get(i).getProductindex() + "");
			productlist.add(gson.toJson(map));
			sum += listObj.get(i).getPrice() * listObj.get(i).getBuynumber();
		}
		tv_total = (TextView) findViewById(R.id.myorderdetail_allmoney);
		tv_reduce = (TextView) findViewById(R.id.myorderdetail_reduce);
		tv_reducemsg = (TextView) findViewById(R.id.myorderdetail_reducemsg);
		tv_couponmgs = (TextView) findViewById(R.id.myorderdetail_couponmsg);
		tv_coupon = (TextView) findViewById(R.id.myorderdetail_coupon);
		tv_pay = (TextView) findViewById(R.id.myorderdetail_pay);
		// Every amount is displayed with two decimals; 28.0 shows as "￥28.00".
		df = new DecimalFormat("0.00");
		tv_total.setText("￥" + df.format(sum));
		tv_reduce.setText("￥" + df.format(reduce));
		// payable starts equal to actulsum and is lowered later by firstBuy or by the coupon
		// result.
		actulsum = sum - reduce;
		payable = actulsum;
		tv_pay.setText("￥" + df.format(actulsum));
		tv_phone = (TextView) findViewById(R.id.orderdetail_phone);
		tv_address = (TextView) findViewById(R.id.orderdetail_address);
		tv_liuyan = (EditText) findViewById(R.id.orderdetail_liuyan);
		focus = (LinearLayout) findViewById(R.id.onfocus_ll);
		focus.setOnTouchListener(new OnTouchListener() { // 点击空白处收回键盘

					@Override
					public boolean onTouch(View v, MotionEvent event) {
						focus.setFocusable(true);
						focus.setFocusableInTouchMode(true);
						focus.requestFocus();
						InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
						if (imm.isActive()) {
							((InputMethodManager) getSystemService(CommitOrder.this.INPUT_METHOD_SERVICE))
									.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
											InputMethodManager.HIDE_NOT_ALWAYS);
						}
						// Returning false lets the touch continue to the views underneath after
						// the keyboard has been hidden.
						return false;
					}
				});

		// The cursor of the message field shows only while the field has focus.
		tv_liuyan.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					tv_liuyan.setCursorVisible(false);
				} else {
					tv_liuyan.setCursorVisible(true);
				}

			}
		});
		StringBuffer sb2 = new StringBuffer();
		sb2.append(adressModel.getCityname()).append(adressModel.getCommunityname())
				.append("—").append(UserCostants.communityName)
				.append(adressModel.getContent());
		tv_address.setText(sb2.toString());
		tv_name.setText(adressModel.getContacts());
		tv_phone.setText(adressModel.getPhone());
		title = findViewById(R.id.orderdetail_title);
		shopname = (TextView) findViewById(R.id.orderdetail_shopname);
		shopname.setText(listObj.get(0).getStoreinfo().getName());
		btn.setVisibility(View.VISIBLE);
		btn.setText("提交订单");
		Button btn_message = (Button) findViewById(R.id.myorderdetail_message);
		btn_message.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(CommitOrder.this, ChatActivity.class);
				String userid = PublicMethod
						.userNameEncryption(listObj.get(0).getStoreinfo()
								.getStoreuserid());
				intent.putExtra("userId", userid);
				intent.putExtra("usernick", listObj.get(0).getStoreinfo()
						.getName());
				intent.putExtra("avatarurl", listObj.get(0).getStoreinfo()
						.getStoreuserlogo());
				startActivity(intent);
			}
		});
		Button btn_phone = (Button) findViewById(R.id.myorderdetail_call);
		btn_phone.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				CallDialogUtil.showCallDialog(CommitOrder.this, listObj.get(0)
						.getStoreinfo().getName(),
						listObj.get(0).getStoreinfo().getTel() + "");
			}
		});
		

		// Checks run in this order: name, phone and address must be non-empty; a reservation store
		// must have a chosen time; then the business-hours test decides between submitting
		// directly and showing a warning first.
		btn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (tv_name.getText().toString().equals("")|| tv_phone.getText().toString().equals("")
						|| tv_address.getText().toString().equals("")) {
					ToastUtil.showToast(getApplicationContext(), "信息不完整").setGravity(Gravity.CENTER, 0, -100);
				} else {
					if (tv_peison.getText().equals("可预约")) {
						ToastUtil.showToast(getApplicationContext(), "请选择上门时间").setGravity(Gravity.CENTER, 0, -100);
					} else {
						// Milliseconds are divided by 1000, so workstarttime and workendtime are
						// compared as epoch seconds; both bounds are exclusive, and a store with
						// typeid 9 skips the test.
						long time = new Date().getTime() / 1000;
						if ((time < listObj.get(0).getStoreinfo().getWorkendtime() && time > listObj.get(0)
								.getStoreinfo().getWorkstarttime())
								|| listObj.get(0).getStoreinfo().getTypeid() == 9) {
							// 提交订单
							commitorder();
						} else {
							// Outside business hours a dialog shows the store's working hours;
							// "继续付款" still submits the order and "再逛逛" just closes the dialog.
							final CustomDialog sendTimeTips = new CustomDialog(
									context);
							sendTimeTips.show();
							sendTimeTips
									.setCustomTitleText("温馨提示")
									.setCustomContentSizeGravity(context,
											15, 3)
									.setCustomContentText(
											"现在是非营业时间，本订单将在营业时间"
													+ listObj.get(0)
															.getStoreinfo()
															.getWorkstart()
													+ "-"
													+ listObj.get(0)
															.getStoreinfo()
															.getWorkend()
													+ "派送。")
									.setCustomOkBtnText("继续付款")
									.setCustomCancleBtnText("再逛逛");
							sendTimeTips
									.setOnClickListener(new CustomDialogOnClickListener() {

										@Override
										public void okBtnOnClickLinster() {
											sendTimeTips.cancel();
											commitorder();
										}

										@Override
										public void cancelBtnOnClickLinster() {
											sendTimeTips.cancel();
										}
									});
						}
					}
				}
			}
		});
		// Called last because the discount request needs df, productlist and sum, all of which are
		// set above.
		firstBuy();
		
	}

	//点击提交订单
	protected void commitorder() {
		// Disabling the button blocks a double submit; it is enabled again on a request failure or
		// when the reply has no data.
		if (!btn.isEnabled()) {
			return;
		}
		btn.setEnabled(false);
		JSONObject params = new JSONObject();
		try {
			if (UserCostants.userId != 0)
				params.put("userid", UserCostants.userId);
			if (UserCostants.communityId != 0)
				params.put("communityid", UserCostants.communityId);
			Gson gson = new Gson();
			params.put("discountdes", description);
			params.put("discount", df.format(discount));
			// comment is sent even when empty; the later put writes the same text only when it is
			// non-empty.
			params.put("comment", tv_liuyan.getText().toString() + "");
			params.put("receiveinfo", gson.toJson(orderinfo));
			params.put("storeid", listObj.get(0).getStoreinfo().getStoreid());
			params.put("typeid", listObj.get(0).getStoreinfo().getTypeid());
			if (productlist != null && productlist.size() > 0) {
				String productListJson = productlist.toString();
				params.put("productlist", productListJson);
			}
			// Holds "即时" for instant stores or the "day hour:min:00" text chosen in the popup.
			params.put("predeliverytime", tv_peison.getText().toString());
			if(!tv_liuyan.getText().toString().equals("")){
				params.put("comment", tv_liuyan.getText().toString());  
			}
			params.put("predeliverytime", tv_peison.getText().toString());
			// carttotal is the gross sum, while totalfee below is payable, the amount left after
			// the discount and coupon.
			params.put("carttotal", df.format(sum));
			if (couponItem != null) {
				params.put("couponfee", df.format(couponItem.getFacevalue()));
				params.put("couponid", couponItem.getCouponid());
			}
			params.put("totalfee", df.format(payable));
			// The checkbox state becomes autoauth; it is sent even when the checkbox row is
			// hidden.
			if (isrenzheng) {  
				params.put("autoauth", 1);
			} else {
				params.put("autoauth", 0);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		AsyncHttpClient client = new AsyncHttpClient();
		StringEntity stringEntity = null;
		try {
			stringEntity = new StringEntity(NetWorkData.requestMap(params),"utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		client.post(context, getServiceURL("/shop/order/add"), stringEntity, "application/json",
				new TextHttpResponseHandler() {
					@Override
					public void onSuccess(int code, Header[] header,String response) {
						if(!successListener(code, response).equals("")){
							String data = successListener(code, response);
							// 提交成功后，把提交的商品从购物车删除了
							BrarolixApp.instance.getXmblists().remove(listObj.get(0).getStoreinfo().getStoreid()+"");
							BrarolixApp.instance.savexmblists(BrarolixApp.instance.getXmblists());
							Gson gson = new Gson();
							ServiceOrderModel orderModel = gson.fromJson(data,ServiceOrderModel.class);
							// The cashier screen receives totalfee formatted to two decimals,
							// together with the trade number, order id and tip message; this
							// screen then finishes.
							Intent intent = new Intent(CommitOrder.this, Shouyintai.class);
							DecimalFormat dec = new DecimalFormat("0.00");
							intent.putExtra("totalfee",	dec.format(orderModel.totalfee)+"");
							intent.putExtra("tradeno", orderModel.getTradeno());
							intent.putExtra("orderid", orderModel.getOrderid()+"");
							intent.putExtra("tip", orderModel.getTipmsg());
							startActivity(intent);
							finish();
						} else {
							btn.setEnabled(true);
						}
					}

					@Override
					public void onFailure(int code, Header[] header, String response,Throwable throwable) {
						btn.setEnabled(true);
						errorListener(response);
					}
				});

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private void hideKeyboard() {
		// Works only when the soft input mode is not already hidden and some view has focus; the
		// keyboard is closed through the message field's window token.
		if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
			InputMethodManager imm = null;
			if (getCurrentFocus() != null)
				imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			if (imm != null)
				imm.hideSoftInputFromWindow(tv_liuyan.getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	private void addlistener() {
		// 修改个人资料
		edit.setOnClickListener(new OnClickListener() {
			// These fields carry the dialog's views from onClick to the ok handler, which is
			// registered before they are assigned but only runs after a later tap.
			private EditText contentstr;
			private EditText name;
			private EditText phone;
			private TextView city;
			private TextView county;
			private TextView xiaoqu;

			@Override
			public void onClick(View v) {
				AlertDialog.Builder builder = new AlertDialog.Builder(CommitOrder.this);
				View view = View.inflate(CommitOrder.this,
						R.layout.editpersondata, null);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						PublicMethod.getPxInt(800, CommitOrder.this));
				dialog = builder.create();
				dialog.setView(view, 0, 0, 0, 0);
				dialog.getWindow().setWindowAnimations(R.style.AnimTop);
				dialog.show();
				dialog.setCanceledOnTouchOutside(true);
				
				TextView ok = (TextView) view.findViewById(R.id.edit_ok);
				// Validation order is detail text, then receiver, then phone. On success the
				// fields are locked, the address string is rebuilt from the dialog, orderinfo
				// gains a "content" key, the labels are updated and the new address is saved to
				// the server.
				ok.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						if (contentstr.getText().toString().equals("")) {
							ToastUtil.showToast(getApplicationContext(), "请填写收货信息！");
						} else if (name.getText().toString().equals("")) {
							ToastUtil.showToast(getApplicationContext(), "请填写收货人！");
						} else if (phone.getText().toString().equals("")) {
							ToastUtil.showToast(getApplicationContext(), "请填写联络电话！");
						} else {
							contentstr.setEnabled(false);
							name.setEnabled(false);
							phone.setEnabled(false);
							hideKeyboard();
							StringBuffer sb = new StringBuffer();
							sb.append(city.getText().toString());
							sb.append(county.getText().toString());
							sb.append("—");
							sb.append(xiaoqu.getText().toString());
							sb.append(contentstr.getText().toString());
							adressModel.setContent(contentstr.getText()
									.toString());
							tv_name.setText(name.getText().toString());
							orderinfo = new HashMap<String, String>();
							orderinfo.put("contacts", name.getText().toString());
							orderinfo.put("phone", phone.getText().toString());
							orderinfo.put("address", sb.toString());
							orderinfo.put("content", contentstr.getText()
									.toString());
							tv_phone.setText(phone.getText().toString());
							tv_address.setText(sb.toString());
							addaddrees();
							dialog.dismiss();
						}
					}
				});
				name = (EditText) view.findViewById(R.id.edit_name);
				phone = (EditText) view.findViewById(R.id.edit_myphonenumber);
				if (tv_name.getText().toString() != null) {
					name.setText(tv_name.getText().toString());
				}
				if (tv_phone.getText().toString() != null) {
					phone.setText(tv_phone.getText().toString());
				}
				city = (TextView) view.findViewById(R.id.edit_city);
				city.setText(adressModel.getCityname());
				county = (TextView) view.findViewById(R.id.edit_county);
				county.setText(adressModel.getAreaname());
				xiaoqu = (TextView) view.findViewById(R.id.edit_xiaoqu);
				xiaoqu.setText(UserCostants.communityName);
				contentstr = (EditText) view
						.findViewById(R.id.myorderdetail_content_str);
				contentstr.setText(adressModel.getContent());
				// addresstype 1 and 2 each get their own hint for the detail field; any other
				// value gets a placeholder hint.
				if (adressModel.getAddresstype() == 1) {
					contentstr.setHint("请如实填写，例如小区名称，楼号，房间号");
				} else if (adressModel.getAddresstype() == 2) {
					contentstr.setHint("街道 、门牌号");
				} else {
					contentstr.setHint("xxxxxxx");
				}
				// The receiver name is locked (white background) when contacts is non-empty,
				// authLevel is above 2 and authType is 1 to 3; otherwise it stays editable with
				// the gray background.
				if (!adressModel.getContacts().equals("")) {
					if (UserCostants.authLevel > 2 && UserCostants.authType > 0 && UserCostants.authType < 4) {
						name.setFocusable(false);
						name.setEnabled(false);
						view.findViewById(R.id.edit_ll4).setBackgroundResource(R.drawable.all_bg_white);
					} else {
						name.setFocusable(true);
						name.setEnabled(true);
						view.findViewById(R.id.edit_ll4).setBackgroundResource(R.drawable.all_edit_bg_gray);
					}
				} else {
					name.setFocusable(true);
					name.setEnabled(true);
					view.findViewById(R.id.edit_ll4).setBackgroundResource(R.drawable.all_edit_bg_gray);
				}
				// The same locking rule as for the name, applied to the address detail field.
				if (!adressModel.getContent().equals("")) {
					if (UserCostants.authLevel > 2 && UserCostants.authType > 0 && UserCostants.authType < 4) {
						contentstr.setFocusable(false);
						contentstr.setEnabled(false);
						contentstr.setBackgroundResource(R.drawable.all_bg_white);
					} else {
						contentstr.setFocusable(true);
						contentstr.setEnabled(true);
						contentstr.setBackgroundResource(R.drawable.all_edit_bg_gray);
					}
				} else {
					contentstr.setFocusable(true);
					contentstr.setEnabled(true);
					contentstr.setBackgroundResource(R.drawable.all_edit_bg_gray);
				}
			}
		});
	}

	// 保存地址信息
	private void addaddrees() {
		// Posts the current orderinfo as attrs; the labels on screen were already updated before
		// this request.
		JSONObject params = new JSONObject();
		try {
			if (UserCostants.userId != 0)
				params.put("userid", UserCostants.userId);
			if (UserCostants.communityId != 0)
				params.put("communityid", UserCostants.communityId);
			Gson gson = new Gson();
			params.put("attrs", gson.toJson(orderinfo));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		AsyncHttpClient client = new AsyncHttpClient();
		StringEntity stringEntity = null;
		try {
			stringEntity = new StringEntity(NetWorkData.requestMap(params),"utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		client.post(
				context,
				getServiceURL("/api/member/setaddressinfo"),
				stringEntity,
				"application/json",
				new TextHttpResponseHandler() {
					@Override
					public void onSuccess(int code, Header[] header, String response) {
						// The reply text "true" means saved; any other non-empty reply shows the
						// failure toast.
						if(!successListener(code, response).equals("")){
							if (successListener(code, response).equals("true")) {
								ToastUtil.showToast(context, "设置成功");
							} else {
								ToastUtil.showToast(context, "设置失败");
							}
						}
					}

					@Override
					public void onFailure(int code, Header[] header, String response,Throwable throwable) {
						// A failed save switches the whole screen to the retry panel, the same as
						// a failed load.
						orderdetail_scroll.setVisibility(View.GONE);
						commitorder_loading_fail.setVisibility(View.VISIBLE);
						btn.setVisibility(View.GONE);
						errorListener(response);
					}
				});
	}

	/**
	 * 点击空白处关闭键盘
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {

		InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// The keyboard is hidden on ACTION_DOWN, only when the focused view has a window token;
		// the event is still passed to super.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (getCurrentFocus() != null
					&& getCurrentFocus().getWindowToken() != null) {
				manager.hideSoftInputFromWindow(getCurrentFocus()
						.getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
		return super.onTouchEvent(event);
	}
	/**
	 * 预约时间选择框
	 *
	 */
	public class myPopupWindow extends PopupWindow {
		private TextView btn_quit;

		/**
		 * Fills the day, hour and minute wheels from the first product's store delivery arrays,
		 * sets each wheel to an 18sp text size and shows the popup at the bottom of parent
		 * straight away.
		 */
		public myPopupWindow(Context mContext, View parent) {
			View view = View.inflate(mContext, R.layout.choose_time, null);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT);
			view.setLayoutParams(lp);
			days = (WheelView) view.findViewById(R.id.days);
			hour = (WheelView) view.findViewById(R.id.hour);
			mins = (WheelView) view.findViewById(R.id.mins);
			btn_ok = (TextView) view.findViewById(R.id.btn_ok);
			btn_quit = (TextView) view.findViewById(R.id.btn_quit);
			days.TEXT_SIZE = (int) PublicMethod.sp2px(mContext, 18);
			days.setCurrentItem(0);
			days.setAdapter(new ArrayWheelAdapter<String>(listObj.get(0).getStoreinfo().getDelivery().getDate()));
			hour.setAdapter(new ArrayWheelAdapter<String>(listObj.get(0).getStoreinfo().getDelivery().getHour()));
			mins.setAdapter(new ArrayWheelAdapter<String>(listObj.get(0).getStoreinfo().getDelivery().getMinute()));
			hour.TEXT_SIZE = (int) PublicMethod.sp2px(mContext, 18);
			mins.TEXT_SIZE = (int) PublicMethod.sp2px(mContext, 18);
			mins.setCurrentItem(0);
			btn_quit.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (pop != null) {
						pop.dismiss();
					}
				}
			});
			btn_ok.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Builds the delivery time from the three wheels; day D, hour "09" and minute
					// "30" give "D 09:30:00", which then replaces the "可预约" marker.
					String timeText = days.getAdapter().getItem(days.getCurrentItem()) + " "
							+ hour.getAdapter().getItem(hour.getCurrentItem())
							+ ":"+ mins.getAdapter().getItem(mins.getCurrentItem())
							+ ":00";
					tv_peison.setText(timeText);
					if (pop != null) {
						pop.dismiss();

					}
				}
			});
			// 动画效果
			Animation animation = AnimationUtils.loadAnimation(mContext,R.anim.push_bottom_in_2);
			view.startAnimation(animation);
			this.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
			this.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
			// An empty BitmapDrawable background is set so that, together with
			// setOutsideTouchable, touches outside close the popup.
			this.setBackgroundDrawable(new BitmapDrawable());
			setFocusable(true);
			setOutsideTouchable(true);
			setContentView(view);
			showAtLocation(parent, Gravity.BOTTOM, 0, 0);
			update();
		}
	}
	/**
	 * 优惠券选中的结果
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		// Request and result codes are not checked; any result carrying a "coupon" extra is
		// applied. With actulsum 28, face value 5 and discount 0, payable becomes 23.
		if(data!=null && data.getSerializableExtra("coupon")!=null){//有使用优惠券
			tv_coupon.setVisibility(View.VISIBLE);
			tv_couponmgs.setVisibility(View.VISIBLE);
			couponItem = (CouponItem) data.getSerializableExtra("coupon");
			intentCouponId=couponItem.getCouponid();
			activity_commitorder_textview.setText("优惠:￥"+df.format(couponItem.getFacevalue()));
			payable=actulsum-couponItem.getFacevalue()-discount;
			tv_pay.setText("￥"+ df.format(payable));
			tv_couponmgs.setText("优惠券优惠:");
			tv_coupon.setText("-￥"+df.format(couponItem.getFacevalue()));
			// A coupon larger than the amount is rejected; for example, a face value of 30 on 28
			// gives -2, so the coupon is cleared, intentCouponId is set to -1 and the screen goes
			// back to the uncouponed total.
			if(payable<0){
				couponItem=null;
				tv_couponmgs.setVisibility(View.GONE);
				tv_coupon.setVisibility(View.GONE);
				 ToastUtil.showToast(context, "未达到使用优惠金额");
				 activity_commitorder_textview.setText("未使用优惠券");
				 tv_pay.setText("￥"+df.format(actulsum));
				 payable=actulsum-discount;
				 intentCouponId=-1;
			}
			
		}else{
			// With no coupon returned, the coupon is cleared and payable goes back to actulsum.
			intentCouponId=-1;
			couponItem=null;
			payable=actulsum;
			activity_commitorder_textview.setText("未使用优惠券");
			tv_pay.setText("￥"+df.format(actulsum));
			tv_coupon.setVisibility(View.GONE);
			tv_couponmgs.setVisibility(View.GONE);
		}
		
	}
	/**
	 * 第一次下单优惠
	 */
	public void firstBuy() {
		JSONObject params = new JSONObject();
		try {
			if (UserCostants.userId != 0)
				params.put("userid", UserCostants.userId);
			if (UserCostants.communityId != 0)
				params.put("communityid", UserCostants.communityId);
			// Sends store, type, product list and gross total so the server can work out a
			// first-order discount.
			params.put("storeid", listObj.get(0).getStoreinfo().getStoreid());
			params.put("typeid", listObj.get(0).getStoreinfo().getTypeid());
			if (productlist != null && productlist.size() > 0) {
				String productListJson = productlist.toString();
				params.put("productlist", productListJson);
			}
			params.put("carttotal", df.format(sum));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		AsyncHttpClient client = new AsyncHttpClient();
		StringEntity stringEntity = null;
		try {
			stringEntity = new StringEntity(NetWorkData.requestMap(params),"utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		client.post(context, getServiceURL("/shop/order/getdiscount"), stringEntity, "application/json",
				new TextHttpResponseHandler() {
					@Override
					public void onSuccess(int code, Header[] header, String response) {
						if(!successListener(code, response).equals("")){
							// Marks the discount as loaded; the address flag is already set,
							// because this request starts from initview, which runs inside the
							// address success handler.
							isdismiss2=true;
						if(isdismiss1&&isdismiss2){
							CustomProgress.progressDismiss();
						}
						String data = successListener(code, response);
						try {
							DebugLog.e("aaaaaaaaaaaaaaaaaa",data);
							JSONObject js = new JSONObject(data);
							// The discount is subtracted from actulsum; for example, sum 28 and
							// discount 3 give actulsum 25 and a payable shown as "￥25.00".
							discount = Float.parseFloat(js.getString("discount"));
							description = js.getString("description");
							actulsum = actulsum - discount;
							payable=actulsum;
							tv_pay.setText("￥" + df.format(actulsum));
							// A positive discount makes the coupon row non-clickable and shows the
							// discount amount and its description instead.
							if (discount > 0) {
								activity_commitorder_relative.setClickable(false);
								activity_commitorder_textview.setText("本单不支持优惠券");
								tv_reduce.setText("￥" + df.format(discount));
								tv_reducemsg.setText(description);
								tv_reduce.setVisibility(View.VISIBLE);
								tv_reducemsg.setVisibility(View.VISIBLE);
							}else{
								tv_reduce.setVisibility(View.GONE);
								tv_reducemsg.setVisibility(View.GONE);
							}
							
						} catch (JSONException e) {
							e.printStackTrace();
						}
						}
					}

					@Override
					public void onFailure(int code, Header[] header, String response,Throwable throwable) {
						// A failed discount request shows the retry panel, and the loading dialog
						// is not closed here.
						orderdetail_scroll.setVisibility(View.GONE);
						commitorder_loading_fail.setVisibility(View.VISIBLE);
						btn.setVisibility(View.GONE);
						errorListener(response);
					}
				});		
		
	}

}
