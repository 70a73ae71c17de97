/*
 * Lets the user pick a village in a town and returns that choice to the calling activity. onCreate
 * reads the town id from the intent, wires the listeners and starts a signed GET request for the
 * village list. On the main thread, the JSON array in the reply fills areaList, and only then is
 * the list's adapter set. Tapping a row, the back image or the hardware back key each finish with
 * result code 100. A row returns its village code and name, and the other two return "0" and an
 * empty name.
 */
package com.brarolix.community.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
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

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import okhttp3.ResponseBody;

public class CommitteeSelectAty extends BaseActivity {
    @Bind(R.id.committee_back)
    ImageView back;
    @Bind(R.id.committee_lv)
    ListView listView;

    private ArrayList<AreaInfoBean> areaList = new ArrayList<>();
    /**
     * Town code sent with the request; 0 when the intent has no "townid" extra.
     */
    private int townId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_committee_select_aty);
        ButterKnife.bind(this);
        townId = getIntent().getIntExtra("townid", 0);
        setListeners();
        loadVillages();
    }

    private void loadVillages() {
        // The loading dialog is shown before the request is built and is dismissed again from
        // onFinished.
        LoadingDialog.createDialog(this, "数据加载中...").show();
        Map<String, Object> params = new HashMap<>();
        params.put("town_code", townId);
        // If encoding throws, the stack trace is printed and the request goes out with an empty
        // query string, carrying neither town_code nor signing fields.
        String query = "";
        try {
            query = QueryEncoder.encode(SignedParams.buildSignedParams(params));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The request runs on the io scheduler and passes through bindToLifecycle. Its callbacks
        // arrive on the main thread, so they may touch areaList and the views directly.
        ApiClient.getInstance().createService().get("/app/region/village-list?" + query)
                .subscribeOn(Schedulers.io())
                .compose(this.<ResponseBody>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver() {
                    @Override
                    public void onSuccess(String messageJson) {
                        // An empty reply leaves the list without an adapter. Otherwise the root is
                        // read as a JSON array, and each element is converted to one AreaInfoBean
                        // and appended in reply order.
                        if (!"".equals(messageJson)) {
                            JsonParser jp = new JsonParser();
                            JsonElement root = jp.parse(messageJson);
                            JsonArray items = root.getAsJsonArray();
                            for (JsonElement item : items) {
                                AreaInfoBean area = GsonUtils.getGson().fromJson(item, AreaInfoBean.class);
                                areaList.add(area);
                            }

                            // The adapter is set only after the whole array has been parsed, so it
                            // sees the complete list.
                            showVillageList();
                        }
                    }

                    @Override
                    public void onFinished() {
                        LoadingDialog.dismissDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Failures keep the superclass handling and also show a short toast.
                        ToastUtil.showToast(LLApplication.appContext, "社区信息加载失败");
                    }

                });
    }

    private void showVillageList() {
        // The anonymous adapter reads areaList directly, so row i always shows areaList.get(i).
        listView.setAdapter(new BaseAdapter() {

            @Override
            public AreaInfoBean getItem(int position) {
                return areaList.get(position);
            }

            @Override
            public int getCount() {
                return areaList.size();
            }

            @Override
            public long getItemId(int position) {
                // The row position doubles as the item id.
                return position;
            }

            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                // Each call inflates a fresh row and ignores convertView, so rows are not
                // recycled.
                convertView = View.inflate(CommitteeSelectAty.this, R.layout.aty_searchcity_lvitem, null);

                TextView tv = (TextView) convertView.findViewById(R.id.aty_searchcity_tv);
                tv.setTypeface(LLApplication.defaultTypeface);
                tv.setText(getItem(position).getVillageName());

                return convertView;
            }

        });
    }

    private void setListeners() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back image returns the placeholder village id "0" with an empty name, the
                // same result as the back key in onKeyDown.
                Intent intent = new Intent();
                Bundle b = new Bundle();
                //把返回数据存入Bundle
                b.putString("villageid", "0");
                b.putString("villagename", "");
                intent.putExtras(b);
                setResult(100, intent);
                finish();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent();
                Bundle b = new Bundle();
                //把返回数据存入Bundle
                b.putString("villageid", areaList.get(i).getVillageCode());
                b.putString("villagename", areaList.get(i).getVillageName());
                intent.putExtras(b);
                setResult(100, intent);
                finish();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here and returns the same "0"/empty result as the back image
        // instead of going to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            Bundle b = new Bundle();
            //把返回数据存入Bundle
            b.putString("villageid", "0");
            b.putString("villagename", "");
            intent.putExtras(b);
            setResult(100, intent);
            finish();
            return true;
        }
        // Other keys go to the default handling.
        return super.onKeyDown(keyCode, event);
    }
}
