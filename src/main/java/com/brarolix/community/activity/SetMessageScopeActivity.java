/*
 * Lets the user switch one message setting, stored as msgOnlyAuth in shared preferences, where 1
 * means on and anything else means off. onCreate binds the views, applies the app typeface and
 * listeners, then draws the switch icon from the stored value. A tap on the row flips the stored
 * value and the icon together, then posts the new value with the user id to the server.
 */
package com.brarolix.community.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brarolix.community.R;
import com.brarolix.community.base.BaseActivity;
import com.brarolix.community.net.ApiClient;
import com.brarolix.community.net.ApiObserver;
import com.brarolix.community.util.SignedParams;

import java.util.HashMap;
import java.util.Map;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import okhttp3.ResponseBody;

/**
 * desc   : 设置通知开关
 */
public class SetMessageScopeActivity extends BaseActivity implements View.OnClickListener{
    @Bind(R.id.aty_set_msg_scope_rl_auth)
    RelativeLayout rl_auth;
    @Bind(R.id.aty_set_msg_scope_iv_back)
    ImageView iv_back;
    @Bind(R.id.aty_set_msg_scope_tv_title)
    TextView tv_title;
    @Bind(R.id.aty_set_msg_scope_tv_hint)
    TextView tv_hint;
    @Bind(R.id.aty_set_msg_scope_tv_auth)
    TextView tv_auth;
    @Bind(R.id.aty_set_msg_scope_tv_down)
    TextView tv_down;
    @Bind(R.id.aty_set_msg_scope_iv_isopen)
    ImageView iv_isopen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_message_scope);
        ButterKnife.bind(this);
        initViews();
        updateSwitchIcon();
    }

    /**
     * Only the value 1 shows the open icon; 0, a missing key or any other number shows the closed
     * one.
     */
    private void updateSwitchIcon(){
        if (LLApplication.configPrefs.getInt("msgOnlyAuth", 0) == 1){
            iv_isopen.setBackgroundResource(R.mipmap.open);
        }else {
            iv_isopen.setBackgroundResource(R.mipmap.close);
        }
    }

    private void initViews() {
        tv_title.setTypeface(LLApplication.defaultTypeface);
        tv_hint.setTypeface(LLApplication.defaultTypeface);
        tv_auth.setTypeface(LLApplication.defaultTypeface);
        tv_down.setTypeface(LLApplication.defaultTypeface);
        iv_back.setOnClickListener(this);
        rl_auth.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.aty_set_msg_scope_iv_back:
                finish();
                break;
            case R.id.aty_set_msg_scope_rl_auth:
                // Both branches write the preference before saveMessageScope runs, because that
                // method reads the value back from preferences instead of taking it as an
                // argument; apply updates the in-memory value at once, so that read already sees
                // the new value.
                if (LLApplication.configPrefs.getInt("msgOnlyAuth", 0) == 1){
                    iv_isopen.setBackgroundResource(R.mipmap.close);
                    LLApplication.configPrefs.edit().putInt("msgOnlyAuth", 0).apply();
                }else {
                    iv_isopen.setBackgroundResource(R.mipmap.open);
                    LLApplication.configPrefs.edit().putInt("msgOnlyAuth", 1).apply();
                }
                saveMessageScope();
                break;
        }
    }

    /**
     * Sends the current flag and user id as a signed POST on the io scheduler, bound to the
     * activity lifecycle. Both callbacks are empty, so the reply is never read, and the icon and
     * preference stay as the tap left them.
     */
    private void saveMessageScope() {
        Map<String, Object> params = new HashMap<>();
        params.put("user_id", LLApplication.configPrefs.getInt("userId", 0));
        params.put("msg_only_auth", LLApplication.configPrefs.getInt("msgOnlyAuth", 0));

        ApiClient.getInstance()
                .createService()
                .post("/app/member/set-config", SignedParams.buildSignedParams(params))
                .subscribeOn(Schedulers.io())
                .compose(this.<ResponseBody>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver() {
                    @Override
                    public void onSuccess(String result) {

                    }
                    @Override
                    public void onFinished() {

                    }
                });
    }

}
