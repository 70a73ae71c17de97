/*
 * Runs the login screen: buttons open phone login or registration, or start a third-party OAuth
 * login through the Umeng social service, while an image banner advances on its own. The WeChat
 * path chains loginWeixin, authorize, fetchUserInfo and loginToServer, with each callback starting
 * the next step. The isXxxLogin flags, openId and oAuthInfo carry state between those steps. The
 * server reply sends the user either to registration, with an OauthModel built from the platform
 * profile, or to the main, profile-setup or community-list screen; onActivityResult forwards SSO
 * results to the service, and onDestroy stops the banner thread.
 */
package com.brarolix.community.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.brarolix.community.R;
import com.brarolix.community.base.BaseActivity;
import com.brarolix.community.model.OauthModel;
import com.brarolix.community.model.UserInfoBean;
import com.brarolix.community.net.ApiClient;
import com.brarolix.community.net.ApiObserver;
import com.brarolix.community.ui.ConfirmDialog;
import com.brarolix.community.ui.LoadingDialog;
import com.brarolix.community.util.ChatApi;
import com.brarolix.community.util.CommonUtil;
import com.brarolix.community.util.DebugLog;
import com.brarolix.community.util.GsonUtils;
import com.brarolix.community.util.ImageLoader;
import com.brarolix.community.util.SessionUtils;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.ResponseBody;

/**
 * 登录界面
 */
public class LoginAty extends BaseActivity implements View.OnClickListener {

    /**
     * Filled by LoginAty$$ViewBinder during ButterKnife.bind; package-private so the binder in the
     * same package can assign them.
     */
    @Bind(R.id.user_register_btn)   TextView userRegisterBtn;            //普通账号注册
    @Bind(R.id.aty_login_phonelogin)TextView phonelogin;                 //普通账号 手机登录
    @Bind(R.id.weixin_login_btn)    LinearLayout wxlogin;               //微信登陆
    @Bind(R.id.aty_weixin_login)    TextView wxlogintv;
    @Bind(R.id.aty_login_phone)     LinearLayout phone;                 //手机登陆
    @Bind(R.id.banner_vp)           ViewPager banner_vp;

    /**
     * Set before a third-party flow starts and cleared only in loginToServer's unbind branch;
     * authorize uses isSinaLogin to pick the id key, while fetchUserInfo and loginToServer branch
     * on them in QQ, WeChat, Sina order.
     */
    private boolean isQQLogin = false;               //是不是QQ登录
    private boolean isWeixinLogin;                   //是否是微信登录
    private boolean isSinaLogin;                     //是否是新浪微博登录
    /**
     * Platform user id from the authorization bundle; sent to the server as open_id and copied
     * into the OauthModel.
     */
    private String openId;

    //第三方登录相关
    UMSocialService shareService;
    /**
     * Profile map from getPlatformInfo, read in loginToServer's unbind branch and then set back to
     * null.
     */
    private Map<String, Object> oAuthInfo;
    OauthModel oauthModel = null;

