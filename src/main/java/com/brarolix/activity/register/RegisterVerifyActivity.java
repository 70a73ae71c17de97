/*
 * Second registration step: it sends an SMS verification code to the phone number passed in by the
 * previous screen, shows a 60-second resend countdown, offers a code by voice call, and opens the
 * user-info screen once the typed code matches. onCreate reads the number in init, calls sendSms,
 * then wires the clicks. sendSms starts a background countdown thread that posts messages to the
 * main-thread handler, and the handler updates the resend button. verifyNum starts as a local
 * six-digit random value and is replaced by any non-empty string that the SMS or voice request
 * reports back; the next button compares the input against it.
 */
package com.brarolix.activity.register;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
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
import com.brarolix.net.NetWorkData;
import com.brarolix.util.CustomDialog;
import com.brarolix.util.PublicMethod;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;

import org.apache.http.Header;
import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class RegisterVerifyActivity extends BaseActivity implements
		View.OnClickListener {
	
	Context context;
	private TextView extraPhoneNum,spanText;
	private EditText verifyEdit;
	private TextView repeatSendSms,voiceBtn,nextBtn;
	private LinearLayout backBtn;
	private String verifyNum;
	private String phoneNum;
	private CustomDialog voiceVerifyDialog;
	/**
	 * Keeps the countdown thread looping. The UI thread writes it (on resend, in handler case 2
	 * and in onDestroy), and the background thread reads it.
	 */
	protected boolean isRun = true;
	/**
	 * Seconds left before a resend is allowed. The countdown thread lowers it once per second,
	 * handler case 1 shows it, and each resend sets it back to 60.
	 */
	private int remainingTime = 60;
	/**
	 * The handler is created while the activity's fields are initialised on the main thread, so
	 * handleMessage runs there and can touch views that the countdown thread must not. Message 1
	 * shows the remaining seconds and disables resend; message 2 clears the loop flag and enables
	 * resend again.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// 正在计时
				repeatSendSms.setText("重新发送(" + remainingTime + ")");
				repeatSendSms.setTextColor(getResources().getColor(
						R.color.hint_text_color));
				repeatSendSms.setClickable(false);
				break;
			case 2:
				// 倒计时结束
				isRun = false;
				repeatSendSms.setText("重新发送");
				repeatSendSms.setTextColor(getResources()
						.getColor(R.color.green_color));
				repeatSendSms.setClickable(true);
				break;
				
			default:
				break;
			}

		};
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		BrarolixApp.getInstance().addActivity(this);
		this.setContentView(R.layout.user_register_verify_layout);
		context = this;
		init();
		// sendSms needs phoneNum, which init reads from the intent, so init must run first. The
		// countdown starts as soon as the screen opens.
		sendSms(phoneNum);
		initListener();
	}

	private void init(){
		//把界面上的文字设置为绿色
		String str = "我们已发送 验证码短信 到这个手机号";
		SpannableString span = new SpannableString(str);
		// The span starts at the first space and ends, exclusive, at the last space, so the first
		// space and the middle phrase turn green. Changing the spaces in the text changes which
		// part is coloured.
		span.setSpan(new ForegroundColorSpan(
				getResources().getColor(R.color.green_color)),
				str.indexOf(" "), str.lastIndexOf(" "),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		Intent intent = this.getIntent();
		voiceVerifyDialog = new CustomDialog(context);
		phoneNum = intent.getStringExtra("register_phone_num");
		// Sets verifyNum before any server reply arrives, so the next button has this value to
		// compare against until a reply replaces it.
		verifyNum = PublicMethod.getRandNum(6);	
		spanText = (TextView)findViewById(R.id.span_text);
		spanText.setText(span);
		verifyEdit = (EditText)findViewById(R.id.user_register_verify_edit);
		repeatSendSms = (TextView)findViewById(R.id.user_register_repeat_btn);
		voiceBtn = (TextView)findViewById(R.id.user_register_voice_verify_btn);
		voiceBtn.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线
		extraPhoneNum = (TextView)findViewById(R.id.verify_extra_phone_num);
		nextBtn = (TextView)findViewById(R.id.verify_next_btn);
		backBtn = (LinearLayout)findViewById(R.id.user_register_verify_back_btn);
	}
	
	private void initListener(){
		extraPhoneNum.setText(phoneNum);
		repeatSendSms.setOnClickListener(this);
		voiceBtn.setOnClickListener(this);
		nextBtn.setOnClickListener(this);
		backBtn.setOnClickListener(this);
	}
	
	/**
	 * Starts a new countdown thread first. Then it posts the number as JSON, built through
	 * NetWorkData.requestMap, to the send-code endpoint using the inherited client. If building
	 * the JSON or encoding it fails, the error is only printed and entity stays null.
	 */
	private void sendSms(String phoneNum){
		countDown();
		JSONObject object = new JSONObject();
		try {
			object.put("mobile", phoneNum);
		} catch (JSONException e) {
			e.printStackTrace();
		}
    	StringEntity entity = null;
		try {
			entity = new StringEntity(NetWorkData.requestMap(object), "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		client.post(RegisterVerifyActivity.this, getServiceURL("/api/sms/sendcode"), 
				entity, "application/json", new TextHttpResponseHandler() {
					public void onSuccess(int statusCode, Header[] headers,
							String responseString) {
						// "".endsWith(s) is true only when s is empty, so verifyNum is replaced
						// only by a non-empty result. successListener is called twice: once to
						// test the result and once to store it.
						if(!"".endsWith(successListener(statusCode,responseString))){
							verifyNum = successListener(statusCode,responseString);
						}
					}
					
					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						// On failure verifyNum keeps its previous value, and errorListener
						// receives the raw response text.
						errorListener(responseString);
					}
		});
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.user_register_verify_back_btn:
			// Opens the first registration screen again; this screen is not finished.
			Intent backIntent = new Intent(RegisterVerifyActivity.this, RegisterActivity.class);
			startActivity(backIntent);
			break;
		case R.id.user_register_repeat_btn:
			// Resend only works after handler case 2 has made the button clickable again. The
			// code, the counter and the flag are reset before sendSms. isRun must already be true
			// when the new thread starts, or its while loop would exit at once.
			verifyNum = PublicMethod.getRandNum(6);
			remainingTime = 60;
			isRun = true;
			sendSms(phoneNum);
			break;
		case R.id.user_register_voice_verify_btn:
			voiceVerifyDialog.show();
			voiceVerifyDialog
					.setCustomTitleText("语音验证码")
					.setCustomContentText("我们将以电话形式向您发送验证码，请注意接听!")
					.setCustomOkBtnText("确定").setCustomCancleBtnText("取消");
			voiceVerifyDialog.setOnClickListener(new CustomDialog.CustomDialogOnClickListener() {
				@Override
				public void okBtnOnClickLinster() {
					// Same request body as sendSms, but sent to the voice endpoint and without
					// restarting the countdown.
					JSONObject object = new JSONObject();
					try {
						object.put("mobile", phoneNum);
					} catch (JSONException e) {
						e.printStackTrace();
					}
			    	StringEntity entity = null;
					try {
						entity = new StringEntity(NetWorkData.requestMap(object), "utf-8");
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					client.post(RegisterVerifyActivity.this, getServiceURL("/api/sms/sendvoice"), 
									entity, "application/json",	
									new TextHttpResponseHandler() {
											public void onSuccess(int statusCode, Header[] headers,
													String responseString) {
												if(!"".endsWith(successListener(statusCode,responseString))){
													verifyNum = successListener(statusCode,responseString);
												}
											}
											@Override
											public void onFailure(int statusCode, Header[] headers,
													String responseString, Throwable throwable) {
												errorListener(responseString);
											}
							});
					// The dialog closes right after the request is posted; the reply arrives later
					// through the callbacks.
					voiceVerifyDialog.dismiss();
				}
				
				@Override
				public void cancelBtnOnClickLinster() {
					voiceVerifyDialog.dismiss();
				}
			});
			break;
		case R.id.verify_next_btn:
			// Plain string equality, so the typed text must match verifyNum exactly; extra spaces
			// make it fail. On a match the number is passed on under the key phoneNum, and this
			// screen finishes so that Back does not return to it.
			if(verifyNum.equals(verifyEdit.getText().toString())){
				Intent toUserInfo = new Intent(RegisterVerifyActivity.this, RegisterUserInfoActivity.class);
				toUserInfo.putExtra("phoneNum", phoneNum);
				startActivity(toUserInfo);
				finish();
			}else{
				Toast.makeText(context, "验证码输入有误！", Toast.LENGTH_SHORT).show();
			}
			break;
		}		
	}

	
	/**
	 * Each pass: while remainingTime > 0, post message 1, sleep one second, then subtract one; at
	 * 0, post message 2 and break. Starting at 60, the button counts 60 down to 1, and after the
	 * sixtieth sleep it shows the plain resend text. Setting isRun false stops the loop only at
	 * its next check, after the current sleep ends.
	 */
	private void countDown() {
		new Thread(new Runnable() {
			public void run() {
				try {
					while (isRun) {
						if (isEnd(remainingTime)) {
							Message msg = new Message();
							msg.what = 1;
							handler.sendMessage(msg);
							Thread.sleep(1000);
							remainingTime--;
						} else {
							Message msg = new Message();
							msg.what = 2;
							handler.sendMessage(msg);
							break;
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * True while seconds remain; at 0 or below the countdown ends.
	 */
	private boolean isEnd(int remainingTime2) {
		return remainingTime2 > 0;
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		 if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			 
		 }
		return false;

	}
	
	/*
	 * 点击空白处隐藏键盘
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Activity.onTouchEvent only receives touches that no view consumed. The focus and
		// window-token checks skip hiding the keyboard when nothing is focused.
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
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onDestroy() {
		// Clearing the flag makes the countdown thread exit after its current sleep. Removing
		// callbacks and messages drops any updates already queued for this screen's views.
		isRun = false;
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
	
}
