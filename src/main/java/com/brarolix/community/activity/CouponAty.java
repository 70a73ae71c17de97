/*
 * Lists the coupons passed as JSON in the "couponList" intent extra, shows their count and total
 * face value, and returns a tapped coupon to the caller. onCreate parses the JSON into the coupons
 * list and builds the adapter over that same list, then wires the rules link and the back button.
 * Tapping a row marks that coupon as the only selected one and finishes, returning it as a
 * Serializable extra under result code 0.
 */
package com.brarolix.community.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brarolix.community.R;
import com.brarolix.community.adapter.CouponAdapter;
import com.brarolix.community.base.BaseActivity;
import com.brarolix.community.model.CouponInfoBean;
import com.brarolix.community.util.GsonUtils;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class CouponAty extends BaseActivity {

    @Bind(R.id.aty_coupon_lv)
    ListView listView;
    @Bind(R.id.aty_coupon_back)
    ImageView back;
    @Bind(R.id.aty_coupon_rule)
    TextView rule;
    @Bind(R.id.aty_coupon_tip)
    TextView tip;
    @Bind(R.id.aty_coupon_null)
    ImageView couponNull;

    private CouponAdapter adapter;
    private String couponListJson;
    private ArrayList<CouponInfoBean> coupons = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_coupon);
        ButterKnife.bind(this);
        rule.setTypeface(LLApplication.defaultTypeface);
        tip.setTypeface(LLApplication.defaultTypeface);
        parseCoupons();
        setListeners();
    }

    private void setListeners() {
        rule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(CouponAty.this, CustomWebViewAty.class);
                // The rules page url comes from the stored "couponAgreementPageUrl" config value,
                // or an empty string if it is missing.
                intent.putExtra("linkurl", LLApplication.configPrefs.getString("couponAgreementPageUrl", ""));
                intent.putExtra("title", "规则说明");
                startActivity(intent);
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CouponAty.this.finish();
            }
        });
    }

    private void parseCoupons() {
        couponListJson = getIntent().getStringExtra("couponList");
        try {
            // A missing extra is turned into a JSONException so it takes the same path as
            // malformed JSON: the empty image is shown, and the adapter is still set over whatever
            // coupons were parsed before the failure.
            if (couponListJson == null) {
                throw new JSONException("Missing coupon list");
            }
            JSONArray array = new JSONArray(couponListJson);
            int count = array.length();
            float totalFaceValue = 0;
            for (int i = 0; i < count; i++) {
                CouponInfoBean coupon = GsonUtils.getGson().fromJson(array.get(i).toString(), CouponInfoBean.class);
                coupons.add(coupon);
                // Face values are text and are parsed to float before summing.
                totalFaceValue += Float.parseFloat(coupon.getFaceValue());
            }
            // For example, face values "5" and "10.5" sum to 15.5, which this pattern prints as
            // 15.50.
            DecimalFormat df = new DecimalFormat("0.00");
            tip.setText(String.format("您现在共有%d张可用优惠券，价值共¥%s", coupons.size(), df.format(totalFaceValue)));
            // An empty array still writes the tip, with a count of 0 and a total of 0.00, and it
            // also shows the empty image.
            if (coupons.size() == 0) {
                couponNull.setVisibility(View.VISIBLE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            couponNull.setVisibility(View.VISIBLE);
        }
        setupAdapter();
    }

    private void setupAdapter() {
        // The adapter is created once, in select mode and with 0 as its third argument. Any later
        // call only hands the list to it again.
        if (adapter == null) {
            adapter = new CouponAdapter(this, coupons, 0);
            adapter.setSelectMode(true);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // A position past the end of the list sets no result and just finishes.
                    if (i < coupons.size()) {
                        // Every coupon is cleared before the tapped one is marked, so at most one
                        // stays selected. Tapping the coupon that is already selected leaves all
                        // the flags as they are.
                        if (!coupons.get(i).isSelect()) {
                            for (CouponInfoBean coupon : coupons) {
                                coupon.setSelect(false);
                            }
                            coupons.get(i).setSelect(true);
                        }
                        Intent intent = new Intent();
                        Bundle b = new Bundle();
                        //把返回数据存入Bundle
                        b.putSerializable("coupon", (Serializable) coupons.get(i));
                        intent.putExtras(b);
                        setResult(0, intent);
                    }
                    finish();
                }
            });
        } else {
            adapter.setCoupons(coupons);
        }
    }
}
