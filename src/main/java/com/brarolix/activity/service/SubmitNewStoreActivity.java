/*
 * Form for proposing a new shop. On create it fetches the category list with a GET, decodes it
 * into catList, and only then builds the bottom option picker from the names. Picking a name sets
 * the visible type label and catid, and the checkbox sets servicemode to 1 or 0. The submit button
 * checks four required fields in order before uploadNewStore posts everything to
 * /shop/service/add, and the activity finishes only when the server answers "true". Opening the
 * picker and touching empty space both hide the soft keyboard.
 */
package com.brarolix.activity.service;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.TextHttpResponseHandler;
import com.brarolix.activity.util.BaseActivity;
import com.brarolix.community.R;
import com.brarolix.constant.UserCostants;
import com.brarolix.model.CatListItemBean;
import com.brarolix.net.NetWorkData;
import com.brarolix.util.CustomProgress;
import com.brarolix.util.PublicMethod;
import com.pickerview.OptionsPopupWindow;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SubmitNewStoreActivity extends BaseActivity implements View.OnClickListener {

	private Context context;

	private LinearLayout backBtn;

	private EditText storeName, storeAddress, storeTel,storeMoreEdit;

	private CheckBox storeSendCheckBox;

	private RelativeLayout storeTypeBtn;

	private TextView storeTypeName;

	private TextView submitBtn;

	/**
	 * Null until the category list arrives; onClick checks for this before showing the picker.
	 */
	OptionsPopupWindow busTypepwOptions;
	
	/**
	 * Categories in server order; arr holds their names at the same indices, and the picker's
	 * selected index relies on that.
	 */
	private List<CatListItemBean> catList;

	/** 商户类型 */
	private int catid;

	/** 服务方式 */
	private int servicemode;

	/**
	 * Picker labels, appended to in initBusinessTypePicker and never cleared.
	 */
	private ArrayList<String> arr=new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.submit_new_store_layout);
		context = this;
		init();
	}

	private void init() {
		catList = new ArrayList<CatListItemBean>();
		// Starts the asynchronous category fetch; the picker is created only when that reply
		// succeeds.
		getCatList();
		backBtn = (LinearLayout) findViewById(R.id.about_back_btn);
		storeName = (EditText) findViewById(R.id.submit_new_store_name);
		storeAddress = (EditText) findViewById(R.id.submit_new_store_address);
		storeTel = (EditText) findViewById(R.id.submit_new_store_phone);
		storeTypeBtn = (RelativeLayout) findViewById(R.id.submit_new_store_type_btn);
		storeTypeName = (TextView) findViewById(R.id.submit_new_store_type_name);

		storeSendCheckBox = (CheckBox) findViewById(R.id.submit_new_store_send_checkbox);

		storeSendCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				// Checked means servicemode 1 and unchecked means 0; if the box is never touched,
				// the value stays at its default of 0.
				if (arg1)
					servicemode = 1;
				else
					servicemode = 0;
			}
		});

		storeMoreEdit = (EditText) findViewById(R.id.submit_new_store_more_edit);

		// 提交按钮
		submitBtn = (TextView) findViewById(R.id.submit_btn);

		backBtn.setOnClickListener(this);
		storeTypeBtn.setOnClickListener(this);
		submitBtn.setOnClickListener(this);

	}

	/**
	 * 初始化选择器
	 */
	private void initBusinessTypePicker() {
		// Runs once catList is filled; labels are appended in list order, so index i in arr names
		// catList.get(i).
		busTypepwOptions = new OptionsPopupWindow(this);
		// 类型
		for (int i = 0; i < catList.size(); i++) {
			arr.add(catList.get(i).getCatname());
		}

		busTypepwOptions.setPicker(arr);
		// 初始化选中
		busTypepwOptions.setSelectOptions(0);

		busTypepwOptions.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
			@Override
			public void onOptionsSelect(int options1, int option2, int options3) {
				// Maps the chosen label back to an id by name. If two categories share a name, the
				// last match's catid wins; with no match, catid keeps its previous value.
				storeTypeName.setText(arr.get(options1));
				for (int i = 0; i < catList.size(); i++) {
					if (catList.get(i).getCatname().equals(arr.get(options1))) {
						catid = catList.get(i).getCatid();
					}
				}
			}
		});
		busTypepwOptions.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				// Restores full window opacity, undoing the 0.7 dimming applied when the picker
				// opens.
				PublicMethod.popupWindowBackgroundAlpha(SubmitNewStoreActivity.this, 1f);
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.about_back_btn:
			finish();
			break;
		case R.id.submit_new_store_type_btn:
			// Hides the keyboard first so it does not cover the bottom picker.
			InputMethodManager manager = ((InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE));
			if (getCurrentFocus() != null) {
				manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
			// 行业列表尚未加载完成时选择器还不存在
			if (busTypepwOptions != null) {
				busTypepwOptions.showAtLocation(storeTypeBtn, Gravity.BOTTOM, 0, 0);
				PublicMethod.popupWindowBackgroundAlpha(this, 0.7f);
			}
			break;
		case R.id.submit_btn:
			// The checks run in order and only the first empty field is reported; the extra
			// comment field and the service mode are optional.
			if (storeName.getText().toString().equals("")) {
				Toast.makeText(context, "请填写商户名称", Toast.LENGTH_SHORT).show();
			} else if (storeAddress.getText().toString().equals("")) {
				Toast.makeText(context, "地址不能为空", Toast.LENGTH_SHORT).show();
			} else if (storeTel.getText().toString().equals("")) {
				Toast.makeText(context, "请填写您的联系电话", Toast.LENGTH_SHORT).show();
			} else if (storeTypeName.getText().toString().equals("")) {
				Toast.makeText(context, "请选择所属行业", Toast.LENGTH_SHORT).show();
			} else {
				uploadNewStore();
			}
			break;
		}
	}

	private void uploadNewStore() {
		// Unlike getCatList, userid and communityid are sent only when nonzero; catid is 0 if no
		// category id was ever matched.
		JSONObject params = new JSONObject();
		try {
			if (UserCostants.userId != 0)
				params.put("userid", UserCostants.userId);
			if (UserCostants.communityId != 0)
				params.put("communityid", UserCostants.communityId);

			params.put("name", storeName.getText().toString());
			params.put("address", storeAddress.getText().toString());
			params.put("phone", storeTel.getText().toString());
			params.put("catid", catid);
			params.put("servicemode", servicemode);
			params.put("comment", storeMoreEdit.getText().toString());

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
		client.post(context, getServiceURL("/shop/service/add"), stringEntity, "application/json",
				new TextHttpResponseHandler() {

			@Override
			public void onSuccess(int code, Header[] header, String response) {
				// A 200 reply finishes the form only when successListener yields "true"; any other
				// result leaves the form open with no message from this handler.
				if (code == 200) {
					if (!successListener(code, response).equals("")) {
						if (successListener(code, response).equals("true")) {
							Toast.makeText(SubmitNewStoreActivity.this, "添加完成等待审核", Toast.LENGTH_SHORT).show();
							finish();
						}
					}
				} else {
					Toast.makeText(SubmitNewStoreActivity.this, "添加失败：错误码" + code, Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFailure(int code, Header[] header, String response, Throwable throwable) {
				// Dismisses any progress dialog, then passes the failure body to errorListener.
				CustomProgress.progressDismiss();
				errorListener(response);
			}
		});
	}

	/** 获取商铺类型 */
	public void getCatList() {

		JSONObject params = new JSONObject();
		try {

			// userid is always sent here, even when it is 0.
			params.put("userid", UserCostants.userId);

		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		AsyncHttpClient client = new AsyncHttpClient();

		// The encoded request map is appended as the whole query string.
		client.get(context, "https://online.apiv2.example//shop/service/getcatlist?" + URLEncoder.encode(NetWorkData.requestMap(params)),
				new TextHttpResponseHandler() {

			@Override
			public void onSuccess(int code, Header[] header, String response) {
				Gson gs = new Gson();
				if (!successListener(code, response).equals("")) {
					String datas = successListener(code, response);
					try {
						// The data string from successListener must be a JSON array; each element
						// is serialized again and decoded by Gson into a CatListItemBean. A
						// JSONException stops the loop, keeps the items already added and skips
						// building the picker, so the type button then does nothing.
						JSONArray array = new JSONArray(datas);
						for (int i = 0; i < array.length(); i++) {
							CatListItemBean catBean = gs.fromJson(array.get(i).toString(), CatListItemBean.class);
							catList.add(catBean);
						}
						initBusinessTypePicker();
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

			}

			@Override
			public void onFailure(int code, Header[] header, String response, Throwable throwable) {
				CustomProgress.progressDismiss();
				errorListener(response);
			}
		});
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		InputMethodManager manager = ((InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE));
		// Activity.onTouchEvent only sees touches that no view consumed, so tapping empty space
		// hides the keyboard; the event is still passed on afterwards.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
				manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
		return super.onTouchEvent(event);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
