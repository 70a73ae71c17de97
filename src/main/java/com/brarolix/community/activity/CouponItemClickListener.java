package com.brarolix.community.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.brarolix.community.model.CouponList;

/**
 * A tapped coupon is picked, or unpicked when it was the picked one, and goes back to the bill.
 */
class CouponItemClickListener implements AdapterView.OnItemClickListener {

    private final LifePayCouponAty aty;

    CouponItemClickListener(LifePayCouponAty aty) {
        this.aty = aty;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CouponList.Coupon coupon = aty.allCoupons.get(position);
        coupon.setIsSelect(!coupon.isSelect());
        aty.setResult(Activity.RESULT_OK, new Intent().putExtra("coupon", coupon));
        aty.finish();
    }
}
