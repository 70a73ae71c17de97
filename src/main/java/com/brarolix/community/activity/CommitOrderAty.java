/*
 * Shows the order-confirmation screen for one store's items from the shared shopping cart, prices
 * them, lets the user pick a coupon and submits the order. onCreate binds the views and reads the
 * receiving address and the store from the launching Intent. initData then collects each cart
 * entry with a nonzero count for that store into products, used for display, and cartItems, used
 * for the requests, while summing cartTotalValue with BigDecimal string arithmetic. loadCoupons
 * sends the cart to the coupon endpoint and wires the coupon row to open CouponAty; the chosen
 * coupon comes back through onActivityResult, which recomputes totalFeeValue, couponId and
 * couponFeeValue. The pay button checks the address views, and submitOrder posts these fields and
 * hands the returned Order to PayAty.
 */
package com.brarolix.community.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.easemob.activity.ChatActivity;
import com.google.gson.reflect.TypeToken;
import com.brarolix.community.R;
import com.brarolix.community.base.BaseActivity;
import com.brarolix.community.model.CouponInfoBean;
import com.brarolix.community.model.Order;
import com.brarolix.community.model.ProductList;
import com.brarolix.community.model.ProductShort;
import com.brarolix.community.model.ReceiveAddressBean;
import com.brarolix.community.model.StoreInfo;
import com.brarolix.community.net.ApiClient;
import com.brarolix.community.net.ApiObserver;
import com.brarolix.community.ui.CustomListView;
import com.brarolix.community.ui.LoadingDialog;
import com.brarolix.community.util.CallDialogUtil;
import com.brarolix.community.util.GsonUtils;
import com.brarolix.community.util.ImageLoader;
import com.brarolix.community.util.SignedParams;
import com.brarolix.community.util.TextViewUtil;
import com.brarolix.community.util.ToastUtil;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * 提交订单
 */
public class CommitOrderAty extends BaseActivity {
    @Bind(R.id.aty_commitorder_back)
    ImageView back;
    @Bind(R.id.aty_commitorder_temptv1)
    TextView temptv1;
    @Bind(R.id.aty_commitorder_temptv2)
    TextView temptv2;
    @Bind(R.id.aty_commitorder_temptv3)
    TextView temptv3;
    /**
     * Bound to the temptv4 id; initData writes the service fee into it.
     */
    @Bind(R.id.aty_commitorder_temptv4)
    TextView taxfeetv;// 服务费
    @Bind(R.id.aty_commitorder_couponresult)
    TextView couponresult;
    @Bind(R.id.aty_commitorder_edit)
    TextView edit;
    @Bind(R.id.aty_commitorder_titletv)
    TextView titletv;

    @Bind(R.id.aty_commitorder_phone)
    ImageView phone;
    @Bind(R.id.aty_commitorder_chat)
    ImageView chat;
    @Bind(R.id.aty_commitorder_coupontv)
    TextView coupontv;
    @Bind(R.id.aty_commitorder_lv_product)
    CustomListView productLv;
    @Bind(R.id.aty_commitorder_paybutton)
    Button paybutton;

    @Bind(R.id.aty_commitorder_useraddress)
    TextView userAddress;
    @Bind(R.id.aty_commitorder_username)
    TextView userName;
    @Bind(R.id.aty_commitorder_userphone)
    TextView userPhone;

    @Bind(R.id.aty_commitorder_bussname)
    TextView bussName;
    @Bind(R.id.aty_commitorder_totalpay)
    TextView totalpay;
    @Bind(R.id.aty_commitorder_comment)
    EditText comment;// 留言
    @Bind(R.id.aty_commitorder_coupon)
    RelativeLayout coupon;//	选择优惠券
    @Bind(R.id.aty_commitorder_couponfee)
    TextView couponFee;// 优惠金额
    @Bind(R.id.aty_commitorder_carttotal)
    TextView cartTotal;
    @Bind(R.id.aty_commitorder_firstpay)
    TextView firstpay;
    @Bind(R.id.aty_commitorder_carttotaltv)
    TextView cartotaltv;
    @Bind(R.id.aty_commitorder_couponfeetv)
    TextView couptv;
    @Bind(R.id.aty_commitorder_firstpaytv)
    TextView firstpaytv;
    @Bind(R.id.aty_commitorder_firstpay_show)
    LinearLayout fpll;// 定金

    @Bind(R.id.aty_commitorder_sendtime)
    TextView sendtime;

