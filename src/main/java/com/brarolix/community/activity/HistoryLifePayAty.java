/*
 * Requests payment information for one life payment item and closes the screen if the request
 * fails. onCreate binds and styles the views, reads the type id and trade number from the intent,
 * and calls requestPayInfo. requestPayInfo posts those values to the server together with the
 * stored user, community and life ids. A successful reply is parsed into lifePay; a failed one
 * closes the screen after a message.
 */
package com.brarolix.community.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.duowan.mobile.netroid.Request;
import com.duowan.mobile.netroid.request.JsonObjectRequest;
import com.google.gson.Gson;
import com.brarolix.community.R;
import com.brarolix.community.base.BaseActivity;
import com.brarolix.community.model.HistoryLifePay;
import com.brarolix.community.ui.LoadingDialog;
import com.brarolix.community.util.ApiUtil;
import com.brarolix.community.util.RequestManager;

import org.json.JSONException;
import org.json.JSONObject;

public class HistoryLifePayAty extends BaseActivity {

    /**
     * Read from the "lifetypeid" extra; 0 when the extra is absent.
     */
    int lifeTypeId;
    /**
     * Read from the "lifetradeno" extra; null when absent, in which case JSONObject.put leaves the
     * key out of the request.
     */
    String lifeTradeNo;
    /**
     * Holds the parsed response of the last successful request; null until one arrives.
     */
    HistoryLifePay lifePay;

    @Bind(R.id.aty_historylifepay_back)
    ImageView back;
    @Bind(R.id.aty_historylifepay_history)
    TextView history;
    @Bind(R.id.aty_historylifepay_title)
    TextView historytitle;
    @Bind(R.id.aty_historylifepay_tipll)
    LinearLayout tipll;
    @Bind(R.id.aty_historylifepay_tip)
    TextView tipstr;
    @Bind(R.id.aty_historylifepay_zhqrl)
    RelativeLayout zhqrl;
    @Bind(R.id.aty_historylifepay_company)
    TextView company;
    @Bind(R.id.aty_historylifepay_number)
    TextView number;
    @Bind(R.id.aty_historylifepay_zhq)
    TextView zhangqi;
    @Bind(R.id.aty_historylifepay_nextbut)
    Button nextbut;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_historylifepay);
        // Binding must follow setContentView so the ids in aty_historylifepay can be found.
        ButterKnife.bind(this);
        // Applies the app's shared typeface to the text views.
        history.setTypeface(LLApplication.typeface);
        historytitle.setTypeface(LLApplication.typeface);
        tipstr.setTypeface(LLApplication.typeface);
        company.setTypeface(LLApplication.typeface);
        number.setTypeface(LLApplication.typeface);
        zhangqi.setTypeface(LLApplication.typeface);
        lifeTypeId = getIntent().getIntExtra("lifetypeid", 0);
        lifeTradeNo = getIntent().getStringExtra("lifetradeno");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // The request is sent once per onCreate; a failure does not retry but closes the screen.
        requestPayInfo();
    }

    private void requestPayInfo() {
        // The dialog covers the screen until one of the two callbacks dismisses it.
        LoadingDialog.create(this, "数据加载中...").show();
        JSONObject data = new JSONObject();
        try {
            data.put("userid", LLApplication.prefs.getInt("userid", 0));
            data.put("communityid", LLApplication.prefs.getInt("communityid", 0));
            // Stored ids are sent as 0 when they are missing from the preferences.
            data.put("lifeid", LLApplication.prefs.getInt("lifeid", 0));
            data.put("lifetypeid", lifeTypeId);
            data.put("lifetradeno", lifeTradeNo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, ApiUtil.baseUrl + "/shop/life/getoweinfo"
                , ApiUtil.sign(data), new Listener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                LoadingDialog.dismiss();
                Gson gson = new Gson();
                // Gson parses the whole response; fields absent from the JSON keep their default
                // values.
                lifePay = gson.fromJson(jsonObject.toString(), HistoryLifePay.class);
            }

            @Override
            public void onError(NetroidError netroidError) {
                LoadingDialog.dismiss();
                Toast.makeText(HistoryLifePayAty.this, "订单详情获取失败，请稍后重试", Toast.LENGTH_SHORT).show();
                // On a failed request the screen closes after the message, returning the user to
                // the previous screen.
                finish();
            }
        });
        RequestManager.getQueue().add(request);
    }
}
