/*
 * Second step of a password reset: sends a verification code to the number in UserCostants.mobile,
 * lets the user resend it by SMS or ask for it by voice call, and opens ResetNewPasswordActivity
 * once the typed code matches verifyNum. verifyNum starts as a local six-digit value and is
 * replaced by each non-empty code returned from the SMS or voice endpoint. A background countdown
 * thread and the handler share remainingTime and isRun: the thread posts one message per second,
 * and the handler redraws the resend button or re-enables it. onDestroy stops the thread and drops
 * queued messages.
 */
package com.brarolix.activity.register;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.TextHttpResponseHandler;
import com.brarolix.activity.util.BaseActivity;
import com.brarolix.community.BrarolixApp;
import com.brarolix.community.R;
import com.brarolix.constant.UserCostants;
import com.brarolix.net.NetWorkData;
import com.brarolix.util.CustomDialog;
import com.brarolix.util.PublicMethod;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;

import org.apache.http.Header;
import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 重置密码
 * 
 */
public class ResetVerifyActivity extends BaseActivity implements View.OnClickListener{

	/**
	 * Views are looked up once in init, and every later method, including the handler, assumes
	 * they are set.
	 */
	private TextView nextBtn,phoneNumView,repeatSendSms,voiceBtn,spanText; //重发,获取语音验证码
	private EditText resetVerifyEdit;
	private LinearLayout userResetVerifyBackBtn;

	/**
	 * Written by init, by the resend click and by the success callbacks of both requests, and read
	 * only by the next-button check.
	 */
	private String verifyNum;   //服务器发送过来的验证码
	/**
	 * Loop flag for the countdown thread; the handler clears it when the countdown ends, and
	 * onDestroy clears it to stop the thread.
	 */
	protected boolean isRun = true;
	private Context context;

	private Thread countdownThread;
	private CustomDialog voiceVerifyDialog;

