/*
 * Lets a user reset a password using a phone verification code. The send button checks the phone
 * number and calls the send-code endpoint, and the result is posted to uiHandler. On success,
 * uiHandler starts a background countdown thread that disables the button and re-enables it when
 * the seconds run out. An SMS content observer registered in onCreate passes a received code to
 * smsHandler, which fills the code field. The confirm button checks the code and password fields,
 * then posts the mobile number, the code and an MD5 of the password to the reset endpoint; on
 * success it logs out of chat, clears config prefs and relaunches the app.
 */
package com.brarolix.community.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.hyphenate.chat.EMClient;
import com.brarolix.community.R;
import com.brarolix.community.base.BaseActivity;
import com.brarolix.community.net.ApiClient;
import com.brarolix.community.net.ApiObserver;
import com.brarolix.community.receiver.SmsContentObserver;
import com.brarolix.community.util.Md5Util;
import com.brarolix.community.util.SignedParams;
import com.brarolix.community.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class ResetPasswordAty extends BaseActivity {

    @Bind(R.id.reset_newpassword_back_btn)
    ImageView backBtn;
    @Bind(R.id.reset_password_ok_btn)
    TextView resetBtn;


    @Bind(R.id.reset_repeat_btn)
    TextView sendVerifyBtn;
    @Bind(R.id.reset_phonenum_edit)
    EditText phoneNumEdit;


    private String phoneNum;
    @Bind(R.id.reset_new_password_edit)
    EditText newPasswordEdit;
    @Bind(R.id.reset_repeat_new_password_edit)
    EditText repeatNewPasswordEdit;
    @Bind(R.id.reset_verify_edit)
    EditText verifyNumEdit;
    /**
     * Keeps the countdown loop running. It is set true before each send and set false when the
     * count ends (message 2) or when onDestroy runs.
     */
    protected boolean counting = true;
    /**
     * Written by the countdown thread and read by uiHandler to build the button label. Each send
     * click resets it to 60.
     */
    private int countdownSeconds = 60;
    /**
     * Kept so that startCountdown can refuse a second thread while one is alive, and so that
     * onDestroy can interrupt its sleep.
     */
    private Thread countdownThread;
    private SmsContentObserver smsContent;
    // Receives the verification code read from incoming SMS
    private Handler smsHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only what == 1 is acted on, and obj must then be a String holding the code.
            if (msg.what == 1) {
                String verify = (String) msg.obj;
                verifyNumEdit.setText(verify);
            }

        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_user_resetpassword_layout);
        ButterKnife.bind(this);
        resetBtn.setTypeface(LLApplication.appTypeface);
        sendVerifyBtn.setTypeface(LLApplication.appTypeface);

        repeatNewPasswordEdit.setTypeface(LLApplication.appTypeface);

        verifyNumEdit.setTypeface(LLApplication.appTypeface);

        newPasswordEdit.setTypeface(LLApplication.appTypeface);

        phoneNumEdit.setTypeface(LLApplication.appTypeface);


        // The number passed by the caller is optional; fillPhoneNum copies it into the field only
        // when it is non-empty.
        phoneNum  = getIntent().getStringExtra("phoneNum") ;
        fillPhoneNum() ;
        bindListeners();
        smsContent = new SmsContentObserver(
                this, smsHandler);
        Uri uri = Uri.parse("content://sms");
        // With notifyForDescendants set to true, changes under any sub-URI of sms also reach the
        // observer. It must be unregistered in onDestroy.
        getContentResolver().registerContentObserver(uri, true, smsContent);


    }

    @Override
    protected void onDestroy() {
        // Sources are stopped first: the observer, then the loop flag and an interrupt that wakes
        // the thread from its sleep into its catch. Queued messages are dropped last, so neither
        // handler touches views after the activity is gone.
        if (smsContent != null) {
            getContentResolver().unregisterContentObserver(smsContent);
        }
        counting = false;
        if (countdownThread != null) {
            countdownThread.interrupt();
        }
        uiHandler.removeCallbacksAndMessages(null);
        smsHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void fillPhoneNum() {

        if (!TextUtils.isEmpty(phoneNum)){
            phoneNumEdit.setText(phoneNum);
        }

    }

    private void bindListeners() {
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        sendVerifyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The counter and flag are reset before validation, so a rejected number still
                // leaves them primed. The button is clickable only when no count is running, so
                // this cannot disturb a live countdown.
                countdownSeconds = 60;
                counting = true;
                if (phoneNumEdit.getText().toString().equals("")) {
                    ToastUtil.showToast(ResetPasswordAty.this, "请输入手机号");
                } else {
                    // Only a minimum length of 11 characters is checked. For example, '1380013' (7
                    // characters) is rejected, while longer text is sent as typed.
                    if (phoneNumEdit.getText().toString().length() < 11) {
                        ToastUtil.showToast(ResetPasswordAty.this, "手机号输入有误");
                    } else {
                        sendSmsCode(phoneNumEdit.getText().toString());
                    }
                }
            }
        });
        resetBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order and stop at the first failure: code present, password at
                // least 6 characters, then both password fields equal. For example, 'abc12' fails
                // on length before the match is checked.
                if (verifyNumEdit.getText().toString().trim()
                        .equals("")) {
                    ToastUtil.showToast(ResetPasswordAty.this, "请输入验证码!");
                    return;
                }

                if (newPasswordEdit.getText().toString().length() < 6) {
                    ToastUtil.showToast(ResetPasswordAty.this, "密码长度不能小于6位！");
                    return;
                }
                if (!newPasswordEdit.getText().toString()
                        .equals(repeatNewPasswordEdit.getText().toString())) {
                    ToastUtil.showToast(ResetPasswordAty.this, "两次密码输入不一致!");
                    return;
                }


                resetPassword();


            }
        });
    }

    private void resetPassword() {
        Map<String, Object> params = new HashMap<>();
        params.put("mobile",phoneNumEdit.getText().toString());
        params.put("sms_code",verifyNumEdit.getText().toString().trim());
        // The password is sent as an MD5 digest, the code is trimmed and the phone number goes as
        // typed. SignedParams builds the final request parameters from this map.
        params.put("password", Md5Util.md5(newPasswordEdit.getText().toString()));
        ApiClient.getInstance().createService().request("/app/member/reset-pwd",SignedParams.buildSignedParams(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver() {
                    @Override
                    public void onFinished() {

                    }

                    @Override
                    public void onSuccess(String s) {
                        ToastUtil.showToast(LLApplication.appContext, "新密码设置成功，请重新登录！'");
                        // Ends the local session by logging out of chat and clearing all config
                        // prefs. commit writes the cleared prefs before the restart.
                        EMClient.getInstance().logout(false);
                        LLApplication.configPrefs.edit().clear().commit();
                        // Restart the app from its launcher activity so the user logs in again
                        Intent i = getBaseContext().getPackageManager()
                                .getLaunchIntentForPackage(getBaseContext().getPackageName());
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(i);
                    }
                });



    }

    private void startCountdown() {
        // Only one countdown thread runs at a time; a call made while one is alive is ignored, so
        // a repeated success message cannot speed up the count.
        if (countdownThread != null && countdownThread.isAlive()) {
            return;
        }
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Each pass with seconds left posts message 1 to update the label, sleeps a
                    // second, then decrements. Starting from 60, the label counts down to 1; at 0,
                    // message 2 restores the button and the thread ends, about 60 seconds in all.
                    while (counting) {

                        if (hasSecondsLeft(countdownSeconds)) {
                            Message msg = new Message();
                            msg.what = 1;
                            uiHandler.sendMessage(msg);
                            Thread.sleep(1000);
                            countdownSeconds--;
                        } else {
                            Message msg = new Message();
                            msg.what = 2;
                            uiHandler.sendMessage(msg);
                            return;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        countdownThread = t;
        t.start();
    }

    Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The codes are: 1 countdown tick, 2 countdown done, 3 SMS code sent, 4 voice code
            // sent, 5 send failed. Only 3 and 4 start the countdown.
            switch (msg.what) {
                case 1:
                    sendVerifyBtn.setText("(" + countdownSeconds
                            + ")秒后重新获取");
                    sendVerifyBtn.setBackgroundResource(R.drawable.all_btn_bg_gray_normal);
                    // Disabling clicks during the count is what stops another send, and another
                    // counter reset, until message 2 arrives.
                    sendVerifyBtn.setClickable(false);

                    break;
                case 2:
                    // Clearing counting here lets the next send click set it true again for a
                    // fresh countdown.
                    counting = false;
                    sendVerifyBtn.setText("获取验证码");
                    sendVerifyBtn.setBackgroundResource(R.drawable.btn_bg_green_selector);
                    sendVerifyBtn.setClickable(true);
                    break;
                case 3:
                    startCountdown();
                    ToastUtil.showToast(ResetPasswordAty.this, "短信验证码发送成功");

                    break;
                case 4:
                    startCountdown();
                    ToastUtil.showToast(ResetPasswordAty.this, "语音验证码发送成功");
                    break;
                case 5:

                    ToastUtil.showToast(ResetPasswordAty.this, "验证码发送失败");
                    break;
            }

        }
    };

    private boolean hasSecondsLeft(int seconds) {
        return seconds > 0;
    }


    private void sendSmsCode(final String phoneNum) {

        Map<String, Object> params = new HashMap<>();
        params.put("mobile",phoneNum);
        params.put("type","resetpwd");

        ApiClient.getInstance().createService().request("/app/member/send-code",SignedParams.buildSignedParams(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver() {
                    @Override
                    public void onFinished() {

                    }

                    @Override
                    public void onSuccess(String s) {
                        // The result goes through uiHandler, so the countdown start and the toasts
                        // run in the same handler that owns the button state.
                        Message msg = new Message();
                        msg.what = 3;
                        uiHandler.sendMessage(msg);
                    }

                    @Override
                    public void onError(Throwable t) {
                        // super.onError keeps ApiObserver's own error handling before the failure
                        // message is queued.
                        super.onError(t);
                        Message msg = new Message();
                        msg.what = 5;
                        uiHandler.sendMessage(msg);
                    }
                });

    }




    @Override
    public boolean onTouchEvent(MotionEvent event) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // A touch that reaches the activity, meaning no child view consumed it, hides the soft
        // keyboard of the focused view. The event still goes on to the default handling.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return super.onTouchEvent(event);

    }

}
