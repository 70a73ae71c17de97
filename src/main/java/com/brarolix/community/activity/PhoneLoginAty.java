/*
 * Checks the typed phone number and password, posts them signed to /app/member/login with the
 * password MD5-hashed and any OAuth account attached, and routes the user by the answer. onCreate
 * must run first: it binds the two fields and reads the optional OAuth model that login later
 * uses. On success the user data is stored, the chat config is fetched, and the user goes to the
 * main screen, to profile setup or to choosing a community, after which this screen closes.
 */
package com.brarolix.community.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarolix.community.R;
import com.brarolix.community.base.BaseActivity;
import com.brarolix.community.model.OauthModel;
import com.brarolix.community.model.UserInfoBean;
import com.brarolix.community.net.ApiClient;
import com.brarolix.community.net.ApiObserver;
import com.brarolix.community.ui.LoadingDialog;
import com.brarolix.community.util.ChatApi;
import com.brarolix.community.util.GsonUtils;
import com.brarolix.community.util.Md5Util;
import com.brarolix.community.util.SessionUtils;
import com.brarolix.community.util.SignedParams;
import com.brarolix.community.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.ResponseBody;

/**
 * Login with phone number and password (LoginAty's phone button, RegisterActivity when the number
 * is registered already). The answer is handled as LoginAty handles /app/oauth/login; a refused
 * login shows the server's message through ApiObserver and the screen stays.
 */
public class PhoneLoginAty extends BaseActivity implements View.OnClickListener {

    /**
     * Bound in onCreate; read on each login tap.
     */
    private EditText phoneEdit;
    private EditText passwordEdit;

    /** Set when RegisterActivity sends an OAuth user here to log in and bind that account. */
    private OauthModel oauthModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_phone_login);
        ImageView backBtn = (ImageView) findViewById(R.id.phone_login_back_iv);
        TextView loginBtn = (TextView) findViewById(R.id.phone_login_btn_tv);
        phoneEdit = (EditText) findViewById(R.id.phone_login_phone_et);
        passwordEdit = (EditText) findViewById(R.id.phone_login_password_et);
        phoneEdit.setTypeface(LLApplication.defaultTypeface);
        passwordEdit.setTypeface(LLApplication.defaultTypeface);
        loginBtn.setTypeface(LLApplication.defaultTypeface);

        // Null when the screen is opened without "oauthModel", making the login a plain one.
        oauthModel = (OauthModel) getIntent().getSerializableExtra("oauthModel");

        backBtn.setOnClickListener(this);
        loginBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.phone_login_back_iv:
                finish();
                break;
            case R.id.phone_login_btn_tv:
                // The number is trimmed, but the password is taken as typed, spaces included.
                String phone = phoneEdit.getText().toString().trim();
                String password = passwordEdit.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.showToast(this, getString(R.string.input_phone_number_please));
                } else if (phone.length() < 11) {
                    ToastUtil.showToast(this, getString(R.string.input_wrong_phone_number));
                } else if (TextUtils.isEmpty(password)) {
                    ToastUtil.showToast(this, getString(R.string.input_password_please));
                } else if (!LLApplication.networkAvailable) {
                    ToastUtil.showToast(this, getString(R.string.no_network));
                } else {
                    // Reached only when the number, the password and the network flag all pass.
                    login(phone, password);
                }
                break;
        }
    }

    private void login(String phone, String password) {
        // Closed again in onFinished below.
        LoadingDialog.build(this, getString(R.string.phone_login_loading)).show();
        Map<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        // The server gets the MD5 hash of the password, never the plain text.
        params.put("password", Md5Util.md5(password));
        // OAuth fields are added only for an OAuth user, so the server can bind that account to
        // this login.
        if (oauthModel != null) {
            params.put("oauthtype", oauthModel.getOauthtype());
            params.put("oauthopenid", oauthModel.getOauthopenid());
            params.put("oauthattrs", oauthModel.getoAuthInfo());
        }

        // The request runs on the io scheduler, the answer is handled on the main thread, and
        // bindToLifecycle ties the subscription to this activity.
        ApiClient.getInstance().createService().post("/app/member/login", SignedParams.buildSignedParams(params))
                .subscribeOn(Schedulers.io())
                .compose(this.<ResponseBody>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver() {
                    @Override
                    public void onSuccess(String responseStr) {
                        // The whole answer string is parsed as a UserInfoBean.
                        UserInfoBean userInfoBean = GsonUtils.getGson().fromJson(responseStr, UserInfoBean.class);
                        new UserInfoBean().initUserInfo(userInfoBean);
                        ChatApi.fetchDynamicConfig();

                        // isActivated 1 with a nickname goes to the main screen and logs into
                        // chat; without a nickname, to profile setup with the community name; any
                        // other value, to choosing a nearby community.
                        if (userInfoBean.getIsActivated() == 1) {
                            if (!TextUtils.isEmpty(userInfoBean.getNickname())) {
                                startActivity(new Intent(LLApplication.appContext, MainAty.class));
                                SessionUtils.loginChat();
                            } else {
                                Intent setUserInfo = new Intent(LLApplication.appContext, RegisterSetUserInfoActivity.class);
                                setUserInfo.putExtra("communityName", userInfoBean.getCommunityName());
                                startActivity(setUserInfo);
                            }
                        } else {
                            startActivity(new Intent(LLApplication.appContext, NearbyCommunityAty.class));
                        }
                        // Runs after every branch, so back from the next screen does not return to
                        // this login.
                        finish();
                    }

                    @Override
                    public void onFinished() {
                        // Dismisses the loading dialog shown in login.
                        LoadingDialog.close();
                    }
                });
    }
}
