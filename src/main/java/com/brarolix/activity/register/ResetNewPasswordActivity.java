/*
 * Final step of a password reset. The user types a new password twice, and after local checks it
 * is MD5-hashed and sent, with the mobile number held in UserCostants.mobile, to the reset
 * endpoint. That static field is written by ResetPasswordActivity before it navigates on, so this
 * screen relies on that step having run. A server result of exactly "true" logs the user out
 * through the application object so they sign in again with the new password.
 */
package com.brarolix.activity.register;

import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.TextHttpResponseHandler;
import com.brarolix.activity.util.BaseActivity;
import com.brarolix.community.BrarolixApp;
import com.brarolix.community.R;
import com.brarolix.constant.RWSharedPreferencesConstants;
import com.brarolix.constant.UserCostants;
import com.brarolix.net.NetWorkData;
import com.brarolix.util.CustomProgress;
import com.brarolix.community.util.Md5Util;
import com.brarolix.util.RWSharedPreferences;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;

import org.apache.http.Header;
import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class ResetNewPasswordActivity extends BaseActivity {

	private TextView resetPasswordOKBtn;
	private LinearLayout resetNewpasswordBackBtn;
	private RWSharedPreferences sharedPreferences;
	private EditText resetNewPasswordEdit,resetRepateNewPasswordEdit;
	private Context context;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		BrarolixApp.getInstance().addActivity(this);
		setContentView(R.layout.user_new_password_layout);
		context = this;
		init();
		initListener();
	}
	
	private void init(){
		sharedPreferences = new RWSharedPreferences(context, RWSharedPreferencesConstants.AUTO_LOGIN);
		resetNewpasswordBackBtn = (LinearLayout)findViewById(R.id.reset_newpassword_back_btn);
		resetNewPasswordEdit = (EditText)findViewById(R.id.reset_new_password_edit);
		resetRepateNewPasswordEdit = (EditText)findViewById(R.id.reset_repeat_new_password_edit);
		resetPasswordOKBtn  = (TextView)findViewById(R.id.reset_password_ok_btn);
	}
	
	/**
	 * 初始化点击事件
	 */
	private void initListener(){
		resetNewpasswordBackBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Closes this screen without sending anything.
				finish();
			}
		});
		
		resetPasswordOKBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The checks run in order and stop at the first failure: empty, shorter than 6
				// characters, then a mismatch with the repeat field. For example, "abc12" typed in
				// both fields fails on length. No trimming is done, so spaces count toward the
				// length.
				if(resetNewPasswordEdit.getText().toString().equals("")){
					Toast.makeText(context, "请输入新密码！", Toast.LENGTH_SHORT).show();
				}else if(resetNewPasswordEdit.getText().toString().length() < 6){
					Toast.makeText(context, "密码长度不能小于6位！", Toast.LENGTH_SHORT).show();
				}else if(!resetNewPasswordEdit.getText().toString().equals(resetRepateNewPasswordEdit.getText().toString())){
					Toast.makeText(context, "两次密码输入不一致！", Toast.LENGTH_SHORT).show();
				}else{
					ResetPassword();
				}
			}
		});	
	}
	
	private void ResetPassword(){
	    	// The body carries the static mobile, turned into text with +"", and the MD5 of the
	    	// first password field. It is wrapped through NetWorkData.requestMap as UTF-8 JSON and
	    	// posted with a new AsyncHttpClient.
	    	JSONObject object = new JSONObject();
			try {
				object.put("mobile", UserCostants.mobile+"");
				object.put("password", Md5Util.md5(resetNewPasswordEdit.getText().toString()));
			} catch (JSONException e) {
				e.printStackTrace();
			}  	
	    	AsyncHttpClient client = new AsyncHttpClient();			
	    	StringEntity entity = null;
			try {
				entity = new StringEntity(NetWorkData.requestMap(object), "utf-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
	    	client.post(context,getServiceURL("/api/member/resetpassword"), 
	    			entity,	"application/json",	new TextHttpResponseHandler() {
	    			@Override
	    			public void onSuccess(int statusCode, Header[] headers, String responseString) {
	    				// Dismisses the shared progress indicator before the result is read.
	    				CustomProgress.progressDismiss();
	    				// An empty result leaves the screen as it is and shows no message. Only
	    				// the exact string "true" counts as success; any other non-empty value
	    				// shows the failure toast.
	    				if(!successListener(statusCode,responseString).equals("")){
	    					if(successListener(statusCode,responseString).equals("true")){
	    						Toast.makeText(context, "新密码设置成功，请重新登录！", Toast.LENGTH_SHORT).show();
	    						// The application object handles the logout; what it clears and
	    						// where it navigates are decided there.
	    						BrarolixApp.getInstance().userLogout(context);
	    					}else{
	    						Toast.makeText(context, "新密码设置失败", Toast.LENGTH_SHORT).show();
	    					}
	    				}
	    			}
	    			@Override
	    			public void onFailure(int statusCode, Header[] headers,
	    					String responseString, Throwable throwable) {
	    				// HTTP or transport failures pass the raw response text to errorListener.
	    				errorListener(responseString);
	    			}
	    		});
	}
	
	/*
	 * 点击空白处隐藏键盘
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches that no child view handles arrive here. The null checks skip hiding the keyboard
		// when no view has focus.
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
		// Pairs with MobclickAgent.onResume below so the analytics session time covers only when
		// this screen is in front.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