    @Bind(R.id.aty_commitorder_nametv)
    TextView nametv;

    @Bind(R.id.aty_commitorder_addresstv)
    TextView addresstv;

    @Bind(R.id.aty_commitorder_phonetv)
    TextView phonetv;

    @Bind(R.id.aty_commitorder_commenttv)
    TextView commenttv;

    @Bind(R.id.aty_commitorder_timetv)
    TextView timetv;

    @Bind(R.id.aty_commitorder_totalpaytv)
    TextView totalpaytv;

    @Bind(R.id.aty_commitorder_selecttime)
    TextView selecttime;// 送达时间

    @Bind(R.id.aty_commitorder_freight_name)
    TextView freightname;// 运费文字说明
    /**
     * initData fills this with the service fee, not a separate freight amount.
     */
    @Bind(R.id.aty_commitorder_freight_price)
    TextView freightprice;// 运费

    private String contactName;// 联系人名字
    private String contactPhone;// 联系人电话
    private String contactAddress;// 联系人地址
    /**
     * Created in onCreate with the pattern 0.00, so 7.5 is formatted as 7.50 and 7 as 7.00.
     * submitOrder formats every money field it sends with it.
     */
    private DecimalFormat priceFormat = null;

    /**
     * This store's cart entries, kept whole for the list adapter. Filled once in initData, then
     * read by position in getView and at index 0 in submitOrder.
     */
    private ArrayList<ProductList.ProductBean> products = new ArrayList<>();
    /**
     * Product id, price and quantity for each entry in products, in the same order. Sent as
     * product_list both to the coupon lookup and to the order request.
     */
    private ArrayList<ProductShort> cartItems = new ArrayList<>();

    private int storeId;
    private String storePhone;
    private String storeLogo;
    private int storeUserId;// 商家id
    /**
     * Set from the store in initData and replaced by 0.00 when empty, so it is never an empty
     * string when parsed later.
     */
    private String taxFee = "";// 服务费
    /**
     * A copy of taxFee taken after that default. Every total shown or recomputed in
     * onActivityResult adds this value.
     */
    private String taxFeeText = "";// 服务费字符串说明
    private int cartQty = 0;// 商品数量
    /**
     * A decimal string built by add2, whose scale follows the summed prices. For example, 2 × 3.50
     * plus 1 × 1.5 gives 8.50.
     */
    private String cartTotalValue = "0";// 总价
    /**
     * The amount payable, as a decimal string. At first it is cart total plus service fee; once a
     * coupon is accepted it is cart total minus the coupon's face value plus service fee.
     */
    private String totalFeeValue = "0";//应付价格

    /**
     * Zero means no coupon. onActivityResult sets a nonzero id only when the coupon leaves a
     * positive amount.
     */
    private int couponId;// 优惠券id
    private float couponFeeValue;// 优惠券满足条件后，优惠的费用

    private ReceiveAddressBean receiveAddress;// 收货信息
    private ProductList.StoreBean store;// 传递来的对象

