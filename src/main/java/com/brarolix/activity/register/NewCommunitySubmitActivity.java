/*
 * Collects a new community's name, city and area, and optional address, contact name and phone,
 * then posts them to the server's add-place endpoint. onCreate binds the views, builds the
 * city/area picker from the shared Constants lists, then attaches listeners. The picker writes the
 * chosen ids into UserCostants, and the submit step reads them from there. Submitting needs a
 * non-empty community name. A non-empty server result opens the success screen and closes this
 * one.
 */
package com.brarolix.activity.register;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.TextHttpResponseHandler;
import com.brarolix.activity.util.BaseActivity;
import com.brarolix.community.R;
import com.brarolix.constant.Constants;
import com.brarolix.constant.UserCostants;
import com.brarolix.net.NetWorkData;
import com.brarolix.util.CustomProgress;
import com.brarolix.util.ImageUtil;
import com.brarolix.util.PublicMethod;
import com.pickerview.OptionsPopupWindow;

import java.io.UnsupportedEncodingException;

import org.apache.http.Header;
import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 没有小区提交小区页面
 */
public class NewCommunitySubmitActivity extends BaseActivity {
	private Context context;

	// 返回按钮
	private LinearLayout backBtn;

	// 城市选择按钮
	private RelativeLayout newCommunityCityAreaBtn;
	// 城市选择按钮text
	private TextView newCommunityCityAreaText;
	// 小区名称
	private EditText newCommunityNameEdit;
	// 小区地址信息
	private EditText newCommunityAddressInfo;
	// 真实姓名
	private EditText newCommunityRealName;
	// 手机号码
	private EditText newCommunityPhonenum;

	// 提交按钮
	private TextView submitBtn;

	// 顶部提示文字
	private TextView newCommunityTipText;

	// 顶部提示图片
	private ImageView newCommunityTipImg;

	// 下滑Picker
	OptionsPopupWindow pwOptions;

