/*
 * First step of a password reset. It collects the phone number, optionally prefilled from the
 * phoneNum extra, and asks for confirmation in a dialog. On confirmation it stores the number in
 * the static UserCostants.mobile and opens ResetVerifyActivity. ResetNewPasswordActivity later
 * reads that field, so the number moves between screens through it rather than through intent
 * extras. Both dialog buttons finish this screen.
 */
package com.brarolix.activity.register;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import com.brarolix.constant.Constants;
import com.brarolix.constant.UserCostants;
import com.brarolix.util.CustomDialog;
import com.umeng.analytics.MobclickAgent;

public class ResetPasswordActivity extends Activity implements View.OnClickListener {
	private LinearLayout userResetPasswordBackBtn;
	private TextView resetOKBtn;
	private EditText resetPhoneNum;
	private CustomDialog phonenumVerifyDialog;
	private Context context;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		BrarolixApp.getInstance().addActivity(this);
		this.setContentView(R.layout.user_password_reset_layout);
		context = this;
		init();
		initListener();
	}
	
	private void init(){
		Intent intent = this.getIntent();
		// The prefill is applied only when the extra is non-null and non-empty, and the cursor is
		// placed after the last character.
		String phoneNum = intent.getStringExtra("phoneNum");
		phonenumVerifyDialog = new CustomDialog(this);
		userResetPasswordBackBtn = (LinearLayout)findViewById(R.id.user_reset_password_back_btn);
		resetOKBtn = (TextView)findViewById(R.id.reset_ok_btn);
		resetPhoneNum = (EditText)findViewById(R.id.reset_phonenum_edit);
		if(phoneNum != null && !phoneNum.equals("")){
			resetPhoneNum.setText(phoneNum);
			resetPhoneNum.setSelection(phoneNum.length());
		}
	}
	private void initListener(){
		resetOKBtn.setOnClickListener(this);
		userResetPasswordBackBtn.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.user_reset_password_back_btn:
			finish();
			break;
		case R.id.reset_ok_btn:
			// Only the length is checked: fewer than 11 characters is rejected and 11 or more
			// passes. The characters themselves are not checked here.
			if(resetPhoneNum.length() < 11){
				Toast.makeText(context, "手机号输入有误！", Toast.LENGTH_SHORT).show();
			}else{
				phonenumVerifyDialog.show();
				phonenumVerifyDialog.setCustomTitleText("")
						.setCustomContentText("我们将发送验证码到这个手机号:"+resetPhoneNum.getText().toString())
						.setCustomCancleBtnText("取消")
						.setCustomOkBtnText("好的");
				phonenumVerifyDialog.setOnClickListener(new CustomDialog.CustomDialogOnClickListener() {
					@Override
					public void okBtnOnClickLinster() {
						// Parses the typed text into the shared static field before leaving. This
						// is the value ResetNewPasswordActivity later sends as mobile.
						UserCostants.mobile=Long.parseLong(resetPhoneNum.getText().toString());
						phonenumVerifyDialog.cancel();
						Intent intent = new Intent(ResetPasswordActivity.this,ResetVerifyActivity.class);
						startActivity(intent);
						finish();
					}

					@Override
					public void cancelBtnOnClickLinster() {
						// When Constants.isDebug is set, cancelling goes straight to the
						// new-password screen and skips verification. In both cases the dialog
						// closes and this screen finishes.
						if(Constants.isDebug){
							startActivity(new Intent(ResetPasswordActivity.this,ResetNewPasswordActivity.class));
						}
						phonenumVerifyDialog.cancel();
						finish();
					}
				});
				
			}
			break;	
		}
	}
	  
	/*
	 * 点击空白处隐藏键盘
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Same keyboard hiding as on the other screens. It runs only for touches that reach the
		// activity itself, and only when a focused view with a window token exists.
		InputMethodManager manager = ((InputMethodManager) this
				.getSystemService(INPUT_METHOD_SERVICE));
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (this.getCurrentFocus() != null
					&& this.getCurrentFocus().getWindowToken() != null) {
				manager.hideSoftInputFromWindow(this.getCurrentFocus()
						.getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
		return super.onTouchEvent(event);
	}
	  
	@Override
	protected void onPause() {
		super.onPause();
		// Pairs with MobclickAgent.onResume so that Umeng analytics times how long this screen is
		// in the foreground.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);

	}
}
