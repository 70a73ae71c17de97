/*
 * Finishes the given LifePayCouponAty on click, through BackClickListener.
 */
package com.brarolix.community.activity;

class CouponBackListener extends BackClickListener {

    CouponBackListener(LifePayCouponAty aty) {
        super(aty);
    }
}