	/**
	 * init must run before initListener, because the listeners are attached to the views init
	 * finds; in the other order backBtn and the other views are still null and setOnClickListener
	 * throws.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_community_submit_layout);
		context = this;
		init();
		initPicker();
		initListener();
	}

	private void init() {
		// 提示文字
		newCommunityTipText = (TextView) findViewById(R.id.new_community_tip_text);
		newCommunityTipText.setText(Html.fromHtml(Constants.addplacetext));

		// 提示图片
		newCommunityTipImg = (ImageView) findViewById(R.id.new_community_tip_img);
		ImageUtil.displayImage(newCommunityTipImg, "http://picture.example/"
				+ Constants.addplaceimg);

		// 返回按钮
		backBtn = (LinearLayout) findViewById(R.id.new_community_submit_back);

		// 城市按钮
		newCommunityCityAreaBtn = (RelativeLayout) findViewById(R.id.new_community_city_area_btn);
		newCommunityCityAreaText = (TextView) findViewById(R.id.new_community_city_area_textview);
		// The label starts with the name held in UserCostants.submitCityAreaName, so it shows a
		// city and area before the picker is ever opened.
		newCommunityCityAreaText.setText(UserCostants.submitCityAreaName);

		// 输入
		newCommunityNameEdit = (EditText) findViewById(R.id.new_community_name_edit);
		newCommunityAddressInfo = (EditText) findViewById(R.id.new_community_address_info);
		newCommunityRealName = (EditText) findViewById(R.id.new_community_real_name);
		newCommunityPhonenum = (EditText) findViewById(R.id.new_community_phonenum);

		submitBtn = (TextView) findViewById(R.id.new_community_submit_btn);
	}

	/**
	 * 初始化城市地址
	 */
	private void initPicker() {
		// 地址选择
		pwOptions = new OptionsPopupWindow(this);

		// The two lists are indexed together: areaNameList.get(i) holds the areas of
		// cityNameList.get(i).
		pwOptions.setPicker(Constants.cityNameList, Constants.areaNameList,
				true);
		// 设置指定默认地址
		pwOptions.setLabels("", "");
		// The picker opens on the indexes held in UserCostants; the select listener below updates
		// only the text and the ids, not these indexes.
		pwOptions.setSelectOptions(UserCostants.submitCitySelectId,
				UserCostants.submitAreaSelectId);

		pwOptions
				.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
					@Override
					public void onOptionsSelect(int option1, int option2,
							int option3) {
						// option1 picks the city and option2 indexes into that city's areas;
						// option3 is not used. For example, option1 = 2 and option2 = 0 shows
						// "cityNameList[2]-areaNameList[2][0]" and stores cityNumList[2] and
						// areaNumList[2][0]. This relies on the name lists and the number lists
						// being parallel.
						newCommunityCityAreaText
								.setText(Constants.cityNameList.get(option1)
										+ "-"
										+ Constants.areaNameList.get(option1)
												.get(option2));
						UserCostants.cityId = Constants.cityNumList
								.get(option1);
						UserCostants.areaId = Constants.areaNumList
								.get(option1).get(option2);

					}
				});

		// Restores full opacity when the picker closes, undoing the 0.7 dimming applied when it
		// opens; without this the screen would stay dimmed.
		pwOptions.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				PublicMethod.popupWindowBackgroundAlpha(
						NewCommunitySubmitActivity.this, 1f);
			}
		});

	}

	/**
	 * 初始化监听器
	 */
	private void initListener() {

		backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// 城市地址框监听
		newCommunityCityAreaBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				pwOptions.showAtLocation(newCommunityCityAreaBtn,
						Gravity.BOTTOM, 0, 0);
				PublicMethod.popupWindowBackgroundAlpha(
						NewCommunitySubmitActivity.this, 0.7f);
			}
		});

		// 提交按钮监听
		submitBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only the community name is required, and it is not trimmed, so a name of only
				// spaces passes this check.
				if (newCommunityNameEdit.getText().toString().equals("")) {
					Toast.makeText(context, "请填写您所在的小区名称！",
							Toast.LENGTH_SHORT).show();
				} else {
					getCityAreaList();
				}
			}
		});

	}

	/**
	 * 提交新小区信息
	 */
	private void getCityAreaList() {
		// The loading dialog shown here is dismissed in both the success and the failure callback.
		CustomProgress.createLoadingDialog(context, "").show();
		JSONObject jsonObject = new JSONObject();
		try {
			// Optional values are left out of the request instead of being sent empty; a userId of
			// 0 counts as no user. cityId and areaId must be non-null for these equals checks.
			if (UserCostants.userId != 0) {
				jsonObject.put("userid", UserCostants.userId);
			}

			if (!UserCostants.cityId.equals("")) {
				jsonObject.put("cityid", UserCostants.cityId);
			}

			if (!UserCostants.areaId.equals("")) {
				jsonObject.put("areaid", UserCostants.areaId);
			}

			jsonObject.put("communityname", newCommunityNameEdit.getText()
					.toString());

			if (!newCommunityAddressInfo.getText().toString().equals("")) {
				jsonObject.put("address", newCommunityAddressInfo.getText()
						.toString());
			}

			if (!newCommunityRealName.getText().toString().equals("")) {
				jsonObject.put("contacts", newCommunityRealName.getText()
						.toString());
			}

			if (!newCommunityPhonenum.getText().toString().equals("")) {
				jsonObject.put("phone", newCommunityPhonenum.getText()
						.toString());
			}

		} catch (JSONException e1) {
			// A JSON error is only printed, and the request is still sent with whatever fields
			// were already put.
			e1.printStackTrace();
		}
		AsyncHttpClient client = new AsyncHttpClient();
		StringEntity entity = null;
		try {
			// The body is the string NetWorkData.requestMap builds from the object, encoded as
			// UTF-8. If encoding fails, entity stays null and is posted as it is.
			entity = new StringEntity(NetWorkData.requestMap(jsonObject),
					"utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		client.post(context, getServiceURL("/api/common/addregplace"),
				entity, "application/json", new TextHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers, String responseString) {
						CustomProgress.progressDismiss();
						// An empty string from successListener means no usable result, and the
						// user stays on the form with their input intact.
						String JsonString = successListener(statusCode, responseString);
						if (!JsonString.equals("")) {
							startActivity(new Intent(
									NewCommunitySubmitActivity.this,
									NewCommunitySubmitSuccessActivity.class));
							// Finishing here means pressing back on the success screen does not
							// return to the filled form.
							finish();
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, String responseString,
							Throwable throwable) {
						CustomProgress.progressDismiss();
						// The loading dialog is closed first so that the failure reported by
						// errorListener is not left under a spinner.
						errorListener(responseString);
					}
				});
	}

	/**
	 * 软键盘收起方法
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Only the first touch of a gesture hides the keyboard. Touches reach this method only
		// when no child view consumed them, which in effect means taps on empty areas.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
				inputMethodManager.hideSoftInputFromWindow(
						getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
		// The super call keeps the default touch handling unchanged after the keyboard is hidden.
		return super.onTouchEvent(event);
	}
}
