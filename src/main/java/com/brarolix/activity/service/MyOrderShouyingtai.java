/*
 * Runs the checkout step for an existing order: it reads the amount, trade number, order id and an
 * HTML tip from the launching Intent, shows them, and offers two payment buttons. Either button
 * posts the order to /shop/order/payinfo with a pay type (1 or 2). On result code 1000, type 1
 * hands the returned alipayurl to the Alipay SDK on a worker thread and gets the outcome back
 * through mHandler. Type 2 builds a WeChat PayReq from the returned tenpayinfo.
 * Constants.weixinpaysucess is cleared on create and checked on every resume, so the screen closes
 * itself if that flag is set by the time it comes back to the front.
 */
package com.brarolix.activity.service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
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
import java.util.LinkedList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class MyOrderShouyingtai extends BaseActivity{
	private String totalfee;
	private String tradeno;
	private String orderid;
	private Context context;
	private String tip;
	private IWXAPI api;
	private LinearLayout weixinPayBtn;
	private LinearLayout alipayPayBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		BrarolixApp.getInstance().addActivity(MyOrderShouyingtai.this);
		setContentView(R.layout.shouyingtai);
		// Clears any true value left from an earlier payment; otherwise the first onResume after
		// this would close the screen at once.
		Constants.weixinpaysucess = false;
		context = MyOrderShouyingtai.this;
		initLoadData();
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// onResume also runs when the user comes back from the WeChat app, so this is where a
		// completed WeChat payment closes the screen.
		if(Constants.weixinpaysucess){
			finish();
		}
	}

	/**
	 * All four extras are read as strings. orderid must hold an integer, because payorer parses it
	 * with Integer.parseInt.
	 */
	private void initLoadData() {
		Intent intent = getIntent();
		totalfee = intent.getStringExtra("totalfee");
		tradeno = intent.getStringExtra("tradeno");
		orderid = intent.getStringExtra("orderid");
		tip = intent.getStringExtra("tip");

	}

	private void initView(){
		LinearLayout tv_back = (LinearLayout)findViewById(R.id.fuwuzhan_back);
		TextView title_name = (TextView)findViewById(R.id.fuwuzhan_name);
		TextView tv_totals = (TextView)findViewById(R.id.shouyintai_totalsfee);
		// The amount is shown exactly as received with no formatting of its own; MyOrderToDetail
		// passes it already formatted with two decimals.
		tv_totals.setText("￥"+totalfee);
		title_name.setText("收银台");
		TextView tip_view = (TextView) findViewById(R.id.service_pay_tip);
		// The tip is rendered as HTML, so markup sent by the server shows as styled text.
		tip_view.setText(Html.fromHtml(tip));
		weixinPayBtn = (LinearLayout)findViewById(R.id.weixin_pay_btn);
		alipayPayBtn = (LinearLayout)findViewById(R.id.alipay_pay_btn);

		tv_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		weixinPayBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The loading dialog is dismissed in payorer's onSuccess; onFailure only calls
				// errorListener.
				CustomProgress.createLoadingDialog(context, "网络联接中....").show();
				payorer(2);
				// These values go into shared static fields so code that runs after the payment
				// can read them. The request is asynchronous, so they are set before any response
				// callback runs.
				UserCostants.tradeno = tradeno;
				UserCostants.totalfee = totalfee;
				UserCostants.orderid = orderid;
			}
		});

		alipayPayBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				CustomProgress.createLoadingDialog(context, "网络联接中....").show();
				payorer(1);
				UserCostants.tradeno = tradeno;
				UserCostants.totalfee = totalfee;
				UserCostants.orderid = orderid;
			}
		});
	}

	/**
	 * Type 1 selects the Alipay path and type 2 selects the WeChat path in onSuccess. userid and
	 * communityid are sent only when they are nonzero. A non-numeric orderid throws
	 * NumberFormatException, which is not caught here because only JSONException is handled.
	 */
	protected void payorer(final int type) {
		JSONObject params = new JSONObject();
		try {
			if(UserCostants.userId != 0){
				params.put("userid", UserCostants.userId);			
			}if(UserCostants.communityId != 0){
				params.put("communityid", UserCostants.communityId);			
			}
			params.put("orderid", Integer.parseInt(orderid));
			params.put("tradeno", tradeno);
			params.put("paytype", type);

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
		client.post(context, getServiceURL("/shop/order/payinfo"), stringEntity, "application/json", new TextHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers,String responseString) {
				CustomProgress.progressDismiss();

				// The code goes on only if successListener returns a non-empty string. The raw
				// responseString is then parsed again here to read "c" and "d".
				if(!successListener(statusCode, responseString).equals("")){
					try {
						Gson gson = new Gson();
						JSONObject response = new JSONObject(responseString);
						int retCode = response.getInt("c");
						// Any code other than 1000 ends the flow silently. Any parsing exception
						// is only printed.
						if (retCode == 1000) {
							JSONObject dataObj = response .getJSONObject("d");
							if(type == 1){
								String url = dataObj.getString("alipayurl");
								alipayPay(url);
							}else if(type == 2){
								String jsonstring = dataObj.getString("tenpayinfo");
								// tenpayinfo holds a JSON string inside the data object, so Gson
								// decodes it in a second pass.
								Shouyintai.TenpayInfoModel tenpayInfoModel = gson.fromJson(jsonstring, Shouyintai.TenpayInfoModel.class);
								CheckWXInstalled(tenpayInfoModel);
							}

						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

			}

			@Override
			public void onFailure(int arg0,Header[] arg1, String responseString,Throwable arg3) {
				errorListener(responseString);
			}

		});

	}

	/**
	 * Stores the WeChat API in the field api, which sendPayReq uses, so this must run before
	 * sendPayReq. If the installed app reports a supported API level below the threshold, only a
	 * toast is shown and no request is sent.
	 */
	private void CheckWXInstalled(Shouyintai.TenpayInfoModel tenpayInfoModel){
		api = WXAPIFactory.createWXAPI(MyOrderShouyingtai.this, tenpayInfoModel.appid);
		int wxSdkVersion = api.getWXAppSupportAPI();
		if(wxSdkVersion>=0x22000001){
			api.registerApp(tenpayInfoModel.appid);
			sendPayReq(tenpayInfoModel);
		}else{
			Toast.makeText(context, "本地微信不支持", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * PayTask.pay blocks until the Alipay flow ends, so it runs on a new thread. The result string
	 * is posted to mHandler because the toasts and startActivity must run on the UI thread.
	 */
	private void alipayPay(final String alipayurl) {
		Runnable payRunnable = new Runnable() {
			@Override
			public void run() {
				PayTask alipay = new PayTask(MyOrderShouyingtai.this);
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

	private static final int SDK_PAY_FLAG = 1;
	private static final int SDK_CHECK_FLAG = 2;
	/**
	 * The Handler is created during construction on the main thread, so handleMessage runs there.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SDK_PAY_FLAG: {
				AlipayResultParser resultObj = new AlipayResultParser((String) msg.obj);
				String resultStatus = resultObj.getResultStatus();
				// "9000" opens the success screen and closes this one. "8000" shows a "result
				// being confirmed" toast, and any other status shows a failure toast. In both of
				// those cases the screen stays open so the user can try again.
				if (TextUtils.equals(resultStatus, "9000")) {
					Intent intent = new Intent(MyOrderShouyingtai.this, PaySucess.class);
					startActivity(intent);
					finish();
				} else {
					if (TextUtils.equals(resultStatus, "8000")) {
						Toast.makeText(MyOrderShouyingtai.this, "支付结果确认中", Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(MyOrderShouyingtai.this, "支付失败", Toast.LENGTH_SHORT).show();
					}
				}
				break;
			}
			case SDK_CHECK_FLAG: {
				Toast.makeText(MyOrderShouyingtai.this, "检查结果为：" + msg.obj,Toast.LENGTH_SHORT).show();
				break;
			}
			default:
				break;
			}
		}
	};

	private void sendPayReq(Shouyintai.TenpayInfoModel tenpayInfoModel) {
		PayReq req = new PayReq();
		req.appId 			= tenpayInfoModel.appid;
		req.partnerId 		= tenpayInfoModel.partnerid;
		req.prepayId		= tenpayInfoModel.prepayid;
		req.nonceStr		= tenpayInfoModel.noncestr;
		req.timeStamp		= tenpayInfoModel.timestamp;
		req.packageValue	= tenpayInfoModel.packagevalue;

		List<NameValuePair> signParams = new LinkedList<NameValuePair>();
		signParams.add(new BasicNameValuePair("appid", tenpayInfoModel.appid));
		signParams.add(new BasicNameValuePair("noncestr", tenpayInfoModel.noncestr));
		signParams.add(new BasicNameValuePair("package", tenpayInfoModel.packagevalue));
		signParams.add(new BasicNameValuePair("partnerid", tenpayInfoModel.partnerid));
		signParams.add(new BasicNameValuePair("prepayid", tenpayInfoModel.prepayid));
		signParams.add(new BasicNameValuePair("timestamp", tenpayInfoModel.timestamp));

		// The signature is taken as the server supplied it; no signature is computed on the
		// device.
		req.sign = tenpayInfoModel.sign;
		api.sendReq(req);
	}

}
