/*
 * Collects the applicant's name and address for the authentication flow into the static
 * UserCostants fields, then opens MeRenZhengThreeZhuActivity, which reads shopAddress when it
 * posts. Both fields are cleared when the screen is created, so values from an earlier run cannot
 * carry over. Next refuses to move on while either field is empty.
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

public class MeRenZhengTwoActivity extends Activity {
	private LinearLayout backBtn;
	private TextView groupName;
	private EditText userNameEdit, addressEdit;
	private TextView twoPreviousBtn;
	private TextView twoNextBtn;

	private Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		BrarolixApp.getInstance().addActivity(this);
		// Registered as an auth activity, so the finishAllAuthActivity call in the next step
		// covers this screen too.
		BrarolixApp.getInstance().addAuthActivity(this);

		setContentView(R.layout.renzheng_two_layout);
		context = this;

		init();
		initListener();
	}

	private void init() {
		backBtn = (LinearLayout) findViewById(R.id.me_renzheng_two_back_btn);
		groupName = (TextView) findViewById(R.id.me_renzheng_two_groupname);
		userNameEdit = (EditText) findViewById(R.id.me_renzheng_real_name);
		addressEdit = (EditText) findViewById(R.id.me_renzheng_addressInfo);
		twoNextBtn = (TextView) findViewById(R.id.me_renzheng_two_next_btn);

		// 上一步按钮
		twoPreviousBtn = (TextView) findViewById(R.id.me_renzheng_two_previous_btn);
		twoPreviousBtn.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线
		twoPreviousBtn.getPaint().setAntiAlias(true);// 抗锯齿

		// tempAuthType indexes userGroupName directly, so it must hold a valid index before this
		// screen opens.
		groupName.setText(UserCostants.userGroupName[UserCostants.tempAuthType]);
		UserCostants.userName = "";
		UserCostants.shopAddress = "";
	}

	private void initListener() {
		backBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				MeRenZhengTwoActivity.this.finish();
			}
		});

		twoPreviousBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MeRenZhengTwoActivity.this.finish();
			}
		});

		twoNextBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The fields are stored before they are checked, so a rejected attempt still
				// leaves what was typed in UserCostants.
				UserCostants.userName = userNameEdit.getText().toString();
				UserCostants.shopAddress = addressEdit.getText().toString();
				if (UserCostants.userName.equals("")) {
					Toast.makeText(context, "请输入您的姓名！", Toast.LENGTH_SHORT).show();
				} else if (UserCostants.shopAddress.equals("")) {
					Toast.makeText(context, "请输入您的收货地址！", Toast.LENGTH_SHORT).show();
				} else {
					Intent intent = new Intent(MeRenZhengTwoActivity.this, MeRenZhengThreeZhuActivity.class);
					startActivity(intent);
				}
			}
		});
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Activity.onTouchEvent gets only touches no view consumed. A touch-down there hides the
		// soft keyboard from the focused view's window, if there is one.
		InputMethodManager manager = ((InputMethodManager) this.getSystemService(Activity.INPUT_METHOD_SERVICE));

		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (this.getCurrentFocus() != null && this.getCurrentFocus().getWindowToken() != null) {
				manager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}

		return super.onTouchEvent(event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Umeng analytics session hooks, matching the ones in the third step.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

}
