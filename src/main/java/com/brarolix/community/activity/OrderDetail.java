/*
 * Shows one shop order and lets the user pay for or cancel it while it is still unpaid. onCreate
 * binds the views, reads the tradeNo and orderId extras and calls loadOrderDetail. loadOrderDetail
 * sends a signed GET request, parses the reply into the shared order field, copies its values into
 * the views and then hands the order's items to refreshProductList for the list. The order field
 * is written by each successful load and read by the pay button, the adapter and
 * refreshProductList, while cancelOrder reuses the same orderId and tradeNo. Every resume after
 * the first reloads the order, and both the back button and the back key finish with result code
 * 99, carrying resultCode as the "result" extra.
 */
package com.brarolix.community.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.easemob.activity.ChatActivity;
import com.brarolix.community.R;
import com.brarolix.community.base.BaseActivity;
import com.brarolix.community.model.Order;
import com.brarolix.community.model.ProductList;
import com.brarolix.community.net.ApiClient;
import com.brarolix.community.net.ApiObserver;
import com.brarolix.community.net.QueryEncoder;
import com.brarolix.community.ui.ConfirmDialog;
import com.brarolix.community.ui.CustomListView;
import com.brarolix.community.ui.LoadingDialog;
import com.brarolix.community.util.CallDialogUtil;
import com.brarolix.community.util.GsonUtils;
import com.brarolix.community.util.ImageLoader;
import com.brarolix.community.util.SignedParams;
import com.brarolix.community.util.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import okhttp3.ResponseBody;

/**
 * Extends BaseActivity, which supplies the bindToLifecycle transformer that both network calls
 * compose in.
 */
public class OrderDetail extends BaseActivity {

    @Bind(R.id.aty_orderdetail_ordernum)
    TextView orderNum;
    @Bind(R.id.aty_orderdetail_taxfee)
    TextView taxfee;//* 税费
    @Bind(R.id.aty_orderdetail_youhui)
    TextView youhui;//* 优惠
    @Bind(R.id.aty_orderdetail_address)
    TextView address;//* 地址
    @Bind(R.id.aty_orderdetail_pay)
    TextView pay;//* 总支付
    @Bind(R.id.aty_orderdetail_phone)
    TextView phone;//* 电话
    @Bind(R.id.aty_orderdetail_paytime)
    TextView paytime;//* 付款时间
    @Bind(R.id.aty_orderdetail_total)
    TextView total;//* 总金额
    @Bind(R.id.aty_orderdetail_username)
    TextView username;//* 姓名
    @Bind(R.id.aty_orderdetail_ordertime)
    TextView orderTime;//* 订单时间
    @Bind(R.id.aty_orderdetail_comment)
    TextView comment;//* 订单说明
    @Bind(R.id.aty_orderdetail_shopname)
    TextView shopName;//* 店铺名
    @Bind(R.id.aty_orderdetail_status)
    TextView status;//* 订单状态
    @Bind(R.id.aty_orderdetail_lv)
    CustomListView prolv;//* 订单列表
    @ Bind(R.id.aty_orderdetail_payll)
    RelativeLayout payll;
    @Bind(R.id.aty_orderdetail_cancelpay)
    TextView cancelPay;
    @Bind(R.id.aty_orderdetail_payto)
    TextView payTo;
    @Bind(R.id.aty_orderdetail_back)
    ImageView back;
    @Bind(R.id.aty_orderdetail_phonepayll)
    LinearLayout phonepayll;
    @Bind(R.id.aty_orderdetail_phonepayll_money)
    TextView phonenumber;
    @Bind(R.id.aty_orderdetail_normalll)
    LinearLayout shoppayll;
    @Bind(R.id.aty_orderdetail_youhuill)
    LinearLayout youhuill;
    @Bind(R.id.aty_orderdetail_shopphone)
    ImageView shopPhone;
    @Bind(R.id.aty_orderdetail_shopchat)
    ImageView shopChat;


