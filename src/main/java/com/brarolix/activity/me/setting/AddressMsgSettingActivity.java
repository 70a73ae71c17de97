/*
 * Loads the signed-in user's delivery address from the server, shows it in an editable form, and
 * saves changes back. onCreate shows a loading dialog and finds the views, then getaddress posts
 * the user and community ids. On success the reply is parsed into an AdressModel; initData fills
 * and locks fields and initListener arms the save button. A failed load hides the form and shows a
 * retry panel whose button repeats getaddress. Saving validates the three inputs, collects them in
 * orderinfo and posts them through addaddrees; a reply of "true" closes the screen. Ids come from
 * the global UserCostants fields.
 */
package com.brarolix.activity.me.setting;

import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.TextHttpResponseHandler;
import com.brarolix.activity.util.BaseActivity;
import com.brarolix.community.BrarolixApp;
import com.brarolix.community.R;
import com.brarolix.constant.UserCostants;
import com.brarolix.model.AdressModel;
import com.brarolix.net.NetWorkData;
import com.brarolix.util.CustomProgress;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

import org.apache.http.Header;
import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class AddressMsgSettingActivity extends BaseActivity {
	private Context context;
	// 我的收货地址页面返回按钮
	private LinearLayout meLoulinumSettingBackBtn;
	// 我的收货地址页面收货城市
	private TextView meAddressCityName;
	// 我的收货地址页面收货小区
	private TextView meAddressCommunityName;
	// 我的收货地址页面描述信息
	private EditText meAddressContentStr;
	// 我的收货地址页面收货人
	private EditText meAddressContactsNum;
	// 我的收货地址页面联系电话
	private EditText meAddressPhoneNum;
	// 我的收货地址页面保存按钮
	private TextView meAddressSaveBtn;
	// 我的收货地址页面地址信息
	private AdressModel adressModel;
	// 待保存的收货信息
	protected HashMap<String, String> orderinfo;
	private LinearLayout meAddressInputLayout;
	private LinearLayout loadfailed;
	private TextView meAddressshopname;
	private TextView refreshBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		BrarolixApp.getInstance().addActivity(this);
		setContentView(R.layout.me_newaddress_setting_layout);
		// The dialog is closed by CustomProgress.progressDismiss inside the success callback of
		// the address request.
		CustomProgress.createLoadingDialog(this, "网络连接中....").show();
		context = this;
		init();
		getaddress();
		// refreshBtn sits in the load-failed panel, so a failed load can be retried without
		// leaving the screen.
		refreshBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				getaddress();
			}
		});
	}

	/**
	 * 获取用户地址信息
	 */
	private void getaddress() {
		JSONObject params = new JSONObject();
		try {
			// Zero is treated as "not known", so the key is left out of the request entirely
			// rather than sent as 0.
			if (UserCostants.userId != 0) {
				params.put("userid", UserCostants.userId);
			}
			if (UserCostants.communityId != 0) {
				params.put("communityid", UserCostants.communityId);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		AsyncHttpClient client = new AsyncHttpClient();
		StringEntity stringEntity = null;
		try {
			// The body is the string NetWorkData.requestMap builds from params. UTF-8 is always
			// supported on Java, so the catch is not expected to run.
			stringEntity = new StringEntity(NetWorkData.requestMap(params),
					"utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		client.post(context, getServiceURL("/api/member/getaddressinfo"),
				stringEntity, "application/json", new TextHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String responseString) {
						CustomProgress.progressDismiss();
						// successListener (from BaseActivity) is treated as returning the reply
						// payload; an empty string means there is nothing to show, so the form
						// stays hidden.
						if (!successListener(statusCode, responseString).equals(
								"")) {
							String data = successListener(statusCode,
									responseString);
							Gson gson = new Gson();
							adressModel = gson
									.fromJson(data, AdressModel.class);
							// The save listener is attached only after a successful load. Until
							// then the save button has no handler. A later successful retry
							// replaces the listener rather than adding a second one.
							if (adressModel != null) {
								initData();
								initListener();
								meAddressInputLayout.setVisibility(View.VISIBLE);
								loadfailed.setVisibility(View.GONE);
							}
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						// On failure the form is swapped for the load-failed panel containing the
						// retry button.
						errorListener(responseString);
						meAddressInputLayout.setVisibility(View.GONE);
						loadfailed.setVisibility(View.VISIBLE);
					}
				});
	}

	private void init() {
		meAddressInputLayout = (LinearLayout) findViewById(R.id.me_address_input_layout);
		meLoulinumSettingBackBtn = (LinearLayout) findViewById(R.id.me_loulinum_setting_back_btn);
		meAddressCityName = (TextView) findViewById(R.id.me_address_city_name);
		meAddressCommunityName = (TextView) findViewById(R.id.me_address_community_name);
		meAddressContentStr = (EditText) findViewById(R.id.me_address_content_str);
		meAddressContactsNum = (EditText) findViewById(R.id.me_address_contacts_num);
		meAddressPhoneNum = (EditText) findViewById(R.id.me_address_phone_num);
		meAddressshopname = (TextView) findViewById(R.id.me_address_shopname_name);
		meAddressSaveBtn = (TextView) findViewById(R.id.me_address_save_btn);
		loadfailed = (LinearLayout) findViewById(R.id.loading_failed);
		refreshBtn = (TextView) findViewById(R.id.brarolix_loadmore_btn);
		meLoulinumSettingBackBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}

	private void initData() {
		// The city label joins city and area with a dash, e.g. cityname "A" and areaname "B" give
		// "A—B"; this text is reused when the address is saved.
		meAddressCityName.setText(adressModel.getCityname() + "—"
				+ adressModel.getAreaname());
		meAddressCommunityName.setText(UserCostants.communityName);
		meAddressContentStr.setText(adressModel.getContent());
		meAddressContactsNum.setText(adressModel.getContacts());
		meAddressPhoneNum.setText(adressModel.getPhone());
		// The shop or place description appears, in parentheses, only when the server sends a
		// non-empty value.
		if (adressModel.getAddressdes() != null
				&& adressModel.getAddressdes().length() > 0) {
			meAddressshopname.setText("(" + adressModel.getAddressdes() + ")");
		}
		// Address type 1 and type 2 get different input hints; any other value keeps the hint from
		// the layout.
		if (adressModel.getAddresstype() == 1) {
			meAddressContentStr.setHint("请如实填写，例如小区名称，楼号，房间号");
		} else if (adressModel.getAddresstype() == 2) {
			meAddressContentStr.setHint("街道 、门牌号");
		}
		// The contacts field is locked only when it already has a value and the user has authLevel
		// above 2 with authType 1 to 3. For example, level 3 and type 2 gives a disabled field on
		// a white background, while type 4 leaves it editable on gray.
		if (!adressModel.getContacts().equals("")) {
			if (UserCostants.authLevel > 2 && UserCostants.authType > 0
					&& UserCostants.authType < 4) {
				meAddressContactsNum.setFocusable(false);
				meAddressContactsNum.setEnabled(false);
				meAddressContactsNum.clearFocus();
				findViewById(R.id.ll_me_address_contacts_num)
						.setBackgroundResource(R.drawable.all_bg_white);
			} else {
				meAddressContactsNum.setFocusable(true);
				meAddressContactsNum.setEnabled(true);
				findViewById(R.id.ll_me_address_contacts_num)
						.setBackgroundResource(R.drawable.all_edit_bg_gray);
			}
		} else {
			meAddressContactsNum.setFocusable(true);
			meAddressContactsNum.setEnabled(true);
			findViewById(R.id.ll_me_address_contacts_num)
					.setBackgroundResource(R.drawable.all_edit_bg_gray);
		}
		// The same lock rule as for contacts applies to the address content field.
		if (!adressModel.getContent().equals("")) {
			if (UserCostants.authLevel > 2 && UserCostants.authType > 0
					&& UserCostants.authType < 4) {
				meAddressContentStr.setFocusable(false);
				meAddressContentStr.setEnabled(false);
				meAddressContentStr.setBackgroundResource(R.drawable.all_bg_white);
			} else {
				meAddressContentStr.setFocusable(true);
				meAddressContentStr.setEnabled(true);
				meAddressContentStr
						.setBackgroundResource(R.drawable.all_edit_bg_gray);
			}
		} else {
			meAddressContentStr.setFocusable(true);
			meAddressContentStr.setEnabled(true);
			meAddressContentStr.setBackgroundResource(R.drawable.all_edit_bg_gray);
		}
	}

	private void initListener() {

		meAddressSaveBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Checks run in order (content, contacts, phone), and only the first empty one
				// shows a toast. The check is an exact comparison with "", so input made only of
				// spaces passes.
				if (meAddressContentStr.getText().toString().equals("")) {
					Toast.makeText(context, "请填写收货信息！", 0).show();
				} else if (meAddressContactsNum.getText().toString()
						.equals("")) {
					Toast.makeText(context, "请填写收货人！", 0).show();
				} else if (meAddressPhoneNum.getText().toString().equals("")) {
					Toast.makeText(context, "请填写联络电话！", 0).show();
				} else {
					// Builds the full address string as city label + community name + "—" +
					// content. For example, "A—B", "C" and "Room 1" give "A—BC—Room 1".
					StringBuffer sb = new StringBuffer();
					sb.append(meAddressCityName.getText().toString());
					sb.append(meAddressCommunityName.getText().toString());
					sb.append("—");
					sb.append(meAddressContentStr.getText().toString());
					// A fresh map is built on every save press, so nothing left over from an
					// earlier attempt is sent.
					orderinfo = new HashMap<String, String>();
					orderinfo.put("contacts", meAddressContactsNum.getText()
							.toString());
					orderinfo.put("phone", meAddressPhoneNum.getText()
							.toString());
					orderinfo.put("address", sb.toString());
					orderinfo.put("content", meAddressContentStr.getText()
							.toString());
					addaddrees();
				}
			}
		});
	}

	private void addaddrees() {
		JSONObject params = new JSONObject();
		try {
			if (UserCostants.userId != 0) {
				params.put("userid", UserCostants.userId);
			}
			if (UserCostants.communityId != 0) {
				params.put("communityid", UserCostants.communityId);
			}
			Gson gson = new Gson();
			// The map is serialized by Gson to a JSON string and stored under "attrs", so the
			// server receives it as a string value nested in the outer JSON, not as an object.
			params.put("attrs", gson.toJson(orderinfo));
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

		client.post(context,
				getServiceURL("/api/member/setaddressinfo"),
				stringEntity, "application/json", new TextHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String responseString) {
						CustomProgress.progressDismiss();
						// An empty payload produces no message. Only the exact string "true"
						// counts as saved and closes the screen; any other payload shows the
						// failure toast.
						if (!successListener(statusCode, responseString).equals(
								"")) {
							if (successListener(statusCode, responseString)
									.equals("true")) {
								// Toast durations 1 and 0 are the numeric values of LENGTH_LONG
								// and LENGTH_SHORT.
								Toast.makeText(context, "保存成功", 1).show();
								finish();
							} else {
								Toast.makeText(context, "保存失败", 1).show();
							}
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						errorListener(responseString);
					}
				});
	}

	/**
	 * 全局点击事件，屏蔽软键盘
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {

		InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// The activity's onTouchEvent receives only touches no view consumed, so tapping an empty
		// area on ACTION_DOWN hides the keyboard of whichever view has focus.
		if (event.getAction() == MotionEvent.ACTION_DOWN)
			if (getCurrentFocus() != null)
				if (getCurrentFocus().getWindowToken() != null) {
					inputManager.hideSoftInputFromWindow(getCurrentFocus()
							.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				}
		// Returns the default handling's result, so hiding the keyboard does not change how the
		// event is consumed.
		return super.onTouchEvent(event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
