/*
 * Registration screen where the user picks an area, a street, a village and a community, then
 * activates membership for that community. The area comes back through the shared preference
 * "SelectAreaInfo" and is read in onResume, while street, village and community come back through
 * onActivityResult under request codes 200, 300 and 100. Each picker asks for the level above it
 * first, and changing a higher level clears the choices below it. The OK button sends a signed
 * activation request; on success the community from the response is saved to preferences and
 * RegisterSetUserInfoActivity is opened.
 */
package com.brarolix.community.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brarolix.community.R;
import com.brarolix.community.base.BaseActivity;
import com.brarolix.community.model.AreaInfoBean;
import com.brarolix.community.model.OauthModel;
import com.brarolix.community.net.ApiClient;
import com.brarolix.community.net.ApiObserver;
import com.brarolix.community.util.SignedParams;
import com.brarolix.community.util.TextViewUtil;
import com.brarolix.community.util.GsonUtils;
import com.brarolix.community.util.ToastUtil;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class RegisterCommunitySelectAty extends BaseActivity {

    @Bind(R.id.register_community_select_tips_tv)
    TextView tipsText;

    @Bind(R.id.register_community_streetrl)
    RelativeLayout streetrl;
    @Bind(R.id.register_community_select_btn_rl)
    RelativeLayout areaSelectBtn;
    @Bind(R.id.register_community_select_areaname_tv)
    TextView areaName;
    @Bind(R.id.register_community_selectn)
    TextView selectn;
    @Bind(R.id.register_community_select_ok_btn_tv)
    TextView okBtn;
    @Bind(R.id.register_community_namerl)
    RelativeLayout xqnamerl;
    @Bind(R.id.register_community_streettv)
    TextView streettv;
    @Bind(R.id.register_community_select_back_iv)
    ImageView logoutBtn;
    @Bind(R.id.temp_city_view2)
    TextView cityView2;
    @Bind(R.id.temp_city_view3)
    TextView cityView3;
    @Bind(R.id.register_community_village_rl)
    RelativeLayout village_rl;
    @Bind(R.id.temp_city_view4)
    TextView cityView4;
    @Bind(R.id.register_community_village_tv)
    TextView village_tv;
    @Bind(R.id.temp_city_view)
    TextView cityView;
    /**
     * Community id from the community picker; 0 until one is chosen, and reset to 0 when the area
     * changes.
     */
    private int communityId;
    private String communityName;
    private double longitude;
    private double latitude;
    private int userId;
    private int countyId;
    /**
     * Street code sent to the village and community pickers; 0 means no street picked yet.
     */
    private int townId = 0;
    /**
     * Village id passed to the community picker; the string "0" is the reset value used when no
     * village is chosen.
     */
    private String xds = "0";
    /**
     * Last village name seen, used to detect a change of village; it starts empty, so the first
     * village picked always clears the community.
     */
    private String xdname = "";
    /**
     * Raw JSON of the last area seen, compared in onResume to tell whether the user picked a
     * different area.
     */
    private String selectAreaInfo;
    private OauthModel infoModel;
    /**
     * Last street name seen, compared with each newly picked street to decide whether lower
     * selections must be cleared.
     */
    private String townName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_registercommunity_select_layout);
        ButterKnife.bind(this);
        // Missing extras fall back to 0, and those zeros are then sent unchanged in the activation
        // request.
        userId = getIntent().getIntExtra("userId", 0);
        longitude = getIntent().getDoubleExtra("longitude", 0);
        latitude = getIntent().getDoubleExtra("latitude", 0);
        infoModel = (OauthModel) getIntent().getSerializableExtra("infomodel");
        // Snapshot taken before onResume, so an area stored before this screen opened is shown
        // without counting as a change.
        selectAreaInfo = LLApplication.configPrefs.getString("SelectAreaInfo", "");
        // Starts from the street text in the layout, so the first street picked with a different
        // name clears the village and community.
        townName = streettv.getText().toString();
        initTextViews();
        setListeners();
    }

    // 初始化文本框
    private void initTextViews() {
        // Only the TextViews go to applyStyle; the layouts and the back ImageView are left
        // unstyled.
        List<TextView> temtvs = new ArrayList<>();
        temtvs.add(tipsText);
        temtvs.add(areaName);
        temtvs.add(okBtn);
        temtvs.add(selectn);
        temtvs.add(streettv);
        temtvs.add(cityView);
        temtvs.add(cityView2);
        temtvs.add(cityView3);
        temtvs.add(cityView4);
        temtvs.add(village_tv);
        TextViewUtil.applyStyle(temtvs);

    }

    // 设置监听器
    private void setListeners() {
        // The area picker is not started for a result; its choice comes back through preferences
        // and is applied in onResume.
        areaSelectBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent onekeyIntent = new Intent(RegisterCommunitySelectAty.this,
                        SelectArea1.class);
                startActivity(onekeyIntent);
            }
        });
        xqnamerl.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // City is checked before street, so with neither chosen only the city message
                // shows.
                if ("".equals(areaName.getText().toString().trim())) {
                    ToastUtil.showToast(RegisterCommunitySelectAty.this, "请先选择所在城市！");
                    return;
                }
                if ("".equals(streettv.getText().toString().trim())) {
                    ToastUtil.showToast(RegisterCommunitySelectAty.this, "请先选择所在街道！");
                    return;
                }
                Intent onekeyIntent = new Intent(RegisterCommunitySelectAty.this,
                        SelectNameAty.class);
                onekeyIntent.putExtra("cid", countyId);
                onekeyIntent.putExtra("tid", townId);
                // With no village chosen xds is still "0", so the community picker is always given
                // a village id.
                onekeyIntent.putExtra("villageid", xds);
                onekeyIntent.putExtra("userId", userId);
                startActivityForResult(onekeyIntent, 100);

            }
        });

        streetrl.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The street picker needs only a chosen city; countyId was set from the stored
                // area in onResume.
                if (!areaName.getText().toString().trim().equals("")) {
                    Intent intent = new Intent(RegisterCommunitySelectAty.this, StreetActivity.class);
                    intent.putExtra("countyid", countyId);
                    startActivityForResult(intent, 200);
                } else {
                    ToastUtil.showToast(RegisterCommunitySelectAty.this, "请先选择所在城市！");
                }
            }
        });

        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Network availability is checked before the community text, so when offline the
                // network message wins even with no community chosen.
                if (LLApplication.networkAvailable) {
                    if (!selectn.getText().toString().equals("")) {
                        activateMember();
                    } else {
                        ToastUtil.showToast(RegisterCommunitySelectAty.this,
                                "请选择你所在的小区/生活圈");
                    }
                } else {
                    ToastUtil.showToast(RegisterCommunitySelectAty.this,
                            "无法连接到网络，请检查网络设置！");
                }
            }
        });

        logoutBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        village_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the street text is checked; townId is the code saved with that street in
                // onActivityResult.
                if (!"".equals(streettv.getText().toString())) {
                    Intent tmpintent = new Intent(RegisterCommunitySelectAty.this, CommitteeSelectAty.class);
                    tmpintent.putExtra("townid", townId);
                    startActivityForResult(tmpintent, 300);
                } else {
                    ToastUtil.showToast(getApplicationContext(), "请先选择街道!");
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each branch also needs a non-null data Intent, so a cancelled picker changes nothing.
        if (requestCode == 100 && null != data && resultCode == 100) {
            communityId = data.getIntExtra("coid", 0);
            communityName = data.getStringExtra("coname");
            selectn.setText(communityName);
        }
        // Example: street A chosen, then street B; townName goes from A to B, and the community
        // and village are cleared with xds back to "0". Choosing A again keeps them, though townId
        // and the street text are still rewritten.
        if (requestCode == 200 && null != data && resultCode == 200) {
            AreaInfoBean area = (AreaInfoBean) data.getSerializableExtra("streetInfo");
            streettv.setText(area.getTownName());
            townId = area.getTownCode();
            if (!area.getTownName().equals(townName)) {
                townName = area.getTownName();
                selectn.setText("");
                village_tv.setText("");
                xds = "0";
            }
        }
        // The village picker replies with result code 100, not 300, so this branch tests for 100.
        if (requestCode == 300 && null != data && resultCode == 100) {
            xds = data.getStringExtra("villageid");
            String mm = data.getStringExtra("villagename");
            village_tv.setText(mm);
            // A new village name clears only the community; the village just picked stays shown.
            if (!mm.equals(xdname)) {
                xdname = mm;
                selectn.setText("");
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A non-empty value is parsed into an AreaInfoBean and shown as province-city-county, and
        // countyId is taken from it for the street picker.
        if (!LLApplication.configPrefs.getString("SelectAreaInfo", "").equals("")) {
            AreaInfoBean model = GsonUtils.getGson().fromJson(LLApplication.configPrefs.getString("SelectAreaInfo", ""), AreaInfoBean.class);
            StringBuffer buffer = new StringBuffer();
            buffer.append(model.getProvinceName()).append("-").append(model.getCityName()).append("-").append(model.getCountyName());
            areaName.setText(buffer.toString());
            countyId = model.getCountyCode();
            //如果城市发生修改，那么清空街道和小区信息
            if (!LLApplication.configPrefs.getString("SelectAreaInfo", "").equals(this.selectAreaInfo)) {
                this.selectAreaInfo = LLApplication.configPrefs.getString("SelectAreaInfo", "");
                streettv.setText("");
                village_tv.setText("");
                selectn.setText("");
                townId = 0;
                communityId = 0;
                xds = "0";
            }

        }

        // Clearing the preference on every resume applies each stored area once; later resumes
        // without a new pick skip the block above and keep the current choices, while the snapshot
        // keeps the last area for comparison. commit writes synchronously before onResume returns.
        LLApplication.configPrefs.edit().putString("SelectAreaInfo", "").commit();
    }

    /**
     * Sends the GPS position from the Intent, the user id and the chosen community id as a signed
     * map.
     */
    private void activateMember() {
        Map<String, Object> params = new HashMap<>();
        params.put("longitude", longitude);
        params.put("latitude", latitude);
        params.put("user_id", userId);
        params.put("community_id", communityId);
        // The call runs on the io scheduler, bindToLifecycle from the base activity ties it to
        // this screen's lifecycle, and callbacks are delivered on the main thread so they can
        // touch views.
        ApiClient.getInstance().createService().request("/app/member/activate", SignedParams.buildSignedParams(params))
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver() {
                    @Override
                    public void onSuccess(String data) {
                        try {
                            // The success event is sent before parsing, so it is recorded even
                            // when the body cannot be parsed. Any exception in this block shows
                            // a toast without leaving the screen.
                            reportActivation(true);
                            AreaInfoBean areaInfoBean = GsonUtils.getGson().fromJson(data, AreaInfoBean.class);
                            // The id and name saved to preferences come from the server response,
                            // while the next screen receives communityId and communityName from
                            // the community picker.
                            int ts = areaInfoBean.getCommunityId();
                            String tws = areaInfoBean.getCommunityName();
                            LLApplication.configPrefs.edit().putInt("communityId", ts).apply();
                            LLApplication.configPrefs.edit().putString("communityName", tws).apply();

                            Intent intent = new Intent(RegisterCommunitySelectAty.this, RegisterSetUserInfoActivity.class);
                            intent.putExtra("communityId", communityId);
                            intent.putExtra("communityName", communityName);
                            intent.putExtra("userId", userId);
                            // The OAuth model received in onCreate is forwarded as is to the
                            // user-info screen.
                            intent.putExtra("infomodel", infoModel);
                            startActivity(intent);
                        } catch (Exception ignored) {
                            ToastUtil.showToast(RegisterCommunitySelectAty.this, "数据解析失败");
                        }

                    }

                    @Override
                    public void onFinished() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base handling runs first, then a failure event is tracked and a
                        // toast is shown through the application context.
                        super.onError(e);
                        reportActivation(false);
                        ToastUtil.showToast(LLApplication.appContext, "激活失败");
                    }
                });
    }

    /**
     * Sends one of two named events to the analytics tracker with an empty property object; the
     * flag only picks the event name.
     */
    private void reportActivation(boolean success) {
        if (success) {
            ZhugeSDK.getInstance().track(getApplicationContext(), "激活成功", new JSONObject());
        } else {
            ZhugeSDK.getInstance().track(getApplicationContext(), "激活失败", new JSONObject());
        }

    }
}
