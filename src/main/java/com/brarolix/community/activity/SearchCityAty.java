/*
 * City search screen for life payments: on creation it sets up the back listener and an empty city
 * name list, then requests the type data for the lifetypeid extra, the same lookup NewLifePayAty
 * makes, and hands the reply to a listener built with this activity. CityAdapter renders
 * cityNames, showing a single placeholder row when that list is empty.
 */
package com.brarolix.community.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.duowan.mobile.netroid.request.JsonObjectRequest;
import com.brarolix.community.R;
import com.brarolix.community.base.BaseActivity;
import com.brarolix.community.model.LifePayInfo;
import com.brarolix.community.ui.LoadingDialog;
import com.brarolix.community.util.ApiUtil;
import com.brarolix.community.util.RequestManager;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchCityAty extends BaseActivity {

    @Bind(R.id.aty_searchcity_lv) ListView listView;
    @Bind(R.id.aty_searchcity_edit) EditText searchEdit;
    @Bind(R.id.aty_searchcity_back) ImageView searchBack;

    /**
     * Names shown by CityAdapter; created empty in onCreate before the request goes out.
     */
    List<String> cityNames;
    private int lifeTypeId;
    CityAdapter cityAdapter;

    LifePayInfo lifePayInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_searchcity);
        ButterKnife.bind(this);
        searchEdit.setTypeface(LLApplication.typeface);
        searchBack.setOnClickListener(new SearchCityBackListener(this));
        cityAdapter = new CityAdapter();
        cityNames = new ArrayList<>();
        // Defaults to 0 if the intent has no lifetypeid extra.
        lifeTypeId = getIntent().getIntExtra("lifetypeid", 0);
        loadCityList();
    }

    /**
     * 加载城市信息
     */
    private void loadCityList() {
        // Shows a loading dialog that this method does not close.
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
        // The whole parameter JSON is URL-encoded as one string after the question mark, with
        // method code 0 and no body.
        JsonObjectRequest request = new JsonObjectRequest(0, ApiUtil.baseUrl + "/shop/life/gettypeinfo?" +
                URLEncoder.encode(ApiUtil.buildParams(parameters).toString()), null, new SearchCityResponseListener(this));
        RequestManager.getRequestQueue().add(request);
    }

    /**
     * lv适配器
     */
    class CityAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // An empty list still yields one row for the no-result text: 0 names gives count 1,
            // while 3 names gives 3.
            return cityNames.size() == 0 ? 1 : cityNames.size();
        }

        @Override
        public Object getItem(int position) {
            // No item object is exposed for any row, and getItemId below returns 0 for all rows.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertview, ViewGroup parent) {
            // A new row view is inflated on every call; convertview is not reused.
            View view = View.inflate(SearchCityAty.this, R.layout.aty_searchcity_lvitem, null);
            TextView cityName = (TextView) view.findViewById(R.id.aty_searchcity_tv);
            cityName.setTypeface(LLApplication.typeface);
            // With no names, the single row shows the no-result text instead of indexing the empty
            // list.
            if (cityNames.size() == 0) {
                cityName.setText("未搜索到此城市");
            } else {
                cityName.setText(cityNames.get(position));
            }
            return view;
        }
    }

}
