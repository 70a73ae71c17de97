/*
 * Shows the shopping cart grouped by store, with a running total for each store compared against
 * that store's minimum order amount. loadCart reads the cart items and the store list as JSON
 * strings from the shared preferences, collects the distinct store IDs, and adds one inflated
 * block per store to shopCarLL, each holding a swipe list of that store's items. The plus, minus
 * and delete buttons change an item's count, recompute the block's total with BigDecimal string
 * arithmetic, update the shortfall tip and persist the cart through saveCartItem, which merges the
 * item into the app-wide shopCartMap. The pay button checks the tip, then fetches the receiving
 * address and opens either the address screen or the order confirmation screen.
 */
package com.brarolix.community.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brarolix.community.R;
import com.brarolix.community.base.BaseActivity;
import com.brarolix.community.model.ProductList;
import com.brarolix.community.model.ReceiveAddressBean;
import com.brarolix.community.net.ApiClient;
import com.brarolix.community.net.ApiObserver;
import com.brarolix.community.net.QueryEncoder;
import com.brarolix.community.ui.swipelistview.SwipeListView;
import com.brarolix.community.ui.swipelistview.SwipeListViewListener;
import com.brarolix.community.util.GsonUtils;
import com.brarolix.community.util.ImageLoader;
import com.brarolix.community.util.SignedParams;
import com.brarolix.community.util.ToastUtil;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * 购物车界面
 */
public class ShopCarAty extends BaseActivity {

