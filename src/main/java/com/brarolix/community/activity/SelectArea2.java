/*
 * Second step of an area picker: it takes the partly filled AreaInfoBean passed in under
 * "SelectAreaInfo", asks the server for the cities of its province code, and lists their names.
 * Tapping a city copies its code and name into that bean and starts SelectArea3 with it. The
 * activity adds a weak reference to itself to LLApplication.foregroundActivities so a later step
 * can finish it. A loading dialog stays up from onCreate until the request finishes.
 */
package com.brarolix.community.activity;

import android.content.Intent;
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

public class SelectArea2 extends BaseActivity {

    @Bind(R.id.aty_sarea2_lv)
    ListView lv;
    @Bind(R.id.aty_sarea2_back)
    ImageView back;
    /**
     * Bean carried through the picker; its province code drives the request here, and its city
     * fields are overwritten on each tap before it is passed on.
     */
    private AreaInfoBean selectedArea;
    /**
     * Cities in response order, filled by loadAreas and read by the adapter and click handler by
     * list position.
     */
    private ArrayList<AreaInfoBean> areas = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_selectarea2);
        ButterKnife.bind(this);
        // A weak reference keeps the registry from holding this activity alive; SelectArea3 walks
        // the registry and finishes whatever is still alive.
        LLApplication.foregroundActivities.add(new WeakReference<>(this));
        // Must be set before loadAreas, which reads its province code; a missing extra leaves it
        // null.
        selectedArea = (AreaInfoBean) getIntent().getSerializableExtra("SelectAreaInfo");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectArea2.this.finish();
            }
        });
        // Shown before the request starts; the observer's onFinished dismisses it.
        LoadingDialog.create(this, "列表加载中，请稍后...").show();
        loadAreas();
    }

    /**
     * Called only after data has arrived, so the adapter is attached once, with a filled list.
     */
    private void initList() {
        lv.setAdapter(new BaseAdapter() {

            @Override
            public int getCount() {
                return areas.size();
            }

            @Override
            public AreaInfoBean getItem(int position) {
                return areas.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A fresh row view is inflated for every position; convertView is not reused.
                convertView = View.inflate(SelectArea2.this, R.layout.aty_searchcity_lvitem, null);
                TextView name = (TextView) convertView.findViewById(R.id.aty_searchcity_tv);
                name.setTypeface(LLApplication.defaultTypeface);
                name.setText(getItem(position).getCityName());
                return convertView;
            }
        });
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(SelectArea2.this, SelectArea3.class);
                Bundle bundle = new Bundle();
                // The same bean is changed and sent again, so picking another city after coming
                // back replaces the earlier choice while the province fields stay as received.
                selectedArea.setCityCode(areas.get(position).getCityCode());
                selectedArea.setCityName(areas.get(position).getCityName());
                bundle.putSerializable("SelectAreaInfo", selectedArea);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

    }

    /**
     * Sends the province code, signed by SignedParams and encoded as a query string, to the
     * city-list endpoint; the request runs on an io thread, is bound to the activity lifecycle,
     * and reports back on the main thread.
     */
    private void loadAreas() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("province_code", selectedArea.getProvinceCode());
        String paramsJson = "";
        try {
            paramsJson = QueryEncoder.encode(SignedParams.buildSignedParams(params));
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        ApiClient
                .getInstance()
                .createService()
                .get("/app/region/city-list" + "?" + paramsJson)
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver() {
                    @Override
                    public void onSuccess(String result) {
                        // An empty body skips parsing, so no adapter is attached and the list
                        // stays blank.
                        if (!"".equals(result)) {
                            // The body must be a JSON array; each element is converted separately
                            // in the loop below.
                            JsonArray list = new JsonParser().parse(result).getAsJsonArray();
                            // A bean that fails to convert is logged and skipped, and the other
                            // rows are still shown.
                            for (JsonElement element : list) {
                                try {
                                    areas.add(GsonUtils.getGson().fromJson(element, AreaInfoBean.class));
                                } catch (Exception e) {
                                    DebugLog.logError("e.getMessage() : " + e.getMessage());
                                }
                            }
                            initList();
                        }
                    }

                    @Override
                    public void onFinished() {
                        LoadingDialog.dismissLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base handler runs first, then the error is logged and a toast shown;
                        // initList is not called, so the list stays empty.
                        super.onError(e);
                        DebugLog.logError("e.getMessage() : " + e.getMessage());
                        ToastUtil.showToast(LLApplication.appContext, "城市信息加载失败");
                    }
                });
    }

}
