package com.brarolix.community.activity;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

/**
 * Pays the screen's Alipay order string; PayTask.pay blocks, so this runs on its own thread and
 * hands Alipay's answer to the screen's handler.
 */
class LifePayQueryTask implements Runnable {

    private final LifePayAty aty;

    LifePayQueryTask(LifePayAty aty) {
        this.aty = aty;
    }

    @Override
    public void run() {
        String result = new PayTask(aty).pay(aty.payNote, true);
        aty.payHandler.sendMessage(Message.obtain(aty.payHandler, 0, result));
    }
}