    /**
     * Stays null until the coupon response is parsed. onActivityResult treats null as an empty
     * list when it toggles the selected flags.
     */
    private ArrayList<CouponInfoBean> coupons = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_commitorder);
        // Binding has to come before applyTypefaces and setListeners, because both read the bound
        // fields.
        ButterKnife.bind(this);
        applyTypefaces();
        priceFormat = new DecimalFormat("0.00");
        Intent intent = getIntent();
        // Either extra may be missing. initData skips the address part or the store part when its
        // cast result is null.
        receiveAddress = (ReceiveAddressBean) intent.getSerializableExtra("receive_address");
        store = (ProductList.StoreBean) intent.getSerializableExtra("store_info");
        setListeners();
        // initData fills products, cartItems, storeId, cartTotalValue and taxFee, which
        // setupProductList and loadCoupons read, so it has to run before both.
        initData();
        setupProductList();
        loadCoupons();
    }

    /**
     * Copies the address and store details into fields, collects this store's cart entries, and
     * writes the first prices and contact texts. When store is null, storeId stays 0, so only cart
     * entries whose store id is 0 are collected.
     */
    private void initData() {
        if (null != receiveAddress) {
            contactName = receiveAddress.getContacts();
            contactPhone = receiveAddress.getPhone();
            contactAddress = receiveAddress.getAddress();
        }
        if (null != store) {
            String storeName = store.getStoreName();
            if (!TextUtils.isEmpty(storeName)) {
                bussName.setText(storeName);
            }
            storeId = store.getStoreId();// 商店id
            storePhone = store.getPhone();// 商店号码
            storeLogo = store.getStoreUserLogo();
            storeUserId = store.getStoreUserId();  // 商家id
            taxFee = store.getTaxFee();//服务费
        }
        // 初始化products
        for (ProductList.ProductBean product : LLApplication.shopCartMap.values()) {
            // Entries with a count of zero are skipped, so they neither appear in the list nor go
            // into the order.
            if (product.getCount() != 0) {
                if (product.getStoreId() == storeId) {
                    // 准备订单信息
                    ProductShort productShort = new ProductShort();
                    productShort.setProduct_id(product.getProductId());
                    productShort.setPrice(product.getPrice());
                    productShort.setQty(product.getCount());
                    cartItems.add(productShort);
                    // 价格
                    cartTotalValue = add2(multiply2(String.valueOf(product.getCount()), product.getPrice()), cartTotalValue);
                    cartQty += product.getCount();
                    products.add(product);
                }
            }
        }
        // This default keeps add2 and the later Float.valueOf from receiving an empty string.
        if (TextUtils.isEmpty(taxFee)) {
            taxFee = "0.00";
        }
        taxFeeText = taxFee;
        taxfeetv.setText(String.format("¥%s", taxFeeText));//服务费赋值
        // The freight row shows the same service-fee string with a plus sign, so the two rows
        // always match.
        freightprice.setText(String.format("+¥%s", taxFeeText));//增加设置服务费成运费
        // With the 8.50 total and a fee of 2.00 this gives 10.50. That value is shown and is sent
        // as total_fee unless a coupon changes it.
        totalFeeValue = add2(cartTotalValue, taxFeeText);// 总价+服务费
        totalpay.setText(String.format("¥%s", add2(cartTotalValue, taxFeeText)));
        cartTotal.setText(String.format("¥%s", cartTotalValue));// 优惠前总价

        // Each contact text is set only when non-empty, otherwise the layout text stays. The pay
        // button's checks read these views, not the fields.
        if (!TextUtils.isEmpty(contactName)) {
            userName.setText(contactName);
        }
        if (!TextUtils.isEmpty(contactPhone)) {
            userPhone.setText(contactPhone);
        }
        if (!TextUtils.isEmpty(contactAddress)) {
            userAddress.setText(contactAddress);
        }
    }


    /**
     * Gathers the bound text views, including the EditText comment (a TextView subclass), and
     * passes them to TextViewUtil in one call. A text view added to the layout must be added to
     * this list to be included.
     */
    private void applyTypefaces() {
        ArrayList<TextView> textViews = new ArrayList<>();
        textViews.add(couponresult);
        textViews.add(couptv);
        textViews.add(coupontv);
        textViews.add(edit);
        textViews.add(cartotaltv);// 购物车
        textViews.add(totalpaytv);
        textViews.add(commenttv);
        textViews.add(firstpaytv);//首付款
        textViews.add(nametv);
        textViews.add(phonetv);
        textViews.add(addresstv);
        textViews.add(titletv);

        textViews.add(userAddress);
        textViews.add(userName);
        textViews.add(userPhone);
        textViews.add(bussName);
        textViews.add(totalpay);
        textViews.add(timetv);
        textViews.add(comment);
        textViews.add(couponFee);
        textViews.add(cartTotal);//购物车总价（优惠前）
        textViews.add(firstpay);//需要首付
        textViews.add(sendtime);
        textViews.add(selecttime);//选择时间
        textViews.add(temptv1);
        textViews.add(temptv2);
        textViews.add(temptv3);
        textViews.add(taxfeetv); //服务费
        textViews.add(freightname);//运费文字说明
        textViews.add(freightprice);//运费

        TextViewUtil.applyTypeface(textViews);
    }

    /**
     * Attaches click handlers to the back, phone, chat, edit and pay views. The coupon row is
     * wired separately in loadCoupons, once the coupon list arrives.
     */
    private void setListeners() {
        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                finish();
            }
        });

        phone.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Passes the store name as currently displayed and storePhone, which stays null
                // when no store extra was given.
                CallDialogUtil.showCallDialog(
                        CommitOrderAty.this, bussName.getText().toString(), storePhone);
            }
        });
        chat.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CommitOrderAty.this, ChatActivity.class);
                // storeUserId goes in as an int extra and storeLogo as a String, together with the
                // shown store name.
                intent.putExtra("userid", storeUserId);
                intent.putExtra("userlogo", storeLogo);
                intent.putExtra("nickname", bussName.getText().toString());
                startActivity(intent);
            }
        });

        edit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CommitOrderAty.this, MyAddressAty.class);
                // Opens the address screen with the current address and the flag false. It is
                // started with startActivity, not for a result.
                intent.putExtra("receive_address", receiveAddress);
                intent.putExtra("is_from_shop_car", false);
                startActivity(intent);
            }
        });

        paybutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks read the displayed texts, trimmed, in the order address, name, phone,
                // and stop at the first empty one with its own message.
                if (userAddress.getText().toString().trim().equals("")) {
                    ToastUtil.showToast(CommitOrderAty.this, "请填写收货信息!");
                } else if (userName.getText().toString().trim().equals("")) {
                    ToastUtil.showToast(CommitOrderAty.this, "请填写收货人!");
                } else if (userPhone.getText().toString().trim().equals("")) {
                    ToastUtil.showToast(CommitOrderAty.this, "请填写联络电话!");
                } else {
                    // The dialog stays up until submitOrder's request ends, when its onFinished
                    // dismisses it.
                    LoadingDialog.createDialog(CommitOrderAty.this, "订单处理中...").show();
                    submitOrder();
                }
            }
        });

    }

    /**
     * 设置产品列表
     */
    private void setupProductList() {
        // A new row view is inflated for every position and convertView is not used. getItem and
        // getItemId return null and 0, so the list shows rows but gives no item data.
        productLv.setAdapter(new BaseAdapter(){

            @Override
            public int getCount() {
                return products.size();
            }

            @Override
            public Object getItem(int position) {
                return null;
            }

            @Override
            public long getItemId(int position) {
                return 0;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View v = View.inflate(CommitOrderAty.this, R.layout.aty_commitorder_lvitem, null);

                ImageView iv = (ImageView) v.findViewById(R.id.aty_commitorder_lvitem_logo);
                TextView tvname = (TextView) v.findViewById(R.id.aty_commitorder_lvitem_name);
                TextView tv = (TextView) v.findViewById(R.id.aty_commitorder_lvitem_price);
                TextView number = (TextView) v.findViewById(R.id.aty_commitorder_lvitem_number);

                tvname.setTypeface(LLApplication.defaultTypeface);//设置字体
                tv.setTypeface(LLApplication.defaultTypeface);
                number.setTypeface(LLApplication.defaultTypeface);
                // Each row shows the logo, the name, the price prefixed with ¥ and the count
                // prefixed with x, all read from products at that position.
                ImageLoader.loadWithDefault(CommitOrderAty.this, (products.get(position)).getLogo(), iv);
                tvname.setText((products.get(position)).getName());
                tv.setText("¥" + (products.get(position)).getPrice());
                number.setText("x" + (products.get(position)).getCount());

                return v;
            }
        });
    }

    /**
     * 加载可用的coupon，以显示有无
     */
    private void loadCoupons() {
        // The user and community ids come from stored preferences, with 0 when absent. Together
        // with the store id, cart lines, cart total and service fee, they pass through
        // SignedParams before sending.
        Map<String, Object> params = new HashMap<>();
        params.put("user_id", LLApplication.configPrefs.getInt("userId", 0));
        params.put("community_id", LLApplication.configPrefs.getInt("communityId", 0));
        params.put("store_id", storeId);
        params.put("product_list", cartItems);
        params.put("cart_total", cartTotalValue);
        params.put("tax_fee", taxFee);
        // The request runs on an io thread, is composed with bindToLifecycle from the base
        // activity, and delivers on the main thread, so onSuccess can touch views.
        ApiClient.getInstance().createService()
                .request("/shop/coupon/available-list", SignedParams.buildSignedParams(params))
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver() {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            // A parse failure is swallowed and leaves coupons unchanged, which is
                            // null on this first call. The check below treats null like an empty
                            // list.
                            coupons = GsonUtils.getGson().fromJson(result,
                                    new TypeToken<ArrayList<CouponInfoBean>>() {
                                    }.getType());
                        } catch (Exception e) {

                        }

                        // With no coupons, the row only shows a toast. Otherwise it opens
                        // CouponAty with the list serialized to JSON, and that screen's result
                        // arrives in onActivityResult.
                        if (coupons == null || coupons.size() <= 0) {
                            coupon.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ToastUtil.showToast(CommitOrderAty.this, "无可用优惠券");
                                }
                            });
                        } else {
                            coupon.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View arg0) {
                                    Intent intent = new Intent(CommitOrderAty.this, CouponAty.class);
                                    intent.putExtra("couponList", GsonUtils.getGson().toJson(coupons));
                                    // onActivityResult does not check request code 0; it handles
                                    // any returned result.
                                    startActivityForResult(intent, 0);
                                }
                            });
                        }
                    }

                    @Override
                    public void onFinished() {

                    }
                });
    }

    /**
     * 提交订单到服务器
     */
    private void submitOrder() {
        // 收货信息
        Map<String, Object> receiveInfo = new HashMap<>();
        // The contact values come from the receive_address extra read in initData, not from the
        // displayed views that the pay button checked.
        receiveInfo.put("contacts", contactName);
        receiveInfo.put("phone", contactPhone);
        receiveInfo.put("address", contactAddress);
        // 订单
        Map<String, Object> params = new HashMap<>();
        params.put("user_id", LLApplication.configPrefs.getInt("userId", 0));
        params.put("community_id", LLApplication.configPrefs.getInt("communityId", 0));
        params.put("store_id", storeId);
        params.put("product_list", cartItems);
        params.put("cart_qty", cartQty);
        // Money strings are parsed as Float and formatted to two places, so a cart total of 8.5 or
        // 8.50 is sent as 8.50.
        params.put("cart_total", priceFormat.format(Float.valueOf(cartTotalValue)));
        params.put("tax_fee", priceFormat.format(Float.valueOf(taxFee)));
        // couponId is 0 and coupon_fee is 0.00 unless onActivityResult accepted a coupon.
        params.put("coupon_id", couponId);
        params.put("coupon_fee", priceFormat.format(couponFeeValue));
        params.put("total_fee", priceFormat.format(Float.valueOf(totalFeeValue)));
        params.put("receive_info", receiveInfo);
        params.put("comment", comment.getText().toString().trim());
        ApiClient.getInstance().createService()
                .request("/shop/order/add", SignedParams.buildSignedParams(params))
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver() {
                    @Override
                    public void onSuccess(String result) {
                        // When the result is empty, the user stays on this screen, and onFinished
                        // only dismisses the loading dialog.
                        if (!TextUtils.isEmpty(result)) {
                            Order order = GsonUtils.getGson().fromJson(result, Order.class);
                            StoreInfo storeinfo = new StoreInfo();
                            // Every item in products has the same storeId because of the filter in
                            // initData, so the first item supplies the store id for the order.
                            storeinfo.setStoreid((products.get(0)).getStoreId());
                            order.setStoreinfo(storeinfo);
                            Intent intent = new Intent(CommitOrderAty.this, PayAty.class);
                            Bundle bundle = new Bundle();
                            // comeTag is set to 0 before the Order is put into the bundle under
                            // the key order for PayAty.
                            order.setComeTag(0);//标志跳转到支付页面为0
                            bundle.putSerializable("order", order);
                            intent.putExtras(bundle);
                            startActivity(intent);
                            // finish runs right after PayAty is started, so going back from
                            // payment does not return to this screen.
                            finish();
                        }
                    }

                    @Override
                    public void onFinished() {
                        LoadingDialog.dismissDialog();
                    }
                });
    }

    // 后退键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key finishes the activity and returns true to consume the event. Other keys go
        // to the superclass, and its result is returned.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    /**
     * Applies the coupon chosen in CouponAty, following one of three paths. A coupon whose face
     * value leaves the cart total above zero is accepted. A coupon that brings it to zero or below
     * is rejected with a toast. No data or no coupon extra clears the choice. Each path recomputes
     * totalFeeValue and the shown texts and updates the selected flags in coupons.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null) {
            CouponInfoBean currentCouponInfo = (CouponInfoBean) data.getSerializableExtra("coupon");
            if (currentCouponInfo != null) {
                int couponid = currentCouponInfo.getCouponId();// 选中号码
                // The length guard makes the loops run zero times when the coupon list never
                // loaded.
                int lenth = coupons == null ? 0 : coupons.size();
                for (int i = 0; i < lenth; i++) {
                    if (coupons.get(i).getCouponId() == couponid) {
                        coupons.get(i).setSelect(true);
                    } else {
                        coupons.get(i).setSelect(false);
                    }
                }
                // The test uses the cart total without the service fee. With a total of 8.50 and a
                // face value of 5 this gives 3.50, so the coupon is accepted; with a face value of
                // 10 it gives -1.50, so the coupon is dropped.
                totalFeeValue = subtract2(cartTotalValue, currentCouponInfo.getFaceValue());
                if (Double.parseDouble(totalFeeValue) <= 0) {
                    int len = coupons == null ? 0 : coupons.size();
                    for (int i = 0; i < len; i++) {
                        coupons.get(i).setSelect(false);
                    }
                    // Rejection returns to the same state as clearing: coupon id 0, fee 0, and
                    // cart total plus fee, e.g. 8.50 + 2.00 = 10.50.
                    couponId = 0;
                    couponFeeValue = 0;
                    totalFeeValue = add2(cartTotalValue, taxFeeText);
                    totalpay.setText(String.format("¥%s", totalFeeValue));
                    couponFee.setText("-¥0.00");
                    ToastUtil.showToast(CommitOrderAty.this, "未满足优惠券使用条件");
                    couponresult.setText("点击选择优惠券");// 未选择优惠券
                } else {
                    // The selected flags are set again as in the loop above, marking only the
                    // coupon whose id matches.
                    int len = coupons == null ? 0 : coupons.size();
                    for (int i = 0; i < len; i++) {
                        if (coupons.get(i).getCouponId() == couponid) {
                            coupons.get(i).setSelect(true);
                        } else {
                            coupons.get(i).setSelect(false);
                        }
                    }
                    String cv = currentCouponInfo.getFaceValue();
                    couponId = currentCouponInfo.getCouponId();
                    couponFeeValue = Float.parseFloat(cv);
                    // The fee is added after the discount, so 3.50 + 2.00 gives 5.50 payable,
                    // while couponFeeValue holds 5.0.
                    totalFeeValue = add2(totalFeeValue, taxFeeText);
                    totalpay.setText(String.format("¥%s", totalFeeValue));// 加上服务费
                    // The discount row is formatted to two places, e.g. -¥5.00, while couponresult
                    // shows the face value string as received.
                    couponFee.setText(String.format("-¥%s", priceFormat.format(Float.parseFloat(cv))));
                    couponresult.setText(String.format("优惠:¥%s", currentCouponInfo.getFaceValue()));
                }

            } else {
                // A result without a coupon extra clears any earlier choice and shows cart total
                // plus fee again.
                int len = coupons == null ? 0 : coupons.size();
                for (int i = 0; i < len; i++) {
                    coupons.get(i).setSelect(false);
                }
                couponId = 0;
                couponFeeValue = 0;
                totalFeeValue = cartTotalValue;
                totalFeeValue = add2(cartTotalValue, taxFeeText);
                totalpay.setText(String.format("¥%s", totalFeeValue));// 加上服务费
                couponFee.setText("-¥0.00");;
                couponresult.setText("点击选择优惠券");
            }
        } else {
            // When the Intent itself is absent, the code takes the same clearing path as a missing
            // coupon extra.
            int len = coupons == null ? 0 : coupons.size();
            for (int i = 0; i < len; i++) {
                coupons.get(i).setSelect(false);
            }
            couponId = 0;
            couponFeeValue = 0;
            totalFeeValue = cartTotalValue;
            totalFeeValue = add2(cartTotalValue, taxFeeText);
            totalpay.setText(String.format("¥%s", totalFeeValue));// 加上服务费
            couponFee.setText("-¥0.00");;
            couponresult.setText("点击选择优惠券");
        }
    }

    /**
     * Exact decimal helpers on strings. Each parses both arguments as BigDecimal, so an empty or
     * non-numeric string throws NumberFormatException, and returns toString of the result. A
     * product's scale is the sum of the input scales, so 2 × 3.50 gives 7.00.
     */
    private static String multiply2(String s1, String s2) {
        BigDecimal result = (new BigDecimal(s1)).multiply(new BigDecimal(s2));
        return result.toString();
    }

    /**
     * The sum keeps the larger scale of the two, so 7.00 + 1.5 gives 8.50 and 7 + 0 gives 7.
     */
    private static String add2(String s1, String s2) {
        BigDecimal result = (new BigDecimal(s1)).add(new BigDecimal(s2));
        return result.toString();
    }

    // 减法运算
    public static String subtract2(String s1, String s2) {
        // The difference also keeps the larger scale: 8.50 − 5 gives 3.50, and 8.50 − 10 gives
        // -1.50. onActivityResult compares this value with zero.
        BigDecimal result = (new BigDecimal(s1)).subtract(new BigDecimal(s2));
        return result.toString();
    }
}
