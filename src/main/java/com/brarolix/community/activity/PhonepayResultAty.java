/*
 * Shows the result of a recharge payment. onCreate binds the views and lets the back arrow close
 * the screen. loadOrderDetail then signs the stored user, order and trade IDs into a query and
 * fetches the order on an IO thread. The reply is handled on the main thread. The title and icon
 * come from the boolean "result" intent extra, while the message text depends on the fetched
 * order's type and phone number. The order and continue buttons are wired only after a non-empty
 * reply arrives.
 */
package com.brarolix.community.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brarolix.community.R;
import com.brarolix.community.base.BaseActivity;
import com.brarolix.community.model.Order;
import com.brarolix.community.net.ApiClient;
import com.brarolix.community.net.ApiObserver;
import com.brarolix.community.net.QueryEncoder;
import com.brarolix.community.ui.LoadingDialog;
import com.brarolix.community.util.GsonUtils;
import com.brarolix.community.util.SignedParams;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * 用于显示支付结果的界面
 */
public class PhonepayResultAty extends BaseActivity {
    @Bind(R.id.aty_phonepayresult_title)//标题
            TextView title;
    @Bind(R.id.aty_phonepayresult_tv)//结果说明
            TextView result;
    @Bind(R.id.aty_phonepayresult_back)//返回
            ImageView back;
    @Bind(R.id.aty_phonepayresult_icon)//结果图标
            ImageView resulticon;
    @Bind(R.id.aty_phonepayresult_continue)//继续缴费
            TextView continuepay;
    @Bind(R.id.aty_phonepayresult_order)//订单详情
            TextView toorder;

    /**
     * Holds the order parsed from the detail reply. It is null until a reply parses, so every use
     * in onSuccess is guarded by a null check.
     */
    private Order order;//订单对象

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_phonepayresult);
        // Must follow setContentView so the IDs resolve in the inflated layout; the view fields
        // are usable only from here on.
        ButterKnife.bind(this);
        // Wired before the request so the user can leave while the reply is still loading;
        // onSuccess sets the same behaviour again.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        title.setTypeface(LLApplication.defaultTypeface);
        result.setTypeface(LLApplication.defaultTypeface);
        // Runs once per onCreate, so a recreated activity fetches the order again.
        loadOrderDetail();
    }

    /**
     * 加载订单详情
     */
    private void loadOrderDetail() {
        // The dialog shown here is closed in onFinished, not in onSuccess.
        LoadingDialog.createDialog(this, "数据加载中...").show();
        Map<String, Object> params = new HashMap<>();
        // Falls back to user 0 and empty order and trade IDs when the preferences lack them; the
        // request is still sent.
        params.put("user_id", LLApplication.configPrefs.getInt("userId", 0));
        params.put("order_id", LLApplication.configPrefs.getString("payOrderId", ""));
        params.put("trade_no", LLApplication.configPrefs.getString("payTradeNo", ""));
        String encodeParams = "";
        // If encoding throws, encodeParams stays empty and the request goes out with nothing after
        // the question mark.
        try {
            encodeParams = QueryEncoder.encode(SignedParams.buildSignedParams(params));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // subscribeOn(io) keeps the network call off the UI thread, and observeOn(mainThread) lets
        // onSuccess touch the views directly.
        ApiClient.getInstance().createService().get("/shop/order/detail?" + encodeParams)
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver() {
                    @Override
                    public void onSuccess(String response) {
                        if (!TextUtils.isEmpty(response)) {
                            try {
                                // Parse errors are swallowed. order then keeps its earlier value,
                                // which is null on the first load, and the texts are left
                                // unchanged.
                                order = GsonUtils.getGson().fromJson(response, Order.class);
                            } catch (Exception e) {

                            }
                            if (order != null) {
                                // A missing "result" extra counts as false and shows the failure
                                // layout.
                                if (getIntent().getBooleanExtra("result", false)) {
                                    title.setText("充值成功");
                                    resulticon.setImageResource(R.mipmap.submit_success);
                                    // Only these two order types set a success message. Any other
                                    // type gets the success title and icon but keeps the layout's
                                    // own result text.
                                    if ("mobileRecharge".equals(order.getUniqueOrderType()))//手机话费充值
                                    {
                                        // The first %s is the receiving phone and the second is
                                        // the price stored under "phonePayPrice", which is empty
                                        // if it was never saved.
                                        result.setText(String.format("恭喜，你已经成功为%s充值%s。充值金额预计会在支付完成后10分钟内到账，如遇当地运营商维护，延迟时间不定。如支付完成后24小时后仍未到账，请联系云邻客服。", order.getReceivePhone(), LLApplication.configPrefs.getString("phonePayPrice", "")));
                                    } else if ("flowRecharge".equals(order.getUniqueOrderType())) {
                                        result.setText(String.format("恭喜，你已经成功为%s充值%s。充值金额预计会在支付完成后24小时内到账，如支付完成后24小时后仍未到账，请联系云邻客服。", order.getReceivePhone(), LLApplication.configPrefs.getString("phonePayPrice", "")));
                                    }
                                } else {
                                    title.setText("充值失败");
                                    resulticon.setImageResource(R.mipmap.submit_failed);
                                    // The failure text needs only the receiving phone number.
                                    result.setText(String.format("抱歉，你给%s的本次充值失败。", order.getReceivePhone()));
                                }
                            }

                            // Listeners are attached only after a non-empty response, even when
                            // order is null. Until then the order and continue buttons do nothing.
                            toorder.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The IDs are read from preferences, not from the parsed
                                    // order, so this button works even when parsing failed.
                                    Intent intent = new Intent(PhonepayResultAty.this, OrderDetail.class);
                                    intent.putExtra("orderId", LLApplication.configPrefs.getString("payOrderId", ""));
                                    intent.putExtra("tradeNo", LLApplication.configPrefs.getString("payTradeNo", ""));
                                    startActivity(intent);
                                    // Closing this screen means Back from the order detail skips
                                    // the result page.
                                    finish();
                                }
                            });

                            continuepay.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Starts a new recharge screen and closes this one.
                                    Intent intent = new Intent(PhonepayResultAty.this, PhonePayAty.class);
                                    startActivity(intent);
                                    finish();
                                }
                            });

                            back.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    finish();
                                }
                            });
                        }
                    }

                    @Override
                    public void onFinished() {
                        // Closes the loading dialog opened at the start of loadOrderDetail.
                        LoadingDialog.dismissDialog();

                    }
                });

    }
}
