/*
 * Last step of the area picker: using the city code in the bean passed under "SelectAreaInfo", it
 * loads that city's counties and lists their names. Tapping a county completes the bean, saves it
 * as JSON in LLApplication.configPrefs, and finishes every activity still held in
 * LLApplication.foregroundActivities. That includes this one, since onCreate registers it. The
 * county name is also stored under "areaname". A loading dialog covers the request from onCreate
 * until it finishes.
 */
package com.brarolix.community.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.brarolix.community.R;
import com.brarolix.community.base.BaseActivity;
import com.brarolix.community.model.AreaInfoBean;
import com.brarolix.community.net.ApiClient;
import com.brarolix.community.net.ApiObserver;
import com.brarolix.community.net.QueryEncoder;
import com.brarolix.community.ui.LoadingDialog;
import com.brarolix.community.util.DebugLog;
import com.brarolix.community.util.GsonUtils;
import com.brarolix.community.util.SignedParams;
import com.brarolix.community.util.ToastUtil;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class SelectArea3 extends BaseActivity {

    @Bind(R.id.aty_sarea3_lv)
    ListView lv;
    @Bind(R.id.aty_sarea3_back)
    ImageView back;
    private AreaInfoBean selectedArea;
    /**
     * Counties in server order; the adapter and click handler both index it by list position.
     */
    private ArrayList<AreaInfoBean> counties = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.aty_selectarea3);
        ButterKnife.bind(this);
        // Registering here lets the click handler finish this screen together with the earlier
        // picker screens.
        LLApplication.foregroundActivities.add(new WeakReference<>(this));
        // loadCounties reads this bean's city code, so it must be set before that call.
        selectedArea = (AreaInfoBean) getIntent().getSerializableExtra("SelectAreaInfo");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectArea3.this.finish();
            }
        });
        LoadingDialog.create(this, "列表加载中，请稍后...").show();
        loadCounties();
    }

    private void initList() {
        lv.setAdapter(new BaseAdapter() {

            @Override
            public int getCount() {
                return counties.size();
            }

            @Override
            public AreaInfoBean getItem(int position) {
                return counties.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                convertView = View.inflate(SelectArea3.this, R.layout.aty_searchcity_lvitem, null);
                TextView name = (TextView) convertView.findViewById(R.id.aty_searchcity_tv);
                name.setTypeface(LLApplication.defaultTypeface);
                name.setText(getItem(position).getCountyName());
                return convertView;
            }
        });
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the county fields are set here; the province and city values were filled by
                // the earlier steps.
                selectedArea.setCountyCode(counties.get(position).getCountyCode());
                selectedArea.setCountyName(counties.get(position).getCountyName());
                // commit writes synchronously, so the saved JSON is stored before the screens are
                // closed.
                LLApplication.configPrefs.edit().putString("SelectAreaInfo", GsonUtils.getGson().toJson(selectedArea)).commit();
                // close every activity opened for the area selection
                int size = LLApplication.foregroundActivities.size();
                for (int i = 0; i < size; i++) {
                    // A cleared weak reference means that activity is already gone, so only live
                    // ones are finished.
                    if (LLApplication.foregroundActivities.get(i).get() != null) {
                        LLApplication.foregroundActivities.get(i).get().finish();
                    }
                }
                // Emptying the registry keeps these finished screens out of the next selection's
                // close-down loop.
                LLApplication.foregroundActivities.clear();
                // finish() only requests closing, so this line still runs; apply stores the county
                // name asynchronously.
                LLApplication.configPrefs.edit().putString("areaname", selectedArea.getCountyName()).apply();
            }
        });

    }

    /**
     * Sends the city code as a signed, encoded query to the county-list endpoint, on an io thread,
     * bound to the lifecycle, with callbacks on the main thread; an encoding failure leaves the
     * query empty.
     */
    private void loadCounties() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("city_code", selectedArea.getCityCode());
        String paramsJson = "";
        try {
            paramsJson = QueryEncoder.encode(SignedParams.buildSignedParams(params));
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        ApiClient
                .getInstance()
                .createService()
                .get("/app/region/county-list" + "?" + paramsJson)
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver() {
                    @Override
                    public void onSuccess(String result) {
                        if (!"".equals(result)) {
                            JsonArray list = new JsonParser().parse(result).getAsJsonArray();
                            // One try wraps the whole loop, so the first element that fails to
                            // convert ends the loop and shows a toast, while counties added before
                            // it remain.
                            try {
                                for (JsonElement element : list) {
                                    counties.add(GsonUtils.getGson().fromJson(element, AreaInfoBean.class));
                                }
                            } catch (Exception e) {
                                DebugLog.logError("e.getMessage() : " + e.getMessage());
                                ToastUtil.showToast(LLApplication.appContext, "区县信息加载失败");
                            }
                            // Runs whether or not conversion failed, so a partial list is still
                            // shown.
                            initList();
                        }
                    }

                    @Override
                    public void onFinished() {
                        LoadingDialog.dismissLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base handler runs first; then the error is logged and a toast shown,
                        // and no list is built.
                        super.onError(e);
                        DebugLog.logError("e.getMessage() : " + e.getMessage());
                        ToastUtil.showToast(LLApplication.appContext, "区县信息加载失败");
                    }
                });
    }

}
