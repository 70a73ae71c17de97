/*
 * Coupon picker for a life-service purchase. onCreate shows a loading dialog and reads the current
 * selection, category id and cart total from the Intent. It then creates three empty coupon lists
 * and sends a GET to /shop/life/getvalidcoupon with user, community, life id, valid=1, category
 * and cart total. CouponListListener receives the reply, and refreshCouponList builds the adapter
 * on its first call and only notifies it afterwards. The lists, selection and firstLoad are
 * package-private, so those helper classes can read and change them.
 */
package com.brarolix.community.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.duowan.mobile.netroid.request.JsonObjectRequest;
import com.brarolix.community.R;
import com.brarolix.community.base.BaseActivity;
import com.brarolix.community.model.CouponList;
import com.brarolix.community.ui.LoadingDialog;
import com.brarolix.community.util.ApiUtil;
import com.brarolix.community.util.RequestManager;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 生活购买-优惠券选择页
 */
public class LifePayCouponAty extends BaseActivity{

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


    //当前所选优惠券
    int couponSelected = 0;

    //当前所选分类的id
    private int lifeTypeId;

    //购物车总价
    private String cartTotal;

    /**
     * All three lists start empty in onCreate and are never filled in this class.
     */
    List<CouponList.Coupon> validCoupons;
    List<CouponList.Coupon> allCoupons;

    List<CouponList.Coupon> selectableCoupons;

    /**
     * Starts true and is not changed in this class.
     */
    boolean firstLoad = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_coupon);
        ButterKnife.bind(this);
        //设置字体
        rule.setTypeface(LLApplication.typeface);
        tip.setTypeface(LLApplication.typeface);
        LoadingDialog.create(this, "\u6b63\u5728\u52a0\u8f7d\uff0c\u8bf7\u7a0d\u540e...").show();
        //规则
        rule.setOnClickListener(new CouponRuleListener(this));
        // The selection and category id default to 0; cartTotal stays null when no "cartotal"
        // extra was given.
        couponSelected = getIntent().getIntExtra("couponselected", 0);
        lifeTypeId = getIntent().getIntExtra("lifetypeid", 0);
        cartTotal = getIntent().getStringExtra("cartotal");
        //初始化优惠券列表
        validCoupons = new ArrayList<>();
        allCoupons = new ArrayList<>();
        selectableCoupons = new ArrayList<>();

        requestCoupons();

        back.setOnClickListener(new CouponBackListener(this));
    }

    /**
     * 请求当前用户所有可用优惠券
     */
    private void requestCoupons() {
        JSONObject params = new JSONObject();
        try {
            params.put("userid", LLApplication.preferences.getInt("userid",0));
            params.put("communityid", LLApplication.preferences.getInt("communityid",0));
            // lifeid comes from preferences rather than the Intent and defaults to 0.
            params.put("lifeid", LLApplication.preferences.getInt("lifeid", 0));
            params.put("valid", 1);
            params.put("lifetypeid", lifeTypeId);
            params.put("carttotal",cartTotal);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Method code 0 (GET) with a null body: the whole parameter JSON is built, turned into a
        // string, URL-encoded and appended after "?" as one query string.
        JsonObjectRequest mJsonObjectRequest = new JsonObjectRequest(0, ApiUtil.baseUrl + "/shop/life/getvalidcoupon?" + URLEncoder.encode(ApiUtil.buildParams(params).toString()), null, new CouponListListener(this));
        RequestManager.getRequestQueue().add(mJsonObjectRequest);
    }

    /**
     * 根据列表状态选择刷新或更新优惠券列表
     */
    final void refreshCouponList() {
        // couponAdapter is null only before the first call, so the adapter and item-click listener
        // are attached once, and later calls just refresh the list from the current data.
        if (couponAdapter == null) {
            couponAdapter = new CouponListAdapter(this);
            listView.setAdapter(couponAdapter);
            listView.setOnItemClickListener(new CouponItemClickListener(this));
        } else {
            couponAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 优惠券列表适配器
     */
    private BaseAdapter couponAdapter;

    /**
     * 优惠券列表item
     */
    static class CouponViewHolder {
        //优惠券选中按钮
        ImageView selectedIcon;
        //不可选全部覆盖视图
        View checkedView;
        //优惠券标题
        TextView couponTitle;
        //优惠券面额
        TextView couponValue;
        //优惠券使用时限
        TextView couponDate;
        //优惠券使用条件
        TextView couponCondition;
        //优惠券使用分类
        TextView couponRange;
        //优惠券状态标签
        TextView couponStatus;
    }

}
