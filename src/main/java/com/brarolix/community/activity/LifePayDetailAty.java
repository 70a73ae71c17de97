/*
 * Shows the details of a utility bill payment, lets the user pick a coupon and submits the order.
 * onCreate binds the views, reads the payment choices from the Intent extras and sends a preadd
 * POST. requestAddDeal later sends an adddeal POST built from those extras, detailBean, the chosen
 * coupon and the amount. onActivityResult stores the returned coupon in couponId and couponFee and
 * redraws the totals, and subtractAmount does the decimal arithmetic for both. The back key is
 * overridden to start NewLifePayAty and close this screen.
 */
package com.brarolix.community.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.duowan.mobile.netroid.request.JsonObjectRequest;
import com.brarolix.community.R;
import com.brarolix.community.base.BaseActivity;
import com.brarolix.community.model.CouponList;
import com.brarolix.community.model.LifePayDetailBean;
import com.brarolix.community.ui.LoadingDialog;
import com.brarolix.community.util.ApiUtil;
import com.brarolix.community.util.RequestManager;
import com.brarolix.community.util.ToastUtil;

import java.math.BigDecimal;

import org.json.JSONException;
import org.json.JSONObject;

public class LifePayDetailAty extends BaseActivity {

    @Bind(R.id.aty_lifepaydet_back)
    ImageView back;
    @Bind(R.id.aty_lifepaydet_coupontitle)
    TextView coupontitle;//优惠卷标题
    @Bind(R.id.aty_lifepaydet_couponresult)
    TextView couponresult;//已选的优惠额度
    @Bind(R.id.aty_lifepaydet_couponrl)
    RelativeLayout couponrl;
    @Bind(R.id.aty_lifepaydet_commit)
    Button commitorder;
    @Bind(R.id.aty_lifepaydet_countmoney)
    TextView countmoney;//总计费用
    @Bind(R.id.aty_lifepaydet_coupon)
    TextView couponmoney;//优惠金额
    @Bind(R.id.aty_lifepaydet_totalpay)
    TextView totalpay;
    @Bind(R.id.aty_lifepaydet_currentcity)
    TextView currentcity;
    @Bind(R.id.aty_lifepaydet_paycomp)
    TextView paycomp;//缴费公司
    @Bind(R.id.aty_lifepaydet_countnum)
    TextView countnum;//缴费户号
    @Bind(R.id.aty_lifepaydet_num)
    TextView num;

    @Bind(R.id.aty_lifepaydet_paymoneyrl)
    RelativeLayout paymoneyrl;
    @Bind(R.id.aty_lifepaydet_paytimerl)
    RelativeLayout paytimerl;
    @Bind(R.id.aty_lifepaydet_paylistrl)
    RelativeLayout paylistrl;
    @Bind(R.id.aty_lifepaydet_paytimerl_time)
    TextView zhangqi;
    @Bind(R.id.aty_lifepaydet_paylistrl_money)
    TextView ordermoney;
    @Bind(R.id.aty_lifepaydet_paymoneyrl_et)
    EditText payEdit;

    private String provinceId;//省份id
    private String provinceName;//省份名字

    private String cityId;//城市id
    private String cityName;//城市名字
    private String projectId;//缴费项目id
    private String projectName;//缴费项目名字

    private String companyId;//缴费公司id
    private String companyName;//缴费公司名字
    private String userAccount;//用户户号

    /**
     * 0 means no coupon is chosen; requestAddDeal and onActivityResult both test for 0, and it
     * returns to 0 whenever a coupon is cleared or rejected.
     */
    int couponId = 0;//优惠券的id
    /**
     * Kept as a decimal string because it goes straight into subtractAmount as the second operand,
     * which is never checked for empty, so it must always hold a number.
     */
    String couponFee = "0";//优惠券的金额

    /**
     * Read by requestAddDeal and onActivityResult without a null check, so it has to be set before
     * either runs.
     */
    LifePayDetailBean detailBean;//详情

    int lifeTypeId;//生活缴费类型

