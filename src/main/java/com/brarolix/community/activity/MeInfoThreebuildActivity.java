/*
 * Shows whether the current user's account is linked to WeChat and lets the user link or unlink
 * it. On start it fetches the link status from the server and configures the social SDK service.
 * Linking runs OAuth, then fetches the platform profile, then posts it with the openid to the
 * server. Unlinking asks for confirmation before posting a delete. The checkbox always reflects
 * the server state: clicks revert it at once, and only a successful response sets it.
 * onActivityResult forwards the SSO result to the SDK handler, without which the OAuth callback
 * would not complete.
 */
package com.brarolix.community.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brarolix.community.R;
import com.brarolix.community.base.BaseActivity;
import com.brarolix.community.net.ApiClient;
import com.brarolix.community.net.ApiObserver;
import com.brarolix.community.net.QueryEncoder;
import com.brarolix.community.ui.ConfirmDialog;
import com.brarolix.community.ui.LoadingDialog;
import com.brarolix.community.util.ShareHelper;
import com.brarolix.community.util.SignedParams;
import com.brarolix.community.util.ToastUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class MeInfoThreebuildActivity extends BaseActivity {
    @Bind(R.id.weixin_tips)
    TextView weixin_tips;
    @Bind(R.id.weixin_cb)
    CheckBox weixin_checkbox;
    @Bind(R.id.me_threebinding_btn_back)
    ImageView ll_back;
    /**
     * Set when a link attempt starts; fetchUserInfo only posts the binding while it is true.
     */
    private boolean awaitingBind;
    ConfirmDialog confirmDialog;

    private UMSocialService shareService;
    /**
     * WeChat openid from the OAuth result, sent with the profile in bindOauth.
     */
    private String openId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_meinfo_threebuild);
        ButterKnife.bind(this);
        weixin_tips.setTypeface(LLApplication.defaultTypeface);
        // This loading dialog is dismissed by the bind-status request's onFinished.
        LoadingDialog.create(this, true).show();
        loadBindStatus();
        ShareHelper.getInstance().preloadSso(this);

        shareService = UMServiceFactory.getUMSocialService("com.umeng.login");
        shareService.getConfig().closeToast();
        shareService.getConfig().setSsoHandler(new SinaSsoHandler());

        setupListeners();
        confirmDialog = new ConfirmDialog(this);
    }

    private void setupListeners() {
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        weixin_checkbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isChecked here is the state after the click toggled it. Checked means the user
                // wants to link and unchecked means unlink, and each branch restores the previous
                // state until the server answers.
                if (weixin_checkbox.isChecked()) {
                    awaitingBind = true;
                    weixin_checkbox.setChecked(false);
                    // OAuth is only started when the WeChat client is installed; otherwise a toast
                    // asks the user to install it and no dialog is shown.
                    if (shareService.getConfig().getSsoHandler(UMWXHandler.REQUEST_CODE).isClientInstalled()) {
                        LoadingDialog.create(MeInfoThreebuildActivity.this, "请稍候...").show();
                        authorize(SHARE_MEDIA.WEIXIN);
                    } else {
                        ToastUtil.showToast(getApplicationContext(),"请安装微信");
                    }
                } else {
                    weixin_checkbox.setChecked(true);
                    confirmDialog.show();
                    // The listener is set again on every unlink click; confirming posts the unlink
                    // and closes the dialog, and cancelling only closes it.
                    confirmDialog.setTitle("提醒").setMessage("确定解除绑定吗？解除后将无法通过该账号快捷登录").setCancelText("取消").setOkText("确定");
                    confirmDialog.setListener(new ConfirmDialog.ConfirmDialogListener() {
                        @Override
                        public void okBtnOnClickLinster() {
                            unbindOauth("wx");
                            confirmDialog.cancel();
                        }

                        @Override
                        public void cancelBtnOnClickLinster() {
                            confirmDialog.cancel();
                        }
                    });
                }
            }
        });
    }

    /**
     * Each failure path (error, cancel, or an empty openid) shows a toast and dismisses the
     * loading dialog; only a non-empty openid continues to fetchUserInfo.
     */
    private void authorize(SHARE_MEDIA platform) {
        shareService.doOauthVerify(MeInfoThreebuildActivity.this, platform, new SocializeListeners.UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
            }

            @Override
            public void onError(SocializeException e, SHARE_MEDIA platform) {
                ToastUtil.showToast(getApplicationContext(), "授权失败");
                LoadingDialog.dismiss();
            }

            @Override
            public void onComplete(Bundle value, SHARE_MEDIA platform) {
                openId = value.getString("openid");
                if (!TextUtils.isEmpty(openId)) {
                    fetchUserInfo(platform);
                } else {
                    ToastUtil.showToast(getApplicationContext(), "授权失败");
                    LoadingDialog.dismiss();
                }
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
                ToastUtil.showToast(getApplicationContext(), "授权取消");
                LoadingDialog.dismiss();
            }
        });
    }

    private void fetchUserInfo(SHARE_MEDIA platform) {
        shareService.getPlatformInfo(this, platform, new SocializeListeners.UMDataListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onComplete(int status, Map<String, Object> info) {
                // The binding is posted only for status 200 with a non-null profile while
                // awaitingBind is set; any other outcome just closes the dialog.
                if (status == 200 && info != null && awaitingBind) {
                    bindOauth("wx", info);
                } else {
                    LoadingDialog.dismiss();
                }
            }
        });
    }

    //解绑
    private void unbindOauth(String oauthType) {
        LoadingDialog.create(this, "正在解绑").show();
        Map<String, Object> params = new HashMap<>();
        // The user id comes from preferences, defaulting to 0 when absent.
        params.put("user_id", LLApplication.configPrefs.getInt("userId", 0));
        params.put("oauth_type", oauthType);
        ApiClient.getInstance().createService()

                .post("/app/oauth/del-bind", SignedParams.buildSignedParams(params))
                .subscribeOn(Schedulers.io()).compose(bindToLifecycle()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiObserver() {
            @Override
            public void onSuccess(String json) {
                // On success the checkbox and label switch to the unlinked state; the dialog is
                // closed in onFinished rather than in each outcome.
                weixin_checkbox.setChecked(false);
                weixin_tips.setText("未绑定");
                ToastUtil.showToast(LLApplication.appContext, "解绑成功");
            }

            @Override
            public void onFinished() {
                LoadingDialog.dismiss();

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                ToastUtil.showToast(LLApplication.appContext, "解绑失败");
            }
        });
    }

    //绑定
    private void bindOauth(String oauthType, Map<String, Object> info) {
        Map<String, Object> params = new HashMap<>();
        params.put("user_id", LLApplication.configPrefs.getInt("userId", 0));
        params.put("oauth_type", oauthType);
        params.put("open_id", openId);
        // The platform profile map is sent as the attrs value and signed together with the other
        // parameters.
        params.put("attrs", info);
        ApiClient.getInstance().createService()
                .post("/app/oauth/add-bind", SignedParams.buildSignedParams(params))
                .subscribeOn(Schedulers.io()).compose(bindToLifecycle()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiObserver() {
            @Override
            public void onSuccess(String json) {
                weixin_checkbox.setChecked(true);
                weixin_tips.setText("已绑定");
                ToastUtil.showToast(LLApplication.appContext, "绑定成功");
            }

            @Override
            public void onFinished() {
                LoadingDialog.dismiss();

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                ToastUtil.showToast(LLApplication.appContext, "绑定失败");
            }
        });
    }

    // 判断是否绑定过
    private void loadBindStatus() {
        Map<String, Object> params = new HashMap<>();
        params.put("user_id", LLApplication.configPrefs.getInt("userId", 0));
        String queryStr = "";
        try {
            // If encoding fails, queryStr stays empty and the request is sent with nothing after
            // the question mark.
            queryStr = QueryEncoder.encode(SignedParams.buildSignedParams(params));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        ApiClient.getInstance().createService()
                .get("/app/oauth/bind-list" + "?" + queryStr)
                .subscribeOn(Schedulers.io()).compose(bindToLifecycle()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiObserver() {
            @Override
            public void onSuccess(String json) {
                try {
                    JSONObject data = new JSONObject(json);
                    if (data.getInt("wx") == 1) {
                        weixin_checkbox.setChecked(true);
                        weixin_tips.setText("已绑定");
                    } else {
                        weixin_checkbox.setChecked(false);
                        weixin_tips.setText("未绑定");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinished() {
                LoadingDialog.dismiss();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A handler is looked up by the request code; results for codes with no registered handler
        // are ignored.
        UMSsoHandler ssoHandler = shareService.getConfig().getSsoHandler(requestCode);
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

}
