package com.brarolix.community.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.veltelio.mlink.annotation.MLinkDefaultRouter;

import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.bugtags.library.Bugtags;
import com.brarolix.community.R;
import com.brarolix.community.base.PostBroadcastActivity;
import com.brarolix.community.fragment.BraroLixFragment;
import com.brarolix.community.fragment.MeFragment;
import com.brarolix.community.fragment.NeighborFragment;
import com.brarolix.community.fragment.ReceivedMessageFragment;
import com.brarolix.community.fragment.RelatedToMeFragment;
import com.brarolix.community.model.NewMsgCountBean;
import com.brarolix.community.net.ApiClient;
import com.brarolix.community.net.ApiObserver;
import com.brarolix.community.net.QueryEncoder;
import com.brarolix.community.service.KeyfreeService;
import com.brarolix.community.ui.ConfirmDialog;
import com.brarolix.community.ui.FullScreenDialog;
import com.brarolix.community.ui.FullScreenDialog2;
import com.brarolix.community.util.ChatApi;
import com.brarolix.community.util.DebugLog;
import com.brarolix.community.util.GsonUtils;
import com.brarolix.community.runtimepermissions.PermissionRequester;
import com.brarolix.community.util.SessionUtils;
import com.brarolix.community.util.SignedParams;
import com.brarolix.community.util.ToastUtil;
import com.readystatesoftware.viewbadger.BadgeView;
import com.tencent.bugly.crashreport.CrashReport;
import com.zhuge.analysis.stat.ZhugeSDK;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

