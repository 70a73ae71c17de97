/*
 * Parses the response, appends each coupon to the screen's allCoupons and then refreshes the list;
 * the empty view shows only while allCoupons stays empty.
 */
package com.brarolix.community.activity;

import android.view.View;

import com.brarolix.community.model.CouponList;

import org.json.JSONObject;

/**
 * The user's coupons for this payment; the one chosen before comes back marked.
 */
class CouponListListener extends ResultListener {

    private final LifePayCouponAty aty;

    CouponListListener(LifePayCouponAty aty) {
        this.aty = aty;
    }

    @Override
    protected void onResult(JSONObject result) {
        CouponList list = parse(result, CouponList.class);
        if (list != null && list.getCouponlist() != null) {
            // Coupons are appended, not replaced, so a second response adds to the coupons from
            // the first.
            for (CouponList.Coupon coupon : list.getCouponlist()) {
                coupon.setIsSelect(coupon.getCouponid() == aty.couponSelected);
                aty.allCoupons.add(coupon);
            }
        }
        aty.couponNull.setVisibility(aty.allCoupons.isEmpty() ? View.VISIBLE : View.GONE);
        aty.refreshCouponList();
    }
}