    /**
     * onResume重复刷新数据调用
     */
    private boolean resumed = false;
    private DecimalFormat priceFormat;
    /**
     * Created by the first refreshProductList call that finds an order; later calls only notify
     * it.
     */
    private BaseAdapter productAdapter;
    /**
     * Holds the last order that parsed successfully. An empty or unparsable reply leaves it
     * unchanged, and it stays null until the first parse succeeds.
     */
    private Order order;
    /**
     * orderId and tradeNo are both taken from the launching intent in onCreate and sent unchanged
     * with the detail and cancel requests. Either is null if its extra is missing.
     */
    private String orderId;
    private String tradeNo;
    /**
     * Returned to the caller as the "result" extra on leaving. It is 0 until the pay or cancel
     * button is tapped, then firstTag or secondTag.
     */
    private int resultCode;

    /**
     * Result values: firstTag (1) records a tap on the pay button and secondTag (2) a tap on the
     * cancel button.
     */
    private final int firstTag = 1;
    private final int secondTag = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks up the @Bind ids in it.
        setContentView(R.layout.aty_ordertail);
        ButterKnife.bind(this);
        // Applies the app-wide typeface to the text fields only; the image views, layouts and list
        // get none.
        youhui.setTypeface(LLApplication.defaultTypeface);
        address.setTypeface(LLApplication.defaultTypeface);
        pay.setTypeface(LLApplication.defaultTypeface);
        phone.setTypeface(LLApplication.defaultTypeface);
        total.setTypeface(LLApplication.defaultTypeface);
        phonenumber.setTypeface(LLApplication.defaultTypeface);
        username.setTypeface(LLApplication.defaultTypeface);
        orderNum.setTypeface(LLApplication.defaultTypeface);
        orderTime.setTypeface(LLApplication.defaultTypeface);
        comment.setTypeface(LLApplication.defaultTypeface);
        taxfee.setTypeface(LLApplication.defaultTypeface);
        shopName.setTypeface(LLApplication.defaultTypeface);
        status.setTypeface(LLApplication.defaultTypeface);
        cancelPay.setTypeface(LLApplication.defaultTypeface);
        payTo.setTypeface(LLApplication.defaultTypeface);
        paytime.setTypeface(LLApplication.defaultTypeface);
        priceFormat = new DecimalFormat("0.00");
        // The on-screen back button behaves like the back key in onKeyDown: it returns resultCode
        // under "result" with result code 99 and finishes.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("result", resultCode);
                setResult(99, intent);
                finish();
            }
        });
        // The extras must be read before loadOrderDetail, which sends them as request parameters.
        tradeNo = getIntent().getStringExtra("tradeNo");
        orderId = getIntent().getStringExtra("orderId");
        loadOrderDetail();
    }

    @Override
    protected void onDestroy() {
        // Dismisses the loading dialog in case the activity is destroyed while a detail request
        // has not yet reached onFinished.
        LoadingDialog.dismiss();
        super.onDestroy();
    }

    /**
     * Shows a loading dialog, signs user_id, order_id and trade_no into a query string and fetches
     * the order detail. The call runs on the io scheduler, its result is handled on the main
     * thread, and the subscription is tied to this activity's lifecycle. Called from onCreate and
     * from every later onResume.
     */
    private void loadOrderDetail() {
        LoadingDialog.create(this, true).show();
        Map<String, Object> params = new HashMap<>();
        // A missing stored userId is sent as 0.
        params.put("user_id", LLApplication.configPrefs.getInt("userId", 0));
        params.put("order_id",orderId);
        params.put("trade_no",tradeNo);
        String paramQuery = "";
        // If encoding throws, paramQuery stays empty and the request goes to the bare path with no
        // parameters.
        try {
            paramQuery = QueryEncoder.encode(SignedParams.buildSignedParams(params));
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        ApiClient
                .getInstance()
                .createService()
                .get("/shop/order/detail?"+paramQuery)
                .subscribeOn(Schedulers.io())
                .compose(this.<ResponseBody>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver() {
                    @Override
                    public void onSuccess(String result) {
                        // An empty reply leaves the views and the order field untouched and skips
                        // refreshProductList.
                        if (!TextUtils.isEmpty(result)) {
                            // A parse failure is swallowed. The code below then works with the
                            // order loaded before, or skips filling the views when none was
                            // loaded.
                            try {
                                order = GsonUtils.
                                        getGson().
                                        fromJson(result,Order.class);
                            } catch (Exception e) {
                                // keep the previously loaded order
                            }
                            // Each view is written only when its value is non-empty, so a reload
                            // with a missing value keeps the text already shown.
                            if (order != null) {
                                final String taxfeeStr = order.getTaxFee();
                                final String couponfee = order.getCouponFee();
                                String addressStr = order.getReceiveAddress();
                                String totalfee = order.getTotalFee();
                                String carttotal = order.getCartTotal();
                                String receivephone = order.getReceivePhone();
                                String receiveContacts = order.getReceiveContacts();
                                String createtip = order.getCreateDateTip();
                                final String paytimeTip = order.getPayDateTip();
                                String tradeno = order.getTradeNo();
                                String ordercomment = order.getOrderComment();
                                final String storename = order.getStoreName();
                                int orderstatus = order.getOrderStatus();
                                final int storeuserid = order.getStoreUserId();
                                final String storeuserlogo = order.getStoreUserLogo();
                                final String storePhone=order.getStorePhone();
                                String orderType=order.getUniqueOrderType();

                                // Money strings are shown exactly as sent, with a sign and the ¥
                                // sign in front: a tax fee of "3.50" becomes "+¥3.50".
                                if (!TextUtils.isEmpty(taxfeeStr)) {
                                    taxfee.setText(String.format("+¥%s", taxfeeStr));
                                }
                                // The discount row is made visible only for a non-empty coupon fee
                                // other than "0.00", which would show as "-¥x.xx". Nothing in this
                                // method hides the row again once it is shown.
                                if (!TextUtils.isEmpty(couponfee)&&!"0.00".equals(couponfee)) {
                                    youhuill.setVisibility(View.VISIBLE);
                                    youhui.setText(String.format("-¥%s", couponfee));
                                }
                                if (!TextUtils.isEmpty(addressStr))
                                    address.setText(addressStr);
                                if (!TextUtils.isEmpty(totalfee)) {
                                    pay.setText(String.format("¥%s", totalfee));
                                }
                                if (!TextUtils.isEmpty(carttotal)) {
                                    total.setText(String.format("¥%s", carttotal));
                                }
                                if (!TextUtils.isEmpty(receivephone)) {
                                    phone.setText(receivephone);
                                }
                                if (!TextUtils.isEmpty(receiveContacts)) {
                                    username.setText(receiveContacts);
                                }
                                if (!TextUtils.isEmpty(createtip)) {
                                    orderTime.setText(createtip);
                                }
                                if (!TextUtils.isEmpty(paytimeTip)) {
                                    paytime.setText(paytimeTip);
                                }
                                if (!TextUtils.isEmpty(tradeno)) {
                                    orderNum.setText(tradeno);
                                }
                                if (!TextUtils.isEmpty(ordercomment)) {
                                    comment.setText(ordercomment);
                                }
                                if (!TextUtils.isEmpty(storename)) {
                                    shopName.setText(storename);
                                }

                                // Handled status codes: 1 shows the payment bar and wires both
                                // buttons; 2 shows the bar with both buttons hidden; 7 and 8 only
                                // set the status text. Any other value leaves the status text and
                                // buttons as they were.
                                switch (orderstatus) {
                                    case 1:
                                        payll.setVisibility(View.VISIBLE);
                                        // Tapping pay records firstTag, sets the order's come tag
                                        // to 1 and passes the whole order as a Serializable to
                                        // PayAty. On return, onResume reloads the detail.
                                        payTo.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                resultCode=firstTag;
                                                Intent intent=new Intent(OrderDetail.this,PayAty.class);
                                                Bundle b=new Bundle();
                                                order.setComeTag(1);
                                                b.putSerializable("order",order);
                                                intent.putExtras(b);
                                                startActivity(intent);
                                            }
                                        });
                                        // resultCode becomes secondTag as soon as this button is
                                        // tapped, whether or not the dialog is confirmed
                                        // afterwards. Only the dialog's ok button calls
                                        // cancelOrder.
                                        cancelPay.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                resultCode=secondTag;
                                                final ConfirmDialog dialog=new ConfirmDialog(OrderDetail.this);
                                                dialog.show();
                                                dialog.setTitle("取消订单").setCancelText("取消").setOkText("确定").setMessage("确定要取消订单吗？");
                                                dialog.setListener(new ConfirmDialog. ConfirmDialogListener() {
                                                    @Override
                                                    public void cancelBtnOnClickLinster() {
                                                        dialog.dismiss();
                                                    }

                                                    @Override
                                                    public void okBtnOnClickLinster() {
                                                        dialog.dismiss();
                                                        cancelOrder();
                                                    }
                                                });

                                            }
                                        });
                                        status.setText("等待支付");
                                        break;
                                    case 2:
                                        status.setText("等待收货");
                                        payll.setVisibility(View.VISIBLE);
                                        cancelPay.setVisibility(View.GONE);
                                        payTo.setVisibility(View.GONE);
                                        break;
                                    case 7:
                                        status.setText("已完成");
                                        break;
                                    case 8:
                                        status.setText("已取消");
                                        break;
                                }
                                // Orders of type mobileRecharge or flowRecharge swap the shop
                                // payment block for the phone block, which shows the receive phone
                                // as the number. Every other type, including a null type, shows
                                // the shop block.
                                if("mobileRecharge".equals(orderType)||"flowRecharge".equals(orderType)){
                                    shoppayll.setVisibility(View.GONE);
                                    phonepayll.setVisibility(View.VISIBLE);
                                    if(!TextUtils.isEmpty(receivephone)){
                                        phonenumber.setText(receivephone);
                                    }
                                }else{
                                    shoppayll.setVisibility(View.VISIBLE);
                                    phonepayll.setVisibility(View.GONE);
                                }
                                // The listener captures this load's values. It opens a chat only
                                // when the store user id is non-zero, and adds the logo and
                                // nickname extras only when they are non-empty.
                                shopChat.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if(storeuserid!=0){
                                            Intent intent=new Intent(OrderDetail.this, ChatActivity.class);
                                            intent.putExtra("userid",storeuserid);
                                            if(!TextUtils.isEmpty(storeuserlogo)){
                                                intent.putExtra("userlogo",storeuserlogo);
                                            }
                                            if(!TextUtils.isEmpty(storename)){
                                                intent.putExtra("nickname",storename);
                                            }
                                            startActivity(intent);
                                        }
                                    }
                                });
                                // Passes the captured store name and phone to the call dialog;
                                // either may be null or empty.
                                shopPhone.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        CallDialogUtil.showCallDialog(OrderDetail.this,storename,storePhone);
                                    }
                                });

                            }
                            // Runs after every non-empty reply, even when parsing failed, so the
                            // list follows whatever the order field holds.
                            refreshProductList();
                        }
                    }

                    @Override
                    public void onFinished() {
                        LoadingDialog.dismiss();
                    }
                });

    }

    /**
     * Does nothing while order is null. The first call captures the order's item list and its size
     * in the adapter and attaches the adapter to prolv. Later calls only call
     * notifyDataSetChanged, so getCount keeps returning the size captured on that first call. A
     * null item list gives a count of 0, so getView and getProduct are never reached with it.
     */
    private void refreshProductList() {
        if (order != null) {
            final List<ProductList.ProductBean> orderItems = order.getOrderItems();
            final int count = orderItems == null ? 0 : orderItems.size();
            if (productAdapter == null) {
                productAdapter = new BaseAdapter() {
                    @Override
                    public int getCount() {
                        return count;
                    }

                    @Override
                    public Object getItem(int i) {
                        return getProduct(i);
                    }

                    @Override
                    public long getItemId(int i) {
                        return i;
                    }

                    @Override
                    public View getView(final int i, View view, ViewGroup viewGroup) {
                        // A new row is inflated on every call; the view passed in for recycling is
                        // not reused.
                        view = View.inflate(OrderDetail.this, R.layout.aty_commitorder_lvitem, null);
                        ImageView logo = ((ImageView) view.findViewById(R.id.aty_commitorder_lvitem_logo));
                        TextView name = ((TextView) view.findViewById(R.id.aty_commitorder_lvitem_name));
                        TextView price = ((TextView) view.findViewById(R.id.aty_commitorder_lvitem_price));
                        TextView number = ((TextView) view.findViewById(R.id.aty_commitorder_lvitem_number));
                        name.setTypeface(LLApplication.defaultTypeface);
                        price.setTypeface(LLApplication.defaultTypeface);
                        number.setTypeface(LLApplication.defaultTypeface);

                        // getProduct indexes the captured list directly, so i must be below the
                        // captured count.
                        ProductList.ProductBean product = getProduct(i);
                        if (product != null) {
                            final String nameStr = product.getName();
                            final String priceStr = product.getPrice();
                            final String logoStr = product.getLogo();
                            final int qty = product.getQty();

                            if (!TextUtils.isEmpty(nameStr)) {
                                name.setText(nameStr);
                            }
                            if (!TextUtils.isEmpty(logoStr))
                                ImageLoader.loadWithDefault(OrderDetail.this, logoStr, logo);

                            if (!TextUtils.isEmpty(priceStr)) {
                                price.setText(String.format("¥%s", priceStr));
                            }

                            // The quantity is always shown: a qty of 3 becomes "x3". Name, logo
                            // and price are set only when non-empty.
                            number.setText(String.format("x%d", qty));
                        }
                        return view;
                    }

                    public ProductList.ProductBean getProduct(int i) {
                        return orderItems.get(i);
                    }
                };
                prolv.setAdapter(productAdapter);
            } else {
                productAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Posts the same signed user_id, order_id and trade_no to the cancel endpoint, without a
     * loading dialog. On success it hides the payment bar, shows a toast and sets the status text.
     * The order field is left unchanged, so the next reload decides what is shown.
     */
    private void cancelOrder(){
        Map<String, Object> params = new HashMap<>();
        params.put("user_id", LLApplication.configPrefs.getInt("userId", 0));
        params.put("order_id", orderId);
        params.put("trade_no",tradeNo);
        ApiClient.getInstance().createService().post("/shop/order/cancel", SignedParams.buildSignedParams(params))
                .subscribeOn(Schedulers.io())
                .compose(this.<ResponseBody>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver() {
                    @Override
                    public void onSuccess(String result) {
                        payll.setVisibility(View.GONE);
                        ToastUtil.showToast(OrderDetail.this,"订单取消成功");
                        status.setText("已取消");
                    }

                    @Override
                    public void onFinished() {

                    }
                });
    }
    /**
     * Catches the back key so that leaving through it returns the same result as the back button.
     * Other keys get the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            intent.putExtra("result", resultCode);
            setResult(99, intent);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        // The first resume follows onCreate, which has already started a load, so it only sets the
        // flag. Every later resume, such as coming back from PayAty or ChatActivity, reloads the
        // order.
        if (resumed) {
            loadOrderDetail();
        } else {
            resumed = true;
        }
        super.onResume();
    }
}