    boolean isHistory;//是否从历史订单进入
    /**
     * Passed on by the back key only when isHistory is true.
     */
    String lifeTradeNo;//订单的交易单号，返回时携带

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_lifepaydet);
        // Must come before the setTypeface calls, because the bound fields are null until bind
        // fills them.
        ButterKnife.bind(this);

        coupontitle.setTypeface(LLApplication.defaultTypeface);
        couponresult.setTypeface(LLApplication.defaultTypeface);
        countmoney.setTypeface(LLApplication.defaultTypeface);
        couponmoney.setTypeface(LLApplication.defaultTypeface);
        totalpay.setTypeface(LLApplication.defaultTypeface);
        currentcity.setTypeface(LLApplication.defaultTypeface);
        paycomp.setTypeface(LLApplication.defaultTypeface);
        countnum.setTypeface(LLApplication.defaultTypeface);
        num.setTypeface(LLApplication.defaultTypeface);
        zhangqi.setTypeface(LLApplication.defaultTypeface);
        ordermoney.setTypeface(LLApplication.defaultTypeface);
        payEdit.setTypeface(LLApplication.defaultTypeface);

        // Shown before the preadd request is queued, so a loading message is visible while it
        // runs.
        final LoadingDialog dialog = LoadingDialog.create(this,
                "数据加载中,请稍后...");
        dialog.show();

        // The extras are read before requestPreAdd at the end of onCreate because each of them is
        // copied into that request; a missing String extra reads as null.
        provinceId = getIntent().getStringExtra("provinceid");
        provinceName = getIntent().getStringExtra("provincename");
        cityId = getIntent().getStringExtra("cityid");

        isHistory = getIntent().getBooleanExtra("ishistory", false);

        cityName = getIntent().getStringExtra("cityname");
        projectId = getIntent().getStringExtra("projectid");
        projectName = getIntent().getStringExtra("projectname");
        companyId = getIntent().getStringExtra("companyid");
        companyName = getIntent().getStringExtra("companyname");
        userAccount = getIntent().getStringExtra("useraccount");
        // Falls back to 0 when the extra is absent.
        lifeTypeId = getIntent().getIntExtra("lifetypeid", 0);
        lifeTradeNo = getIntent().getStringExtra("lifetradeno");

        // The listeners are separate classes given this activity; requestAddDeal and
        // subtractAmount have package access, so these same-package classes can reach them.
        back.setOnClickListener(new LifePayBackListener(this));
        commitorder.setOnClickListener(new LifePayCommitListener(this));

        payEdit.addTextChangedListener(new LifePayTextWatcher(this));
        // Sent last, once every extra and listener is in place.
        requestPreAdd();
    }

    /**
     * Builds the preadd body from the stored user, community and life ids, each 0 when not stored,
     * plus the payment choices taken from the Intent.
     */
    private void requestPreAdd() {
        JSONObject object = new JSONObject();

        try {
            object.put("userid", LLApplication.configPrefs.getInt("userid", 0));
            object.put("communityid", LLApplication.configPrefs.getInt("communityid", 0));
            object.put("lifeid", LLApplication.configPrefs.getInt("lifeid", 0));

            object.put("provinceid", provinceId);
            object.put("provincename", provinceName);
            object.put("cityid", cityId);


            object.put("lifetypeid", lifeTypeId);
            object.put("cityname", cityName);
            object.put("projectid", projectId);
            object.put("projectname", projectName);
            object.put("companyid", companyId);
            object.put("companyname", companyName);
            object.put("useraccount", userAccount);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // 1 为 POST 请求
        JsonObjectRequest request = new JsonObjectRequest(1,
                ApiUtil.baseUrl + "/shop/life/preadd", ApiUtil.signParams(object), new PreAddResponseListener(this));
        RequestManager.getRequestQueue().add(request);
    }

    /**
     * Builds and sends the order: the same user and payment fields as preadd, the bill fields from
     * detailBean, the coupon and the amounts. carttotal is the gross amount and totalfee is
     * carttotal minus couponFee.
     */
    final void requestAddDeal() {
        JSONObject object = new JSONObject();

        try {
            object.put("userid", LLApplication.configPrefs.getInt("userid", 0));
            object.put("communityid", LLApplication.configPrefs.getInt("communityid", 0));
            object.put("lifeid", LLApplication.configPrefs.getInt("lifeid", 0));
            object.put("lifetypeid", lifeTypeId);

            object.put("provinceid", provinceId);
            object.put("provincename", provinceName);
            object.put("cityid", cityId);
            object.put("cityname", cityName);
            object.put("projectid", projectId);
            object.put("projectname", projectName);
            object.put("companyid", companyId);
            object.put("companyname", companyName);
            object.put("useraccount", userAccount);

            object.put("rechargewayid", detailBean.getRechargewayid());
            object.put("rechargewayname", detailBean.getRechargewayname());
            object.put("productid", detailBean.getProjectid());
            object.put("productname", detailBean.getProjectname());
            object.put("dealusercode", detailBean.getDealusercode());
            object.put("dealaccount", detailBean.getDealaccount());
            object.put("dealaccountname", detailBean.getDealaccountname());
            object.put("dealbalance", detailBean.getDealbalance());
            object.put("dealcontractno", detailBean.getDealcontractno());
            object.put("dealpaymentday", detailBean.getDealpaymentday());

            // With no coupon both coupon fields go out as 0, whatever couponFee holds.
            if (couponId == 0) {
                object.put("couponid", 0);
                object.put("couponfee", 0);
            } else {
                object.put("couponid", couponId);
                object.put("couponfee", couponFee);
            }

            // Deal type 1 takes the amount typed into payEdit; every other type pays the bill
            // balance. For example a typed 50 with couponFee 5 sends carttotal 50 and totalfee 45.
            if (detailBean.getDealtype() == 1) {
                //按输入的金额缴费
                object.put("carttotal", payEdit.getText().toString());
                object.put("totalfee", subtractAmount(payEdit.getText().toString(), couponFee));
            } else {
                //按账单金额缴费
                object.put("carttotal", detailBean.getDealbalance());
                object.put("totalfee", subtractAmount(detailBean.getDealbalance(), couponFee));
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }

        // 1 为 POST 请求
        JsonObjectRequest request = new JsonObjectRequest(1,
                ApiUtil.baseUrl + "/shop/life/adddeal", ApiUtil.signParams(object), new AddDealResponseListener(this));
        RequestManager.getRequestQueue().add(request);
    }

    /**
     * 优惠券选择完成后返回时执行
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null Intent means no coupon result came back, so the current coupon and totals stay as
        // they were; requestCode and resultCode are not checked.
        if (data == null) {
            return;
        }
        // The result must carry a CouponList.Coupon under the key coupon.
        CouponList.Coupon couponBean = (CouponList.Coupon) data
                .getSerializableExtra("coupon");

        // Both branches first apply or clear the coupon, then check that it leaves a positive
        // amount to pay.
        if (detailBean.getDealtype() == 1) {
            //按输入的金额缴费
            if (couponBean.isSelect()) {
                couponId = couponBean.getCouponid();
                couponmoney.setText("-" + couponBean.getFacevalue() + "元");
                couponFee = couponBean.getFacevalue();
                couponresult.setText("优惠:￥" + couponBean.getFacevalue());
            } else {
                couponId = 0;
                couponFee = "0";
                couponresult.setText("选择优惠券");
            }

            if (!payEdit.getText().toString().equals("")) {
                // Subtracting 0 only normalises the typed text through BigDecimal, so 050 shows as
                // 50.
                countmoney.setText(subtractAmount(payEdit.getText().toString(), "0") + "元");
                couponmoney.setVisibility(View.VISIBLE);
                couponmoney.setVisibility(View.VISIBLE);
                // A coupon is kept only when it leaves more than 0 to pay: with 10 typed and a
                // coupon of 10, 10 minus 10 is 0, so the coupon is dropped and the total shows 10.
                if (Double.parseDouble(subtractAmount(payEdit.getText().toString(), couponFee)) <= 0) {
                    couponFee = "0";
                    couponId = 0;
                    ToastUtil.show(this, "未满足优惠券使用条件！");
                    couponresult.setText("选择优惠券");
                }
                totalpay.setText(subtractAmount(payEdit.getText().toString(), couponFee) + "元");
            } else {
                // With nothing typed there is no amount to discount, so both sums show 0.
                countmoney.setText("0元");
                totalpay.setText("0元");
                couponresult.setText("选择优惠券");
            }
        } else {
            //按账单金额缴费
            if (couponBean.isSelect()) {
                couponId = couponBean.getCouponid();
                couponmoney.setText("-" + couponBean.getFacevalue() + "元");
                couponFee = couponBean.getFacevalue();
                couponresult.setText("优惠:￥" + couponBean.getFacevalue());
            } else {
                couponId = 0;
                couponFee = "0";
                couponresult.setText("选择优惠券");
            }
            // The same rule, applied to the bill balance: a balance of 30 with a coupon of 50
            // gives -20, so the coupon is dropped and the total shows the full 30.
            if (Double.parseDouble(subtractAmount(detailBean.getDealbalance(), couponFee)) <= 0) {
                couponFee = "0";
                couponId = 0;
                ToastUtil.show(this, "未满足优惠券使用条件！");
                couponresult.setText("选择优惠券");
            }
            totalpay.setText(subtractAmount(detailBean.getDealbalance(), couponFee) + "元");
        }
        // Runs after every reset above, so a rejected coupon also hides its amount and title, even
        // though couponmoney may still hold the old text.
        if (couponId == 0) {
            couponmoney.setVisibility(View.GONE);
            coupontitle.setVisibility(View.GONE);
        } else {
            couponmoney.setVisibility(View.VISIBLE);
            coupontitle.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 字符串相减的方法，空字符串按0计算
     */
    static String subtractAmount(String amount1, String amount2) {
        if (amount1.equals("")) {
            amount1 = "0";
        }
        BigDecimal bigDecimal = new BigDecimal(amount1);
        String result = bigDecimal.subtract(new BigDecimal(amount2)).toString();
        return result;
    }

    /**
     * 重写返回键，返回生活缴费首页，从历史订单进入时携带交易单号
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every back key press is handled here and returns true, so the default back handling
        // never runs; other keys go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Both branches start NewLifePayAty with lifetypeid; only an entry from history adds
            // lifetradeno.
            if (isHistory) {
                Intent intent = new Intent(this, NewLifePayAty.class);
                intent.putExtra("lifetypeid", lifeTypeId);
                intent.putExtra("lifetradeno", lifeTradeNo);
                startActivity(intent);
            }else{
                Intent intent = new Intent(this, NewLifePayAty.class);
                intent.putExtra("lifetypeid", lifeTypeId);
                startActivity(intent);
            }
            // finish removes this screen, so it is not left beneath the one just started.
            finish();
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

}
