/*
 * Runs a top-up screen that sells either phone credit or mobile data for the number typed in.
 * onCreate restores the saved number, chooses a mode and calls loadProductList, whose response
 * fills products and builds the grid through initProductGrid. Edits to the number and taps on the
 * two mode tabs reset the selection and load again. The coupon row calls loadCoupons, which opens
 * CouponAty, and onActivityResult applies the chosen coupon; the commit button asks for
 * confirmation and calls submitOrder, which opens PayAty. selectedIndex, couponId, couponFaceValue
 * and totalFee are shared by all these steps and are reset together whenever the product or mode
 * changes.
 */
package com.brarolix.community.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.brarolix.community.R;
import com.brarolix.community.base.BaseActivity;
import com.brarolix.community.model.CouponInfoBean;
import com.brarolix.community.model.Order;
import com.brarolix.community.model.ProductList;
import com.brarolix.community.model.ProductList.ProductBean;
import com.brarolix.community.model.ProductShort;
import com.brarolix.community.model.StoreInfo;
import com.brarolix.community.net.ApiClient;
import com.brarolix.community.net.ApiObserver;
import com.brarolix.community.net.QueryEncoder;
import com.brarolix.community.ui.ConfirmDialog;
import com.brarolix.community.ui.LoadingDialog;
import com.brarolix.community.ui.MyGridView;
import com.brarolix.community.util.GsonUtils;
import com.brarolix.community.util.SignedParams;
import com.brarolix.community.util.ToastUtil;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Desc: 充话费
 */
public class PhonePayAty extends BaseActivity implements OnClickListener {
    @Bind(R.id.aty_phonepay_back)
    ImageView                back;
    @Bind(R.id.aty_phonepay_history)
    ImageView                history;
    @Bind(R.id.aty_phonepay_gv)
    MyGridView gridView;
    /**
     * These refer to the grid item built by the latest getView call, since each call overwrites
     * them; they stay null until the grid is first drawn, which is why some uses check for null.
     */
    private LinearLayout     selectedItemLayout;
    private TextView         selectedItemName;
    private TextView         selectedItemPrice;
    /**
     * Null until the first successful product load, then replaced by a new adapter on each later
     * load.
     */
    private BaseAdapter      productAdapter;
    @Bind(R.id.aty_phonepay_phonenumber)
    EditText                 phonenumber;
    @Bind(R.id.aty_phonepay_carprice)
    TextView                 carprice;
    @Bind(R.id.aty_phonepay_numtip)
    TextView                 numtip;
    @Bind(R.id.aty_phonepay_couponprice)
    TextView                 couponprice;
    @Bind(R.id.aty_phonepay_finalprice)
    TextView                 finalprice;
    @Bind(R.id.aty_phonepay_couponll)
    LinearLayout             couponll;
    @Bind(R.id.aty_phonepay_coupontv)
    TextView                 coupontv;
    @Bind(R.id.aty_phonepay_commit)
    TextView                 commitorder;
    @Bind(R.id.aty_phonepay_tellcharge)
    TextView                 tellcharge;        //话费
    @Bind(R.id.aty_phonepay_flow)
    TextView                 flow;                //流量
    //话费流量按钮布局
    @Bind(R.id.aty_phonepay_line_left)
    View                     leftline;
    @Bind(R.id.aty_phonepay_line_right)
    View                     rightline;
    //话费流量提示Note布局
    @Bind(R.id.aty_phonepay_flow_note)
    TextView                 flownote;
    @Bind(R.id.aty_phonepay_flow_note_ll)
    LinearLayout             flownotell;
    //流量布局
    @Bind(R.id.aty_phonepay_flow_ll)
    RelativeLayout           flowtitlell;


