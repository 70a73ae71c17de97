/*
 * Runs the first step of sign-up: the user types a mobile number, which must be exactly 11 digits
 * and is then posted as JSON to the member check-mobile-exists endpoint. The reply picks one of
 * two dialogs. One is for a number that is already registered and offers the login screen, keeping
 * the number in UserCostants.phone. The other confirms the number before opening
 * RegisterVerifyActivity. The back button, the login link and the back key each open LoginAty and
 * finish this activity. The network client, the preferences field and the reply helpers come from
 * BaseActivity, and init must run before initListener because init finds the views that get the
 * listeners.
 */
package com.brarolix.activity.register;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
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
import com.brarolix.constant.Constants;
import com.brarolix.constant.RWSharedPreferencesConstants;
import com.brarolix.constant.UserCostants;
import com.brarolix.community.activity.LoginAty;
import com.brarolix.community.activity.LoginAty;
import com.brarolix.net.NetWorkData;
import com.brarolix.util.CustomDialog;
import com.brarolix.util.CustomProgress;
import com.brarolix.util.CustomWebView;
import com.brarolix.util.RWSharedPreferences;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;

import org.apache.http.Header;
import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {
    Context context;
    LinearLayout backBtn;
    TextView gotoLoginBtn;
    TextView brarolixAgreementBtn ;
    TextView registerTip;
    TextView registerBtn;
    EditText phoneNumEdit;
    /**
     * Built anew on each phoneNumRegistered call, unlike phonenumVerifyDialog, which init creates
     * once and checkPhoneNum reuses.
     */
    CustomDialog alreadyRegisterDialog;
    CustomDialog phonenumVerifyDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BrarolixApp.getInstance().addActivity(this);
        this.setContentView(R.layout.user_register_layout);
        // Set before init, because init passes it to the preferences helper and uses it to resolve
        // colours.
        context = this;
        init();
        initListener();
    }

    private void init() {
        // Preferences opened under the AUTO_LOGIN name; the confirm step later writes the typed
        // number into them under CACHE_PHONE_NUM.
        sharedPreferences = new RWSharedPreferences(context, RWSharedPreferencesConstants.AUTO_LOGIN);
        String loginStr = "已有账号 立即登录";
        SpannableString loginSpan = new SpannableString(loginStr);
        // The string has nine characters, so offsets 5 to 9 colour and underline only the four
        // characters after the space, and the text before them stays plain.
        loginSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue_dark_color)), 5, loginSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        loginSpan.setSpan(new UnderlineSpan(), 5, loginSpan.length() , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        String agreementStr = "同时同意《楼里协议》";
        SpannableString agreementSpan = new SpannableString(agreementStr);
        // The offsets 4 to 10 colour only the bracketed part of this ten-character string, and
        // unlike the login link it gets no underline.
        agreementSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue_dark_color)), 4, agreementSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Created once here, so every confirm step shows this same dialog with freshly set text.
        phonenumVerifyDialog = new CustomDialog(this);
        registerTip = (TextView) findViewById(R.id.register_tip_text);
        registerTip.setText(Constants.registertext);
        registerBtn = (TextView) findViewById(R.id.register_btn);
        backBtn = (LinearLayout) findViewById(R.id.user_register_back_btn);
        phoneNumEdit = (EditText) findViewById(R.id.register_phonenum_edit);
        gotoLoginBtn = (TextView) findViewById(R.id.goto_login_btn);
        gotoLoginBtn.setText(loginSpan);
        brarolixAgreementBtn = (TextView) findViewById(R.id.brarolix_agreement_btn);
        brarolixAgreementBtn.setText(agreementSpan);
    }
    private void initListener() {
        registerBtn.setOnClickListener(this);
        backBtn.setOnClickListener(this);
        gotoLoginBtn.setOnClickListener(this);
        brarolixAgreementBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.register_btn:
                // Only 11 digits go on to the server; the confirm step reads them as a number.
                if(!phoneNumEdit.getText().toString().matches("\\d{11}")){
                    Toast.makeText(context, "手机号输入有误！", Toast.LENGTH_SHORT).show();
                } else{
                    // The loading dialog is dismissed in both onSuccess and onFailure, so every
                    // reply closes it.
                    CustomProgress.createLoadingDialog(context, "网络连接中...").show();
                    JSONObject jsonObj = new JSONObject();
                    try {
                        jsonObj.put("mobile", phoneNumEdit.getText().toString());
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                    StringEntity se = null;
                    try {
                        // The request body is the JSON passed through NetWorkData.requestMap and
                        // encoded as UTF-8.
                        se = new StringEntity(NetWorkData.requestMap(jsonObj),"utf-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    client.post(this, getServiceURL("/api/member/checkmobileexist"), se, "application/json", new TextHttpResponseHandler(){
                        @Override
                        public void onSuccess(int statusCode, Header[] headers, String responseString) {
                            CustomProgress.progressDismiss();
                            // The test passes only when successListener returns a non-empty
                            // string. An empty result shows no dialog, "true" means the number is
                            // taken, and any other value goes to the confirm step.
                            if (!"".endsWith(successListener(statusCode,responseString))) {
                                // successListener is called a second time with the same status and
                                // text.
                                if(successListener(statusCode,responseString).equals("true")){
                                    phoneNumRegistered();
                                }else{
                                    checkPhoneNum();
                                }
                            }
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                            CustomProgress.progressDismiss();
                            // Failure text is handed to errorListener from BaseActivity.
                            errorListener(responseString);
                        }

                    });
                }
                break;
            case R.id.user_register_back_btn:
                // The back button and the login link do the same thing: open LoginAty and finish,
                // so this screen does not stay on the back stack.
                this.startActivity(new Intent(this,LoginAty.class));
                this.finish();
                break;
            case R.id.goto_login_btn:
                this.startActivity(new Intent(this,LoginAty.class));
                this.finish();
                break;
            case R.id.brarolix_agreement_btn:
                Intent intent= new Intent(context, CustomWebView.class);
                // The web view gets the agreement URL from Constants.useragreementlink and its
                // title as extras.
                intent.putExtra("url", Constants.useragreementlink);
                intent.putExtra("title", "楼里协议");
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * 方法说明：号码已被注册
     */
    @SuppressLint("ResourceAsColor")
    private void phoneNumRegistered() {
        alreadyRegisterDialog= new CustomDialog(context);
        alreadyRegisterDialog.show();
        alreadyRegisterDialog.setCustomTitleText("号码已被注册")
                .setCustomContentText("可以用此手机号直接登录楼里")
                .setCustomOkBtnText("去登录")
                .setCustomCancleBtnText("取消")
                .setCustomOkBtnTextColor(context, R.color.green_color)
                .setOnClickListener(
                        new CustomDialog.CustomDialogOnClickListener() {
                            @Override
                            public void okBtnOnClickLinster() {
                                alreadyRegisterDialog.cancel();
                                // The typed number goes into the static UserCostants.phone before
                                // LoginAty opens, and this activity then finishes.
                                UserCostants.phone = phoneNumEdit.getText().toString();
                                startActivity(new Intent(RegisterActivity.this, LoginAty.class));
                                finish();
                            }
                            @Override
                            public void cancelBtnOnClickLinster() {
                                // Cancel only closes the dialog and leaves the typed number in
                                // place for another try.
                                alreadyRegisterDialog.cancel();
                            }
                        });
    }

    /**
     * 方法说明：验证手机号
     */
    private void checkPhoneNum() {
        // The progress dialog is dismissed again here, even though onSuccess has already dismissed
        // it before calling this method.
        CustomProgress.progressDismiss();
        // The dialog is shown first and its texts are set afterwards, replacing whatever the last
        // confirm set.
        phonenumVerifyDialog.show();
        phonenumVerifyDialog.setCustomTitleText("确认手机号码")
                .setCustomContentText("我们将发送验证码到这个手机号:\n"+phoneNumEdit.getText().toString())
                .setCustomCancleBtnText("取消")
                .setCustomOkBtnText("确定");
        phonenumVerifyDialog.setOnClickListener(new CustomDialog.CustomDialogOnClickListener() {
            @Override
            public void okBtnOnClickLinster() {
                Intent intent= new Intent(RegisterActivity.this, RegisterVerifyActivity.class);
                // The digits are stored as a long, so a leading zero is lost: "01234567890"
                // becomes 1234567890. The string copies in the preferences and in the extra keep
                // every digit.
                UserCostants.mobile = Long.parseLong(phoneNumEdit.getText().toString());
                sharedPreferences.putStringValue(RWSharedPreferencesConstants.CACHE_PHONE_NUM, phoneNumEdit.getText().toString());
                // The receiving activity reads the number from the "register_phone_num" extra,
                // while the debug path below uses "phoneNum".
                intent.putExtra("register_phone_num", phoneNumEdit.getText().toString());
                startActivity(intent);
                // The dialog is cancelled after the next activity starts, and then this one
                // finishes.
                phonenumVerifyDialog.cancel();
                finish();
            }
            @Override
            public void cancelBtnOnClickLinster() {
                // In debug builds, cancel skips code verification and goes straight to
                // RegisterUserInfoActivity with the number set.
                if(Constants.isDebug){
                    Intent intent= new Intent(RegisterActivity.this, RegisterUserInfoActivity.class);  //调试注册页面
                    UserCostants.mobile = Long.parseLong(phoneNumEdit.getText().toString());
                    intent.putExtra("phoneNum", phoneNumEdit.getText().toString());
                    startActivity(intent);
                    finish();
                }
                // This line runs on both paths, so the dialog closes whether or not the debug jump
                // happened.
                phonenumVerifyDialog.cancel();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press leads to LoginAty, because auto-repeat events have a repeat count
        // above zero and are ignored.
        if(keyCode ==KeyEvent.KEYCODE_BACK && event.getRepeatCount() ==0 ){
            //按下的如果是BACK，同时没有重复
            this.startActivity(new Intent(this,LoginAty.class));
            this.finish();
        }
        // Returns false in every case, reporting the key as not handled.
        return false;
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 隐藏软键盘
        InputMethodManager inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Only a press starts the hiding, so moves and releases leave the keyboard alone.
        if(event.getAction() == MotionEvent.ACTION_DOWN){
            // Both the focused view and its window token must be present, since
            // hideSoftInputFromWindow needs the token.
            if(this.getCurrentFocus() != null && this.getCurrentFocus().getWindowToken() !=null){
                //隐藏输入法
                inputMethodManager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        // The touch still goes to the default handling after the keyboard is dealt with.
        return super.onTouchEvent(event);
    }
    @Override
    protected void onPause(){
        super.onPause();
        // The analytics pause and resume calls follow the activity lifecycle, so each onResume is
        // matched by an onPause.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
