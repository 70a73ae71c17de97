/*
 * Shows the amount due for an order passed in the intent and lets the user pay it through Alipay
 * or WeChat. On creation it zeroes the cart entries of the order's store and saves the order's
 * identifiers to shared preferences, where PayResultAty reads them later. A tap on either payment
 * row asks the server for payment data. Alipay data goes through PayTask on a worker thread whose
 * result comes back through payHandler, while WeChat data is sent to the WeChat app and the screen
 * closes at once. Back navigation depends on the order's come tag and on the isPhonePay preference
 * flag.
 */
package com.brarolix.community.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alipay.sdk.app.PayTask;
import com.brarolix.community.R;
import com.brarolix.community.base.BaseActivity;
import com.brarolix.community.model.Order;
import com.brarolix.community.model.ProductList;
import com.brarolix.community.model.TenpayInfo;
import com.brarolix.community.net.ApiClient;
import com.brarolix.community.net.ApiObserver;
import com.brarolix.community.util.AlipayResultParser;
import com.brarolix.community.util.GsonUtils;
import com.brarolix.community.util.SignedParams;
import com.brarolix.community.util.ToastUtil;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class PayAty extends BaseActivity implements View.OnClickListener {


    @Bind(R.id.aty_pay_back)
    ImageView back;
    @Bind(R.id.aty_pay_wx)
    RelativeLayout wx;
    @Bind(R.id.aty_pay_titletv)
    TextView titletv;
    @Bind(R.id.aty_pay_tiptv)
    TextView tiptv;
    @Bind(R.id.aty_pay_alipay1tv)
    TextView alipay1tv;
    @Bind(R.id.aty_pay_alipay2tv)
    TextView alipay2tv;
    @Bind(R.id.aty_pay_weixin1tv)
    TextView weixin1tv;
    @Bind(R.id.aty_pay_weixin2tv)
    TextView weixin2tv;
    @Bind(R.id.aty_pay_zfb)
    RelativeLayout zfb;
    @Bind(R.id.aty_pay_paymoney)
    TextView paymoney;
    @Bind(R.id.aty_pay_tip)
    TextView tip;


    /**
     * Payment string from the server, written by requestPayInfo on the main thread just before
     * startAliPay reads it on the pay thread.
     */
    private String aliPayUrl;

    /**
     * Order from the "order" intent extra; onCreate and later methods dereference it, so the
     * screen needs that extra to be present.
     */
    private Order order;

    /**
     * Values of the order's come tag: 0 sends back navigation to OrderDetail, 1 simply finishes
     * this screen.
     */
    private final int zeroCode = 0;
    private final int oneCode = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_pay);
        ButterKnife.bind(this);

        paymoney.setTypeface(LLApplication.defaultTypeface);
        titletv.setTypeface(LLApplication.defaultTypeface);
        tiptv.setTypeface(LLApplication.defaultTypeface);
        tip.setTypeface(LLApplication.defaultTypeface);
        weixin1tv.setTypeface(LLApplication.defaultTypeface);
        weixin2tv.setTypeface(LLApplication.defaultTypeface);
        alipay1tv.setTypeface(LLApplication.defaultTypeface);
        alipay2tv.setTypeface(LLApplication.defaultTypeface);


        back.setOnClickListener(this);
        wx.setOnClickListener(this);
        zfb.setOnClickListener(this);


        order = (Order) getIntent().getSerializableExtra("order");


        // Both run on every creation, before any payment is attempted, so the cart is emptied and
        // the order saved even if the user leaves without paying.
        clearShopCart();
        saveOrderState();

        tip.setText(order.getTipMsg());
        // A total fee of 12.5 is shown as "¥12.5"; %s prints the value exactly as its string form.
        paymoney.setText(String.format("¥%s", order.getTotalFee()));
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.aty_pay_back:
                // The isPhonePay flag is checked before the come tag here and cleared at once, so
                // it steers only one exit, and the phone-pay result screen is told the payment
                // failed.
                if (LLApplication.configPrefs.getBoolean("isPhonePay", false)) {
                    LLApplication.configPrefs.edit().putBoolean("isPhonePay", false).commit();

                    Intent intent1 = new Intent(this, PhonepayResultAty.class);
                    intent1.putExtra("result", false);
                    startActivity(intent1);
                    finish();
                } else {

                    // A come tag other than 0 or 1 matches neither branch and leaves this screen
                    // open.
                    if (order.getComeTag() == oneCode) {
                        finish();
                    } else if (order.getComeTag() == zeroCode) {
                        Intent intent1 = new Intent(PayAty.this, OrderDetail.class);
                        intent1.putExtra("tradeNo", order.getTradeNo());
                        intent1.putExtra("orderId", "" + order.getOrderId());
                        startActivity(intent1);
                        finish();
                    }

                }

                break;
            case R.id.aty_pay_wx:
                requestPayInfo(2);
                break;
            case R.id.aty_pay_zfb:
                requestPayInfo(1);
                break;
            default:
                break;
        }
    }


    /**
     * 获取支付信息
     *
     * @param payType payType 1：支付宝 2：微信
     */
    private void requestPayInfo(final int payType) {
        // The request carries user, order and trade ids plus the pay type, signed by SignedParams;
        // the user id falls back to 0 when none is stored.
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", LLApplication.configPrefs.getInt("userId", 0));
        map.put("order_id", order.getOrderId());
        map.put("trade_no", order.getTradeNo());
        map.put("pay_type", payType);
        // The call runs on an IO thread and delivers on the main thread, so onSuccess starts the
        // WeChat request and the Alipay thread from the UI thread.
        ApiClient.getInstance().createService().request("/shop/order/pay-info", SignedParams.buildSignedParams(map))
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver() {
                    @Override
                    public void onFinished() {

                    }

                    @Override
                    public void onSuccess(String result) {
                        // A missing key or malformed body logs the JSONException and shows a
                        // toast. No payment starts.
                        try {
                            // Any pay type other than 1 is handled as WeChat and expects a
                            // wxPayInfo object, which Gson maps onto TenpayInfo.
                            if (payType == 1) {
                                aliPayUrl = new JSONObject(result).get("aliPayUrl").toString();
                                startAliPay();
                            } else {
                                startWeChatPay(GsonUtils.getGson().fromJson(new JSONObject(result).get("wxPayInfo").toString(), TenpayInfo.class));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastUtil.showToast(PayAty.this, "获取支付信息失败，请重试");
                        }
                    }
                });
    }


    private void startAliPay() {
        // PayTask.pay blocks until the Alipay flow ends, so it runs on its own thread and hands
        // its raw result string to payHandler instead of touching the UI.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(PayAty.this);
                String result = alipay.pay(aliPayUrl, true);
                Message message = new Message();
                message.obj = result;
                payHandler.sendMessage(message);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();

    }

    private void startWeChatPay(TenpayInfo info) {
        /***************** 微信支付 *********************/
        IWXAPI msgApi = WXAPIFactory.createWXAPI(this, info.getAppid());
        // lowest WeChat API level that supports payment
        boolean supportPayment = msgApi.getWXAppSupportAPI() >= 570425345;

        if (supportPayment) {
            PayReq request = new PayReq();
            request.appId = info.getAppid();
            // The app id is stored under "wxappid" with apply before the request is sent, so it
            // remains after this screen closes.
            LLApplication.configPrefs.edit().putString("wxappid", info.getAppid()).apply();
            request.partnerId = info.getPartnerid();
            request.prepayId = info.getPrepayid();
            request.nonceStr = info.getNoncestr();
            // PayReq holds the timestamp as a string, so the numeric value is converted here.
            request.timeStamp = String.valueOf(info.getTimestamp());
            request.packageValue = info.getPackagevalue();
            request.sign = info.getSign();
            IWXAPI api = WXAPIFactory.createWXAPI(this, info.getAppid());
            api.sendReq(request);
            // The screen closes as soon as the request is handed to WeChat, so no outcome of this
            // payment comes back to this activity.
            finish();
        } else {
            ToastUtil.showToast(this, "请安装最新版微信");
        }

    }


    /**
     * 保存数据到本地
     */
    private void saveOrderState() {
        // commit writes synchronously, so the come tag, order id, trade number and amount are
        // stored before the user can reach PayResultAty, which reads these same keys.
        LLApplication.configPrefs.edit()
                .putInt("orderComeTag", order.getComeTag())
                .putString("payOrderId", String.valueOf(order.getOrderId()))
                .putString("payTradeNo", order.getTradeNo())
                .putString("payOrderMoney", "" + order.getTotalFee()).commit();
    }


    /**
     * 清空购物车
     */
    private void clearShopCart() {
        try {
            // Every cart bean is kept in the saved list; beans of the order's store only get count
            // 0, which also changes the objects in shopCartMap. For a cart with two items of store
            // 5 and one of store 7, an order from store 5 saves three beans, two of them with
            // count 0.
            List<ProductList.ProductBean> carList = new ArrayList<>();
            for (ProductList.ProductBean bean : LLApplication.shopCartMap.values()) {
                if (bean.getStoreId() == order.getStoreinfo().getStoreid()) {
                    bean.setCount(0);
                }
                carList.add(bean);
            }

            // Any exception, such as the order having no store info, is swallowed, and the saved
            // cart list is then not rewritten.
            LLApplication.configPrefs.edit().putString("shopCarList", GsonUtils.getGson().toJson(carList)).commit();
        } catch (Exception e) {

        }
    }


    /**
     * 支付宝支付  handler
     */
    private Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The handler is created with the activity on the main thread, so this runs there and
            // may start activities. Status 9000 reports success, 8000 only shows a toast and keeps
            // the screen open, and any other status, including null, reports failure.
            AlipayResultParser parser = new AlipayResultParser((String) msg.obj);
            String resultStatus = parser.getResultStatus();
            if (TextUtils.equals(resultStatus, "9000")) {
                Intent intent = new Intent(PayAty.this, PayResultAty.class);
                intent.putExtra("isSuccess", true);
                startActivity(intent);
                finish();
            } else if (TextUtils.equals(resultStatus, "8000")) {
                Toast.makeText(PayAty.this, "支付结果确认中", Toast.LENGTH_SHORT).show();
            } else {
                Intent intent = new Intent(PayAty.this, PayResultAty.class);
                intent.putExtra("isSuccess", false);
                startActivity(intent);
                finish();
            }
        }
    };


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Returning true for the back key stops the default handling; every other key goes to the
        // superclass.
        boolean isDone = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Unlike the back button, the come tag is checked first here, so with tag 1 the
            // isPhonePay flag is neither read nor cleared.
            if (order.getComeTag() == oneCode) {
                finish();
            } else if (order.getComeTag() == zeroCode) {
                if (LLApplication.configPrefs.getBoolean("isPhonePay", false)) {
                    LLApplication.configPrefs.edit().putBoolean("isPhonePay", false).commit();

                    Intent intent1 = new Intent(this, PhonepayResultAty.class);
                    intent1.putExtra("result", false);
                    startActivity(intent1);
                    finish();
                } else {
                    Intent intent1 = new Intent(PayAty.this, OrderDetail.class);
                    intent1.putExtra("tradeNo", order.getTradeNo());
                    intent1.putExtra("orderId", "" + order.getOrderId());
                    startActivity(intent1);
                    finish();
                }
            }
            isDone = true;
        } else {
            isDone = super.onKeyDown(keyCode, event);
        }

        return isDone;
    }

}
