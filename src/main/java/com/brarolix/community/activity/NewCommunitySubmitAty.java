/*
 * Collects a new residential community's location step by step and posts it to the server. The
 * area is read back from shared preferences in onResume, while the street, the neighbourhood
 * committee and the address come back from pickers through onActivityResult. The chosen codes and
 * coordinates live in this activity's fields. Choosing a different higher-level item clears the
 * lower-level choices, so the submitted codes belong together. submitRegion posts them, and a
 * non-empty reply opens NewCommunitySubmitSuccessAty.
 */
package com.brarolix.community.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brarolix.community.R;
import com.brarolix.community.base.BaseActivity;
import com.brarolix.community.model.AreaInfoBean;
import com.brarolix.community.net.ApiClient;
import com.brarolix.community.net.ApiObserver;
import com.brarolix.community.ui.ConfirmDialog2;
import com.brarolix.community.ui.LoadingDialog;
import com.brarolix.community.util.NumberUtil;
import com.brarolix.community.util.GsonUtils;
import com.brarolix.community.util.SignedParams;
import com.brarolix.community.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class NewCommunitySubmitAty extends BaseActivity {

    @Bind(R.id.new_community_tip_text) TextView newCommunityTipText;
    @Bind(R.id.new_community_submit_streetrl) RelativeLayout streetrl;
    @Bind(R.id.new_community_submit_streettv) TextView streettv;
    @Bind(R.id.new_community_submit_back) ImageView backBtn;
    @Bind(R.id.new_community_address_edit) TextView addressStr;
    @Bind(R.id.new_community_city_area_btn) RelativeLayout newCommunityCityAreaBtn;
    @Bind(R.id.new_community_city_area_textview) TextView newCommunityCityAreaText;
    @Bind(R.id.new_community_submit_btn) TextView submitBtn;
    @Bind(R.id.new_committee_submit_rl)RelativeLayout committee_submit_rl;
    @Bind(R.id.new_committee_submit_hint)TextView committee_submit_hint;
    /**
     * JSON of the last applied area selection, which onResume compares against to decide whether
     * the street, committee and address must be cleared. It starts null, so the first non-empty
     * selection always counts as a change.
     */
    private String lastAreaInfo;
    /**
     * Name of the street last applied, seeded in onCreate from the street label. A returned street
     * with a different name clears the committee and address.
     */
    private String lastTownName;
    private int provinceCode;
    private int cityCode;
    private int countyCode;
    private int townCode;
    /**
     * Committee code sent as village_code; "0" is the value held whenever no committee is chosen
     * or an earlier choice was invalidated.
     */
    private String villageCode = "0";
    private String addressName;
    /**
     * Coordinates of the chosen address; 0 means none has been picked yet.
     */
    private double latitude = 0;
    private double longitude = 0;
    /**
     * Name of the committee last applied; a different returned name clears the address.
     */
    private String lastVillageName="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_newcommunity_submit_layout);
        ButterKnife.bind(this);
        newCommunityTipText.setTypeface(LLApplication.defaultTypeface);
        streettv.setTypeface(LLApplication.defaultTypeface);
        addressStr.setTypeface(LLApplication.defaultTypeface);
        newCommunityTipText.setTypeface(LLApplication.defaultTypeface);
        newCommunityCityAreaText.setTypeface(LLApplication.defaultTypeface);
        submitBtn.setTypeface(LLApplication.defaultTypeface);
        committee_submit_hint.setTypeface(LLApplication.defaultTypeface);
        // Seeds the comparison value with the label's initial text, so a returned street counts as
        // changed only when its name differs from what is already shown.
        lastTownName = streettv.getText().toString();
        initListeners();
    }

    private void initListeners(){
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // SelectArea1 is started without a result request. The area choice is picked up in
        // onResume from the SelectAreaInfo preference, not through onActivityResult.
        newCommunityCityAreaBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NewCommunitySubmitAty.this,SelectArea1.class);
                startActivity(intent);
            }
        });
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (newCommunityCityAreaText.getText().toString().trim().equals("")){
                    ToastUtil.showToast(getApplicationContext(), "选择所在区域!");
                }else {
                    if (streettv.getText().toString().trim().equals("")){
                        ToastUtil.showToast(getApplicationContext(), "选择所在街道!");
                    }else {
                        if (committee_submit_hint.getText().toString().trim().equals("")){
                            ToastUtil.showToast(getApplicationContext(), "选择所在居委会!");
                        }else {
                            if (addressStr.getText().toString().equals("")||latitude == 0||longitude == 0){
                                ToastUtil.showToast(getApplicationContext(), "请选择您所在的小区地址!");
                            }else {
                                final ConfirmDialog2 dialog = new ConfirmDialog2(NewCommunitySubmitAty.this);
                                dialog.show();
                                String area = newCommunityCityAreaText.getText().toString().trim();
                                String address = addressStr.getText().toString().trim();
                                int areaLength = area.length();
                                int addressLength = address.length();
                                SpannableString spannableString = new SpannableString("安家是一个真实的社区服务平台，您提交的新小区信息为:"+area+"-"+address+"");
                                spannableString.setSpan(new ForegroundColorSpan(getResources()
                                        .getColor(R.color.blue_dark_color)), 26,27+areaLength+addressLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                dialog.setTitle("").setOkText("").setCancelText("").setOkColor(NewCommunitySubmitAty.this, R.color.green_color);
                                dialog.setContent(spannableString);
                                dialog.setListener(new ConfirmDialog2.ConfirmDialogListener() {
                                    @Override
                                    public void onCancel() {
                                        dialog.dismiss();
                                    }

                                    @Override
                                    public void onConfirm() {
                                        dialog.dismiss();
                                        submitRegion();
                                    }
                                });
                            }
                        }
                    }
                }
            }
        });

        streetrl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Streets are listed per county, so a county code from the area selection is
                // needed first; 0 means no area has been applied.
                if (countyCode != 0 ) {
                    Intent intent = new Intent(NewCommunitySubmitAty.this, StreetActivity.class);
                    intent.putExtra("countyid", countyCode);
                    startActivityForResult(intent, 200);
                } else {
                    ToastUtil.showToast(NewCommunitySubmitAty.this, "请先选择所在城市！");
                }
            }
        });

        addressStr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NewCommunitySubmitAty.this,SelectNewCommunitySubmitAty.class);
                startActivityForResult(intent, 200);
            }
        });

        committee_submit_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Committees are looked up by the chosen street's townCode, so a street must be
                // shown first.
                if (!streettv.getText().toString().equals("")) {
                    Intent intent = new Intent(NewCommunitySubmitAty.this, CommitteeSelectAty.class);
                    intent.putExtra("townid", townCode);
                    startActivityForResult(intent, 200);
                } else {
                    ToastUtil.showToast(NewCommunitySubmitAty.this, "");
                }
            }
        });

        // Checks only that the address label is non-empty, then submits straight away.
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (addressStr.getText().toString().trim().equals("")){
                    ToastUtil.showToast(getApplicationContext(), "请选择您所在的小区地址!");
                }else {
                    submitRegion();
                }
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every picker is started with request code 200, so replies are told apart by resultCode.
        // 200 carries a street AreaInfoBean, 100 a committee id and name, and 101 an address name
        // with coordinates. A result without data changes nothing.
        if (data!=null && resultCode == 200){
            AreaInfoBean streetInfo = (AreaInfoBean)data.getSerializableExtra("streetInfo");
            streettv.setText(streetInfo.getTownName());
            townCode = streetInfo.getTownCode();
            // A different street invalidates the committee and address chosen under the old one,
            // so both labels are cleared and villageCode returns to "0". Picking the same street
            // again keeps them.
            if (!streetInfo.getTownName().equals(lastTownName)) {
                lastTownName = streetInfo.getTownName();
                addressStr.setText("");
                committee_submit_hint.setText("");
                villageCode = "0";
            }
        } else if (data!=null && resultCode ==100){
            villageCode = data.getStringExtra("villageid");
            String villagename = data.getStringExtra("villagename");
            committee_submit_hint.setText(villagename);
            if (!villagename.equals(lastVillageName)) {
                lastVillageName = villagename;
                addressStr.setText("");
            }
        } else if (data!=null && resultCode ==101){
            addressName = data.getStringExtra("name");
            latitude = NumberUtil.round(data.getDoubleExtra("latitude",0.0), 6) ;
            longitude = NumberUtil.round(data.getDoubleExtra("longitude",0.0), 6);
            addressStr.setText(addressName);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // SelectAreaInfo holds an AreaInfoBean as JSON. An empty value means no new area was
        // chosen since the last resume, and the current codes are left as they are.
        if (!LLApplication.configPrefs.getString("SelectAreaInfo", "").equals("")) {
            AreaInfoBean areaInfo = GsonUtils.getGson().fromJson(LLApplication.configPrefs.getString("SelectAreaInfo", ""), AreaInfoBean.class);
            newCommunityCityAreaText.setText(areaInfo.getProvinceName() + "-" + areaInfo.getCityName() + "-" + areaInfo.getCountyName());
            provinceCode = areaInfo.getProvinceCode();
            cityCode = areaInfo.getCityCode();
            countyCode = areaInfo.getCountyCode();

            // Only a selection that differs from the last applied one resets the street,
            // committee, address and their codes. Example: choosing area A sets lastAreaInfo to
            // A's JSON and clears everything below it; choosing A again on a later visit matches
            // and keeps the street and committee.
            if (!LLApplication.configPrefs.getString("SelectAreaInfo", "").equals(lastAreaInfo)) {
                lastAreaInfo = LLApplication.configPrefs.getString("SelectAreaInfo", "");
                streettv.setText("");
                committee_submit_hint.setText("");
                addressStr.setText("");
                townCode = 0;
                villageCode = "0";
            }
        }
        // Clearing the key right after reading makes each selection apply once; otherwise every
        // later resume would re-read the same area. commit writes synchronously.
        LLApplication.configPrefs.edit().putString("SelectAreaInfo", "").commit();
    }

    /**
     * Sends the area codes, committee code, community name and coordinates, with a loading dialog
     * shown until onFinished dismisses it.
     */
    private void submitRegion() {
        LoadingDialog.create(this, "正在提交,请稍后...").show();
        Map<String, Object> params = new HashMap<>();
        // A missing stored user id is sent as 0.
        params.put("user_id",LLApplication.configPrefs.getInt("userId",0));
        params.put("province_code",provinceCode);
        params.put("city_code",cityCode) ;
        params.put("county_code",countyCode);
        params.put("town_code",townCode);
        params.put("village_code",villageCode);
        params.put("community_name",addressName) ;
        params.put("longitude",longitude);
        params.put("latitude", latitude);
        // Network work runs on the IO scheduler and the observer's callbacks on the main thread,
        // which is why onSuccess can read addressStr and start activities directly.
        ApiClient.getInstance().createService().post("/app/region/add-own", SignedParams.buildSignedParams(params)).subscribeOn(Schedulers.io()).compose(bindToLifecycle()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiObserver() {
            @Override
            public void onSuccess(String m) {
                // An empty reply opens nothing, and this screen stays open.
                if (!TextUtils.isEmpty(m)) {
                    Intent intent = new Intent(NewCommunitySubmitAty.this, NewCommunitySubmitSuccessAty.class);
                    // The success screen reads this extra as the community name when it receives
                    // no submitData extra.
                    intent.putExtra("cname",addressStr.getText().toString().trim());//小区名称
                    startActivity(intent);
                    finish();
                }
            }

            @Override
            public void onFinished() {
                LoadingDialog.dismissDialog();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                ToastUtil.showToast(LLApplication.appContext, "");
            }
        });
    }

}
