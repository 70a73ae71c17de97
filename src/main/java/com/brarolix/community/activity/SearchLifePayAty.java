/*
 * Shows the transaction records for one life-payment trade: it reads the trade number and type id
 * from the launching intent, shows a loading dialog, and requests the records with those values
 * plus the user, community and life ids from shared preferences. The reply goes to a listener
 * built with this activity.
 */
package com.brarolix.community.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.duowan.mobile.netroid.request.JsonObjectRequest;
import com.brarolix.community.R;
import com.brarolix.community.base.BaseActivity;
import com.brarolix.community.model.LifePaylist;
import com.brarolix.community.ui.LoadingDialog;
import com.brarolix.community.util.ApiUtil;
import com.brarolix.community.util.RequestManager;

import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchLifePayAty extends BaseActivity {

    @Bind(R.id.aty_searchlifepay_back) ImageView back;
    @Bind(R.id.aty_searchlifepay_null) ImageView orderNull;
    @Bind(R.id.aty_searchlifepay_number) TextView paynumber;
    @Bind(R.id.aty_searchlifepay_title) TextView paytitle;
    @Bind(R.id.aty_searchlifepay_list) ListView listView;

    /**
     * Trade number taken from the lifetradeno extra, or null when the intent does not carry it.
     */
    private String tradeNo;

    private int lifeTypeId;

    LifePaylist payList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_searchlifepay);
        ButterKnife.bind(this);
        paynumber.setTypeface(LLApplication.typeface);
        paytitle.setTypeface(LLApplication.typeface);
        // Both extras are read before loadDealList, which sends them.
        tradeNo = getIntent().getStringExtra("lifetradeno");
        lifeTypeId = getIntent().getIntExtra("lifetypeid", 0);
        back.setOnClickListener(new SearchLifePayBackListener(this));
        loadDealList();
    }

    /**
     * 请求交易明细
     */
    private void loadDealList() {
        // The dialog is shown here and not closed in this method.
        LoadingDialog.create(this, "数据加载中...").show();
        JSONObject parmeters = new JSONObject();
        try {
            parmeters.put("userid", LLApplication.sharedPreferences.getInt("userid", 0));
            parmeters.put("communityid", LLApplication.sharedPreferences.getInt("communityid", 0));
            parmeters.put("lifeid", LLApplication.sharedPreferences.getInt("lifeid", 0));
            parmeters.put("lifetypeid", lifeTypeId);
            parmeters.put("lifetradeno", tradeNo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Method code 0 with no body; the parameter JSON is URL-encoded whole and placed after the
        // question mark of the deallist path.
        JsonObjectRequest request = new JsonObjectRequest(0, ApiUtil.baseUrl + "/shop/life/deallist?" +
                URLEncoder.encode(ApiUtil.buildParams(parmeters).toString()), null, new SearchLifePayResponseListener(this));
        RequestManager.getRequestQueue().add(request);
    }


}
