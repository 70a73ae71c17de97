/*
 * Payment-choice screen for an existing order: it reads the amount, trade number, order id and an
 * HTML tip from the launching Intent, shows them, and lets the user pay by WeChat or Alipay.
 * Either button posts the order to /shop/order/payinfo with paytype 1 (Alipay) or 2 (WeChat). The
 * reply's "d" object then goes either to alipayPay, which runs the blocking PayTask on a worker
 * thread and reports back through mHandler, or to CheckWXInstalled, which creates the api field
 * that sendPayReq then uses. The static Constants.weixinpaysucess flag is cleared on create and
 * checked on resume, so the screen closes after a WeChat payment succeeds.
 */
package com.brarolix.activity.service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.TextHttpResponseHandler;
import com.brarolix.community.util.AlipayResultParser;
import com.brarolix.activity.util.BaseActivity;
import com.brarolix.community.BrarolixApp;
import com.brarolix.community.R;
import com.brarolix.constant.Constants;
import com.brarolix.constant.UserCostants;
import com.brarolix.net.NetWorkData;
import com.brarolix.util.CustomProgress;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class Shouyintai extends BaseActivity {

	/**
	 * WeChat API handle, created for each payment in CheckWXInstalled; it must be set before
	 * sendPayReq calls sendReq on it.
	 */
	private IWXAPI api;
	/** 支付宝支付结果 */
	private static final int SDK_PAY_FLAG = 1;
	/** 检查结果 */
	private static final int SDK_CHECK_FLAG = 2;

	private Context context;

	private LinearLayout weixinPayBtn, alipayPayBtn;

	/**
	 * Amount string exactly as received in the Intent; it is shown after a ￥ sign without
	 * reformatting and copied into UserCostants when a payment starts.
	 */
	private String totalfee;

	/**
	 * Order identifiers and the HTML payment tip from the Intent; orderid must hold a decimal
	 * integer because payorer sends it through Integer.parseInt.
	 */
	private String tradeno, orderid, tip;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registers this screen in the application-wide activity list kept by BrarolixApp.
		BrarolixApp.getInstance().addActivity(this);
		setContentView(R.layout.shouyingtai);
		context = this;
		// Clears the shared WeChat success flag so that a true value left from an earlier payment
		// cannot make onResume close this screen at once.
		Constants.weixinpaysucess = false;
		initLoadData();
		initView();
	}

	private void initLoadData() {
		Intent intent = getIntent();
		totalfee = intent.getStringExtra("totalfee");
		tradeno = intent.getStringExtra("tradeno");
		orderid = intent.getStringExtra("orderid");
		tip = intent.getStringExtra("tip");
	}

	@Override
	protected void onResume() {
		super.onResume();
		// If the shared flag became true while another screen was in front, the cashier closes on
		// return instead of staying open.
		if (Constants.weixinpaysucess) {
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean b;
		// Reacts only to the first press of Back (repeat count 0), so holding the key does not
		// open several detail screens; returning true consumes the event so the default back
		// handling does not also run.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
			// The Back key forwards orderid, tradeno and tip to the order detail screen.
			Intent intent = new Intent(Shouyintai.this, ShouyinTaiToOrderDetail.class);
			intent.putExtra("orderid", orderid);
			intent.putExtra("tradeno", tradeno);
			intent.putExtra("tip", tip);
			startActivity(intent);

			b = true;
		} else {
			b = super.onKeyDown(keyCode, event);
		}
		return b;
	}

	private void initView() {
		LinearLayout tv_back = (LinearLayout) findViewById(R.id.fuwuzhan_back);
		TextView title_name = (TextView) findViewById(R.id.fuwuzhan_name);
		TextView tv_totals = (TextView) findViewById(R.id.shouyintai_totalsfee);
		DecimalFormat df = new DecimalFormat("0.00");
		// The fee is shown exactly as passed in, for example "12.5" appears as ￥12.5.
		tv_totals.setText("￥" + totalfee);

		title_name.setText("收银台");

		((TextView) findViewById(R.id.service_pay_tip)).setText(Html.fromHtml(tip));

		weixinPayBtn = (LinearLayout) findViewById(R.id.weixin_pay_btn);
		alipayPayBtn = (LinearLayout) findViewById(R.id.alipay_pay_btn);

		/** 返回按钮监听 */
		tv_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
				// The title-bar back button passes orderid and tradeno to the detail screen but
				// not the tip.
				Intent intent = new Intent(Shouyintai.this, ShouyinTaiToOrderDetail.class);
				intent.putExtra("orderid", orderid);
				intent.putExtra("tradeno", tradeno);
				startActivity(intent);
			}
		});

		/** 微信支付 */
		weixinPayBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Shows a loading dialog that the success callback in payorer dismisses.
				CustomProgress.createLoadingDialog(context, "网络联接中....").show();
				/** 微信支付 */
				payorer(2);
				// Stores this order's trade number, amount and id in static UserCostants fields
				// that other code can read.
				UserCostants.tradeno = tradeno;
				UserCostants.totalfee = totalfee;
				UserCostants.orderid = orderid;
			}
		});
		/** 支付宝支付 */
		alipayPayBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				CustomProgress.createLoadingDialog(context, "网络联接中....").show();
				/** 支付宝支付 */
				payorer(1);
				UserCostants.tradeno = tradeno;
				UserCostants.totalfee = totalfee;
				UserCostants.orderid = orderid;
			}
		});
	}

	/**
	 * 支付宝和微信生成订单
	 */
	protected void payorer(final int type) {
		// userid and communityid are added only when nonzero; orderid is sent as a number, so a
		// non-numeric orderid throws NumberFormatException here, which the JSONException handler
		// does not catch.
		JSONObject params = new JSONObject();
		try {
			if (UserCostants.userId != 0)
				params.put("userid", UserCostants.userId);
			if (UserCostants.communityId != 0)
				params.put("communityid", UserCostants.communityId);

			params.put("orderid", Integer.parseInt(orderid));
			params.put("tradeno", tradeno);
			params.put("paytype", type);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		AsyncHttpClient client = new AsyncHttpClient();
		StringEntity stringEntity = null;
		try {
			// NetWorkData.requestMap turns the parameters into the body string, which is sent as
			// UTF-8 with a JSON content type.
			stringEntity = new StringEntity(NetWorkData.requestMap(params), "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		client.post(context, getServiceURL("/shop/order/payinfo"), stringEntity, "application/json", new TextHttpResponseHandler() {

			@Override
			public void onSuccess(int code, Header[] header, String response) {
				CustomProgress.progressDismiss();
				// Continues only when successListener returns a non-empty string; the raw response
				// is then parsed again here to read the code "c" and the payload "d".
				if (!successListener(code, response).equals("")) {
					try {

						Gson gson = new Gson();
						JSONObject json = new JSONObject(response);
						// Only c == 1000 goes on. For type 1 the payload's alipayurl goes to
						// alipayPay; for type 2, tenpayinfo is itself a JSON string that Gson
						// decodes into TenpayInfoModel. Any exception is printed, and no payment
						// starts.
						if (json.getInt("c") == 1000) {
							JSONObject data = json.getJSONObject("d");
							if (type == 1)
								alipayPay(data.getString("alipayurl"));
							else if (type == 2) {
								String tenpayinfo = data.getString("tenpayinfo");

								TenpayInfoModel tenpayInfoModel = gson.fromJson(tenpayinfo, TenpayInfoModel.class);
								CheckWXInstalled(tenpayInfoModel);

							}
						}

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

			@Override
			public void onFailure(int code, Header[] header, String response, Throwable throwable) {
				errorListener(response);
			}
		});
	}

	/**
	 * 校验微信是否安装错误
	 */
	private void CheckWXInstalled(TenpayInfoModel tenpayInfoModel) {
		// Creates the API with the app id sent by the server. The installed WeChat must report an
		// API level at or above the fixed threshold before the app is registered and the request
		// is sent; otherwise a short toast appears (duration 0 is LENGTH_SHORT).
		api = WXAPIFactory.createWXAPI(this, tenpayInfoModel.appid);
		if (api.getWXAppSupportAPI() >= 570425345) {
			api.registerApp(tenpayInfoModel.appid);
			sendPayReq(tenpayInfoModel);
		} else {
			Toast.makeText(context, "本地微信不支持", 0).show();
		}

	}

	/***
	 * 支付宝支付
	 */
	private void alipayPay(final String alipayurl) {
		// PayTask.pay blocks until the Alipay flow ends, so it runs on a new thread; the result
		// string goes through mHandler to get back to the main thread for UI work.
		Runnable payRunnable = new Runnable() {

			@Override
			public void run() {
				PayTask alipay = new PayTask(Shouyintai.this);
				String result = alipay.pay(alipayurl);

				Message msg = new Message();
				msg.what = SDK_PAY_FLAG;
				msg.obj = result;
				mHandler.sendMessage(msg);
			}
		};
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}

	/**
	 * 支付宝回调函数
	 */
	private Handler mHandler = new Handler() {
		@SuppressWarnings("unused")
		public void handleMessage(Message msg) {
			// The handler is built during activity construction without a Looper argument, so it
			// runs on the main thread. For SDK_PAY_FLAG, only status "9000" opens PaySucess and
			// closes this screen; "8000" and every other status just show a toast and leave the
			// cashier open.
			switch (msg.what) {
			case SDK_PAY_FLAG: {
				@SuppressWarnings("unchecked")
				AlipayResultParser resultObj = new AlipayResultParser((String) msg.obj);
				String resultStatus = resultObj.getResultStatus();
				if (TextUtils.equals(resultStatus, "9000")) {
					Intent intent = new Intent(Shouyintai.this, PaySucess.class);
					startActivity(intent);
					finish();
				} else {
					// “8000”代表支付结果确认中
					if (TextUtils.equals(resultStatus, "8000")) {
						Toast.makeText(Shouyintai.this, "支付结果确认中", Toast.LENGTH_SHORT).show();
					} else {
						// 其他值判断为支付失败
						Toast.makeText(Shouyintai.this, "支付失败", Toast.LENGTH_SHORT).show();
					}
				}
				break;
			}
			case SDK_CHECK_FLAG: {
				Toast.makeText(Shouyintai.this, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
				break;
			}
			default:
				break;
			}
		};
	};

	/**
	 * 微信
	 */
	private void sendPayReq(TenpayInfoModel tenpayInfoModel) {

		// Fills the WeChat request from the server's tenpayinfo and also publishes the app id in
		// the static Constants.WX_APP_ID.
		PayReq req = new PayReq();
		req.appId = tenpayInfoModel.appid;
		Constants.WX_APP_ID = tenpayInfoModel.appid;
		req.partnerId = tenpayInfoModel.partnerid;
		req.prepayId = tenpayInfoModel.prepayid;
		req.nonceStr = tenpayInfoModel.noncestr;
		req.timeStamp = tenpayInfoModel.timestamp;
		req.packageValue = tenpayInfoModel.packagevalue;
		List<NameValuePair> signParams = new LinkedList<NameValuePair>();
		signParams.add(new BasicNameValuePair("appid", tenpayInfoModel.appid));
		signParams.add(new BasicNameValuePair("noncestr", tenpayInfoModel.noncestr));
		signParams.add(new BasicNameValuePair("package", tenpayInfoModel.packagevalue));
		signParams.add(new BasicNameValuePair("partnerid", tenpayInfoModel.partnerid));
		signParams.add(new BasicNameValuePair("prepayid", tenpayInfoModel.prepayid));
		signParams.add(new BasicNameValuePair("timestamp", tenpayInfoModel.timestamp));

		// The signature is taken from the server as is; nothing is signed on the device.
		req.sign = tenpayInfoModel.sign;
		// Uses the api field set by CheckWXInstalled, so that method must run first.
		api.sendReq(req);
	}

	/**
	 * Gson fills these fields by matching JSON key names, so each field name must equal a key in
	 * tenpayinfo; keys that are missing leave their fields null or 0.
	 */
	public class TenpayInfoModel {

		public String appid;
		public String noncestr;
		public String packagevalue;
		public String partnerid;
		public String prepayid;
		public int retcode;
		public String retmsg;
		public String sign;
		public String timestamp;
	}
}