	/**
	 * Seconds left before a resend is allowed; the countdown thread decrements it and the handler
	 * reads it to build the button text.
	 */
	private int remainingTime = 60;  //重发倒计时时间

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		BrarolixApp.getInstance().addActivity(this);
		setContentView(R.layout.user_reset_verify_layout);
		context = this;
		// init must run before sendSms, because sendSms starts the countdown, whose handler
		// messages write to repeatSendSms.
		init();
		sendSms(UserCostants.mobile+"");
		initListener();
	}

	private void init(){
		String spanStr = "我们已发送 验证码短信 到这个手机号";
		SpannableString agreementSpan = new SpannableString(spanStr);
		// Colors the text between the first and last space: indexOf gives 5 and lastIndexOf gives
		// 11, so characters 5 to 10 (the leading space and the five-character phrase) turn green.
		agreementSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.green_color)), spanStr.indexOf(" "), spanStr.lastIndexOf(" "), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		voiceVerifyDialog = new CustomDialog(context);
		// Initial value compared against the input until a request returns a non-empty code.
		verifyNum = PublicMethod.getRandNum(6);
		phoneNumView = (TextView) this.findViewById(R.id.reset_extra_phone_num);
		spanText = (TextView) this.findViewById(R.id.span_text);
		spanText.setText(agreementSpan);
		resetVerifyEdit = (EditText) this.findViewById(R.id.reset_verify_edit);
		repeatSendSms = (TextView) this.findViewById(R.id.reset_repeat_btn);
		voiceBtn = (TextView) this.findViewById(R.id.reset_repeat_voice_verify_btn); 
		voiceBtn.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		nextBtn = (TextView) this.findViewById(R.id.reset_verify_next_btn);
		userResetVerifyBackBtn = (LinearLayout) this.findViewById(R.id.user_reset_verify_back_btn);

		phoneNumView.setText(UserCostants.mobile+"");

	}

	private void initListener(){
		nextBtn.setOnClickListener(this);
		repeatSendSms.setOnClickListener(this);
		voiceBtn.setOnClickListener(this);
		userResetVerifyBackBtn.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.user_reset_verify_back_btn:
			finish();
			break;
		case R.id.reset_repeat_btn:   //重发
			verifyNum = PublicMethod.getRandNum(6);
			remainingTime = 60;
			// The handler set isRun to false when the last countdown ended, so it must be true
			// again or the new thread's loop would exit without posting anything; remainingTime
			// goes back to 60 for the same reason.
			isRun = true;
			sendSms(UserCostants.mobile+"");
			break;

		case R.id.reset_repeat_voice_verify_btn:   //获取语音验证码

			// Confirming sends the voice-call request, and cancelling only closes the dialog;
			// neither restarts the countdown.
			voiceVerifyDialog.show();
			voiceVerifyDialog.setCustomTitleText("语音验证码").
			setCustomContentText("我们将以电话形式向您发送验证码，请注意接听!").
			setCustomOkBtnText("确定").
			setCustomCancleBtnText("取消");
			voiceVerifyDialog.setOnClickListener(new CustomDialog.CustomDialogOnClickListener() {

				@Override
				public void okBtnOnClickLinster() {
					sendVoiceVerify(UserCostants.mobile+"");
					voiceVerifyDialog.dismiss();
				}

				@Override
				public void cancelBtnOnClickLinster() {
					voiceVerifyDialog.dismiss();

				}
			});
			break;
		case R.id.reset_verify_next_btn:
			// Plain string equality, so any leading or trailing spaces in the input make the check
			// fail.
			if(verifyNum.equals(resetVerifyEdit.getText().toString())){
				//服务器返回的验证码和输入一致
				Intent intent = new Intent(this,ResetNewPasswordActivity.class);
				startActivity(intent);
				this.finish();
			} else {
				Toast.makeText(context, "验证码输入有误！", Toast.LENGTH_SHORT).show();
			}

			break;
		default:
			break;
		}
	}


	/**
	 * Built with no Looper argument, so it binds to the thread constructing the activity and
	 * handles messages there; what 1 shows the remaining seconds and locks the resend button, and
	 * what 2 ends the countdown and unlocks it.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:  //重发时间控制
				repeatSendSms.setText("重新发送("+remainingTime+")");
				repeatSendSms.setTextColor(getResources().getColor(R.color.hint_text_color));
				repeatSendSms.setClickable(false);
				break;
			case 2: //重发结束
				isRun = false;
				repeatSendSms.setText("重新发送");
				repeatSendSms.setTextColor(getResources().getColor(R.color.green_color));
				repeatSendSms.setClickable(true);
				break;
			default:
				break;
			}

		};
	};

	//重发时间控制
	private void countDown(){

		// Trace with remainingTime 60: the thread posts what 1 sixty times, showing 60 down to 1
		// and sleeping one second after each, then sees 0, posts what 2 and returns. An interrupt
		// during the sleep ends the loop through the catch block.
		countdownThread = new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					while(isRun){
						//判断是否到达指定时间
						if(isEnd(remainingTime)){
							Message msg = new Message();
							msg.what = 1;
							handler.sendMessage(msg);
							Thread.sleep(1000);   //控制每秒循环一次
							remainingTime--; 
						} else {
							Message msg = new Message();
							msg.what = 2;
							handler.sendMessage(msg);
							return;
						}
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		countdownThread.start();
	}

	//判断是否到达指定时间
	private boolean isEnd(int remainingTime){
		// True for any value above zero; the parameter shadows the field of the same name.
		if(remainingTime > 0){ //倒计时未结束
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 
	 * 网络请求
	 */
	private void sendSms(String phoneNum){
		//获取网络请求数据
		countDown();

		// The countdown is already running at this point, so the resend button stays locked for 60
		// seconds whether or not the request succeeds.
		JSONObject params = new JSONObject();
		try {
			params.put("mobile", phoneNum);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		StringEntity stringEntity = null;
		try {
			// The params go through NetWorkData.requestMap and are sent as a UTF-8 JSON body.
			stringEntity = new StringEntity(NetWorkData.requestMap(params) , "utf-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		client.post(this, getServiceURL("/api/sms/sendcode"),stringEntity ,
				"application/json", new TextHttpResponseHandler()
				{ 
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String responseString) {
						// "".endsWith(s) is true only when s is empty, so this branch runs for a
						// non-empty result, which then replaces verifyNum.
						if(!"".endsWith(successListener(statusCode, responseString))){
							String responseData = successListener(statusCode, responseString);
							verifyNum = responseData;
						}
					}
					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						// On failure verifyNum keeps its previous value, and errorListener gets
						// the response text.
						errorListener(responseString);
					}
				});
	}


	private void sendVoiceVerify(String phoneNum){

		// Same body as sendSms, but posted to the voice endpoint and with no countdown started.
		JSONObject params = new JSONObject();
		try {
			params.put("mobile", phoneNum);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		StringEntity stringEntity = null;
		try {
			stringEntity = new StringEntity(NetWorkData.requestMap(params) , "utf-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}

		client.post(this, getServiceURL("/api/sms/sendvoice"),stringEntity ,
				"application/json", new TextHttpResponseHandler()
				{ 
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String responseString) {
						if(!"".endsWith(successListener(statusCode, responseString))){
							String responseData = successListener(statusCode, responseString);
							verifyNum = responseData;
						}
					}
					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						errorListener(responseString);
					}
				});
		voiceVerifyDialog.dismiss();
	}

	/**
	 * 屏蔽back键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Both branches return false without calling super, so the base Activity handling of this
		// callback is skipped for every key.
		if(keyCode == KeyEvent.KEYCODE_BACK  && event.getRepeatCount() == 0){ //back键且重复的次数0
			return false;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Activity.onTouchEvent receives touches that no view consumed, so a tap on empty space
		// hides the keyboard of the focused view on ACTION_DOWN.
		InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
				manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
		return super.onTouchEvent(event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Paired with the call in onResume so the analytics library can time how long this page is
		// shown.
		MobclickAgent.onPause(ResetVerifyActivity.this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(ResetVerifyActivity.this);
	}

	@Override
	protected void onDestroy() {
		// isRun is cleared and the thread is interrupted so a sleeping countdown exits, and
		// pending messages are removed so the handler doesn't touch the views of a destroyed
		// activity.
		isRun = false;
		if (countdownThread != null) {
			countdownThread.interrupt();
		}
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
}