@MLinkDefaultRouter
public class MainAty extends PostBroadcastActivity implements
        View.OnClickListener
{
    @Bind(R.id.aty_main_bottomll)
    LinearLayout aty_main_bottomll;
    @Bind(R.id.aty_main_lj)
    RelativeLayout ljBtn;
    @Bind(R.id.aty_lj_iv)
    ImageView ljiv;
    @Bind(R.id.aty_lj_tv)
    TextView ljtv;
    @Bind(R.id.aty_brarolix_iv)
    ImageView louliiv;
    @Bind(R.id.aty_brarolix_tv)
    TextView loulitv;
    @Bind(R.id.aty_me_iv)
    ImageView meiv;
    @Bind(R.id.aty_me_tv)
    TextView metv;
    @Bind(R.id.aty_msg_iv)
    ImageView msgiv;
    @Bind(R.id.aty_msg_tv)
    TextView msgtv;
    @Bind(R.id.aty_main_line)
    View aty_main_line;
    public int newInteractionCount;
    public int newNoticeCount;

    @Bind(R.id.aty_main_brarolix)
    RelativeLayout brarolixBtn;
    @Bind(R.id.aty_main_msg)
    RelativeLayout msgBtn;
    @Bind(R.id.aty_main_send_post_rl)
    RelativeLayout send_post_rl;
    @Bind(R.id.aty_main_me)
    RelativeLayout meBtn;


    @Bind(R.id.aty_main_msgnum)
    ImageView msgnum;//右上角红点
    @Bind(R.id.aty_main_menum)
    ImageView meNum;

    private BraroLixFragment braroLixFragment;
    private RelatedToMeFragment relatedToMeFragment;
    private ReceivedMessageFragment receivedMessageFragment;
    private NeighborFragment neighborFragment;
    private MeFragment meFragment;

    public static Map<String, String> sharedParams = new HashMap<>();
    private NetworkChangeReceiver networkReceiver;

    public boolean isBottomBarHidden = false;
    Handler uiHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            fetchNewMsgCount();
            scheduleMsgPolling();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_main);
        ButterKnife.bind(this);
        if (!LLApplication.configPrefs.getBoolean("globleLinkIsInit", false))
        {
            registerNetworkReceiver();
        }

        LLApplication.commonPrefs.edit().putBoolean("isAlreadyCancle", false).apply();

        boolean is_fullscreen1_showed = false;
        if (LLApplication.commonPrefs.getBoolean("isfirstcome", true)||LLApplication.commonPrefs.getBoolean("isnewpeople",false))
        {
            FullScreenDialog fullScreenDialog = new FullScreenDialog(this, R.style.FullScreenDialog);
            fullScreenDialog.show();
            fullScreenDialog.setCancelable(false);
            is_fullscreen1_showed = true;
            LLApplication.commonPrefs.edit().putBoolean("isfirstcome", false).apply();
        }

        if (!is_fullscreen1_showed)
        {
            long registerTime = LLApplication.commonPrefs.getLong("becometime", 0);
            boolean isMorethanSevenDays = ((System.currentTimeMillis() - registerTime) > 3600 * 24 * 7 * 1000) ? true : false;

            if (!LLApplication.commonPrefs.getBoolean("isoldpeople",false)&isMorethanSevenDays)
            {
                FullScreenDialog2 fullScreenDialog2 = new FullScreenDialog2(this, R.style.FullScreenDialog);
                fullScreenDialog2.show();
                fullScreenDialog2.setCancelable(false);
            }

        }

        loulitv.setTypeface(LLApplication.defaultTypeface);
        metv.setTypeface(LLApplication.defaultTypeface);
        msgtv.setTypeface(LLApplication.defaultTypeface);
        ljtv.setTypeface(LLApplication.defaultTypeface);

        reportUserData();

        registerPostReceiver();

        LLApplication.messageBadge = new BadgeView(this, msgnum);
        LLApplication.messageBadge.setTextSize(7);
        LLApplication.messageBadge.setBadgePosition(BadgeView.POSITION_TOP_RIGHT);

        selectTab(0);

        brarolixBtn.setOnClickListener(this);
        meBtn.setOnClickListener(this);
        msgBtn.setOnClickListener(this);
        send_post_rl.setOnClickListener(this);
        ljBtn.setOnClickListener(this);


        ChatApi.fetchDynamicConfig();
        fetchAuthStatus();
        fetchNewMsgCount();
        scheduleMsgPolling();
        fetchPropertyKeys();
    }

    public void selectTab(int pos)
    {

        switch (pos)
        {
            case 0:
                aty_main_bottomll.setVisibility(View.VISIBLE);
                aty_main_line.setVisibility(View.VISIBLE);
                isBottomBarHidden = false;
                meiv.setImageResource(R.mipmap.tab_me_normal);
                msgiv.setImageResource(R.mipmap.related_to_me_normal);
                louliiv.setImageResource(R.mipmap.tab_brarolix_pressed);
                loulitv.setTextColor(0xff8ac255);
                metv.setTextColor(0xff777777);
                msgtv.setTextColor(0xff777777);
                ljiv.setImageResource(R.mipmap.tab_lj_normal);
                ljtv.setTextColor(0xff777777);
                break;
            case 1:
                aty_main_bottomll.setVisibility(View.VISIBLE);
                aty_main_line.setVisibility(View.VISIBLE);
                isBottomBarHidden = false;
                meiv.setImageResource(R.mipmap.tab_me_normal);
                msgiv.setImageResource(R.mipmap.related_to_me_pressed);
                louliiv.setImageResource(R.mipmap.tab_brarolix_normal);
                loulitv.setTextColor(0xff777777);
                metv.setTextColor(0xff777777);
                msgtv.setTextColor(0xff8ac255);
                ljiv.setImageResource(R.mipmap.tab_lj_normal);
                ljtv.setTextColor(0xff777777);
                break;
            case 2:
                isBottomBarHidden = false;
                break;
            case 3:
                aty_main_bottomll.setVisibility(View.VISIBLE);
                aty_main_line.setVisibility(View.VISIBLE);
                isBottomBarHidden = false;
                meiv.setImageResource(R.mipmap.tab_me_normal);
                msgiv.setImageResource(R.mipmap.related_to_me_normal);
                louliiv.setImageResource(R.mipmap.tab_brarolix_normal);
                loulitv.setTextColor(0xff777777);
                metv.setTextColor(0xff777777);
                msgtv.setTextColor(0xff777777);
                ljiv.setImageResource(R.mipmap.tab_lj_pressed);
                ljtv.setTextColor(0xff8ac255);
                break;
            case 4:
                aty_main_bottomll.setVisibility(View.VISIBLE);
                aty_main_line.setVisibility(View.VISIBLE);
                isBottomBarHidden = false;
                meiv.setImageResource(R.mipmap.tab_me_pressed);
                msgiv.setImageResource(R.mipmap.related_to_me_normal);
                louliiv.setImageResource(R.mipmap.tab_brarolix_normal);
                loulitv.setTextColor(0xff777777);
                msgtv.setTextColor(0xff777777);
                metv.setTextColor(0xff8ac255);
                ljiv.setImageResource(R.mipmap.tab_lj_normal);
                ljtv.setTextColor(0xff777777);
                break;
        }

        switch (pos)
        {
            case 0:
                if (braroLixFragment != null && meFragment != null && relatedToMeFragment != null && neighborFragment != null && receivedMessageFragment != null)
                {
                    getSupportFragmentManager().beginTransaction().show(braroLixFragment).hide(meFragment).hide(relatedToMeFragment).hide(neighborFragment).hide(receivedMessageFragment).commit();
                }
                else
                {
                    if (braroLixFragment != null)
                    {
                        getSupportFragmentManager().beginTransaction().show(braroLixFragment).commit();
                        ((BraroLixFragment) getSupportFragmentManager().findFragmentByTag("braroLixFragment")).loadMissingData();
                    }
                    else
                    {
                        braroLixFragment = new BraroLixFragment();
                        getSupportFragmentManager().beginTransaction().add(R.id.aty_main_fl, braroLixFragment, "braroLixFragment").commit();
                        getSupportFragmentManager().beginTransaction().show(braroLixFragment).commit();
                    }

                    if (meFragment != null)
                    {
                        getSupportFragmentManager().beginTransaction().hide(meFragment).commit();
                    }


                    if (relatedToMeFragment != null)
                    {
                        getSupportFragmentManager().beginTransaction().hide(relatedToMeFragment).commit();
                    }


                    if (neighborFragment != null)
                    {
                        getSupportFragmentManager().beginTransaction().hide(neighborFragment).commit();
                    }


                    if (receivedMessageFragment != null)
                    {
                        getSupportFragmentManager().beginTransaction().hide(receivedMessageFragment).commit();
                    }
                    else
                    {
                        receivedMessageFragment = new ReceivedMessageFragment();
                        getSupportFragmentManager().beginTransaction().add(R.id.aty_main_fl, receivedMessageFragment, "receivedMessageFragment").commit();
                        getSupportFragmentManager().beginTransaction().hide(receivedMessageFragment).commit();
                    }
                }
                break;
            case 1:
                if (braroLixFragment != null && meFragment != null && relatedToMeFragment != null && neighborFragment != null && receivedMessageFragment != null)
                {
                    getSupportFragmentManager().beginTransaction().hide(braroLixFragment).hide(meFragment).show(relatedToMeFragment).hide(neighborFragment).hide(receivedMessageFragment).commit();
                }
                else
                {
                    if (relatedToMeFragment != null)
                    {
                        getSupportFragmentManager().beginTransaction().show(relatedToMeFragment).commit();
                    }
                    else
                    {
                        relatedToMeFragment = new RelatedToMeFragment();
                        getSupportFragmentManager().beginTransaction().add(R.id.aty_main_fl, relatedToMeFragment).commit();
                        getSupportFragmentManager().beginTransaction().show(relatedToMeFragment).commit();
                    }


                    if (meFragment != null)
                    {
                        getSupportFragmentManager().beginTransaction().hide(meFragment).commit();
                    }


                    if (braroLixFragment != null)
                    {
                        getSupportFragmentManager().beginTransaction().hide(braroLixFragment).commit();
                    }


                    if (neighborFragment != null)
                    {
                        getSupportFragmentManager().beginTransaction().hide(neighborFragment).commit();
                    }


                    if (receivedMessageFragment != null)
                    {
                        getSupportFragmentManager().beginTransaction().hide(receivedMessageFragment).commit();
                    }
                }
                break;
            case 2:
                if (LLApplication.networkAvailable && LLApplication.configPrefs.getInt("userId", 0) != 0)
                {
                    LLApplication.newTipsPrefs.edit().putBoolean("sendcardtip", false).commit();
                    startActivity(new Intent(LLApplication.appContext, SendPostTypeSelectAty.class));
                }
                else if (!LLApplication.networkAvailable)
                {
                    ToastUtil.showToast(LLApplication.appContext, getString(R.string.no_network));
                }


                break;
            case 3:

                if (braroLixFragment != null && meFragment != null && relatedToMeFragment != null && neighborFragment != null && receivedMessageFragment != null)
                {
                    getSupportFragmentManager().beginTransaction().hide(braroLixFragment).hide(meFragment).hide(relatedToMeFragment).show(neighborFragment).hide(receivedMessageFragment).commit();
                }
                else
                {

                    if (neighborFragment != null)
                    {
                        getSupportFragmentManager().beginTransaction().show(neighborFragment).commit();
                        NeighborFragment oldNeighborFragment = ((NeighborFragment) getSupportFragmentManager().findFragmentByTag("neighborFragment"));
                        oldNeighborFragment.refresh();
                    }
                    else
                    {
                        neighborFragment = NeighborFragment.newInstance();
                        getSupportFragmentManager().beginTransaction().add(R.id.aty_main_fl, neighborFragment, "neighborFragment").commit();
                        getSupportFragmentManager().beginTransaction().show(neighborFragment).commit();
                    }


                    if (meFragment != null)
                    {
                        getSupportFragmentManager().beginTransaction().hide(meFragment).commit();
                    }


                    if (braroLixFragment != null)
                    {
                        getSupportFragmentManager().beginTransaction().hide(braroLixFragment).commit();
                    }


                    if (relatedToMeFragment != null)
                    {
                        getSupportFragmentManager().beginTransaction().hide(relatedToMeFragment).commit();
                    }


                    if (receivedMessageFragment != null)
                    {
                        getSupportFragmentManager().beginTransaction().hide(receivedMessageFragment).commit();
                    }
                }

                break;


            case 4:
                if (braroLixFragment != null && meFragment != null && relatedToMeFragment != null && neighborFragment != null && receivedMessageFragment != null)
                {
                    getSupportFragmentManager().beginTransaction().hide(braroLixFragment).show(meFragment).hide(relatedToMeFragment).hide(neighborFragment).hide(receivedMessageFragment).commit();
                }
                else
                {
                    if (meFragment != null)
                    {
                        getSupportFragmentManager().beginTransaction().show(meFragment).commit();
                    }
                    else
                    {
                        meFragment = new MeFragment();
                        getSupportFragmentManager().beginTransaction().add(R.id.aty_main_fl, meFragment, "meFragment").commit();
                        getSupportFragmentManager().beginTransaction().show(meFragment).commit();
                    }

                    if (neighborFragment != null)
                    {
                        getSupportFragmentManager().beginTransaction().hide(neighborFragment).commit();
                    }

                    if (braroLixFragment != null)
                    {
                        getSupportFragmentManager().beginTransaction().hide(braroLixFragment).commit();
                    }


                    if (relatedToMeFragment != null)
                    {
                        getSupportFragmentManager().beginTransaction().hide(relatedToMeFragment).commit();
                    }


                    if (receivedMessageFragment != null)
                    {
                        getSupportFragmentManager().beginTransaction().hide(receivedMessageFragment).commit();
                    }
                }
                break;
            case 5:
                aty_main_bottomll.setVisibility(View.GONE);
                aty_main_line.setVisibility(View.GONE);
                isBottomBarHidden = true;
                if (braroLixFragment != null && meFragment != null && relatedToMeFragment != null && neighborFragment != null && receivedMessageFragment != null)
                {
                    getSupportFragmentManager().beginTransaction().hide(braroLixFragment).hide(meFragment).hide(relatedToMeFragment).hide(neighborFragment).show(receivedMessageFragment).commit();
                }
                else
                {
                    if (receivedMessageFragment != null)
                    {
                        getSupportFragmentManager().beginTransaction().show(receivedMessageFragment).commit();
                    }
                    else
                    {
                        receivedMessageFragment = new ReceivedMessageFragment();
                        getSupportFragmentManager().beginTransaction().add(R.id.aty_main_fl, receivedMessageFragment, "receivedMessageFragment").commit();
                        getSupportFragmentManager().beginTransaction().show(receivedMessageFragment).commit();
                    }


                    if (neighborFragment != null)
                    {
                        getSupportFragmentManager().beginTransaction().hide(neighborFragment).commit();
                    }


                    if (braroLixFragment != null)
                    {
                        getSupportFragmentManager().beginTransaction().hide(braroLixFragment).commit();
                    }


                    if (relatedToMeFragment != null)
                    {
                        getSupportFragmentManager().beginTransaction().hide(relatedToMeFragment).commit();
                    }


                    if (meFragment != null)
                    {
                        getSupportFragmentManager().beginTransaction().hide(meFragment).commit();
                    }
                }

                break;
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        LLApplication.debugMode = true;
        if (LLApplication.configPrefs.getBoolean("isFromTask", false))
        {
            selectTab(0);
            LLApplication.configPrefs.edit().putBoolean("isFromTask", false).commit();
        }

        if (getIntent().getIntExtra("pos", 0) != 0)
        {
            selectTab(getIntent().getIntExtra("pos", 0));
            getIntent().putExtra("pos", 0);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        // Does not call super, so fragment state is not saved
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        LLApplication.debugMode = false;
        Intent intent = new Intent(this, KeyfreeService.class);
        stopService(intent);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.aty_main_brarolix:
                selectTab(0);
                break;
            case R.id.aty_main_msg:
                selectTab(1);
                break;
            case R.id.aty_main_send_post_rl:
                selectTab(2);
                break;
            case R.id.aty_main_lj:
                selectTab(3);
                break;
            case R.id.aty_main_me:
                selectTab(4);
                LLApplication.newTipsPrefs.edit().putBoolean("metip", false).commit();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
        {
            if (isBottomBarHidden)
            {
                selectTab(0);
            }
            else
            {
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addCategory(Intent.CATEGORY_HOME);
                startActivity(intent);
            }
        }
        return false;
    }

    private void registerPostReceiver()
    {
        Map<String, Object> params = new HashMap<>();

        params.put("user_id", LLApplication.configPrefs.getInt("userId", 0));
        params.put("os_type", 1);
        params.put("app_version", LLApplication.appVersion);
        params.put("client_id", PushServiceFactory.getCloudPushService().getDeviceId());
        params.put("imei", LLApplication.deviceId);
        params.put("mac", LLApplication.extraInfo);
        params.put("os_version", "android " + LLApplication.systemVersion);
        params.put("os_des", LLApplication.deviceModel);

        ApiClient.getInstance().createService().post("/app/member/syn-device-info", SignedParams.buildSignedParams(params)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver()
                {
                    @Override
                    public void onSuccess(String json)
                    {

                    }

                    @Override
                    public void onFinished()
                    {

                    }
                });
    }

    private void reportUserData()
    {
        CrashReport.putUserData(this, "userId", String.valueOf(LLApplication.configPrefs.getInt("userId", 0)));
        CrashReport.putUserData(this, "communityName", LLApplication.configPrefs.getString("communityName", ""));
        CrashReport.putUserData(this, "phoneNumber", LLApplication.configPrefs.getString("mobile", ""));
        CrashReport.putUserData(this, "userName", LLApplication.configPrefs.getString("nickname", ""));

        Observable.create(new ObservableOnSubscribe<Object>()
        {
            @Override
            public void subscribe(io.reactivex.ObservableEmitter<Object> emitter) throws Exception
            {
                Bugtags.setUserData("用户ID", String.valueOf(LLApplication.configPrefs.getInt("userId", 0)));
                Bugtags.setUserData("所在小区", LLApplication.configPrefs.getString("communityName", ""));
                Bugtags.setUserData("手机号码", LLApplication.configPrefs.getString("mobile", ""));

                String user_id="" + LLApplication.configPrefs.getInt("userId", 0);
                JSONObject custom = new JSONObject();
                custom.put("avatar", LLApplication.configPrefs.getString("logo", ""));
                custom.put("name", LLApplication.configPrefs.getString("nickname", ""));
                custom.put("gender", LLApplication.configPrefs.getInt("sex", -1));
                custom.put("mobile", LLApplication.configPrefs.getString("mobile", ""));
                custom.put("小区id", LLApplication.configPrefs.getInt("communityId", 0));
                custom.put("小区名称", LLApplication.configPrefs.getString("communityName", ""));
                custom.put("楼里号", LLApplication.configPrefs.getInt("brarolixNum", 0));
                custom.put("用户id", LLApplication.configPrefs.getInt("userId", 0));
                custom.put("认证时间", LLApplication.configPrefs.getLong("ctime", 0));
                custom.put("认证类型", LLApplication.configPrefs.getInt("verifyType", 0));
                custom.put("生活圈", LLApplication.configPrefs.getString("lifename", ""));
                switch (LLApplication.configPrefs.getInt("isReal", 0))
                {
                    case 1:
                        custom.put("用户身份", "用户组1");
                        break;
                    case 4:
                    case 5:
                        custom.put("用户身份", "用户组2");
                        break;
                    case 6:
                        custom.put("用户身份", "用户组3");
                        break;
                    default:
                        custom.put("用户身份", "未分组");
                        break;
                }

                ZhugeSDK.getInstance().identify(getApplicationContext(), user_id, custom);

            }
        }).subscribeOn(Schedulers.io()).subscribe();
    }

    @Override
    protected void onPostChanged(int modelId, int count)
    {
        if (braroLixFragment != null)
        {
            ((BraroLixFragment) getSupportFragmentManager().findFragmentByTag("braroLixFragment")).onDataEvent(modelId, count);
        }
    }

    /**
     * 启动Service
     */
    @Override
    public void onStart()
    {
        super.onStart();

        startKeyfreeService();
    }

    @Override
    public void onNewIntent(Intent intent)
    {
        setIntent(intent);
    }


    private void startKeyfreeService()
    {
        Intent intent = new Intent(this, KeyfreeService.class);
        startService(intent);
    }

    private void fetchAuthStatus()
    {
        int userId = LLApplication.configPrefs.getInt("userId", 0);
        if (userId == 0)
            return;

        Map<String, Object> params = new HashMap<>();
        params.put("user_id", userId);
        params.put("community_id", LLApplication.configPrefs.getInt("communityId", 0));

        String signedParams = "";
        try
        {
            signedParams = QueryEncoder.encode(SignedParams.buildSignedParams(params));
        }
        catch (UnsupportedEncodingException e)
        {
            e.printStackTrace();
        }

        ApiClient.getInstance().createService().get("/app/member/get-auth?" + signedParams).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver()
                {
                    @Override
                    public void onSuccess(String json)
                    {
                        JSONObject authStatusDataJson;
                        try
                        {
                            authStatusDataJson = new JSONObject(json);
                            LLApplication.configPrefs.edit().putInt("authType", authStatusDataJson.getInt("authType")).putInt("authStatus", authStatusDataJson.getInt("status")).putString("statusDes", authStatusDataJson.getString("statusDes")).apply();
                        }
                        catch (JSONException e)
                        {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFinished()
                    {

                    }
                });
    }

    private void fetchNewMsgCount()
    {

        Map<String, Object> params = new HashMap<>();
        params.put("user_id", LLApplication.configPrefs.getInt("userId", 0));

        String signedParams = "";
        try
        {
            signedParams = QueryEncoder.encode(SignedParams.buildSignedParams(params));
        }
        catch (UnsupportedEncodingException e)
        {
            e.printStackTrace();
        }

        ApiClient.getInstance().createService().get("/app/notice/get-new-count?" + signedParams).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver()
                {
                    @Override
                    public void onSuccess(String json)
                    {
                        if (!TextUtils.isEmpty(json))
                        {
                            NewMsgCountBean newMsgCountBean = null;
                            try
                            {
                                newMsgCountBean = GsonUtils.getGson().fromJson(json, NewMsgCountBean.class);
                            }
                            catch (Exception e)
                            {

                            }
                            if(newMsgCountBean!=null)
                            {
                                if (newMsgCountBean.getNewAt() != 0 || newMsgCountBean.getNewDigg() != 0|| newMsgCountBean.getNewComment() != 0)
                                {
                                    newInteractionCount = newMsgCountBean.getNewAt() + newMsgCountBean.getNewDigg() + newMsgCountBean.getNewComment();
                                    if (relatedToMeFragment == null)
                                    {
                                        LLApplication.messageBadge.show();
                                    }
                                    else
                                    {
                                        if (relatedToMeFragment.isHidden())
                                        {
                                            relatedToMeFragment.onUnreadChanged(0, 1, newInteractionCount);
                                        }
                                        else
                                        {
                                            relatedToMeFragment.onUnreadChanged(1, 1, newInteractionCount);
                                        }
                                    }
                                }
                                if (newMsgCountBean.getNewNotice() != 0)
                                {
                                    newNoticeCount = newMsgCountBean.getNewNotice();
                                    if (relatedToMeFragment == null)
                                    {
                                        LLApplication.messageBadge.show();
                                    }
                                    else
                                    {
                                        if (relatedToMeFragment.isHidden())
                                        {
                                            relatedToMeFragment.onUnreadChanged(0, 2, newMsgCountBean.getNewNotice());
                                        }
                                        else
                                        {
                                            relatedToMeFragment.onUnreadChanged(1, 2, newMsgCountBean.getNewNotice());
                                        }
                                    }
                                }
                                if (newMsgCountBean.getNewCoupon() != 0)
                                {
                                    if (LLApplication.couponBadge != null)
                                    {
                                        LLApplication.couponBadge.show();
                                    }
                                }
                                else
                                {
                                    if(LLApplication.couponBadge!=null){
                                        LLApplication.couponBadge.hide();
                                    }
                                }
                            }

                        }
                    }

                    @Override
                    public void onFinished()
                    {

                    }
                });
    }

    private void scheduleMsgPolling()
    {
        uiHandler.sendEmptyMessageDelayed(0, (long) 10 * 1000);
    }

    class NetworkChangeReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            if (!LLApplication.configPrefs.getBoolean("globleLinkIsInit", false))
            {
                ConnectivityManager connectionManager = (ConnectivityManager) LLApplication.appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo netInfo = connectionManager.getActiveNetworkInfo();
                if (netInfo != null && netInfo.isAvailable())
                {
                    ChatApi.fetchStaticConfig();
                    ChatApi.fetchDynamicConfig();
                    SessionUtils.loginChat();
                    fetchAuthStatus();
                }
            }
        }
    }

    private void registerNetworkReceiver()
    {
        networkReceiver = new NetworkChangeReceiver();
        IntentFilter networkFilter = new IntentFilter();
        networkFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkReceiver, networkFilter);
    }

    @Override
    protected void onDestroy()
    {
        uiHandler.removeCallbacksAndMessages(null);
        if (networkReceiver != null)
        {
            unregisterReceiver(networkReceiver);
        }
        super.onDestroy();
    }

    private void fetchPropertyKeys() {
        Map<String, Object> params = new HashMap<>();
        params.put("user_id", LLApplication.configPrefs.getInt("userId", 0));
        params.put("community_id", LLApplication.configPrefs.getInt("communityId", 0));
        String signedParams = "";
        try {
            signedParams = QueryEncoder.encode(SignedParams.buildSignedParams(params));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        ApiClient.getInstance().createService().get("/app/property/get-keys?" + signedParams).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver() {
                    @Override
                    public void onSuccess(String json) {
                        if (!TextUtils.isEmpty(json)) {
                            //保存物业的key数据
                            LLApplication.configPrefs.edit().
                                    putString(String.format("%s%d", "wuYeInfo", LLApplication.configPrefs.getInt("userId", 0)), json).
                                    apply();
                            try {
                                JSONObject jsonObject = new JSONObject(json);
                                if (jsonObject.getInt("keyStatus") == 1) {
                                    PermissionRequester.requestPermission(new WeakReference<>(MainAty.this), Manifest.permission.ACCESS_FINE_LOCATION, 100);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }


                        }
                    }

                    @Override
                    public void onFinished() {

                    }
                });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (permissions.length == 0 || grantResults.length == 0) {
            return;
        }
        DebugLog.logError("onRequestPermissionsResult : " + requestCode + " == " + permissions[0] + " == " + grantResults[0]);
        switch (permissions[0]) {
            case Manifest.permission.ACCESS_FINE_LOCATION:
                if ((grantResults[0] == PackageManager.PERMISSION_DENIED) && !ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])) {
                    //第一次取消,并且选择了 不再询问
                    final ConfirmDialog dialog = new ConfirmDialog(MainAty.this);
                    dialog.show();
                    dialog.setTitleText(getString(R.string.permission_title)).setCancelText(getString(R.string.common_cancel)).setOkText(getString(R.string.permission_to_setting)).setOkTextColor(this, R.color.green_color);
                    dialog.setContentText(getString(R.string.permission_access_coarse_location));
                    dialog.setListener(new ConfirmDialog.ConfirmDialogListener() {
                        @Override
                        public void cancelBtnOnClickLinster() {
                            dialog.dismiss();
                        }

                        @Override
                        public void okBtnOnClickLinster() {
                            dialog.dismiss();
                            Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            Uri uri = Uri.fromParts("package", MainAty.this.getPackageName(), null);
                            intent.setData(uri);
                            startActivity(intent);
                        }
                    });

                }
                break;
        }
    }
}
