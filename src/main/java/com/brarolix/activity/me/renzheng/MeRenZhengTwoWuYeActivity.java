/*
 * Collects the company details of an applicant in the authentication flow: company name, job
 * title, name and mobile number. It shows the group type chosen earlier and passes the entered
 * values on through static fields of UserCostants. The next button opens MeRenZhengThreeActivity
 * only when every field passes validation. Back and previous both finish the activity and return
 * to the prior screen.
 */
package com.brarolix.activity.me.renzheng;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brarolix.community.BrarolixApp;
import com.brarolix.community.R;
import com.brarolix.constant.UserCostants;
import com.umeng.analytics.MobclickAgent;

public class MeRenZhengTwoWuYeActivity extends Activity {

	private LinearLayout backBtn;
	private TextView twoWuyePreviousBtn;
	private TextView nowSelectGroupidView;
	private EditText companyNameEdit;	//公司名称
	private EditText companyJobsEdit;	//公司职位
	private EditText nameEdit;			//姓名
	private EditText phoneEdit;			//联系电话
	private TextView nextBtn;			//下一步
	private Context context;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		BrarolixApp.getInstance().addActivity(this);
		// The activity is added to both the general list and the auth list held by the app
		// singleton.
		BrarolixApp.getInstance().addAuthActivity(this);
		setContentView(R.layout.me_renzheng_two_wuye_layout);
		context = this;
		init();
		initData();
		initListener();
	}

	private void init() {
		backBtn = (LinearLayout) findViewById(R.id.me_renzheng_two_wuye_back_btn);
		nowSelectGroupidView = (TextView) findViewById(R.id.now_select_groupid_view);
		companyNameEdit = (EditText) findViewById(R.id.me_renzheng_companyname_view);
		companyJobsEdit = (EditText) findViewById(R.id.me_renzheng_companyjobs_view);
		nameEdit = (EditText) findViewById(R.id.me_renzheng_wuye_name_view);
		phoneEdit = (EditText) findViewById(R.id.me_renzheng_wuye_phone_view);
		twoWuyePreviousBtn = (TextView) findViewById(R.id.me_renzheng_two_wuye_previous_btn);
		// setFlags overwrites all paint flags, which is why anti-aliasing is enabled again right
		// after it.
		twoWuyePreviousBtn.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		twoWuyePreviousBtn.getPaint().setAntiAlias(true);
		nextBtn = (TextView) findViewById(R.id.me_renzheng_wuye_next_btn);
	}
	
	private void initData() {
		// tempAuthType must be a valid index into userGroupName by the time this screen is
		// created.
		nowSelectGroupidView.setText(UserCostants.userGroupName[UserCostants.tempAuthType]);
	}
	
	private void initListener() {
		backBtn.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View view) {							
				finish();	
			}
		});
		
		twoWuyePreviousBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();		
			}
		});
		
		nextBtn.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View view) {
				
				// The values are written to the shared static fields before any check runs, so
				// rejected input is still stored.
				UserCostants.companyName = companyNameEdit.getText().toString();
				UserCostants.companyJobs = companyJobsEdit.getText().toString();
				UserCostants.name = nameEdit.getText().toString();
				UserCostants.phone = phoneEdit.getText().toString();
				
				// The first empty or invalid field wins: one toast is shown and the user stays on
				// this page.
				if (UserCostants.companyName.equals("")) {
					Toast.makeText(context, "请输入公司名称！", Toast.LENGTH_SHORT).show();
				} else if (UserCostants.companyJobs.equals("")) {
					Toast.makeText(context, "请输入您的职位！", Toast.LENGTH_SHORT).show();
				} else if (UserCostants.name.equals("")) {
					Toast.makeText(context, "请输入您的姓名！", Toast.LENGTH_SHORT).show();
				} else if (UserCostants.phone.equals("")) {
					Toast.makeText(context, "请输入电话号码！", Toast.LENGTH_SHORT).show();
				} else if (UserCostants.phone.length() < 11) {
					Toast.makeText(context, "手机号输入有误！", Toast.LENGTH_SHORT).show();
				} else {
					Intent intent = new Intent(MeRenZhengTwoWuYeActivity.this, MeRenZhengThreeActivity.class);
					startActivity(intent);
				}
			}
		});
	}
	
	/**
	 * This runs only for touches that no child view handled, so tapping outside the fields closes
	 * the keyboard.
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
		
		// Pairs with onResume so page time is reported to the analytics agent.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();

		MobclickAgent.onResume(this);
	}
}