    /**
     * 登录页轮播图
     */
    private ArrayList<ImageView> bannerViews = new ArrayList<>();
    /**
     * Index of the selected image among the three drawables, updated by onPageSelected.
     */
    private int bannerPosition = 0;
    /**
     * Checked by the banner thread's loop on each pass; onDestroy sets it to false to end the
     * loop.
     */
    private boolean isBannerRunning = true;
    private Thread bannerThread;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_login);
        // Must follow setContentView so the binder finds the views, and must precede the typeface
        // calls that use the bound fields.
        ButterKnife.bind(this);

        userRegisterBtn.setTypeface(LLApplication.typeface);
        phonelogin.setTypeface(LLApplication.typeface);
        wxlogintv.setTypeface(LLApplication.typeface);

        initBanner();

        //是否是别处登陆
        boolean otherDeviceLogin = getIntent().getBooleanExtra("otherDeviceLogin", false);
        ShareHelper.getInstance().preloadSso(LoginAty.this);
        // authorize, fetchUserInfo and onActivityResult all go through this one service instance;
        // its built-in toasts are turned off and Sina SSO is registered on it.
        shareService = UMServiceFactory.getUMSocialService("com.umeng.login");
        shareService.getConfig().closeToast();
        shareService.getConfig().setSsoHandler(new SinaSsoHandler());

        wxlogin.setOnClickListener(LoginAty.this);
        phone.setOnClickListener(LoginAty.this);
        userRegisterBtn.setOnClickListener(LoginAty.this);

        // When the launching intent carries otherDeviceLogin=true, a dialog asks the user to log
        // in again: cancel hides it and closes this screen, OK only hides it.
        if (otherDeviceLogin) {
            final ConfirmDialog confirmDialog = new ConfirmDialog(this);
            confirmDialog.show();
            confirmDialog.setTitle("")
                         .setMessage("会话过期,请重新登录!")
                         .setCancelText("")
                         .setOkText("");
            confirmDialog.setListener(new ConfirmDialog.ConfirmDialogListener() {
                @Override
                public void cancelBtnOnClickLinster() {
                    confirmDialog.hide();
                    finish();
                }

                @Override
                public void okBtnOnClickLinster() {
                    confirmDialog.hide();
                }
            });
        }

    }

    @Override
    public void onClick(View view) {
        // While LLApplication.networkAvailable is false, every button only shows a toast.
        if (LLApplication.networkAvailable) {

            switch (view.getId()) {

                case R.id.user_register_btn:     //注册
                    Intent registerIntent = new Intent(LoginAty.this, RegisterActivity.class);
                    registerIntent.putExtra("registertype", "normal");
                    startActivity(registerIntent);
                    break;
                case R.id.weixin_login_btn:      //微信登录
                    // Guarded by CommonUtil.isFastDoubleClick, so a tap it reports as a fast
                    // repeat does not start another authorization.
                    if (!CommonUtil.isFastDoubleClick())
                        loginWeixin();
                    break;
                case R.id.aty_login_phone:        //手机登录
                    Intent phoneLogin = new Intent(LoginAty.this, PhoneLoginAty.class);
                    startActivity(phoneLogin);
                    break;
            }
        } else {
            ToastUtil.showToast(LoginAty.this, "");
        }
    }

    /**
     * ---------------------------第三方登录---------------------------
     */

    //微信登陆
    private void loginWeixin() {
        // The flag is raised even when the client check fails and no flow starts; only the unbind
        // branch of loginToServer lowers it.
        isWeixinLogin = true;
        // 判断是否已经安装微信
        boolean isInstall = shareService.getConfig().getSsoHandler(UMWXHandler.REQUEST_CODE).isClientInstalled();
        if (isInstall) {
            authorize(SHARE_MEDIA.WEIXIN);
        } else {
            ToastUtil.showToast(getApplicationContext(), "");
        }
    }

    /**
     * onStart opens the loading dialog, and the error, cancel and empty-id paths each close it; a
     * non-empty id hands off to fetchUserInfo with the dialog still shown.
     */
    private void authorize(SHARE_MEDIA platform) {

        shareService.doOauthVerify(LoginAty.this, platform, new SocializeListeners.UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
                LoadingDialog.build(LoginAty.this, "第三方账号登录中...").show();
            }

            @Override
            public void onError(SocializeException e, SHARE_MEDIA platform) {
                ToastUtil.showToast(getApplicationContext(), "");
                DebugLog.logError("授权onError : " + e.getMessage() + "" + e.getErrorCode());
                LoadingDialog.close();
            }

            @Override
            public void onComplete(Bundle value, SHARE_MEDIA platform) {
                // Sina returns its user id under uid and the others under openid; a WeChat bundle
                // with openid set goes on to fetchUserInfo, one without it ends the flow with a
                // toast.
                if (isSinaLogin) {
                    openId = value.getString("uid");
                } else {
                    openId = value.getString("openid");
                }
                DebugLog.logError("openid : " +  openId + "----" + value.toString());
                if (!TextUtils.isEmpty(openId)) {

                    fetchUserInfo(platform);
                } else {
                    ToastUtil.showToast(getApplicationContext(), "");
                    LoadingDialog.close();
                }
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
                ToastUtil.showToast(getApplicationContext(), "");
                LoadingDialog.close();
            }
        });
    }

    //获取第三方资料
    private void fetchUserInfo(SHARE_MEDIA platform) {
        // When info is null no server request is made, and this callback does not close the
        // loading dialog.
        shareService.getPlatformInfo(LoginAty.this, platform, new SocializeListeners.UMDataListener() {

            @Override
            public void onStart() {
            }

            @Override
            public void onComplete(int status, Map<String, Object> info) {

                if (info != null) {
                    // The request is sent before oAuthInfo is stored; the response handler reads
                    // oAuthInfo only in onNext, after the network round trip.
                    if (isQQLogin) {
                        loginToServer("qq");
                    } else if (isWeixinLogin) {
                        loginToServer("");
                    } else if (isSinaLogin) {
                        loginToServer("");

                    }
                    oAuthInfo = info;
                }
            }

        });

    }

    //登录或者注册到服务器
    private void loginToServer(final String oauthType) {
        // Sends the oauth type and openId as signed params; the call runs on the io scheduler, is
        // tied to the activity lifecycle by bindToLifecycle, and its results arrive on the main
        // thread.
        LoadingDialog.build(this, "").show();
        final Map<String, Object> params = new HashMap<>();
        params.put("oauth_type", oauthType);
        params.put("open_id", openId);

        ApiClient.getInstance().createService().post("/app/oauth/login", SignedParams.buildSignedParams(params))
                .subscribeOn(Schedulers.io())
                .compose(LoginAty.this.<ResponseBody>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver() {

                    @Override
                    public void onSuccess(String responseStr) {

                    }

                    @Override
                    public void onFinished() {
                        // Closes the loading dialog opened at the start of this method.
                        LoadingDialog.close();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(ResponseBody response) {
                        super.onNext(response);
                        // Runs for every response, before the code is checked; only code 1000 is
                        // acted on below, and other codes leave the screen as it is.
                        ChatApi.fetchDynamicConfig();
                        if (getCode() == 1000) {
                            DebugLog.logError("this is the real最后返回的d : " + getData());
                            // An mc of unbind routes to registration in other mode, with an
                            // OauthModel carrying the oauth type, openId and whatever profile
                            // fields the platform returned.
                            if ("unbind".equals(getMc())) {//跳转到注册页面
                                Intent registerIntent = new Intent(LoginAty.this, RegisterActivity.class);
                                registerIntent.putExtra("registertype", "other");
                                oauthModel = new OauthModel();
                                oauthModel.setOauthtype(oauthType);
                                oauthModel.setOauthopenid(openId);
                                if (oAuthInfo != null && oAuthInfo.size() > 0) {
                                    oauthModel.setoAuthInfo(oAuthInfo);
                                    if (isQQLogin) {
                                        if (oAuthInfo.containsKey("screen_name")
                                                && oAuthInfo.get("screen_name") != null) {

                                            oauthModel.setNickname(oAuthInfo.get("screen_name").toString());
                                        }
                                        // QQ gender text maps 男 to 1 and 女 to 2; any other or
                                        // missing value leaves sex unset.
                                        if (oAuthInfo.get("gender") != null && oAuthInfo.get("gender").toString().equals("男")) {
                                            oauthModel.setSex(1);
                                        } else {
                                            if (oAuthInfo.get("gender") != null && oAuthInfo.get("gender").toString().equals("女")) {
                                                oauthModel.setSex(2);
                                            }
                                        }
                                        if (oAuthInfo.get("profile_image_url") != null) {
                                            oauthModel.setImgurl(oAuthInfo.get("profile_image_url").toString());
                                        }

                                    } else if (isWeixinLogin) {

                                        if (oAuthInfo.get("nickname") != null) {
                                            oauthModel.setNickname(oAuthInfo.get("nickname").toString());
                                        }
                                        if (oAuthInfo.get("sex") != null) {
                                            // WeChat sex and Sina gender are parsed as integers,
                                            // so Integer.parseInt throws if the value is not a
                                            // number string.
                                            oauthModel.setSex(Integer.parseInt(oAuthInfo.get("sex").toString()));
                                        }
                                        if (oAuthInfo.get("headimgurl") != null) {
                                            oauthModel.setImgurl(oAuthInfo.get("headimgurl").toString());
                                        }
                                    } else if (isSinaLogin) {

                                        if (oAuthInfo.get("profile_image_url") != null) {
                                            oauthModel.setImgurl(oAuthInfo.get("profile_image_url").toString());
                                        }
                                        if (oAuthInfo.containsKey("screen_name")
                                                && oAuthInfo.get("screen_name") != null) {

                                            oauthModel.setNickname(oAuthInfo.get("screen_name").toString());
                                        }
                                        if (oAuthInfo.get("gender") != null) {
                                            oauthModel.setSex(Integer.parseInt(oAuthInfo.get("gender").toString()));
                                        }
                                    }
                                }
                                // Clearing the flags and profile before opening registration means
                                // the next third-party attempt starts with no leftover flags or
                                // profile; the login-success branch leaves them as they are.
                                isQQLogin = false;
                                isWeixinLogin = false;
                                isSinaLogin = false;
                                oAuthInfo = null;
                                registerIntent.putExtra("infomodel", oauthModel);
                                startActivity(registerIntent);
                            } else {                           //登录成功
                                // data is parsed as the user: isActivated 1 with a nickname opens
                                // the main screen and logs into chat, 1 without a nickname opens
                                // profile setup with the community name, and any other value opens
                                // the nearby community list.
                                Gson gson = GsonUtils.getGson();
                                UserInfoBean userInfoBean = gson.fromJson(getData(), UserInfoBean.class);
                                UserInfoBean localUserInfoBean = new UserInfoBean();
                                localUserInfoBean.initUserInfo(userInfoBean);

                                if (userInfoBean.getIsActivated() == 1) { //去主页
                                    if (!TextUtils.isEmpty(userInfoBean.getNickname())) {
                                        Intent mainIntent = new Intent(LLApplication.appContext, MainAty.class);
                                        startActivity(mainIntent);
                                        SessionUtils.loginChat();
                                    } else {
                                        Intent setUserInfo = new Intent(LLApplication.appContext, RegisterSetUserInfoActivity.class);
                                        setUserInfo.putExtra("communityName", userInfoBean.getCommunityName());
                                        startActivity(setUserInfo);
                                    }
                                } else {                            //到小区列表
                                    Intent nearbyIntent = new Intent(LLApplication.appContext, NearbyCommunityAty.class);
                                    startActivity(nearbyIntent);
                                }
                            }
                        }
                    }
                });
    }

    /**
     * ---------------------------广告条 banner---------------------------
     */

    /**
     * 初始化 banner
     */
    private void initBanner() {
        // Six views are built over three drawables: view i shows drawable i % 3, so views 0 to 5
        // show first, second, third, first, second, third. instantiateItem hands them out by
        // position % 6, so neighbouring pages get different view objects.
        ArrayList<Integer> bannerDrawables = new ArrayList<>();
        bannerDrawables.add(R.mipmap.login_circle_first);
        bannerDrawables.add(R.mipmap.login_circle_second);
        bannerDrawables.add(R.mipmap.login_circle_third);

        for (int i = 0; i < 6; i++) {
            ImageView imageView = new ImageView(this);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            ImageLoader.load(this, bannerDrawables.get(i % 3), imageView);
            bannerViews.add(imageView);
        }
        BannerAdapter bannerAdapter = new BannerAdapter();
        banner_vp.setAdapter(bannerAdapter);
        // 3072 is a multiple of 6, so paging starts on view 0 (the first image) and leaves 3072
        // pages to swipe back through.
        banner_vp.setCurrentItem(3072);

        banner_vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // size >> 1 is 3, so for example page 3077 gives 3077 % 3 = 2, the third image,
                // which matches view 3077 % 6 = 5 showing drawable 5 % 3 = 2.
                bannerPosition = position % (bannerViews.size() >> 1);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // 每 5 秒自动切到下一页
        bannerThread = new Thread() {
            @Override
            public void run() {
                while (isBannerRunning) {
                    try {
                        sleep(5000);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                banner_vp.setCurrentItem(banner_vp.getCurrentItem() + 1);
                            }
                        });
                    } catch (Exception e) {

                    }
                }
            }
        };
        bannerThread.start();
    }

    public class BannerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // The near-endless count lets the banner keep moving forward, and instantiateItem
            // wraps every position back onto the six views.
            return Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Positions wrap onto the shared views; if addView fails, for example because the view
            // still has a parent, the failure is ignored and the same view is returned.
            position = position % bannerViews.size();
            ImageView iv = bannerViews.get(position);
            try {
                container.addView(iv);
            } catch (Exception e) {

            }
            return iv;
        }
    }

    @Override
    protected void onDestroy() {
        // Ends the banner loop at its next check after the current sleep; the reference is
        // dropped, but the thread is not interrupted.
        isBannerRunning = false;
        bannerThread = null;
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // SSO logins come back through an activity result; the handler registered for this request
        // code passes it on to the authorize listener, and codes with no handler are ignored.
        UMSsoHandler ssoHandler = shareService.getConfig().getSsoHandler(requestCode);
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back with no repeat opens the home screen and leaves this activity in place; super is
        // never called, and every key returns false.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            Intent home = new Intent(Intent.ACTION_MAIN);
            home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            home.addCategory(Intent.CATEGORY_HOME);
            startActivity(home);
            return false;
        }
        return false;
    }

    @Override
    public void onResume() {
        // Closes any loading dialog left open by a third-party flow when the user returns to this
        // screen.
        LoadingDialog.close();
        super.onResume();
    }

}
