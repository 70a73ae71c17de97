/*
 * Loads one shop order from the server and shows its details, letting the user pay, cancel,
 * message the store or call it. onCreate shows a loading dialog and sets up the title bar, then
 * getdata posts the user, community, order id and trade number to the order-detail path. On
 * success, the response is parsed into orderdetail, and initview fills the views and wires the
 * buttons from it. The cancel button opens a confirmation dialog whose OK action calls
 * cancelOrder. cancelOrder posts the same identifiers to the cancel path and updates the buttons
 * when the server answers 200. Both requests read the order id and trade number from the launching
 * Intent's extras.
 */
package com.brarolix.activity.service;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.activity.ChatActivity;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.TextHttpResponseHandler;
import com.brarolix.activity.util.BaseActivity;
import com.brarolix.community.util.GsonUtils;
import com.brarolix.community.BrarolixApp;
import com.brarolix.community.R;
import com.brarolix.constant.UserCostants;
import com.brarolix.model.MyOrderDetailModel;
import com.brarolix.model.MyOrderModel;
import com.brarolix.net.NetWorkData;
import com.brarolix.community.util.CallDialogUtil;
import com.brarolix.util.CustomDialog;
import com.brarolix.community.ui.CustomListView;
import com.brarolix.util.CustomProgress;
import com.brarolix.util.PublicMethod;

import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;