    @Bind(R.id.aty_shopcar_ll) LinearLayout shopCarLL;
    @Bind(R.id.aty_shopcar_back) ImageView back;
    @Bind(R.id.aty_shopcar_null) ImageView proNull;
    private DecimalFormat priceFormat;
    /**
     * Holds the items with a nonzero count. loadCart parses it from preferences, saveCartItem
     * rebuilds it from shopCartMap after every change, and the adapters read it through their
     * closures.
     */
    private List<ProductList.ProductBean> cartItems;
    /**
     * Holds the distinct store IDs of the cart items in HashSet iteration order; index i here is
     * also the block's key in storeByPosition.
     */
    private List<Integer> storeIds;
    /**
     * Maps every store from the stored store list by its store ID, for bindStoreHeader's lookup.
     */
    private HashMap<Integer, ProductList.StoreBean> storeById = new HashMap<>();
    /**
     * Maps each block index to its store; this is passed on to the next screen when that block's
     * pay button succeeds.
     */
    private HashMap<Integer, ProductList.StoreBean> storeByPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_shopcar);
        ButterKnife.bind(this);
        back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                ShopCarAty.this.finish();
            }
        });
        // "0.00" always shows two decimals. It is used only for the delete path's total.
        this.priceFormat = new DecimalFormat("0.00");
        // Must exist before loadCart runs, because bindStoreHeader fills it for each block.
        this.storeByPosition = new HashMap<>();
        this.loadCart();
    }

    // 加载购物车数据
    private void loadCart() {
        // A set keeps one entry per store even when several items belong to it.
        Set<Integer> storeIdSet = new HashSet<>();
        storeIds = new ArrayList<>();
        this.cartItems = new ArrayList<>();
        try {
            // An absent key yields an empty string, which JSONArray rejects with a JSONException.
            // The outer catch then skips store parsing, the block loop runs over the empty
            // storeIds, and only the empty-cart image is shown.
            JSONArray shopcarList = new JSONArray(LLApplication.configPrefs.getString("shopCarList", ""));
            try {
                // A failure while parsing any item silently stops this loop and keeps the items
                // parsed so far; store parsing still continues afterwards.
                for (int i = 0; i < shopcarList.length(); i++) {
                    ProductList.ProductBean item = GsonUtils.getGson().fromJson(shopcarList.get(i).toString(), ProductList.ProductBean.class);
                    this.cartItems.add(item);
                }
            } catch (Exception e) {
            }
            // 服务列表
            JSONArray storeList = new JSONArray(LLApplication.configPrefs.getString("storeLists", ""));
            for (int i = 0, size = storeList.length(); i < size; i++) {
                ProductList.StoreBean store = GsonUtils.getGson().fromJson(storeList.get(i).toString(), ProductList.StoreBean.class);
                // 把服务放进map中，方便查找
                this.storeById.put(store.getStoreId(), store);
            }
            for (int i = 0; i < this.cartItems.size(); i++) {
                storeIdSet.add(this.cartItems.get(i).getStoreId());
            }
            for (Integer val : storeIdSet) {
                this.storeIds.add(val);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (this.cartItems.size() == 0) {
            proNull.setVisibility(View.VISIBLE);
        }
        // 服务数量
        for (int i = 0; i < storeIds.size(); i++) {
            // 服务店铺 node
            View storeNode = View.inflate(this, R.layout.aty_shopcar_item, null);
            // 店铺名称及营业时间
            TextView timeRemind = (TextView) storeNode.findViewById(R.id.aty_shopcar_item_time);
            Button toPay = (Button) storeNode.findViewById(R.id.aty_shopcar_item_topay);
            // 起送金额
            TextView lessMoney = (TextView) storeNode.findViewById(R.id.aty_shopcar_item_lessmoney);
            // 起送金额数值
            TextView storeRecord = (TextView) storeNode.findViewById(R.id.aty_shopcar_item_record);
            // 合计
            TextView totalTxt = (TextView) storeNode.findViewById(R.id.aty_shopcar_item_total);
            // 起送提醒
            TextView tvTip = (TextView) storeNode.findViewById(R.id.aty_shopcar_item_tip);

            timeRemind.setTypeface(LLApplication.defaultTypeface);
            lessMoney.setTypeface(LLApplication.defaultTypeface);
            storeRecord.setTypeface(LLApplication.defaultTypeface);
            totalTxt.setTypeface(LLApplication.defaultTypeface);
            tvTip.setTypeface(LLApplication.defaultTypeface);

            // The total is kept as a decimal string and built with BigDecimal. For example, 2 ×
            // 3.50 gives "7.00", and adding 1 × 1.25 then gives "8.25".
            String total = "0";
            for (int j = 0; j < cartItems.size(); j++) {
                if (storeIds.get(i) == cartItems.get(j).getStoreId()) {
                    total = addPrice(multiplyPrice(cartItems.get(j).getCount() + "", cartItems.get(j).getPrice()), total);
                }
            }
            // Copied into a final local so that the listeners and the adapter below can capture
            // this block's index.
            final int storePosition = i;
            toPay.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // The tip's visibility stands in for the minimum check, because
                    // bindStoreHeader and the item buttons hide the tip once the total reaches
                    // minFee.
                    if (tvTip.isShown()) {
                        ToastUtil.showToast(ShopCarAty.this, "未达到起送金额");
                    } else {
                        goToCommit(storePosition);
                    }
                }
            });
            totalTxt.setText(String.format("总计：¥%s", total));

            // 店铺信息
            this.bindStoreHeader(storeIds.get(i), timeRemind, lessMoney, tvTip, total, storeRecord, i);
            SwipeListView productList = (SwipeListView) storeNode.findViewById(R.id.aty_shopcar_item_lv);
            productList.setAdapter(new BaseAdapter() {

                // Recounts this store's items in cartItems on every call, so once saveCartItem
                // drops an item whose count is zero, the list shrinks on notifyDataSetChanged.
                @Override
                public int getCount() {
                    int count = 0;
                    for (int j = 0; j < cartItems.size(); j++) {
                        if (storeIds.get(storePosition) == cartItems.get(j).getStoreId()) {
                            count++;
                        }
                    }
                    return count;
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
                public View getView(final int position, View convertView, ViewGroup parent) {
                    // Rebuilds this store's items from cartItems on every call, so position
                    // indexes them in cartItems order; the click listeners below act on this
                    // snapshot.
                    final List<ProductList.ProductBean> innerItems = new ArrayList<>();
                    for (int j = 0; j < cartItems.size(); j++) {
                        if (storeIds.get(storePosition) == cartItems.get(j).getStoreId()) {
                            innerItems.add(cartItems.get(j));
                        }
                    }
                    // A fresh row is inflated each time; convertView is not reused.
                    View root = View.inflate(ShopCarAty.this, R.layout.aty_shopcar_item_lvitem, null);
                    TextView tvDeleted = (TextView) root.findViewById(R.id.pro_delete_msg);
                    ImageView iconImg = (ImageView) root.findViewById(R.id.aty_shopcar_item_lvitem_proicon);
                    TextView proNameTxt = (TextView) root.findViewById(R.id.aty_shopcar_item_lvitem_proname);
                    TextView oldPriceTxt = (TextView) root.findViewById(R.id.aty_shopcar_item_lvitem_proprice);
                    View addIt = root.findViewById(R.id.aty_shopcar_item_lvitem_add);
                    View subtractIt = root.findViewById(R.id.aty_shopcar_item_lvitem_remove);
                    final TextView buyCountTxt = (TextView) root.findViewById(R.id.aty_shopcar_item_lvitem_pronumber);
                    TextView totalPriceTxt = (TextView) root.findViewById(R.id.aty_shopcar_item_lvitem_proitemprice);

                    tvDeleted.setTypeface(LLApplication.defaultTypeface);
                    proNameTxt.setTypeface(LLApplication.defaultTypeface);
                    oldPriceTxt.setTypeface(LLApplication.defaultTypeface);
                    buyCountTxt.setTypeface(LLApplication.defaultTypeface);
                    totalPriceTxt.setTypeface(LLApplication.defaultTypeface);

                    buyCountTxt.setText(String.valueOf(innerItems.get(position).getCount()));
                    proNameTxt.setText(innerItems.get(position).getName());
                    oldPriceTxt.setText(String.format("¥%s", innerItems.get(position).getPrice()));
                    totalPriceTxt.setText(String.format("小计：¥%s", multiplyPrice(String.valueOf(innerItems.get(position).getCount()),
                            innerItems.get(position).getPrice())));
                    ImageLoader.load(ShopCarAty.this, innerItems.get(position).getLogo(), iconImg);
                    addIt.setOnClickListener(new View.OnClickListener() {

                        public void onClick(View v) {
                            // Plus proceeds only while the displayed count is below getQty. For
                            // example, with getQty 3 and a shown count of 2, the count goes to 3,
                            // and the next tap shows the limit toast.
                            if (innerItems.get(position).getQty() > Integer.parseInt(buyCountTxt.getText().toString())) {
                                buyCountTxt.setText(String.valueOf(Integer.parseInt(buyCountTxt.getText().toString()) + 1));
                                innerItems.get(position).setCount(Integer.parseInt(buyCountTxt.getText().toString()));
                                // The total is recomputed from every item in this store's snapshot
                                // rather than adjusted by a single price, so it also reflects the
                                // counts in other rows.
                                String total = "0";
                                for (int k = 0; k < innerItems.size(); k++) {
                                    total = addPrice(multiplyPrice(innerItems.get(k).getCount() + "", innerItems.get(k).getPrice()), total);
                                }
                                totalTxt.setText(String.format("总计：¥%s", total));
                                // storeRecord holds minFee as text, and a difference at or below
                                // zero means the minimum is met. For example, minFee 20 and a
                                // total of 18.50 give "1.50" in the tip.
                                if (Double.parseDouble(subtractPrice(storeRecord.getText().toString(), total)) <= 0) {
                                    tvTip.setVisibility(View.INVISIBLE);
                                } else {
                                    tvTip.setText(String.format("*还差%s达到起送金额", subtractPrice(storeRecord.getText().toString(), total)));
                                }
                                // Persists the changed item and rebuilds cartItems before
                                // notifyDataSetChanged redraws the rows from it.
                                saveCartItem(innerItems.get(position));
                                notifyDataSetChanged();
                            } else {
                                ToastUtil.showToast(ShopCarAty.this, "已达到商品限购数量");
                            }
                        }
                    });
                    subtractIt.setOnClickListener(new View.OnClickListener() {

                        public void onClick(View v) {
                            // The displayed count is the guard, so minus stops at zero.
                            if (!buyCountTxt.getText().toString().equals("0")) {
                                buyCountTxt.setText(String.valueOf(Integer.parseInt(buyCountTxt.getText().toString()) - 1));
                                innerItems.get(position).setCount(Integer.parseInt(buyCountTxt.getText().toString()));
                                String total = "0";
                                for (int k = 0; k < innerItems.size(); k++) {
                                    total = addPrice(multiplyPrice(innerItems.get(k).getCount() + "", innerItems.get(k).getPrice()), total);
                                }
                                totalTxt.setText(String.format("总计：¥%s", total));
                                if (Double.parseDouble(subtractPrice(storeRecord.getText().toString(), total)) <= 0) {
                                    tvTip.setVisibility(View.INVISIBLE);
                                } else {
                                    tvTip.setVisibility(View.VISIBLE);
                                    tvTip.setText(String.format("*还差%s达到起送金额", subtractPrice(storeRecord.getText().toString(), total)));
                                }
                                // A zero total hides this store's block, which is looked up by
                                // storePosition on the basis that blocks were added in storeIds
                                // order.
                                if (Double.parseDouble(total) == 0) {
                                    shopCarLL.getChildAt(storePosition).setVisibility(View.GONE);
                                }
                                saveCartItem(innerItems.get(position));
                                notifyDataSetChanged();
                            }
                        }
                    });
                    // Delete sets the count to zero instead of removing the item; saveCartItem
                    // then leaves the item out of cartItems and out of the stored list.
                    tvDeleted.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            innerItems.get(position).setCount(0);
                            String total = "0";
                            for (int k = 0; k < innerItems.size(); k++) {
                                total = addPrice(multiplyPrice(innerItems.get(k).getCount() + "", innerItems.get(k).getPrice()), total);
                            }
                            // Only this path formats the total to two decimals, so "0" becomes
                            // "0.00"; plus and minus show BigDecimal's own string.
                            totalTxt.setText(String.format("总计：¥%s", priceFormat.format(new BigDecimal(total))));
                            if (Double.parseDouble(subtractPrice(storeRecord.getText().toString(), total)) <= 0) {
                                tvTip.setVisibility(View.INVISIBLE);
                            } else {
                                tvTip.setVisibility(View.VISIBLE);
                                tvTip.setText(String.format("*还差%s达到起送金额", subtractPrice(storeRecord.getText().toString(), total)));
                            }
                            // signum tests for zero regardless of scale, so "0.00" counts as an
                            // empty store.
                            if (new BigDecimal(total).signum() == 0) { // 当前服务店铺中无可购买商品
                                shopCarLL.getChildAt(storePosition).setVisibility(View.GONE);
                            }
                            saveCartItem(innerItems.get(position));
                            notifyDataSetChanged();
                        }
                    });
                    productList.setSwipeListViewListener(new SwipeListViewListener() {

                        @Override
                        public void onItemAction(int position) {
                        }
                    });
                    return root;
                }
            });
            shopCarLL.addView(storeNode);
        }
    }

    /**
     * Requires every store ID in the cart to be present in storeById.
     */
    private void bindStoreHeader(int storeId, TextView timeRemind, TextView lessMoney, TextView tvTip, String total, TextView storeRecord, int i) {
        ProductList.StoreBean storeInfo = this.storeById.get(storeId);
        String storeName = storeInfo.getStoreName();
        String workBegin = storeInfo.getWorkStart();
        String workEnd = storeInfo.getWorkEnd();
        String minFee = storeInfo.getMinFee();
        // The heading reads as name(start-end).
        timeRemind.setText(String.format("%s(%s-%s)", new Object[]{storeName, workBegin, workEnd}));
        lessMoney.setText(String.format("起送金额：¥%s", minFee));
        storeRecord.setText(minFee);
        // With minFee 30 and a total of 25.50, the difference is "4.50" and the tip shows it; at
        // or above 30, the tip is hidden.
        if (Double.parseDouble(subtractPrice(minFee, total)) <= 0.00) {
            tvTip.setVisibility(View.INVISIBLE);
        } else {
            tvTip.setText(String.format("*还差%s" + "达到起送金额", subtractPrice(minFee, total)));
        }
        storeByPosition.put(i, storeInfo);
    }

    /**
     * Merges the item into shopCartMap by product ID, then rebuilds cartItems from every map entry
     * with a nonzero count and saves that list as JSON. A null item only re-saves the map's
     * current contents.
     */
    private void saveCartItem(ProductList.ProductBean item) {
        if (item != null) {
            LLApplication.shopCartMap.put(item.getProductId(), item);
        }
        this.cartItems.clear();
        for (ProductList.ProductBean bean : LLApplication.shopCartMap.values()) {
            if (bean.getCount() != 0) {
                this.cartItems.add(bean);
            }
        }
        // commit writes synchronously, so the stored list matches cartItems before the click
        // handler returns.
        LLApplication.configPrefs.edit().putString("shopCarList", GsonUtils.getGson().toJson(this.cartItems)).commit();
        if (this.cartItems.size() == 0) {
            proNull.setVisibility(View.VISIBLE);
        }
    }

    /**
     * These price helpers parse decimal strings with BigDecimal and return its toString, so the
     * scale follows the inputs: "2" × "3.50" gives "7.00". A non-numeric string throws
     * NumberFormatException.
     */
    private static String multiplyPrice(String a, String b) {
        return new BigDecimal(a).multiply(new BigDecimal(b)).toString();
    }

    private static String addPrice(String a, String b) {
        return new BigDecimal(a).add(new BigDecimal(b)).toString();
    }

    /**
     * For example, "20" minus "18.50" gives "1.50", and a negative result means the total exceeds
     * the first value.
     */
    public static String subtractPrice(String a, String b) {
        return new BigDecimal(a).subtract(new BigDecimal(b)).toString();
    }

    /**
     * 提交订单时，检查地址信息是否完善
     */
    private void goToCommit(final int position) {
        // The stored member number, which defaults to 0, is the only parameter, and it is signed
        // before being encoded into the query.
        Map<String, Object> params = new HashMap<>();
        int brarolixNum = LLApplication.configPrefs.getInt("brarolixNum", 0);
        params.put("brarolix_num", brarolixNum);
        String query = "";
        try {
            // If encoding fails, the query stays empty and the request goes out with no
            // parameters.
            query = QueryEncoder.encode(SignedParams.buildSignedParams(params));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The request runs on the IO scheduler and delivers to the main thread for the UI work
        // below; bindToLifecycle ties the subscription to this activity.
        ApiClient.getInstance().createService().get("/app/member/get-address?" + query)
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver() {
                    @Override
                    public void onSuccess(String data) {
                        ReceiveAddressBean bean = null;
                        String receiverName = null;
                        String receiverAddress = null;
                        String receiverPhone = null;
                        // A parse failure leaves bean null, which leads to the incomplete-address
                        // branch.
                        try {
                            bean = GsonUtils.getGson().fromJson(data, ReceiveAddressBean.class);
                        } catch (Exception e) {
                        }
                        if (bean != null) {
                            receiverName = bean.getContacts();
                            receiverAddress = bean.getAddress();
                            receiverPhone = bean.getPhone();
                        }
                        // Name, address and phone must all be non-empty to go to order
                        // confirmation; otherwise the user is sent to MyAddressAty with
                        // is_from_shop_car set to true.
                        if (TextUtils.isEmpty(receiverAddress) || TextUtils.isEmpty(receiverName) || TextUtils.isEmpty(receiverPhone)) {
                            ToastUtil.showToast(getApplicationContext(), "请完善收货人信息");
                            Intent intent = new Intent(ShopCarAty.this, MyAddressAty.class);
                            intent.putExtra("receive_address", bean);
                            // position selects the store whose block's pay button was tapped.
                            intent.putExtra("store_info", (Serializable) storeByPosition.get(position));
                            intent.putExtra("is_from_shop_car", true);
                            startActivity(intent);
                            finish();
                        } else {
                            Intent intent = new Intent(LLApplication.appContext, CommitOrderAty.class);
                            intent.putExtra("receive_address", bean);
                            intent.putExtra("store_info", (Serializable) storeByPosition.get(position));
                            startActivity(intent);
                            finish();
                        }
                    }

                    @Override
                    public void onFinished() {
                    }
                });
    }

}
