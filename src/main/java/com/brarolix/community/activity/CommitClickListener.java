/*
 * Checks the fee screen's amount field and its loaded address, toasting the first problem it
 * finds. Only when both are in place does it call submitOrder.
 */
package com.brarolix.community.activity;

import android.view.View;

import com.brarolix.community.util.ToastUtil;

/**
 * Orders the fee once an amount is typed and the address has arrived.
 */
class CommitClickListener implements View.OnClickListener {

    private final WuyePayAty aty;

    CommitClickListener(WuyePayAty aty) {
        this.aty = aty;
    }

    @Override
    public void onClick(View v) {
        String amount = aty.money.getText().toString();
        // A lone "." counts as no amount, like an empty field; any other text, "0" included,
        // passes.
        if (amount.isEmpty() || amount.equals(".")) {
            ToastUtil.show(aty, "请输入缴费金额");
        } else if (aty.addressModel == null) {
            ToastUtil.show(aty, "请先填写联系信息");
        } else {
            aty.submitOrder();
        }
    }
}
