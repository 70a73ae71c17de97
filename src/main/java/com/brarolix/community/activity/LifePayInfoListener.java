package com.brarolix.community.activity;

import com.brarolix.community.model.TenpayInfo;

import org.json.JSONObject;

/**
 * The pay info of the order: pay type 1 (Alipay) keeps the order string and starts the payment
 * thread, 2 (WeChat) hands the WeChat request on.
 */
class LifePayInfoListener extends ResultListener {

    private final LifePayAty aty;
    private final int payType;

    LifePayInfoListener(LifePayAty aty, int payType) {
        this.aty = aty;
        this.payType = payType;
    }

    @Override
    protected void onResult(JSONObject result) {
        if (result == null) {
            return;
        }
        if (payType == 1) {
            aty.payNote = result.optString("aliPayUrl");
            aty.startPolling();
        } else {
            TenpayInfo info = parse(result.opt("wxPayInfo"), TenpayInfo.class);
            if (info != null) {
                LifePayAty.requestWechatPay(aty, info);
            }
        }
    }
}
