/*
 * Collects the shop details for a business applicant in the authentication flow: shop name,
 * industry, address, shop phone, contact name, mobile number and a description. onCreate inflates
 * the layout, then init binds the views, initBusinessTypePicker builds the industry picker, and
 * initListener wires the buttons. That order matters because the listeners use both the views and
 * the picker. Values travel to later screens through static fields of UserCostants rather than
 * intent extras, and the next button opens MeRenZhengThreeActivity only after every field passes
 * validation.
 */
package com.brarolix.activity.me.renzheng;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brarolix.community.BrarolixApp;
import com.brarolix.community.R;
import com.brarolix.constant.UserCostants;
import com.brarolix.util.PublicMethod;
import com.pickerview.OptionsPopupWindow;
import com.umeng.analytics.MobclickAgent;

public class MeRenZhengTwoBusinessActivity extends Activity {

	private LinearLayout backBtn;
	private RelativeLayout shoptypeBtn;
	private TextView twoBusinessPreviousBtn,nextBtn;
	private TextView authTypeName,shoptypeView;
	private EditText shopNameEdit, shopAddressEdit,nameEdit,telPhoneEdit,phoneEdit,aboutEdit;
	private Context context;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		BrarolixApp.getInstance().addActivity(this);
		// The activity is registered in both the general list and the auth list kept by the app
		// singleton.
		BrarolixApp.getInstance().addAuthActivity(this);
		setContentView(R.layout.me_renzheng_two_business_layout);
		context = this;
		init();
		initBusinessTypePicker();
		initListener();
	}

	private void init() {
		backBtn = (LinearLayout) findViewById(R.id.me_renzheng_business_back_btn);
		shoptypeBtn = (RelativeLayout) findViewById(R.id.me_renzheng_shoptype_select_btn);
		authTypeName = (TextView) findViewById(R.id.renzheng_auth_type);
		
		shopNameEdit = (EditText) findViewById(R.id.me_renzheng_business_shopname_view);
		shopAddressEdit = (EditText) findViewById(R.id.me_renzheng_business_shopaddress_view);
		nameEdit = (EditText) findViewById(R.id.me_renzheng_business_name_view);
		telPhoneEdit = (EditText) findViewById(R.id.me_renzheng_business_telphone_view);
		phoneEdit = (EditText) findViewById(R.id.me_renzheng_business_phone_view);
		aboutEdit = (EditText) findViewById(R.id.me_renzheng_business_about_view);
		shoptypeView = (TextView) findViewById(R.id.me_renzheng_shop_type_view);
		twoBusinessPreviousBtn = (TextView) findViewById(R.id.me_renzheng_two_business_previous_btn);
		// setFlags replaces every paint flag, not just the underline, so anti-aliasing has to be
		// switched back on by the next line.
		twoBusinessPreviousBtn.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		twoBusinessPreviousBtn.getPaint().setAntiAlias(true);
		nextBtn = (TextView) findViewById(R.id.me_renzheng_business_next_btn);
		
		// tempAuthType is used as an index into userGroupName, so it must already hold a valid
		// index when this screen opens.
		authTypeName.setText(UserCostants.userGroupName[UserCostants.tempAuthType]);
	}

	/**
	 * Built once in initBusinessTypePicker and reused by the shop type button each time it is
	 * tapped.
	 */
	OptionsPopupWindow busTypepwOptions;

	private void initBusinessTypePicker() {
		busTypepwOptions = new OptionsPopupWindow(this);
		busTypepwOptions.setPicker(UserCostants.userBusinessType);
		busTypepwOptions.setSelectOptions(0);
		busTypepwOptions.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
			@Override
			public void onOptionsSelect(int options1, int option2, int options3) {
				shoptypeView.setText(UserCostants.userBusinessType.get(options1));
				// The industry is stored 1-based: picking the third entry (index 2) stores 3. This
				// leaves 0 to mean that no pick has been recorded, which the next button checks.
				UserCostants.companyType = options1 + 1;
			}
		});
		busTypepwOptions.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				// Restores full opacity, undoing the 0.7 dim applied when the picker is shown.
				PublicMethod.popupWindowBackgroundAlpha(MeRenZhengTwoBusinessActivity.this, 1f);
			}
		});
	}
	
	private void initListener() {
		backBtn.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View view) {							
				finish();	
			}
		});
		
		twoBusinessPreviousBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();		
			}
		});
		
		shoptypeBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				// Any open keyboard is hidden before the picker appears at the bottom. The focus
				// check skips this when no view holds focus.
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				View focus = getCurrentFocus();
				if (focus != null) {
					imm.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				}
				busTypepwOptions.showAtLocation(shoptypeBtn, Gravity.BOTTOM, 0, 0);
				PublicMethod.popupWindowBackgroundAlpha(MeRenZhengTwoBusinessActivity.this, 0.7f);

			}
		});
		
		nextBtn.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View view) {
				
				// All fields are copied into the static store before validation, so even rejected
				// input stays there.
				UserCostants.shopName = shopNameEdit.getText().toString();
				UserCostants.shopAddress = shopAddressEdit.getText().toString();
				UserCostants.shoptelPhone = telPhoneEdit.getText().toString();
				UserCostants.name = nameEdit.getText().toString();
				UserCostants.phone = phoneEdit.getText().toString();
				UserCostants.about = aboutEdit.getText().toString();
				
				// The checks run in order and stop at the first failure, which shows one toast and
				// keeps the user on this page.
				if (UserCostants.shopName.equals("")) {
					Toast.makeText(context, "请输入店铺名称！", Toast.LENGTH_SHORT).show();
				} else if (UserCostants.companyType == 0) {
					Toast.makeText(context, "请选择店铺所属行业！", Toast.LENGTH_SHORT).show();
				} else if (UserCostants.shopAddress.equals("")) {
					Toast.makeText(context, "请输入店铺地址！", Toast.LENGTH_SHORT).show();
				} else if (UserCostants.shoptelPhone.equals("")) {
					Toast.makeText(context, "请输入店铺联系方式！", Toast.LENGTH_SHORT).show();
				} else if (UserCostants.name.equals("")) {
					Toast.makeText(context, "请输入您的姓名！", Toast.LENGTH_SHORT).show();
				} else if (UserCostants.phone.equals("")) {
					Toast.makeText(context, "请输入联系电话！", Toast.LENGTH_SHORT).show();
				} else if (UserCostants.phone.length() < 11) {
					Toast.makeText(context, "手机号输入有误！", Toast.LENGTH_SHORT).show();
				} else if (UserCostants.about.equals("")) {
					Toast.makeText(context, "请填写身份说明！", Toast.LENGTH_SHORT).show();
				} else {
					Intent intent = new Intent(MeRenZhengTwoBusinessActivity.this, MeRenZhengThreeActivity.class);
					startActivity(intent);
				}
			}
		});
	}
	
	/**
	 * The activity only receives touches that no view consumed, so a tap on empty space hides the
	 * keyboard.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent evt) {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (evt.getAction() == MotionEvent.ACTION_DOWN) {
			if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
				imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
		return super.onTouchEvent(evt);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		
		// Paired with the onResume call so the analytics agent can time each visit to this page.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();

		MobclickAgent.onResume(this);
	}
}
