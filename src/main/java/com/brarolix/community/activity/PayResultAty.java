/*
 * Shows the result of a payment, chosen by the boolean "isSuccess" extra. When the isPhonePay
 * preference flag is set it clears the flag and forwards the result to PhonepayResultAty.
 * Otherwise it stores payResultStatus as 1 or 0 and reads the order id, trade number, amount and
 * come tag that PayAty saved in preferences. Success fills in the amount and order number and
 * waits for the button, while failure navigates away at once.
 */
package com.brarolix.community.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brarolix.community.R;
import com.brarolix.community.base.BaseActivity;

public class PayResultAty extends BaseActivity {

    @Bind(R.id.wxpay_result_money)
    TextView money;
    @Bind(R.id.wxpay_result_number)
    TextView number;
    @Bind(R.id.wxpay_result_button)
    TextView button;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_result);
        ButterKnife.bind(this);

        money.setTypeface(LLApplication.defaultTypeface);
        number.setTypeface(LLApplication.defaultTypeface);
        button.setTypeface(LLApplication.defaultTypeface);


        // A missing extra counts as failure.
        if (getIntent().getBooleanExtra("isSuccess", false)) {


            if (LLApplication.configPrefs.getBoolean("isPhonePay", false)) {
                LLApplication.configPrefs.edit().putBoolean("isPhonePay", false).commit();

                Intent intent1 = new Intent(this, PhonepayResultAty.class);
                intent1.putExtra("result", true);
                startActivity(intent1);
                finish();
            } else {

                LLApplication.configPrefs.edit().putInt("payResultStatus", 1).apply();

                // Amount and order id fall back to empty strings when nothing was saved, so each
                // label then shows with no value after it.
                money.setText("支付金额：¥" + LLApplication.configPrefs.getString("payOrderMoney", ""));
                number.setText("订单号码：" + LLApplication.configPrefs.getString("payOrderId", ""));

                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Come tag 0 opens OrderDetail for the saved order and 1 just closes; any
                        // other value leaves this screen open.
                        if (LLApplication.configPrefs.getInt("orderComeTag", 0) == 0) {
                            Intent intent = new Intent(PayResultAty.this, OrderDetail.class);
                            intent.putExtra("orderId", LLApplication.configPrefs.getString("payOrderId", ""));
                            intent.putExtra("tradeNo", LLApplication.configPrefs.getString("payTradeNo", ""));
                            startActivity(intent);
                            finish();
                        } else if (LLApplication.configPrefs.getInt("orderComeTag", 0) == 1) {
                            finish();
                        }

                    }
                });
            }
        } else {

            if (LLApplication.configPrefs.getBoolean("isPhonePay", false)) {
                LLApplication.configPrefs.edit().putBoolean("isPhonePay", false).apply();

                Intent intent1 = new Intent(this, PhonepayResultAty.class);
                intent1.putExtra("result", false);
                startActivity(intent1);
                finish();
            } else {

                LLApplication.configPrefs.edit().putInt("payResultStatus", 0).apply();
                // Failure never waits on the button: tag 0 jumps to OrderDetail, tag 1 closes, and
                // any other tag leaves the unfilled result layout showing.
                if (LLApplication.configPrefs.getInt("orderComeTag", 0) == 0) {
                    Intent intent = new Intent(PayResultAty.this, OrderDetail.class);
                    intent.putExtra("orderId", LLApplication.configPrefs.getString("payOrderId", ""));
                    intent.putExtra("tradeNo", LLApplication.configPrefs.getString("payTradeNo", ""));
                    startActivity(intent);
                    finish();
                } else if (LLApplication.configPrefs.getInt("orderComeTag", 0) == 1) {
                    finish();
                }

            }

        }
    }
}
