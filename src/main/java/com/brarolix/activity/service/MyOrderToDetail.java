/*
 * Shows one order's details and the actions allowed for its state. inittitleview reads the order
 * summary from the "lists" extra, and getdata posts that order's id and trade number to
 * /shop/order/getdetail. On success the reply becomes orderdetail, and initview fills every view
 * and listener from it. The order status decides whether the pay and cancel buttons or the receive
 * code are visible. Pay opens MyOrderShouyingtai with the amounts as strings, and cancel asks for
 * confirmation and then posts to /shop/order/cancel. Whenever BrarolixApp.isfinish is set at
 * resume time, the screen closes.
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

public class MyOrderToDetail extends BaseActivity {
	/**
	 * The summary passed in by the launching screen. Its orderid and tradeno identify the order in
	 * both the detail request and the cancel request.
	 */
	private MyOrderModel.Orderlits listObj;
	private TextView tv_type;
	private TextView tv_shopname;
	private TextView tv_name;
	private TextView tv_phone;
	private TextView tv_address;
	private TextView tv_receivecode;
	private TextView tv_liuyan;
	private TextView tv_orderid;
	private TextView tv_ordertime;
	private Button btn_commit;
	private TextView btn_cancle;
	Context context;
	private TextView tv_time;
	/**
	 * Stays null until the detail response is parsed. Every view and click listener set up in
	 * initview reads it.
	 */
	private MyOrderDetailModel orderdetail;
	private DecimalFormat df;
	private TextView myorderdetail_total;
	private RelativeLayout rl_confirm;
	private TextView myorder_detail_firstbuy;
	private TextView myorder_detail_firstbuymsg;
	private TextView myorder_detail_productmoney;
	private TextView myorder_detail_productCouponfee;
	private TextView myorder_detail_productCouponfeemsg;
	private CustomDialog customDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		BrarolixApp.getInstance().addActivity(MyOrderToDetail.this);
		context = MyOrderToDetail.this;
		setContentView(R.layout.myorder_detail);
		// Shown before the request starts and dismissed in getdata's onSuccess.
		CustomProgress.createLoadingDialog(MyOrderToDetail.this, "网络联接中....").show();
		customDialog = new CustomDialog(context);
		// The order matters: inittitleview sets listObj, and getdata reads its ids right away.
		inittitleview();
		getdata();
	}

	@Override
	protected void onResume() {
		// isfinish is an app-wide flag; if it is set when this screen resumes, the screen closes.
		if(BrarolixApp.isfinish){
			finish();
		}
		super.onResume();
	}

	private void getdata() {
		JSONObject params = new JSONObject();
		getIntent();
		try {
			// userid and communityid are sent only when they are nonzero.
			if(UserCostants.userId != 0){
				params.put("userid", UserCostants.userId);			
			}if(UserCostants.communityId != 0){
				params.put("communityid", UserCostants.communityId);			
			}
			params.put("orderid", listObj.getOrderid());
			params.put("tradeno", listObj.getTradeno());

		} catch (JSONException e) {
			e.printStackTrace();
		}
		AsyncHttpClient client = new AsyncHttpClient();
		StringEntity stringEntity = null;
		try {
			stringEntity = new StringEntity(NetWorkData.requestMap(params), "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		client.post(context, getServiceURL("/shop/order/getdetail"), stringEntity, "application/json", new TextHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers,String responseString) {
				CustomProgress.progressDismiss();
				// successListener is called twice. The first call only checks for a non-empty
				// result, and the second result is what gets parsed.
				if(!successListener(statusCode, responseString).equals("")){
					try {
						String data = successListener(statusCode, responseString);
						// The bean is built from the string that successListener returns, not from
						// the raw responseString.
						orderdetail = GsonUtils.jsonToBean(data, MyOrderDetailModel.class);
						// All view setup waits for this point because it reads orderdetail
						// throughout. A parse failure leaves the layout unfilled and shows a
						// short message.
						initview();
					} catch (Exception e) {
						e.printStackTrace();
						Toast.makeText(context, "订单详情加载失败", Toast.LENGTH_SHORT).show();
					}
				}
			}

			@Override
			public void onFailure(int arg0,Header[] arg1, String responseString,Throwable arg3) {
				errorListener(responseString);
			}

		});
	}

	private void inittitleview() {
		LinearLayout tv_back = (LinearLayout)findViewById(R.id.fuwuzhan_back);
		TextView title_name = (TextView)findViewById(R.id.fuwuzhan_name);
		title_name.setText("订单详情");
		// If the extra is missing, listObj is null and getdata's first read of it throws.
		listObj = (MyOrderModel.Orderlits) getIntent().getSerializableExtra("lists");

		tv_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	private void initview() {

		CustomListView gv = (CustomListView)findViewById(R.id.myorderdetail_GridView);
		MyorderlistItemAdapter adapter = new MyorderlistItemAdapter(MyOrderToDetail.this, orderdetail.getOrderitems());
		gv.setAdapter(adapter);
		Button btn_message = (Button)findViewById(R.id.myorderdetail_message);
		btn_message.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MyOrderToDetail.this, ChatActivity.class);
				// The chat target is the store's user id passed through
				// PublicMethod.userNameEncryption. The avatar is sent as an empty string.
				String userid = PublicMethod.userNameEncryption(orderdetail.getStoreinfo().getStoreuserid());
				intent.putExtra("userId", userid);
				intent.putExtra("usernick", orderdetail.getStoreinfo().getName());
				intent.putExtra("avatarurl", "");
				startActivity(intent);
			}
		});
		Button btn_phone = (Button)findViewById(R.id.myorderdetail_call);
		btn_phone.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				CallDialogUtil.showCallDialog(MyOrderToDetail.this, orderdetail.getStoreinfo().getName(), orderdetail.getStoreinfo().getTel()); 
			}
		});

		// With "0.00", 12.5 is shown as "12.50" and 3 as "3.00".
		df = new DecimalFormat("0.00");
		myorderdetail_total = (TextView)findViewById(R.id.myorderdetail_total);
		myorderdetail_total.setText("￥"+df.format(orderdetail.getTotalfee()));

		//优惠活动
		myorder_detail_firstbuy = (TextView)findViewById(R.id.myorder_detail_firstbuy);
		myorder_detail_firstbuymsg = (TextView)findViewById(R.id.myorder_detail_firstbuymsg);
		// The discount line and its description appear only for a discount above zero; zero or a
		// negative value hides both.
		if(orderdetail.getDiscount()>0){
			myorder_detail_firstbuy.setVisibility(View.VISIBLE);
			myorder_detail_firstbuymsg.setVisibility(View.VISIBLE);
			myorder_detail_firstbuy.setText("￥"+df.format(orderdetail.getDiscount()));
			myorder_detail_firstbuymsg.setText(orderdetail.getDiscountdes());
		}else{
			myorder_detail_firstbuy.setVisibility(View.GONE);
			myorder_detail_firstbuymsg.setVisibility(View.GONE);
		}
		myorder_detail_productCouponfee = (TextView)findViewById(R.id.myorder_detail_productcoupon);
		myorder_detail_productCouponfeemsg = (TextView)findViewById(R.id.myorder_detail_productcouponmsg);
		// Same rule as the discount: the coupon line is shown only when the coupon amount is above
		// zero.
		if(orderdetail.getCouponfee()>0){
			myorder_detail_productCouponfee.setVisibility(View.VISIBLE);
			myorder_detail_productCouponfeemsg.setVisibility(View.VISIBLE);
			myorder_detail_productCouponfee.setText("￥"+df.format(orderdetail.getCouponfee()));
			myorder_detail_productCouponfeemsg.setText(orderdetail.getCoupondes());
		}else{
			myorder_detail_productCouponfee.setVisibility(View.GONE);
			myorder_detail_productCouponfeemsg.setVisibility(View.GONE);
		}
		myorder_detail_productmoney = (TextView)findViewById(R.id.myorder_detail_productmoney);
		myorder_detail_productmoney.setText("￥"+df.format(orderdetail.getCarttotal()));

		tv_type = (TextView)findViewById(R.id.oderdetail_type);
		tv_shopname = (TextView)findViewById(R.id.orderdetail_shopname);
		tv_shopname.setText(orderdetail.getStoreinfo().getName());
		tv_name = (TextView)findViewById(R.id.orderdetail_name);
		tv_name.setText(orderdetail.getReceiver());
		tv_phone = (TextView)findViewById(R.id.orderdetail_phone);
		tv_phone.setText(orderdetail.getReceivephone());
		tv_address = (TextView)findViewById(R.id.orderdetail_address);
		tv_address.setText(orderdetail.getReceiveaddress());
		tv_time = (TextView)findViewById(R.id.peisong_time);
		tv_time.setText(orderdetail.getPredeliverytime());
		tv_liuyan = (TextView)findViewById(R.id.orderdetail_liuyan);
		// A null or empty comment is shown as 无 ("none").
		if(orderdetail.getComment() == null || orderdetail.getComment().equals("")){
			tv_liuyan.setText("无");
		}else{
			tv_liuyan.setText(orderdetail.getComment());
		}
		tv_orderid = (TextView)findViewById(R.id.orderdetail_orderid);
		// Adding "" makes setText receive a String whatever type getTradeno returns.
		tv_orderid.setText(orderdetail.getTradeno()+"");
		tv_ordertime = (TextView)findViewById(R.id.orderdetail_ordertime);
		tv_ordertime.setText(orderdetail.getOrdertime());
		btn_commit = (Button)findViewById(R.id.orderdetail_submit_btn);
		btn_commit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The total is passed as a two-decimal string, and orderid is passed as a string
				// that MyOrderShouyingtai turns back into an int. The tip message is shown as HTML
				// on that screen.
				Intent intent = new Intent(MyOrderToDetail.this, MyOrderShouyingtai.class);
				DecimalFormat dec = new DecimalFormat("0.00");
				intent.putExtra("totalfee", dec.format(orderdetail.getTotalfee())+"");
				intent.putExtra("tradeno", orderdetail.getTradeno());
				intent.putExtra("orderid", orderdetail.getOrderid()+"");
				intent.putExtra("tip", orderdetail.getTipmsg());
				startActivity(intent);
			}
		});

		rl_confirm = (RelativeLayout)findViewById(R.id.orderdetail_confirm_num);
		tv_receivecode = (TextView)findViewById(R.id.orderdetail_shouhuoma);
		btn_cancle = (TextView)findViewById(R.id.orderdetail_cancle_btn);
		// setFlags replaces every paint flag with underline alone, which is why anti-aliasing is
		// turned back on in the next line.
		tv_receivecode.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG ); //下划线
		tv_receivecode.getPaint().setAntiAlias(true);//抗锯齿 
		// 1 (awaiting payment) shows the cancel and pay buttons. 2 (awaiting receipt) shows only
		// the receive code, and 7 (received) and 8 (cancelled) hide all three. Any other status
		// leaves the status text unset and the layout's default visibility in place.
		if(orderdetail.getStatus() == 1){
			tv_type.setText("等待付款");
			btn_cancle.setVisibility(View.VISIBLE);
			btn_commit.setVisibility(View.VISIBLE);
			rl_confirm.setVisibility(View.GONE);
		}else if(orderdetail.getStatus() == 2){
			tv_type.setText("等待收货");
			btn_cancle.setVisibility(View.GONE);
			btn_commit.setVisibility(View.GONE);
			rl_confirm.setVisibility(View.VISIBLE);
			tv_receivecode.setText("收货码："+orderdetail.getReceivecode());
		}else if(orderdetail.getStatus() == 7){
			tv_type.setText("已收货");
			btn_cancle.setVisibility(View.GONE);
			btn_commit.setVisibility(View.GONE);
			rl_confirm.setVisibility(View.GONE);
		}else if(orderdetail.getStatus() == 8){
			tv_type.setText("已取消");
			btn_cancle.setVisibility(View.GONE);
			btn_commit.setVisibility(View.GONE);
			rl_confirm.setVisibility(View.GONE);
		}

		btn_cancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog is shown first and its texts are set afterwards; each setter returns
				// the dialog so the calls can be chained.
				customDialog.show();
				customDialog.setCustomTitleText("取消订单")
				.setCustomContentText("确认取消订单？")
				.setCustomCancleBtnText("取消")
				.setCustomOkBtnText("确定");
				customDialog.setOnClickListener(new CustomDialog.CustomDialogOnClickListener() {
					@Override
					public void okBtnOnClickLinster() {
						// The cancel request is only started here, and the dialog closes without
						// waiting for its reply.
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

	/**
	 * A touch down anywhere on the screen hides the soft keyboard if a focused view has a window
	 * token. The event is still passed on to the default handling.
	 */
	@Override  
	public boolean onTouchEvent(MotionEvent event) {  
		/*获取InputMethodManager，隐藏软键盘*/  
		
		InputMethodManager manager = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
		if (event.getAction() == MotionEvent.ACTION_DOWN) { 
			if (getCurrentFocus() != null && getCurrentFocus().getWindowToken()!=null) {
				manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

			}
		}
		return super.onTouchEvent(event);
	}

	private void cancelOrder() {
		JSONObject params = new JSONObject();
		try {
			if(UserCostants.userId != 0){
				params.put("userid", UserCostants.userId);			
			}if(UserCostants.communityId != 0){
				params.put("communityid", UserCostants.communityId);			
			}
			// The ids come from listObj, not from orderdetail, so cancel identifies the order the
			// same way the detail request did.
			params.put("orderid", listObj.getOrderid());
			params.put("tradeno", listObj.getTradeno());

		} catch (JSONException e) {
			e.printStackTrace();
		}
		AsyncHttpClient client = new AsyncHttpClient();
		StringEntity stringEntity = null;
		try {
			stringEntity = new StringEntity(NetWorkData.requestMap(params), "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		client.post(context, getServiceURL("/shop/order/cancel"), stringEntity, "application/json", new TextHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers,String responseString) {
				// Any 200 reply counts as cancelled, and the body is not read. The cancel button
				// becomes an unclickable "订单已取消" ("order cancelled") label, and the pay button is
				// hidden.
				if(statusCode == 200){
					btn_cancle.setClickable(false);
					btn_cancle.setText("订单已取消");
					btn_commit.setVisibility(View.GONE);
				}
			}

			@Override
			public void onFailure(int arg0,Header[] arg1, String responseString,Throwable arg3) {
				errorListener(responseString);
			}

		});
	}

}