import org.apache.http.Header;
import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class ShouyinTaiToOrderDetail extends BaseActivity {

	private TextView tv_type;
	private TextView tv_shopname;
	private TextView tv_name;
	private TextView tv_phone;
	private TextView tv_address;
	private TextView tv_time;
	private TextView tv_liuyan;
	private TextView tv_orderid;
	private TextView tv_ordertime;
	private TextView tv_receivecode;
	private Button btn_commit;
	private TextView btn_cancle;
	private RelativeLayout rl_confirm;
	/**
	 * Created once in onCreate and reused for every cancel confirmation; its click listener is
	 * replaced each time the cancel button is pressed.
	 */
	private CustomDialog customDialog;

	/**
	 * Stays null until getdata's success callback parses the response; initview and every click
	 * handler it installs read it, so none of them may run earlier.
	 */
	private MyOrderDetailModel orderdetail;

	Context context;
	private MyOrderModel.Orderlits listObj;
	/**
	 * Formats money with exactly two decimals, so 12.5 becomes "12.50"; it is assigned in
	 * initview.
	 */
	private DecimalFormat df;
	private TextView myorderdetail_total;
	private TextView myorder_detail_firstbuy;
	private TextView myorder_detail_productCouponfee;
	private TextView myorder_detail_productmoney;
	private TextView myorder_detail_firstbuymsg;
	private TextView myorder_detail_productCouponfeemsg;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registers this screen in the app-wide activity list kept by BrarolixApp.
		BrarolixApp.getInstance().addActivity(this);
		context = this;
		setContentView(R.layout.myorder_detail);
		customDialog = new CustomDialog(context);
		// This loading dialog is dismissed in getdata's success callback.
		CustomProgress.createLoadingDialog(this, "网络联接中....").show();
		inittitleview();
		// getdata only starts the request; the views are filled later, from its callback.
		getdata();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private void getdata() {
		// userid and communityid go into the body only when nonzero. orderid and tradeno come from
		// the Intent, and a missing extra gives null, which JSONObject.put treats as removing the
		// key.
		JSONObject params = new JSONObject();
		getIntent();

		try {
			if (UserCostants.userId != 0) {
				params.put("userid", UserCostants.userId);
			}
			if (UserCostants.communityId != 0) {
				params.put("communityid", UserCostants.communityId);
			}
			Intent intent2 = getIntent();
			params.put("orderid", intent2.getStringExtra("orderid"));
			params.put("tradeno", intent2.getStringExtra("tradeno"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		AsyncHttpClient client = new AsyncHttpClient();
		StringEntity stringEntity = null;
		try {
			// The body is the string NetWorkData.requestMap builds from params, encoded as UTF-8
			// and sent with a JSON content type.
			stringEntity = new StringEntity(NetWorkData.requestMap(params),
					"utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		client.post(context, getServiceURL("/shop/order/getdetail"),
				stringEntity, "application/json", new TextHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String responseString) {
						CustomProgress.progressDismiss();
						// An empty string from successListener skips parsing, so the screen stays
						// unfilled.
						if(!successListener(statusCode, responseString).equals("")){
							try {
								String date = successListener(statusCode,
										responseString);
								// Any exception from parsing or from initview is caught below, for
								// example a null storeinfo while views are filled. It shows a
								// load-failure toast and closes the activity.
								orderdetail = GsonUtils
										.jsonToBean(date, MyOrderDetailModel.class);
								initview();
							} catch (Exception e) {
								e.printStackTrace();
								Toast.makeText(context, "订单详情加载失败", Toast.LENGTH_SHORT).show();
								finish();
							}
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						// Failure responses are passed to errorListener from BaseActivity.
						errorListener(responseString);
					}
				});
	}

	private void inittitleview() {
		// Sets the shared BrarolixApp.isfinish flag; the header title is set and the back layout
		// finishes this activity.
		BrarolixApp.isfinish = true;

		LinearLayout tv_back = (LinearLayout) findViewById(R.id.fuwuzhan_back);
		// This local refers to the header title view, not to the tv_name field that initview
		// assigns.
		TextView tv_name = (TextView) findViewById(R.id.fuwuzhan_name);
		tv_name.setText("订单详情");

		tv_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ShouyinTaiToOrderDetail.this.finish();
			}
		});

	}

	/**
	 * Must be called only after orderdetail is set. It binds the order items to the list, fills
	 * the store, receiver, delivery and amount fields, then sets button visibility from the order
	 * status.
	 */
	private void initview() {
		CustomListView gv = (CustomListView) findViewById(R.id.myorderdetail_GridView);
		MyorderlistItemAdapter adapter = new MyorderlistItemAdapter(this,
				orderdetail.getOrderitems());
		gv.setAdapter(adapter);
		Button btn_message = (Button) findViewById(R.id.myorderdetail_message);
		btn_message.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ShouyinTaiToOrderDetail.this,
						ChatActivity.class);
				// The chat target is the store's user id passed through
				// PublicMethod.userNameEncryption, the nickname is the store name, and the avatar
				// url is empty.
				String touserId = PublicMethod.userNameEncryption(orderdetail.getStoreinfo()
						.getStoreuserid());
				intent.putExtra("userId", touserId);
				intent.putExtra("usernick", orderdetail.getStoreinfo().getName());
				intent.putExtra("avatarurl", "");
				startActivity(intent);
			}
		});

		Button btn_phone = (Button) findViewById(R.id.myorderdetail_call);
		btn_phone.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The call dialog gets the store name and telephone from the loaded order.
				CallDialogUtil.showCallDialog(ShouyinTaiToOrderDetail.this, orderdetail.getStoreinfo().getName(), orderdetail.getStoreinfo().getTel());
			}
		});

		// Looked up here; its text is chosen later by the status branches.
		tv_type = (TextView) findViewById(R.id.oderdetail_type);

		tv_shopname = (TextView) findViewById(R.id.orderdetail_shopname);
		tv_shopname.setText(orderdetail.getStoreinfo().getName());

		tv_name = (TextView) findViewById(R.id.orderdetail_name);
		tv_name.setText(orderdetail.getReceiver());

		tv_phone = (TextView) findViewById(R.id.orderdetail_phone);
		tv_phone.setText(orderdetail.getReceivephone());

		tv_address = (TextView) findViewById(R.id.orderdetail_address);
		tv_address.setText(orderdetail.getReceiveaddress());

		tv_time = (TextView) findViewById(R.id.peisong_time);
		tv_time.setText(orderdetail.getPredeliverytime());

		tv_liuyan = (TextView) findViewById(R.id.orderdetail_liuyan);
		// A null or empty comment shows a placeholder instead of blank text.
		if (orderdetail.getComment() != null && !orderdetail.getComment().equals("")) {
			tv_liuyan.setText(orderdetail.getComment());
		} else {
			tv_liuyan.setText("无");
		}
		df = new DecimalFormat("0.00");
		myorderdetail_total = (TextView) findViewById(R.id.myorderdetail_total);
		// A total of 30 is shown as "￥30.00".
		myorderdetail_total.setText("￥"+
				df.format(orderdetail.getTotalfee()));
		
		myorder_detail_firstbuy = (TextView) findViewById(R.id.myorder_detail_firstbuy);
		myorder_detail_firstbuymsg = (TextView) findViewById(R.id.myorder_detail_firstbuymsg);
				// The discount amount and its description appear only when the discount is above
				// zero. Zero or a negative value hides both with GONE, so they take no space.
				if (orderdetail.getDiscount() > 0){
					myorder_detail_firstbuy.setVisibility(View.VISIBLE);
					myorder_detail_firstbuymsg.setVisibility(View.VISIBLE);
					myorder_detail_firstbuy.setText("￥"+df.format(orderdetail.getDiscount()));
					myorder_detail_firstbuymsg.setText(orderdetail.getDiscountdes());
			
				}else{
					myorder_detail_firstbuy.setVisibility(View.GONE);
					myorder_detail_firstbuymsg.setVisibility(View.GONE);
				}
				myorder_detail_productCouponfee = (TextView) findViewById(R.id.myorder_detail_productcoupon);
				myorder_detail_productCouponfeemsg = (TextView) findViewById(R.id.myorder_detail_productcouponmsg);
				// The coupon row follows the same rule: it is shown only for a coupon fee above
				// zero, otherwise both views are hidden.
				if (orderdetail.getCouponfee() > 0){
					myorder_detail_productCouponfee.setVisibility(View.VISIBLE);
					myorder_detail_productCouponfeemsg.setVisibility(View.VISIBLE);
					myorder_detail_productCouponfee.setText("￥"+df.format(orderdetail.getCouponfee()));
					myorder_detail_productCouponfeemsg.setText(orderdetail.getCoupondes());
			
				}else{
					myorder_detail_productCouponfee.setVisibility(View.GONE);
					myorder_detail_productCouponfeemsg.setVisibility(View.GONE);
				}
				myorder_detail_productmoney = (TextView) findViewById(R.id.myorder_detail_productmoney);
				// The cart total is always shown, whatever the discount and coupon values.
				myorder_detail_productmoney.setText("￥"+df.format(orderdetail.getCarttotal()));
				

		tv_orderid = (TextView) findViewById(R.id.orderdetail_orderid);
		// Concatenating an empty string turns the trade number into text, whatever type the getter
		// returns.
		tv_orderid.setText(orderdetail.getTradeno() + "");

		tv_ordertime = (TextView) findViewById(R.id.orderdetail_ordertime);
		tv_ordertime.setText(orderdetail.getOrdertime());

		btn_commit = (Button) findViewById(R.id.orderdetail_submit_btn);
		btn_commit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opens the payment screen with the total fee formatted to two decimals, the trade
				// number, the order id as a string and the tip message.
				Intent intent = new Intent(ShouyinTaiToOrderDetail.this,
						MyOrderShouyingtai.class);
				DecimalFormat dec = new DecimalFormat("0.00");
				intent.putExtra("totalfee", dec.format(orderdetail.getTotalfee())+ "");
				intent.putExtra("tradeno", orderdetail.getTradeno());
				intent.putExtra("orderid", orderdetail.getOrderid() + "");
				intent.putExtra("tip", orderdetail.getTipmsg());
				startActivity(intent);
			}
		});

		rl_confirm = (RelativeLayout) findViewById(R.id.orderdetail_confirm_num);
		tv_receivecode = (TextView) findViewById(R.id.orderdetail_shouhuoma);
		btn_cancle = (TextView) findViewById(R.id.orderdetail_cancle_btn);
		// 下划线
		tv_receivecode.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		tv_receivecode.getPaint().setAntiAlias(true);// 抗锯齿

		btn_cancle.getPaint().setAntiAlias(true);// 抗锯齿

		// Only status 1 shows the pay and cancel buttons, and only status 2 shows the receive-code
		// row with its code. A status outside 1, 2, 7 and 8 matches no branch, so the type text
		// and these views keep their layout defaults.
		if (orderdetail.getStatus() == 1) {// 1待付款，2待收货，7已收货，8取消
			tv_type.setText("等待付款");
			btn_cancle.setVisibility(View.VISIBLE);
			btn_commit.setVisibility(View.VISIBLE);
			rl_confirm.setVisibility(View.GONE);

		} else if (orderdetail.getStatus() == 2) {
			tv_type.setText("等待收货");
			btn_cancle.setVisibility(View.GONE);
			btn_commit.setVisibility(View.GONE);
			rl_confirm.setVisibility(View.VISIBLE);
			tv_receivecode.setText("收货码：" + orderdetail.getReceivecode());
		} else if (orderdetail.getStatus() == 7) {
			tv_type.setText("已收货");
			btn_cancle.setVisibility(View.GONE);
			btn_commit.setVisibility(View.GONE);
			rl_confirm.setVisibility(View.GONE);
		} else if (orderdetail.getStatus() == 8) {
			tv_type.setText("已取消");
			btn_cancle.setVisibility(View.GONE);
			btn_commit.setVisibility(View.GONE);
			rl_confirm.setVisibility(View.GONE);
		}

		// The listener is attached for every status, though the button is only made visible in the
		// status-1 branch.
		btn_cancle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				customDialog.show();
				// The dialog's texts and listener are set after show() on each click, so every
				// press installs a fresh listener.
				customDialog.setCustomTitleText("取消订单")
						.setCustomContentText("确认取消订单？")
						.setCustomCancleBtnText("取消").setCustomOkBtnText("确定");
				customDialog
						.setOnClickListener(new CustomDialog.CustomDialogOnClickListener() {

							@Override
							public void okBtnOnClickLinster() {
								// cancelOrder is asynchronous, so the dialog closes right away,
								// before the server replies.
								cancelOrder();
								customDialog.cancel();
							}

							@Override
							public void cancelBtnOnClickLinster() {
								customDialog.cancel();
							}
						});
			}
		});

	}

	// 点击屏幕时隐藏软键盘
	@Override
	public boolean onTouchEvent(MotionEvent event) {

		InputMethodManager m = (InputMethodManager) this
				.getSystemService(INPUT_METHOD_SERVICE);
		// Only ACTION_DOWN, with a focused view that has a window token, hides the keyboard. The
		// event always goes on to the superclass, so normal touch handling continues.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (getCurrentFocus() != null) {
				if (getCurrentFocus().getWindowToken() != null) {
					m.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
				}
			}
		}
		return super.onTouchEvent(event);
	}

	/**
	 * Builds the same body as getdata, again reading the identifiers from the Intent rather than
	 * from orderdetail, and posts it to the cancel path.
	 */
	private void cancelOrder() {
		JSONObject params = new JSONObject();
		try {
			if (UserCostants.userId != 0) {
				params.put("userid", UserCostants.userId);
			}
			if (UserCostants.communityId != 0) {
				params.put("communityid", UserCostants.communityId);
			}
			Intent intent = getIntent();
			params.put("orderid", intent.getStringExtra("orderid"));
			params.put("tradeno", intent.getStringExtra("tradeno"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		AsyncHttpClient client = new AsyncHttpClient();
		StringEntity stringEntity = null;
		try {
			stringEntity = new StringEntity(NetWorkData.requestMap(params),
					"utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		client.post(context, getServiceURL("/shop/order/cancel"),
				stringEntity, "application/json", new TextHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String responseString) {
						// The response body is not read; an HTTP 200 alone makes the cancel button
						// unclickable, relabels it as cancelled and hides the pay button.
						if (statusCode == 200) {
							btn_cancle.setClickable(false);
							btn_cancle.setText("订单已取消");
							btn_commit.setVisibility(View.GONE);
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						// Cancel failures go to errorListener, and the buttons stay unchanged.
						errorListener(responseString);
					}
				});
	}
}
