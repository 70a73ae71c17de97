/*
 * Fills the bill screen once the bill arrives and only then enables the coupon row. dealtype 1
 * shows the amount field and leaves the totals to LifePayTextWatcher; any other type hides it,
 * shows the due period and list rows, and sets both totals to the balance. The coupon picker gets
 * the current total: the typed text for dealtype 1, else the balance.
 */
package com.brarolix.community.activity;

import android.content.Intent;
import android.view.View;

import com.brarolix.community.model.LifePayDetailBean;

import org.json.JSONObject;

/**
 * The bill of the chosen account: dealtype 1 bills take a typed amount, others show their
 * balance. Once it is there, the coupon row opens the coupon picker for it.
 */
class PreAddResponseListener extends ResultListener implements View.OnClickListener {

    private final LifePayDetailAty aty;

    PreAddResponseListener(LifePayDetailAty aty) {
        this.aty = aty;
    }

    @Override
    protected void onResult(JSONObject result) {
        LifePayDetailBean bean = parse(result, LifePayDetailBean.class);
        if (bean == null) {
            // An empty answer changes nothing, and commit and the coupon row stay idle.
            return;
        }
        // Setting detailBean enables LifePayCommitListener and is read again in onClick.
        aty.detailBean = bean;
        aty.currentcity.setText(bean.getCityname());
        aty.paycomp.setText(bean.getCompanyname());
        aty.countnum.setText(bean.getUseraccount());
        aty.zhangqi.setText(bean.getDealpaymentday());
        aty.ordermoney.setText(bean.getDealbalance() + "元");
        boolean typed = bean.getDealtype() == 1;
        aty.paymoneyrl.setVisibility(typed ? View.VISIBLE : View.GONE);
        aty.paylistrl.setVisibility(typed ? View.GONE : View.VISIBLE);
        aty.paytimerl.setVisibility(typed ? View.GONE : View.VISIBLE);
        // With nothing to type, the amount and the total paid both equal the balance, e.g. a
        // balance of 120.50 shows "120.50元" twice.
        if (!typed) {
            aty.countmoney.setText(bean.getDealbalance() + "元");
            aty.totalpay.setText(bean.getDealbalance() + "元");
        }
        // Attached only here, so the coupon row does nothing before the bill is known.
        aty.couponrl.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(aty, LifePayCouponAty.class);
        intent.putExtra("couponselected", aty.couponId);
        intent.putExtra("lifetypeid", aty.lifeTypeId);
        // For dealtype 1 this is the raw text, which may be empty if nothing has been typed yet.
        intent.putExtra("cartotal", aty.detailBean.getDealtype() == 1
                ? aty.payEdit.getText().toString() : aty.detailBean.getDealbalance());
        // Request code 1 is what the screen's result handling sees when the picker returns.
        aty.startActivityForResult(intent, 1);
    }
}
