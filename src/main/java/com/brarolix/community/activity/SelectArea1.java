/*
 * Shows the province list for choosing an area. onCreate registers the activity as a weak
 * reference in LLApplication.foregroundActivities, wires the back button and calls loadProvinces
 * behind a loading dialog. loadProvinces fetches the list and parses each entry into provinces;
 * only then does it call setupList, whose adapter reads that list. Tapping a row starts
 * SelectArea2 with the chosen province.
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
import com.brarolix.community.util.GsonUtils;
import com.brarolix.community.util.SignedParams;
import com.brarolix.community.util.ToastUtil;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class SelectArea1 extends BaseActivity {


    @Bind(R.id.aty_sarea1_lv)
    ListView lv;
    @Bind(R.id.aty_sarea1_back)
    ImageView back;
    private ArrayList<AreaInfoBean> provinces = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_selectarea1);
        ButterKnife.bind(this);

        // The shared list is created on first use, and the WeakReference entry does not keep a
        // finished activity from being collected.
        if (LLApplication.foregroundActivities == null) {
            LLApplication.foregroundActivities = new ArrayList<>();
        }
        LLApplication.foregroundActivities.add(new WeakReference<>(this));

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        LoadingDialog.create(this, "列表加载中，请稍后...").show();
        // The dialog opened just before is closed by loadProvinces' onFinished callback.
        loadProvinces();
    }

    private void setupList() {
        // The adapter reads provinces live, so its count is however many entries were parsed
        // before setupList ran.
        lv.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return provinces.size();
            }

            @Override
            public Object getItem(int position) {
                return getArea(position);
            }

            public AreaInfoBean getArea(int position) {
                return provinces.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A fresh row view is inflated on each call, styled with the app's default
                // typeface and filled with the province name.
                View v = View.inflate(SelectArea1.this, R.layout.aty_searchcity_lvitem, null);
                TextView tv = (TextView) v.findViewById(R.id.aty_searchcity_tv);
                tv.setTypeface(LLApplication.defaultTypeface);
                AreaInfoBean area = getArea(position);
                tv.setText(area.getProvinceName());
                return v;
            }
        });

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(SelectArea1.this, SelectArea2.class);
                Bundle data = new Bundle();
                // The cast requires AreaInfoBean to be Serializable, and the chosen province goes
                // into the extras under the key "SelectAreaInfo".
                data.putSerializable("SelectAreaInfo", (Serializable) provinces.get(position));
                intent.putExtras(data);
                startActivity(intent);
            }
        });
    }


    private void loadProvinces() {
        String params = "";
        try {
            params = QueryEncoder.encode(SignedParams.buildSignedParams(null));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        ApiClient.getInstance().createService().get("/app/region/province-list?" + params)
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver() {
                    @Override
                    public void onSuccess(String s) {
                        // An empty body leaves the list without an adapter, and the loading dialog
                        // still closes in onFinished.
                        if (!"".equals(s)) {
                            JsonArray arr = new JsonParser().parse(s).getAsJsonArray();
                            // Entries are converted one at a time, so a bad entry stops the loop.
                            // Entries before it stay in the list, later ones are dropped, a
                            // warning toast appears, and the partial list is still shown.
                            try {
                                for (JsonElement ele : arr) {
                                    provinces.add(GsonUtils.getGson().fromJson(ele, AreaInfoBean.class));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                ToastUtil.showToast(SelectArea1.this, "部分地区加载失败，列表可能不完整");
                            }

                            setupList();
                        }
                    }

                    @Override
                    public void onFinished() {
                        LoadingDialog.dismiss();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        // After the base class's error handling, a toast asks the user to check
                        // the network.
                        ToastUtil.showToast(SelectArea1.this, "加载失败，请检查网络设置！");
                    }
                });
    }
}
