package com.brarolix.community.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.brarolix.community.util.AlipayResultParser;
import com.brarolix.community.util.ToastUtil;

/**
 * Alipay's answer on the main thread: "9000" is paid, "8000" still being confirmed, anything else
 * failed; paid and failed show the pay result and close the screen.
 */
class LifePayHandler extends Handler {

    private final LifePayAty aty;

    LifePayHandler(LifePayAty aty) {
        this.aty = aty;
    }

    @Override
    public void handleMessage(Message msg) {
        String status = new AlipayResultParser((String) msg.obj).getResultStatus();
        if ("8000".equals(status)) {
            ToastUtil.show(aty, "支付结果确认中");
            return;
        }
        Intent intent = new Intent(aty, PayResultAty.class);
        intent.putExtra("isSuccess", "9000".equals(status));
        aty.startActivity(intent);
        aty.finish();
    }
}
