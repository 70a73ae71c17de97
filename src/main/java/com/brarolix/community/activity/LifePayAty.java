/*
 * Payment screen for an Order passed in the Intent. In onCreate it zeroes the cart counts of the
 * order's store and saves the cart as JSON, stores the order's pay state in preferences, and shows
 * the tip and total. Tapping a payment row posts the order with paytype 1 or 2 to
 * /shop/life/dealpayinfo, and LifePayInfoListener receives the reply. requestWechatPay lets
 * package classes start the WeChat flow, which checks SDK support, sends a PayReq and closes the
 * screen. Back, from the icon or the key, either just closes the screen or first opens
 * OrderDetail, depending on the order's comeTag.
 */
package com.brarolix.community.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.duowan.mobile.netroid.request.JsonObjectRequest;
import com.google.gson.Gson;
import com.brarolix.community.R;
import com.brarolix.community.base.BaseActivity;
import com.brarolix.community.model.Order;
import com.brarolix.community.model.ProductList;
import com.brarolix.community.model.TenpayInfo;
import com.brarolix.community.util.ApiUtil;
import com.brarolix.community.util.RequestManager;
import com.brarolix.community.util.ToastUtil;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LifePayAty extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.aty_pay_zfb)
    RelativeLayout zfb;

    @Bind(R.id.aty_pay_back)
    ImageView back;

    @Bind(R.id.aty_pay_wx)
    RelativeLayout wx;

    @Bind(R.id.aty_pay_paymoney)
    TextView paymoney;

    @Bind(R.id.aty_pay_tip)
    TextView tip;

    /**
     * Set once in onCreate and read by every handler without a null check, so the "order" extra is
     * required.
     */
    private Order order;

    /**
     * comeTag 0 opens OrderDetail on back and comeTag 1 only finishes; with any other value the
     * back icon does nothing.
     */
    private final int cartSource = 0;
    private final int orderSource = 1;

    String payNote;

    /**
     * Static bridge so code holding only the activity can reach the private launchWechatPay.
     */
    static void requestWechatPay(LifePayAty aty, TenpayInfo info) {
        aty.launchWechatPay(info);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_pay);
        ButterKnife.bind(this);
        paymoney.setTypeface(LLApplication.typeface);
        tip.setTypeface(LLApplication.typeface);

        back.setOnClickListener(this);
        wx.setOnClickListener(this);
        zfb.setOnClickListener(this);

        // The caller must put a Serializable Order under "order"; the cart clearing and pay-state
        // saving right after both read it.
        order = (Order) getIntent().getSerializableExtra("order");

        //清空当前购物车中该商户的所有商品
        clearStoreCartCounts();

        //保存当前订单的支付信息
        savePayState();

        tip.setText(order.getTipMsg());
        // getTotalFee is appended by string concatenation, so its plain toString form is shown
        // without any formatting.
        paymoney.setText("\uffe5" + order.getTotalFee());
    }

    /**
     * 处理控件单击事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.aty_pay_back:
                // Example: comeTag 1 closes the screen; comeTag 0 starts OrderDetail with
                // "tradeno" and "orderid" and then closes.
                if (order.getComeTag() == orderSource) {
                    finish();
                } else if (order.getComeTag() == cartSource) {
                    Intent intent = new Intent(LifePayAty.this, OrderDetail.class);
                    intent.putExtra("tradeno", order.getTradeNo());
                    // orderId is passed as a String extra through concatenation with "".
                    intent.putExtra("orderid", order.getOrderId() + "");
                    startActivity(intent);
                    finish();
                }
                break;

            case R.id.aty_pay_zfb:
                // The zfb row sends paytype 1 and the wx row sends paytype 2.
                startPay(1);
                break;
            case R.id.aty_pay_wx:
                startPay(2);
                break;
        }
    }

    private void startPay(final int payType) {
        JSONObject params = new JSONObject();
        try {
            // userid and communityid default to 0 when not stored.
            params.put("userid", LLApplication.preferences.getInt("userid", 0));
            params.put("communityid", LLApplication.preferences.getInt("communityid", 0));
            params.put("orderid", order.getOrderId());
            params.put("tradeno", order.getTradeNo());
            params.put("paytype", payType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // POST request; payType is also given to the listener so it can tell which option the
        // reply belongs to.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(1, ApiUtil.baseUrl + "/shop/life/dealpayinfo", ApiUtil.buildParams(params), new LifePayInfoListener(this, payType));
        RequestManager.getRequestQueue().add(jsonObjectRequest);
    }

    /**
     * Created when the activity object is constructed and handed this activity.
     */
    Handler payHandler = new LifePayHandler(this);

    /**
     * 在新线程中执行支付后续任务
     */
    final void startPolling() {
        // Each call runs a new LifePayQueryTask on its own plain thread, so calling it twice
        // starts two tasks.
        LifePayQueryTask query = new LifePayQueryTask(this);
        new Thread(query).start();
    }

    /**
     * 微信支付
     */
    private void launchWechatPay(TenpayInfo wxInfo) {
        //判断是否支持微信支付
        IWXAPI checkWeChat = WXAPIFactory.createWXAPI(this, wxInfo.getAppid());
        // getWXAppSupportAPI reports the installed WeChat's supported API level; payment continues
        // only at or above 0x22000001, and otherwise a toast is shown and the screen stays open.
        boolean canPayWithWechat = checkWeChat.getWXAppSupportAPI() >= 0x22000001;
        if (canPayWithWechat) {
            //微信支付
            PayReq payReq = new PayReq();
            payReq.appId = wxInfo.getAppid();

            // The app id is saved under "wxappid" with a synchronous commit before the request is
            // sent, so it is stored even though the activity finishes right after.
            LLApplication.preferences.edit().putString("wxappid", wxInfo.getAppid()).commit();

            payReq.partnerId = wxInfo.getPartnerid();
            payReq.prepayId = wxInfo.getPrepayid();
            payReq.nonceStr = wxInfo.getNoncestr();
            payReq.timeStamp = String.valueOf(wxInfo.getTimestamp());
            payReq.packageValue = wxInfo.getPackagevalue();
            payReq.sign = wxInfo.getSign();
            IWXAPI api = WXAPIFactory.createWXAPI(this, wxInfo.getAppid());
            api.sendReq(payReq);
            // The screen closes as soon as the request is handed to WeChat, without waiting for
            // any payment result here.
            finish();
        } else {
            ToastUtil.show(this, "请安装最新版微信");
        }
    }

    /**
     * 保存当前订单的支付信息
     */
    private void savePayState(){
        // Stores comeTag as an int and the order id and total fee as strings made by
        // concatenation; commit writes synchronously before returning.
        LLApplication.preferences.edit().putInt("ordercometag", order.getComeTag())
                .putString("payorderid", order.getOrderId() + "")
                .putString("paytradeno", order.getTradeNo())
                .putString("payordermoney", order.getTotalFee() + "").commit();
    }
    private void clearStoreCartCounts() {
        // Every product in shopCartMap is written back. Products of this order's store get count 0
        // rather than being removed. setCount changes the objects inside shopCartMap, so the
        // in-memory cart is cleared too.
        List<ProductList.ProductBean> products = new ArrayList<ProductList.ProductBean>();
        Gson gson = new Gson();
        // Example: cart with A (store 3, count 2) and B (store 5, count 1), order store 3 → A
        // becomes count 0 and B keeps 1, and both are written to "shopCarList".
        for (ProductList.ProductBean product : LLApplication.shopCartMap.values()) {
            if (product.getStoreId() == order.getStoreinfo().getStoreid()) {
                product.setCount(0);
            }
            products.add(product);
        }
        LLApplication.preferences.edit().putString("shopCarList", gson.toJson(products)).commit();
    }

    /**
     * 处理返回键事件
     * comeTag为1时直接关闭，为0时跳转到订单详情页
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean keyCodeGoBack;
        //判断是否是返回键被按下
        keyCodeGoBack = (keyCode == KeyEvent.KEYCODE_BACK);

        // The back key is always consumed (returns true); for a comeTag other than 0 or 1 the
        // screen stays open and default back handling is skipped.
        if (keyCodeGoBack) {
            if (order.getComeTag() == orderSource) {
                finish();
            } else if (order.getComeTag() == cartSource) {
                Intent intent = new Intent(LifePayAty.this, OrderDetail.class);
                intent.putExtra("tradeno", order.getTradeNo());
                intent.putExtra("orderid", order.getOrderId() + "");
                startActivity(intent);
                finish();
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

}