    /**
     * Position in products of the chosen item. -1 marks no valid selection after an invalid number
     * or an empty list, and the coupon and order requests read products at this index.
     */
    private int                     selectedIndex   = 0;
    //优惠券为0表示未使用
    private int couponId  = 0;
    //话费还是流量
    private boolean isTellCharge = false;
    //运营商类型，0为未识别
    private int phoneCategory = 0;
    //优惠价
    private String couponFaceValue = "0";
    //总价格
    private String                  totalFee        = "";
    //商品列表
    private ArrayList<ProductBean>  products        = new ArrayList<ProductBean>();
    //优惠券列表
    private ArrayList<CouponInfoBean> coupons         = null;
    //选择的商品
    private ArrayList<ProductShort> selectedProducts = new ArrayList<>();

    //金额格式化
    private DecimalFormat priceFormat;


    /**
     * Builds the screen in a fixed order: it binds views first, since every following line uses
     * the bound fields, then picks a mode, attaches the number watcher, and finally starts the
     * first product load behind a loading dialog.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_phonepay);
        ButterKnife.bind(this);

        // The dialog opened here is closed by onFinished of the first product request.
        LoadingDialog.create(this, "正在处理，请稍后...").show();
        phonenumber.setTypeface(LLApplication.defaultTypeface);
        carprice.setTypeface(LLApplication.defaultTypeface);
        couponprice.setTypeface(LLApplication.defaultTypeface);
        finalprice.setTypeface(LLApplication.defaultTypeface);
        coupontv.setTypeface(LLApplication.defaultTypeface);
        numtip.setTypeface(LLApplication.defaultTypeface);
        tellcharge.setTypeface(LLApplication.defaultTypeface);
        flow.setTypeface(LLApplication.defaultTypeface);
        flownote.setTypeface(LLApplication.defaultTypeface);

        // Extra 31 forces credit mode. 49 and any other value leave isTellCharge false, so the
        // saved number then decides the mode below.
        if (this.getIntent().getIntExtra("fromcoupon", 0) == 31) {
            //话费
            isTellCharge = true;
        } else if(this.getIntent().getIntExtra("fromcoupon", 0) == 49){
            //流量
            isTellCharge = false;
        }

        // Both tabs start disabled; once a product list arrives, the tab for the inactive mode is
        // enabled, so a switch cannot start while a load is running.
        flowtitlell.setEnabled(false);
        tellcharge.setEnabled(false);

        // Used for every amount sent to the server, so "30" becomes "30.00" and "25.5" becomes
        // "25.50".
        priceFormat = new DecimalFormat("0.00");

        //显示保存的手机号
        phonenumber.setText(LLApplication.configPrefs.getString("mobile", ""));
        // Puts the cursor after the restored number.
        phonenumber.setSelection(phonenumber.getText().toString().length());

        // Data mode is kept only when credit was not forced and checkPhoneNumber recognises the
        // number, which also sets phoneCategory. For example, an empty saved number fails the
        // match, so the screen opens in credit mode.
        if(isTellCharge != true && checkPhoneNumber(phonenumber.getText().toString().trim()) == true){
            tellcharge.setTextColor(getResources().getColor(R.color
                    .tabbar_text_color_gray));
            flow.setTextColor(getResources().getColor(R.color.main_green));
            leftline.setVisibility(View.INVISIBLE);
            rightline.setVisibility(View.VISIBLE);
            flownotell.setVisibility(View.GONE);
            isTellCharge = false;
        }else{
            tellcharge.setTextColor(getResources().getColor(R.color
                    .main_green));
            flow.setTextColor(getResources().getColor(R.color
                    .tabbar_text_color_gray));
            leftline.setVisibility(View.VISIBLE);
            rightline.setVisibility(View.INVISIBLE);
            flownotell.setVisibility(View.GONE);
            isTellCharge = true;
        }

        // The restored number was set before this watcher is attached, so it does not trigger a
        // reload; later edits, including a number returned from the history screen, do.
        phonenumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                //重置运营商类型
                phoneCategory = 0;
                // The number must be eleven digits: a 1 followed by 3, 4, 5, 7 or 8. Anything
                // else, such as a partly typed number, clears the selection and price and disables
                // ordering.
                if (!s.toString().trim().matches("^1[34578]\\d{9}$")) {
                    selectedIndex = -1;
                    totalFee = "0.00";

                    commitorder.setClickable(false);
                    if (selectedItemLayout != null) selectedItemLayout.setClickable(false);
                    couponll.setClickable(false);

                    carprice.setText("");
                    finalprice.setText(String.format("¥%s", totalFee));

                    // The commit button keeps this fixed colour until the number is valid again
                    // and its image background is restored.
                    commitorder.setBackgroundColor(-3355444);

                    flowtitlell.setEnabled(false);
                    tellcharge.setEnabled(false);
                    if (productAdapter != null) productAdapter.notifyDataSetChanged();
                    numtip.setText("");
                } else {
                    // A well-formed number that none of checkPhoneNumber's patterns knows leaves
                    // phoneCategory at 0, which the data request sends as its category, so the
                    // screen switches to credit mode.
                    if(checkPhoneNumber(phonenumber.getText().toString().trim())==false){
                        isTellCharge = true;
                        flowtitlell.setEnabled(true);
                        tellcharge.setEnabled(false);
                        tellcharge.setTextColor(getResources().getColor(R.color
                                .main_green));
                        flow.setTextColor(getResources().getColor(R.color
                                .tabbar_text_color_gray));
                        leftline.setVisibility(View.VISIBLE);
                        rightline.setVisibility(View.INVISIBLE);
                        flownotell.setVisibility(View.GONE);
                    }
                    // Each valid number restarts at the first product.
                    selectedIndex = 0;

                    commitorder.setClickable(true);
                    selectedItemLayout.setClickable(true);
                    couponll.setClickable(true);

                    commitorder.setBackgroundResource(R.mipmap.yellow_btn_bg);

                    LoadingDialog.create(PhonePayAty.this, "").show();
                    loadProductList();
                }
            }
        });
        history.setOnClickListener(this);
        back.setOnClickListener(this);
        tellcharge.setOnClickListener(this);
        flowtitlell.setOnClickListener(this);
        loadProductList();
    }

    /**
     * 加载商品列表
     */
    private void loadProductList() {
        // Requests the first page of products for the current mode. Credit uses channel 1 with
        // category 0; data uses channel 2 with the carrier category that checkPhoneNumber derives
        // from the current number.
        Map<String, Object> maps = new HashMap<>();
        maps.put("user_id", LLApplication.configPrefs.getInt("userId", 0));
        maps.put("community_id", LLApplication.configPrefs.getInt("communityId", 0));
        if(isTellCharge == true){
            maps.put("channel_id", 1);
            maps.put("category_id", 0);
        }else{
            // Re-run so that phoneCategory matches the number at the moment of the request,
            // because the watcher resets it to 0 on every edit.
            checkPhoneNumber(phonenumber.getText().toString().trim());
            maps.put("channel_id", 2);
            maps.put("category_id", phoneCategory);
        }
        maps.put("page", 1);
        maps.put("search", "");
        String params = "";
        try {
            // The map is signed, then encoded into the query string; if encoding throws, params
            // stays empty and the request is sent with no parameters.
            params = QueryEncoder.encode(SignedParams.buildSignedParams(maps));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Runs the request on an IO thread, delivers results on the main thread, and ties the
        // subscription to the activity lifecycle so callbacks stop after it ends.
        ApiClient.getInstance().createService()
                .get("/shop/product/list?" + params)
                .subscribeOn(Schedulers.io())
                .compose(this.bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver() {
                    @Override
                    public void onSuccess(String data) {
                        if (!TextUtils.isEmpty(data)) {
                            ProductList productList = null;
                            try{
                                // A parse failure is swallowed and leaves productList null, so
                                // products keeps whatever the previous load put there.
                                productList = GsonUtils.getGson().fromJson(data, ProductList.class);
                            }catch (Exception e){

                            }
                            if (productList != null) {
                                products.clear();
                                products.addAll(productList.getProductList());
                            }

                            if(products.size()>0){
                                // Reads the product at selectedIndex, which the callers in this
                                // class set to 0 before loading, and shows its price as the total.
                                ProductBean product = products.get(selectedIndex);
                                if(product != null) {
                                    String price = product.getPrice();
                                    String desc = product.getDescription();

                                    if (!TextUtils.isEmpty(price)) {
                                        totalFee = price;
                                        finalprice.setText(String.format("¥%s", totalFee));
                                    }

                                   //set the product description only when buying flow
                                    if(!isTellCharge && !TextUtils.isEmpty(desc)){
                                            flownotell.setVisibility(View.VISIBLE);
                                            flownote.setText(desc);
                                    }


                                    // The commit and coupon listeners are set only here, so this
                                    // class gives neither view a listener until a load returns at
                                    // least one product; each later load replaces them.
                                    commitorder.setOnClickListener(new OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // An order needs a selection and a non-empty number.
                                            // The confirmation dialog shows the number and the
                                            // selected product's name, and only its OK button
                                            // calls submitOrder.
                                            if (selectedIndex != -1 && !phonenumber.getText().toString().trim()
                                                    .equals("")) {
                                                final ConfirmDialog dialog = new ConfirmDialog(PhonePayAty.this);
                                                dialog.show();
                                                dialog.setTitle("")
                                                        .setCancelText("")
                                                        .setOkText("")
                                                        .setButtonColor(PhonePayAty.this, R.color.green_color);
                                                if(isTellCharge){
                                                    dialog.setMessage("您当前充值的手机号是：" + phonenumber.getText().toString().trim() +
                                                            "" + products.get(selectedIndex).getName() + "\n注意：\n" +
                                                            "请确认手机号码及金额无误，不支持退款哦~");
                                                }else{
                                                    dialog.setMessage("您当前充值的手机号是：" + phonenumber.getText().toString().trim() +
                                                            "" + products.get(selectedIndex).getName() + "\n注意：\n" +
                                                            "请确认手机号码及金额无误，不支持退款哦~");
                                                }
                                                dialog.setListener(new ConfirmDialog.ConfirmDialogListener() {
                                                    @Override
                                                    public void cancelBtnOnClickLinster() {
                                                        dialog.dismiss();
                                                    }

                                                    @Override
                                                    public void okBtnOnClickLinster() {
                                                        dialog.dismiss();
                                                        submitOrder();
                                                    }
                                                });
                                            } else {
                                                ToastUtil.showToast(PhonePayAty.this, "");
                                            }
                                        }
                                    });
                                    couponll.setOnClickListener(new OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Coupons are fetched only for a selected product,
                                            // since loadCoupons reads products at selectedIndex.
                                            if (selectedIndex != -1) {
                                                loadCoupons();
                                            } else {
                                                ToastUtil.showToast(LLApplication.appContext,
                                                         "请选择要充值的面额");
                                            }
                                        }
                                    });
                                }else{
                                    selectedIndex = -1;
                                    totalFee = "0.00";

                                    carprice.setText("");
                                    finalprice.setText(String.format("¥%s", totalFee));
                                }
                            }else{
                                // An empty list leaves no valid selection and zeroes the shown
                                // total.
                                selectedIndex = -1;
                                totalFee = "0.00";

                                carprice.setText("");
                                finalprice.setText(String.format("¥%s", totalFee));
                            }

                            // Enables only the tab for the other mode, so tapping the active tab
                            // does nothing.
                            if(isTellCharge == true){
                                flowtitlell.setEnabled(true);
                                tellcharge.setEnabled(false);
                            }else{
                                tellcharge.setEnabled(true);
                                flowtitlell.setEnabled(false);
                            }
                            // The grid is rebuilt with a new adapter after every non-empty
                            // response, even one that yielded no products.
                            initProductGrid();
                        }
                    }

