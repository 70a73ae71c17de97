package com.brarolix.community.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.brarolix.community.R;
import com.brarolix.community.base.BaseActivity;
import com.brarolix.community.model.UserSettingInfoBean;
import com.brarolix.community.net.ApiClient;
import com.brarolix.community.net.ApiObserver;
import com.brarolix.community.net.QueryEncoder;
import com.brarolix.community.ui.LoadingDialog;
import com.brarolix.community.util.GsonUtils;
import com.brarolix.community.util.SignedParams;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Screen for choosing the push do-not-disturb mode. It reads the current mode from the server on
 * open and sends each new choice to the server straight away.
 */
public class NoBotherActivity extends BaseActivity implements View.OnClickListener {

    private Gson gson;
    private UserSettingInfoBean settingInfo;

    // 0 = off, 1 = night only (22:00-08:00), 2 = all day
    private int disturbMode;


    @Bind(R.id.aty_bother_setting_iv_back)
    ImageView iv_back;
    @Bind(R.id.aty_bother_setting_rl_open)
    RelativeLayout rl_open;
    @Bind(R.id.aty_bother_setting_rl_onlynight)
    RelativeLayout rl_onlynight;
    @Bind(R.id.aty_bother_setting_rl_close)
    RelativeLayout rl_close;

    @Bind(R.id.aty_bother_setting_tv_open)
    TextView tv_open;
    @Bind(R.id.aty_bother_setting_tv_onlynight)
    TextView tv_onlynight;
    @Bind(R.id.aty_bother_setting_tv_close)
    TextView tv_close;
    @Bind(R.id.aty_bother_setting_tv_hint)
    TextView tv_hint;

    @Bind(R.id.aty_bother_setting_iv_open)
    ImageView iv_open;
    @Bind(R.id.aty_bother_setting_iv_onlynight)
    ImageView iv_onlynight;
    @Bind(R.id.aty_bother_setting_iv_close)
    ImageView iv_close;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_bother);
        ButterKnife.bind(this);
        // This dialog is dismissed by onFinished of the load request below, so it stays up until
        // that request completes.
        LoadingDialog.create(this, "").show();
        initViews();
        loadSettings();
    }

    private void loadSettings() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("user_id", LLApplication.configPrefs.getInt("userId", 0));
        // If encoding throws, s stays empty and the request is sent with nothing after the "?".
        String s = "";
        try {
            s = QueryEncoder.encode(SignedParams.buildSignedParams(params));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // bindToLifecycle ties the request to this activity, so callbacks are not delivered after
        // it is torn down.
        ApiClient.getInstance().createService().a("/app/member/get-config?"+s).subscribeOn(Schedulers.io()).compose(this.bindToLifecycle()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver() {
                    @Override
                    public void onFinished() {
                        LoadingDialog.dismiss();
                    }
                    @Override
                    public void onSuccess(String result) {
                        try {
                            // If parsing throws, settingInfo stays null and updateUi falls back to
                            // the current disturbMode, which is 0 on first load, so "off" is
                            // shown.
                            settingInfo = GsonUtils.getGson().fromJson(result, UserSettingInfoBean.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        updateUi();
                    }
                });
    }


    /**
     * Marks exactly one of the three rows and sets the matching hint. A mode outside 0 to 2
     * matches no branch and leaves the previous marks and hint in place.
     */
    private void updateUi(){
        if(settingInfo != null){
            disturbMode = settingInfo.getDisturb();
        }
        if(disturbMode == 0){
            iv_close.setVisibility(View.VISIBLE);
            iv_open.setVisibility(View.INVISIBLE);
            iv_onlynight.setVisibility(View.INVISIBLE);
            tv_hint.setText("关闭免打扰设置，默认我们向你的设备推送楼里通知不受时间的限制。");
        }else if(disturbMode == 1){
            iv_close.setVisibility(View.INVISIBLE);
            iv_open.setVisibility(View.INVISIBLE);
            iv_onlynight.setVisibility(View.VISIBLE);
            tv_hint.setText("当你选择了仅在夜间开启免打扰设置，我们在22:00-08:00期间不会向你的设备推送楼里通知。");
        }else if(disturbMode == 2){
            iv_close.setVisibility(View.INVISIBLE);
            iv_open.setVisibility(View.VISIBLE);
            iv_onlynight.setVisibility(View.INVISIBLE);
            tv_hint.setText("开启免打扰设置，默认你任何时间都不会收到楼里的推送通知。");
        }
    }


    private void initViews(){
        tv_open.setTypeface(LLApplication.defaultTypeface);
        tv_onlynight.setTypeface(LLApplication.defaultTypeface);
        tv_close.setTypeface(LLApplication.defaultTypeface);
        tv_hint.setTypeface(LLApplication.defaultTypeface);

        iv_back.setOnClickListener(this);
        rl_open.setOnClickListener(this);
        rl_onlynight.setOnClickListener(this);
        rl_close.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.aty_bother_setting_iv_back:
                finish();
                break;
            case R.id.aty_bother_setting_rl_open:
                // The open row means all day (2), onlynight means 1 and close means 0. disturbMode
                // changes before the request, but the marks only move once the save succeeds.
                disturbMode = 2;
                saveSetting();
                break;
            case R.id.aty_bother_setting_rl_onlynight:
                disturbMode = 1;
                saveSetting();
                break;
            case R.id.aty_bother_setting_rl_close:
                disturbMode = 0;
                saveSetting();
                break;
            default:
                break;
        }
    }




    /**
     * Posts the chosen mode. The marks and hint are refreshed only in onSuccess, never on failure.
     */
    private void saveSetting(){
        LoadingDialog.create(this, "正在保存,请稍后...").show();
        Map<String, Object> params = new HashMap<>();
        params.put("user_id", LLApplication.configPrefs.getInt("userId", 0));
        params.put("disturb", disturbMode);
        ApiClient.getInstance().createService().a("/app/member/set-config", SignedParams.buildSignedParams(params)).subscribeOn(Schedulers.io()).compose(this.bindToLifecycle()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver() {
                    @Override
                    public void onFinished() {
                        LoadingDialog.dismiss();
                    }

                    @Override
                    public void onSuccess(String result) {
                        // Keep settingInfo in step with the saved mode, otherwise the next
                        // updateUi would copy the old value back over disturbMode.
                        if (settingInfo != null) {
                            settingInfo.setDisturb(disturbMode);
                        }
                        updateUi();
                    }
                });
    }
}
