/*
 * Gives RuleClickListener the coupon agreement URL kept in the config preferences.
 */
package com.brarolix.community.activity;

class CouponRuleListener extends RuleClickListener {

    CouponRuleListener(LifePayCouponAty aty) {
        super(aty, LLApplication.configPrefs.getString("couponAgreementPageUrl", ""));
    }
}