                    @Override
                    public void onFinished() {
                        // Closes the loading dialog shown by whichever caller started this load,
                        // after success or error.
                        LoadingDialog.dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The tabs are re-enabled only once a grid item has been drawn by an
                        // earlier successful load; on a first-load error, both stay disabled.
                        if (selectedItemLayout != null) {
                            selectedItemLayout.setClickable(true);
                            if(isTellCharge == true){
                                flowtitlell.setEnabled(true);
                                tellcharge.setEnabled(false);
                            }else{
                                flowtitlell.setEnabled(false);
                                tellcharge.setEnabled(true);
                            }
                        }
                    }
                });
    }

    /**
     * 加载充值面额列表
     */
    private void initProductGrid() {
        // Builds a fresh adapter over products. getView reads selectedIndex and couponFaceValue
        // and writes totalFee, so calling notifyDataSetChanged redraws the selection and the
        // prices.
        productAdapter = new BaseAdapter() {
            @Override
            public Object getItem(int position) {
                return getProduct(position);
            }

            @Override
            public int getCount() {
                return products.size();
            }

            public ProductBean getProduct(int position) {
                return products.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                // A new item view is inflated on every call, and convertView is not reused.
                convertView = View.inflate(PhonePayAty.this, R.layout.aty_phonepay_gvitem, null);
                selectedItemLayout = (LinearLayout) convertView.findViewById(R.id.aty_phonepayitem_ll);
                selectedItemName = (TextView) convertView.findViewById(R.id.aty_phonepayitem_name);
                selectedItemPrice = (TextView) convertView.findViewById(R.id.aty_phonepayitem_price);
                selectedItemName.setTypeface(LLApplication.defaultTypeface);
                selectedItemPrice.setTypeface(LLApplication.defaultTypeface);
                final ProductBean product = getProduct(position);
                if (product != null) {
                    String name = product.getName();
                    final String price = product.getPrice();

                    if (!TextUtils.isEmpty(name)) {
                        selectedItemName.setText(name);
                    }
                    if (!TextUtils.isEmpty(price)) {
                        selectedItemPrice.setText(String.format("¥%s", price));
                    }

                    // Drawing the selected item also recomputes the total: a price of "30.00" with
                    // couponFaceValue "5" gives totalFee "25.00", while the value "0" leaves the
                    // price unchanged.
                    if (selectedIndex == position) {
                        totalFee = subtractPrice(price,couponFaceValue);
                        selectedItemLayout.setBackgroundColor(-495100);
                        selectedItemName.setTextColor(Color.WHITE);
                        selectedItemPrice.setTextColor(Color.WHITE);

                        carprice.setText(String.format("¥%s", price));
                        finalprice.setText(String.format("¥%s", totalFee));
                    } else {
                        selectedItemLayout.setBackgroundResource(R.drawable
                                .edit_bg);
                        selectedItemName.setTextColor(-8750470);
                        selectedItemPrice.setTextColor(-6710887);
                    }

                    selectedItemLayout.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Taps count only while the number is well formed. A new pick drops
                            // any coupon, since the coupon was fetched against the previous
                            // product's total.
                            if (phonenumber.getText().toString().trim().matches("^1[34578]\\d{9}$")) {
                                selectedIndex = position;
                                couponId = 0;
                                couponFaceValue = "0";
                                totalFee = price;

                                couponprice.setText("");
                                coupontv.setText("");
                                finalprice.setText(String.format("¥%s", totalFee));
                                // Redraws the grid so the highlight moves and carprice shows the
                                // new price.
                                notifyDataSetChanged();
                            }
                        }
                    });
                }
                return convertView;
            }
        };
        gridView.setAdapter(productAdapter);
    }

    /**
     * 加载优惠券列表
     */
    private void loadCoupons() {
        // Must run first: the request's product_list is the selectedProducts list, which
        // fillSelectedProducts rebuilds from the current selection.
        fillSelectedProducts();

        LoadingDialog.create(PhonePayAty.this, "正在处理，请稍后...").show();

        Map<String, Object> maps = new HashMap<>();
        maps.put("user_id", LLApplication.configPrefs.getInt("userId", 0));
        maps.put("community_id", LLApplication.configPrefs.getInt("communityId", 0));
        maps.put("store_id", products.get(selectedIndex).getStoreId());
        maps.put("product_list", selectedProducts);
        // The price is sent with two decimals, so "30" goes out as "30.00"; a non-numeric price
        // makes Float.valueOf throw NumberFormatException.
        maps.put("cart_total", priceFormat.format(Float.valueOf(products.get(selectedIndex).getPrice())));
        maps.put("tax_fee", "0");
        ApiClient.getInstance().createService()
                .get("/shop/coupon/available-list", SignedParams.buildSignedParams(maps))
                .subscribeOn(Schedulers.io())
                .compose(this.bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver() {
                    @Override
                    public void onSuccess(String data) {
                        try{
                            // A parse failure is swallowed, and coupons keeps its earlier value.
                            coupons = GsonUtils.getGson().fromJson(data,
                                    new TypeToken<ArrayList<CouponInfoBean>>() {}.getType());
                        }catch (Exception e){

                        }

                        if (coupons != null && coupons.size() > 0) {
                            // The list is passed as JSON and the screen is opened with request
                            // code 0; the choice comes back through onActivityResult.
                            Intent intent = new Intent(LLApplication.appContext, CouponAty.class);
                            intent.putExtra("couponList", GsonUtils.getGson().toJson(coupons));
                            startActivityForResult(intent, 0);
                        } else {
                            ToastUtil.showToast(LLApplication.appContext, "无可用优惠券");
                        }
                    }

                    @Override
                    public void onFinished() {
                        LoadingDialog.dismiss();
                    }
                });
    }


    /**
     * 提交手机充值的订单
     */
    private void submitOrder() {
        // Sends an order for one unit of the selected product, with the coupon and total held in
        // the fields. total_fee is the already discounted totalFee: for example, cart_total
        // "30.00" and coupon_fee "5.00" give total_fee "25.00".
        fillSelectedProducts();
        Map<String, String> maps2 = new HashMap<>();
        maps2.put("contacts", "");
        // The phone is sent as typed, untrimmed, while the copies saved to preferences after
        // success are trimmed.
        maps2.put("phone", phonenumber.getText().toString());
        maps2.put("address", "");
        Map<String, Object> maps1 = new HashMap<>();
        maps1.put("user_id", LLApplication.configPrefs.getInt("userId", 0));
        maps1.put("community_id", LLApplication.configPrefs.getInt("communityId", 0));
        maps1.put("store_id", products.get(selectedIndex).getStoreId());
        maps1.put("product_list", selectedProducts);
        maps1.put("cart_qty", 1);
        maps1.put("cart_total", priceFormat.format(Float.valueOf(products.get(selectedIndex).getPrice())));
        maps1.put("tax_fee", "0");
        maps1.put("coupon_id", couponId);
        maps1.put("coupon_fee", priceFormat.format(Float.valueOf(couponFaceValue)));
        maps1.put("total_fee", priceFormat.format(Float.valueOf(totalFee)));
        maps1.put("receive_info", maps2);
        maps1.put("comment", "");
        ApiClient.getInstance().createService()
                .get("/shop/order/add", SignedParams.buildSignedParams(maps1))
                .subscribeOn(Schedulers.io())
                .compose(this.bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver() {
                    @Override
                    public void onSuccess(String data) {
                        if (!TextUtils.isEmpty(data)) {
                            // Records the purchased product's name, a flag and the trimmed number
                            // in preferences; the first write uses commit and the second uses
                            // apply.
                            LLApplication.configPrefs.edit().putString("phonePayPrice", products.get(selectedIndex).getName()).commit();
                            LLApplication.configPrefs.edit()
                                    .putBoolean("isPhonePay", true)
                                    .putString("phonePayNum", phonenumber.getText().toString().trim())
                                    .apply();

                            try {
                                // Appends the number to a JSON array stored as a string, starting
                                // from an empty array when none is stored; a number already in the
                                // list is appended again.
                                JSONArray hContact = new JSONArray(LLApplication.configPrefs.getString
                                        ("historyContactList", "[]"));
                                hContact.put(phonenumber.getText().toString().trim());
                                LLApplication.configPrefs.edit().putString("historyContactList", hContact.toString()).apply();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            // The order parsed from the response is handed to PayAty with this
                            // product's store id and a come tag of 0, and this screen then
                            // finishes.
                            Order order = GsonUtils.getGson().fromJson(data, Order.class);
                            StoreInfo info = new StoreInfo();
                            info.setStoreid(products.get(selectedIndex).getStoreId());
                            order.setStoreinfo(info);
                            Intent intent = new Intent(LLApplication.appContext, PayAty.class);
                            Bundle bundle = new Bundle();
                            order.setComeTag(0);
                            bundle.putSerializable("order", order);
                            intent.putExtras(bundle);
                            startActivity(intent);
                            finish();
                        }
                    }

                    @Override
                    public void onFinished() {
                    }
                });
    }

    /**
     * 封装选择的商品数据
     */
    private void fillSelectedProducts() {
        // Rebuilds the shared list as exactly one entry, the product at selectedIndex with
        // quantity 1, so the coupon and order requests always describe a single item.
        selectedProducts.clear();
        ProductShort product = new ProductShort();
        product.setProduct_id(products.get(selectedIndex).getProductId());
        product.setPrice(products.get(selectedIndex).getPrice());
        product.setQty(1);
        selectedProducts.add(product);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null data Intent leaves all state unchanged.
        if (data != null) {
            // A result code of 100 carries a number to fill in. Setting it fires the number
            // watcher, which validates the number and reloads the products.
            if(resultCode == 100){
                //从历史填入手机
                String number = data.getStringExtra("number");
                phonenumber.setText(number);
                phonenumber.setSelection(phonenumber.getText().toString().length());
            }else{
                CouponInfoBean coupon = (CouponInfoBean) data.getSerializableExtra("coupon");
                if (coupon != null) {
                    //使用优惠券
                    int couponId = coupon.getCouponId();
                    // Marks only the returned coupon as selected in the cached list, matching
                    // entries by id.
                    int len = coupons.size();
                    for (int i = 0; i < len; i++) {
                        if (coupons.get(i).getCouponId() == couponId) {
                            coupons.get(i).setSelect(true);
                        } else {
                            coupons.get(i).setSelect(false);
                        }
                    }
                    couponFaceValue = coupon.getFaceValue();

                    String productPrice = products.get(selectedIndex).getPrice();
                    // A coupon is kept only if it leaves a positive total. A price of "30" minus
                    // "5" gives "25" and is applied, while "10" minus "10" gives "0", so the
                    // coupon is dropped and the full price restored.
                    totalFee = subtractPrice(productPrice,couponFaceValue);
                    if(Float.parseFloat(totalFee)<=0){
                        this.couponId = 0;
                        couponFaceValue = "0";
                        totalFee = productPrice;
                        couponprice.setText("");
                        coupontv.setText("");
                        finalprice.setText(String.format("¥%s", totalFee));
                        ToastUtil.showToast(this, "");
                    }else{
                        this.couponId = coupon.getCouponId();
                        coupontv.setText(String.format("¥%s", couponFaceValue));
                        couponprice.setText(String.format("¥%s", couponFaceValue));
                        finalprice.setText(String.format("¥%s", totalFee));
                    }
                } else {
                    // When no coupon comes back, every selection flag is cleared and the full
                    // price restored; coupons may still be null here, hence the length guard.
                    int len = coupons == null ? 0 : coupons.size();
                    for (int i = 0; i < len; i++) {
                        coupons.get(i).setSelect(false);
                    }
                    couponId = 0;
                    couponFaceValue = "0";
                    totalFee = products.get(selectedIndex).getPrice();

                    couponprice.setText("");
                    coupontv.setText("");
                    finalprice.setText(String.format("¥%s", totalFee));
                    ToastUtil.showToast(this, "");
                }
            }
        }
    }
    /**
     * Subtracts with BigDecimal so decimal prices stay exact. The result takes the larger scale of
     * the two inputs, so "30.00" minus "5" is "25.00". A string that is not a number makes the
     * constructor throw NumberFormatException.
     */
    public static String subtractPrice(String priceLeft,String priceRight){
        BigDecimal price1 = new BigDecimal(priceLeft);
        BigDecimal price2 = new BigDecimal(priceRight);
        return (price1.subtract(price2)).toString();
    }

    @Override
    public void onClick(View v) {
        // Switching tabs resets the selection to the first product and drops any coupon before
        // reloading. It also disables both tabs until the response enables the other one.
        switch (v.getId()){
            case R.id.aty_phonepay_back:
                //返回
                finish();
                break;
            case R.id.aty_phonepay_history:
                //历史快捷填入
                startActivityForResult(new Intent(this, HistoryPhonePayAty.class), 100);
                break;
            case R.id.aty_phonepay_tellcharge:
                //点击话费按钮
                tellcharge.setTextColor(getResources().getColor(R.color
                        .main_green));
                flow.setTextColor(getResources().getColor(R.color
                        .tabbar_text_color_gray));
                leftline.setVisibility(View.VISIBLE);
                rightline.setVisibility(View.INVISIBLE);
                flownotell.setVisibility(View.GONE);
                isTellCharge = true;
                flowtitlell.setEnabled(false);
                tellcharge.setEnabled(false);
                selectedIndex = 0;
                couponId = 0;
                couponFaceValue = "0";
                couponprice.setText("");
                coupontv.setText("");
                LoadingDialog.create(PhonePayAty.this, "").show();
                loadProductList();
                break;
            case R.id.aty_phonepay_flow_ll:
                //点击流量按钮
                checkPhoneNumber(phonenumber.getText().toString().trim());
                tellcharge.setTextColor(getResources().getColor(R.color
                        .tabbar_text_color_gray));
                flow.setTextColor(getResources().getColor(R.color
                        .main_green));
                leftline.setVisibility(View.INVISIBLE);
                rightline.setVisibility(View.VISIBLE);
                isTellCharge = false;
                flowtitlell.setEnabled(false);
                tellcharge.setEnabled(false);
                selectedIndex = 0;
                couponId = 0;
                couponFaceValue = "0";
                couponprice.setText("");
                coupontv.setText("");
                LoadingDialog.create(PhonePayAty.this, "").show();
                loadProductList();
                break;
        }
    }

    /**
     * Tests the number against three eleven-digit prefix patterns in turn. The first match sets
     * phoneCategory to 2, 3 or 4 and returns true; no match sets 0 and returns false. Every branch
     * also rewrites numtip, and the boxed result is unboxed where callers compare it.
     */
    private Boolean checkPhoneNumber(String number){
        if(number.matches("^1(3[4-9]|47|5[0-27-9]|78|8[2-478])\\d{8}$")){
            phoneCategory = 2;
            numtip.setText("");
            return true;
        }else if(number.matches("^1(3[0-2]|45|5[56]|76|8[56])\\d{8}$")){
            phoneCategory = 3;
            numtip.setText("");
            return true;
        }else if(number.matches("^1(33|53|77|8[019])\\d{8}$")){
            phoneCategory = 4;
            numtip.setText("");
            return true;
        }else{
            numtip.setText("");
            phoneCategory = 0;
            return false;
        }
    }
}
