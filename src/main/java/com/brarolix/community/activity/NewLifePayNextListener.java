package com.brarolix.community.activity;

import android.view.View;

import com.brarolix.community.util.ToastUtil;

/**
 * Submits the account once a city, a company and an account number are given.
 */
class NewLifePayNextListener implements View.OnClickListener {

    private final NewLifePayAty aty;

    NewLifePayNextListener(NewLifePayAty aty) {
        this.aty = aty;
    }

    @Override
    public void onClick(View v) {
        if (aty.cityIndex == -1 || aty.companyIndex == -1) {
            ToastUtil.show(aty, "请选择缴费城市和缴费单位");
        } else if (aty.number.getText().toString().trim().isEmpty()) {
            ToastUtil.show(aty, "请输入缴费户号");
        } else {
            aty.submitPreAdd();
        }
    }
}
