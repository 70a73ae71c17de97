/*
 * Screen for adding a life-payment account: it fetches the type's data for the current user and
 * community, lets the user pick a city in another screen, then fetches that city's data, and
 * finally posts the chosen province, city, project, company and account number. Each network call
 * reads user, community and life ids from shared preferences and hands the reply to a listener
 * built with this activity. submitPreAdd depends on state filled by the earlier steps:
 * lifePayInfo, compInfo and the two selection indexes.
 */
package com.brarolix.community.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pickerview.OptionsPopupWindow;
import com.duowan.mobile.netroid.request.JsonObjectRequest;
import com.brarolix.community.R;
import com.brarolix.community.base.BaseActivity;
import com.brarolix.community.model.LifePayCompInfo;
import com.brarolix.community.model.LifePayInfo;
import com.brarolix.community.ui.LoadingDialog;
import com.brarolix.community.util.ApiUtil;
import com.brarolix.community.util.RequestManager;
import com.brarolix.community.util.WindowUtil;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class NewLifePayAty extends BaseActivity {

    @Bind(R.id.aty_newlifepay_back) ImageView back;
    @Bind(R.id.aty_newlifepay_title) TextView title;
    @Bind(R.id.aty_newlifepay_tip) TextView tip;
    @Bind(R.id.aty_newlifepay_next) Button nextbut;
    @Bind(R.id.aty_newlifepay_number) EditText number;
    @Bind(R.id.aty_newlifepay_scity) RelativeLayout scity;
    @Bind(R.id.aty_newlifepay_scomp) RelativeLayout scomp;
    @Bind(R.id.aty_newlifepay_scityname) TextView cityname;
    @Bind(R.id.aty_newlifepay_scompname) TextView compname;

    /**
     * Hold the parsed replies of the type lookup and the city lookup; submitPreAdd reads both, so
     * both must be set before it runs.
     */
    LifePayInfo lifePayInfo;
    LifePayCompInfo compInfo;

    int lifeTypeId;

    /**
     * Positions in lifePayInfo's city list and compInfo's company list; -1 means nothing has been
     * chosen yet, and submitPreAdd indexes with them directly.
     */
    int cityIndex = -1;
    int companyIndex = -1;

    ArrayList<String> cityNames = new ArrayList<>();
    ArrayList<String> companyNames = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_newlifepay);
        ButterKnife.bind(this);
        title.setTypeface(LLApplication.typeface);
        tip.setTypeface(LLApplication.typeface);
        number.setTypeface(LLApplication.typeface);
        cityname.setTypeface(LLApplication.typeface);
        compname.setTypeface(LLApplication.typeface);
        // Falls back to 0 when the launching intent carries no lifetypeid extra; the value is sent
        // with every request this screen makes.
        lifeTypeId = getIntent().getIntExtra("lifetypeid", 0);
        back.setOnClickListener(new NewLifePayBackListener(this));
        nextbut.setOnClickListener(new NewLifePayNextListener(this));
        loadLifeTypeInfo();
    }

    /**
     * Shows a loading dialog and requests the type data; this method does not close the dialog.
     */
    private void loadLifeTypeInfo() {
        LoadingDialog.create(this, "数据加载中...").show();
        JSONObject parameters = new JSONObject();
        try {
            parameters.put("userid", LLApplication.sharedPreferences.getInt("userid", 0));
            parameters.put("communityid", LLApplication.sharedPreferences.getInt("communityid", 0));
            parameters.put("lifeid", LLApplication.sharedPreferences.getInt("lifeid", 0));
            parameters.put("lifetypeid", lifeTypeId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Method code 0 with a null body: the whole parameter JSON from buildParams is URL-encoded
        // as one string and appended after the question mark, not as separate name=value pairs.
        JsonObjectRequest request = new JsonObjectRequest(0, ApiUtil.baseUrl + "/shop/life/gettypeinfo?" +
                URLEncoder.encode(ApiUtil.buildParams(parameters).toString()), null, new NewLifePayTypeInfoListener(this));
        RequestManager.getRequestQueue().add(request);
    }

    /**
     * 加载公司信息
     */
    private void loadCityTypeInfo(LifePayInfo.CitylistEntity citylistEntity) {
        JSONObject parameters = new JSONObject();
        try {
            parameters.put("userid", LLApplication.sharedPreferences.getInt("userid", 0));
            parameters.put("communityid", LLApplication.sharedPreferences.getInt("communityid", 0));
            parameters.put("lifeid", LLApplication.sharedPreferences.getInt("lifeid", 0));
            parameters.put("lifetypeid", lifeTypeId);
            // Adds the chosen city's province and city ids to the same four base parameters used
            // by the type lookup.
            parameters.put("provinceid", citylistEntity.getProvinceid());
            parameters.put("cityid", citylistEntity.getCityid());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest request = new JsonObjectRequest(0, ApiUtil.baseUrl + "/shop/life/getcitytypeinfo?" +
                URLEncoder.encode(ApiUtil.buildParams(parameters).toString()), null, new NewLifePayCityInfoListener(this));
        RequestManager.getRequestQueue().add(request);

    }

    /**
     * 选择器选择城市
     */
    final void showCityPicker(final TextView textView, final ArrayList<String> names) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        OptionsPopupWindow pvOptions = new OptionsPopupWindow(this);
        // The picker is filled from the given names and opens on the first entry; the select
        // listener is given the same text view and name list.
        pvOptions.setPicker(names);
        pvOptions.setSelectOptions(0);
        pvOptions.setOnoptionsSelectListener(new CityPickerSelectListener(this, textView, names));
        // dialog消失的时候
        pvOptions.setOnDismissListener(new CityPickerDismissListener(this));
        // 显示时将主页面变暗
        pvOptions.showAtLocation(scity, Gravity.BOTTOM, 0, 0);
        // Dims the activity window to 0.7 alpha while the popup is shown; the dismiss listener
        // receives this activity.
        WindowUtil.setBackgroundAlpha(this, 0.7f);
    }

    /**
     * 更新cityname
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for request code 11 that carry data are handled; other results and a null
        // intent leave all fields unchanged.
        if (requestCode == 11) {
            if (data != null) {
                cityname.setText(data.getStringExtra("resultCityName"));
                LifePayInfo.CitylistEntity citylistEntity = new LifePayInfo.CitylistEntity();
                citylistEntity.setCityid(data.getStringExtra("resultcityId"));
                citylistEntity.setProvinceid(data.getStringExtra("resultProId"));
                //选择了新的地区后进行公司信息请求
                compname.setText("");
                // Finds the returned city by name in lifePayInfo's list, so lifePayInfo must
                // already be loaded; if no name matches, cityIndex keeps its previous value.
                for (int i = 0; i < lifePayInfo.getCitylist().size(); i++) {
                    if (lifePayInfo.getCitylist().get(i).getCityname().equals(data.getStringExtra("resultCityName"))) {
                        cityIndex = i;
                        break;
                    }
                }
                LoadingDialog.create(this, "请稍后...").show();
                // Empties the company names before the new city lookup so entries from the
                // previous city are not kept.
                companyNames.clear();
                loadCityTypeInfo(citylistEntity);
            }
        }
    }

    /**
     * 提交个人信息
     */
    final void submitPreAdd() {
        LoadingDialog.create(NewLifePayAty.this, "请稍后...").show();
        JSONObject param = new JSONObject();
        try {
            param.put("userid", LLApplication.sharedPreferences.getInt("userid", 0));
            param.put("communityid", LLApplication.sharedPreferences.getInt("communityid", 0));
            param.put("lifeid", LLApplication.sharedPreferences.getInt("lifeid", 0));
            // cityIndex and companyIndex must be valid positions here; with either still at -1 the
            // list lookup throws.
            param.put("provinceid",  lifePayInfo.getCitylist().get(cityIndex).getProvinceid());
            param.put("provincename",lifePayInfo.getCitylist().get(cityIndex).getProvincename());
            param.put("cityid", lifePayInfo.getCitylist().get(cityIndex).getCityid());
            param.put("lifetypeid", lifeTypeId);
            param.put("cityname", lifePayInfo.getCitylist().get(cityIndex).getCityname());
            param.put("projectid",  compInfo.getProjectid());
            param.put("projectname", compInfo.getProjectname());
            param.put("companyid", compInfo.getCompanylist().get(companyIndex).getCompanyid());
            param.put("companyname", compInfo.getCompanylist().get(companyIndex).getCompanyname());
            // The account number is sent trimmed of surrounding whitespace.
            param.put("useraccount", number.getText().toString().trim());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Unlike the lookups, this passes method code 1 and sends the built parameters as the
        // request body instead of in the URL.
        JsonObjectRequest request = new JsonObjectRequest(1,
                ApiUtil.baseUrl + "/shop/life/preadd", ApiUtil.buildParams(param), new NewLifePayPreAddListener(this));

        RequestManager.getRequestQueue().add(request);
    }
}
