/*
 * Shows the user's shop orders, keyed by the userId preference, in a pull-to-refresh list that
 * pages through the order list endpoint. onCreate binds the views and calls loadOrders. Each
 * parsed response is merged into the shared orders list, which is cleared on page 1 and appended
 * to otherwise, and then initAdapter either builds the adapter and listeners or just refreshes
 * them. Each row shows status, store, total and a non-interactive product list, with pay, confirm,
 * chat and call actions. selectedPosition lets onActivityResult and onResume update one order's
 * status locally without reloading.
 */
package com.brarolix.community.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.easemob.activity.ChatActivity;
import com.easemob.activity.KFChatActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.brarolix.community.R;
import com.brarolix.community.base.BaseActivity;
import com.brarolix.community.model.Order;
import com.brarolix.community.model.OrderListModel;
import com.brarolix.community.model.ProductList;
import com.brarolix.community.net.ApiClient;
import com.brarolix.community.net.ApiObserver;
import com.brarolix.community.net.QueryEncoder;
import com.brarolix.community.ui.ConfirmDialog;
import com.brarolix.community.ui.LoadingDialog;
import com.brarolix.community.util.CallDialogUtil;
import com.brarolix.community.util.GsonUtils;
import com.brarolix.community.util.ImageLoader;
import com.brarolix.community.util.SignedParams;

import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class MyOrdersAty extends BaseActivity {
    @Bind(R.id.aty_myorder_lv)
    PullToRefreshListView ptrl;
    @Bind(R.id.aty_myorder_back)
    ImageView back;
    @Bind(R.id.aty_myorder_service)
    TextView service;
    @Bind(R.id.aty_myorder_nullbg)
    ImageView nullbg;



    /**
     * Codes compared against Order.getOrderStatus() in the row switch: 1 shows the pay action and
     * 2 shows the confirm-receipt action. The completed and cancelled rows match the literal codes
     * 7 and 8 instead.
     */
    private final int unpaidStatus = 1;
    private final int awaitingReceiptStatus = 2;
    private final int completedStatus = 3;


    /**
     * Shared by the adapter, the click listeners and the network callbacks. It stays null until
     * the first parsed response, which is why getCount treats null as zero rows.
     */
    private ArrayList<Order> orders;
    private BaseAdapter adapter;
    private ListView listView;
    /**
     * One-based page index sent with each request. Pull-down resets it to 1 and pull-up increments
     * it before loading. A load past page 1 that yields no parsed data steps it back.
     */
    private int page = 1;
    //the order position which selected recently
    private int selectedPosition = 0;

    private DecimalFormat priceFormat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myorder_fragment);
        ButterKnife.bind(this);
        service.setTypeface(LLApplication.defaultTypeface);
        priceFormat = new DecimalFormat("0.00");
        // Resets the payResultStatus preference, so onResume only reacts to a value of 1 written
        // after this screen opened.
        LLApplication.configPrefs.edit().putInt("payResultStatus",0).apply();
        bindListeners();
        // The dialog is dismissed by LoadingDialog.dismiss() in the onFinished callback of the
        // request that loadOrders starts.
        LoadingDialog.create(this, "数据加载中...").show();
        // BOTH enables pull-down, which reloads page 1, and pull-up, which loads the next page.
        // The label change applies only to the end (pull-up) loading layout.
        ptrl.setMode(PullToRefreshBase.Mode.BOTH);
        ptrl.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载更多");
        // initAdapter later gives its adapter to this inner ListView. loadOrders must come after
        // this assignment, because its callback reaches initAdapter.
        listView = ptrl.getRefreshableView();
        loadOrders();
    }

    /**
     * Back closes the screen, and the service label starts KFChatActivity.
     */
    private void bindListeners() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        service.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(LLApplication.appContext, KFChatActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Called after each non-empty response. The first call builds the row adapter and registers
     * the item-click and refresh listeners, so they are registered once. Later calls only notify
     * the existing adapter, so the rows redraw from the updated orders list.
     */
    private void initAdapter() {
        if (adapter == null) {
            adapter = new BaseAdapter() {
                @Override
                public Object getItem(int i) {
                    return getOrder(i);
                }

                @Override
                public int getCount() {
                    return orders == null ? 0 : orders.size();
                }

                public Order getOrder(int i) {
                    return orders.get(i);
                }

                @Override
                public long getItemId(int i) {
                    return i;
                }

                @Override
                public View getView(final int i, View convertView, ViewGroup viewGroup) {
                    ViewHolder viewHolder;
                    // Rows are recycled. A row is inflated, and its child views cached in a
                    // ViewHolder tag, only when convertView is null; otherwise the cached holder
                    // is reused.
                    if (convertView == null) {
                        convertView = View.inflate(MyOrdersAty.this, R.layout.myorder_fragment_lvitem, null);
                        viewHolder = new ViewHolder();
                        viewHolder.chatButton = (ImageView) convertView.findViewById(R.id.myorder_fg_lvitem_chat);
                        viewHolder.statusText = (TextView) convertView.findViewById(R.id.myorder_fg_lvitem_status);
                        viewHolder.storeNameText = (TextView) convertView.findViewById(R.id.myorder_fg_lvitem_storename);
                        viewHolder.totalText = (TextView) convertView.findViewById(R.id.myorder_fg_lvitem_total);
                        viewHolder.actionButton = (TextView) convertView.findViewById(R.id.myorder_fg_lvitem_butext);
                        viewHolder.telButton = (ImageView) convertView.findViewById(R.id.myorder_fg_lvitem_tel);
                        viewHolder.productList = (ListView) convertView.findViewById(R.id.myorder_fg_lvitem_lv);
                        viewHolder.statusText.setTypeface(LLApplication.defaultTypeface);
                        viewHolder.storeNameText.setTypeface(LLApplication.defaultTypeface);
                        viewHolder.totalText.setTypeface(LLApplication.defaultTypeface);
                        viewHolder.actionButton.setTypeface(LLApplication.defaultTypeface);
                        convertView.setTag(viewHolder);
                    } else {
                        viewHolder = (ViewHolder) convertView.getTag();
                    }
                    // Reset before filling, because a recycled row may still show the button and
                    // status of the order it displayed earlier. A status with no case below, for
                    // example 3, ends up with a blank label and no button.
                    viewHolder.actionButton.setVisibility(View.GONE);
                    viewHolder.statusText.setText("");
                    final Order order = getOrder(i);
                    if (order != null) {
                        // Captured as finals so the chat and call listeners below use this row's
                        // store. Each bind replaces those listeners, so a recycled row never keeps
                        // another order's store.
                        final int storeUserId = order.getStoreUserId();
                        final String storeLogo = order.getStoreUserLogo();
                        final String storeName = order.getStoreName();
                        final String storePhone = order.getStorePhone();
                        String total = order.getTotalFee();
                        int orderStatus = order.getOrderStatus();
                        final List<ProductList.ProductBean> products = order.getOrderItems();
                        // Status 1 offers payment and 2 offers receipt confirmation, while 7 and 8
                        // only show a label. Status 7 is the value confirmReceipt sets after the
                        // server accepts, and 8 is the value onActivityResult sets for result 2.
                        switch (orderStatus) {
                            case unpaidStatus:
                                viewHolder.statusText.setText("等待支付");
                                viewHolder.actionButton.setVisibility(View.VISIBLE);
                                viewHolder.actionButton.setText("立即支付");
                                viewHolder.actionButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // Remembered so that onResume can mark this order as
                                        // awaiting receipt when the pay result preference reads 1.
                                        selectedPosition = i;
                                        Intent intent = new Intent(MyOrdersAty.this, PayAty.class);
                                        Bundle bundle = new Bundle();
                                        // The whole Order is passed to PayAty as a Serializable
                                        // extra under the key order, after its come tag is set to
                                        // 1.
                                        order.setComeTag(1);
                                        bundle.putSerializable("order", order);
                                        intent.putExtras(bundle);
                                        startActivity(intent);
                                    }
                                });
                                break;
                            case awaitingReceiptStatus:
                                viewHolder.statusText.setText("等待收货");
                                viewHolder.actionButton.setVisibility(View.VISIBLE);
                                viewHolder.actionButton.setText("确认收货");
                                viewHolder.actionButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // Receipt is confirmed only after the user presses OK in
                                        // the dialog; cancel just dismisses it.
                                        final ConfirmDialog dialog = new ConfirmDialog(MyOrdersAty.this);
                                        dialog.show();
                                        dialog.setCancelText("取消").setOkText("确认").setContent("请务必先确认你购买的商品已经收到哦~\n确认收货后本订单自动完成。").setTitle("确认收货");
                                        dialog.setListener(new ConfirmDialog.ConfirmDialogListener() {
                                            @Override
                                            public void cancelBtnOnClickLinster() {
                                                dialog.dismiss();
                                            }

                                            @Override
                                            public void okBtnOnClickLinster() {
                                                dialog.dismiss();
                                                // The order is looked up by row index when OK is
                                                // pressed, so it is whichever order sits at position
                                                // i at that moment.
                                                confirmReceipt(orders.get(i));
                                            }
                                        });
                                    }
                                });
                                break;
                            case 7:
                                viewHolder.statusText.setText("已完成");
                                break;
                            case 8:
                                viewHolder.statusText.setText("已取消");
                                break;
                        }
                        // A null or empty total leaves the view as it was; otherwise a total of
                        // 12.50 shows as 实付：¥12.50.
                        if (!TextUtils.isEmpty(total)) {
                            viewHolder.totalText.setText(String.format("实付：¥%s", total));
                        }
                        if (!TextUtils.isEmpty(storeName)) {
                            viewHolder.storeNameText.setText(storeName);
                        }
                        // The nested product list is disabled and not clickable, so it does not
                        // react to presses itself. A null item list clears the adapter the
                        // recycled row already had.
                        if (products != null) {
                            viewHolder.productList.setClickable(false);
                            viewHolder.productList.setPressed(false);
                            viewHolder.productList.setEnabled(false);
                            // A new nested adapter is created on every bind of the row, capturing
                            // this order's products list.
                            viewHolder.productList.setAdapter(new BaseAdapter() {
                                @Override
                                public Object getItem(int i) {
                                    return getProduct(i);
                                }

                                @Override
                                public int getCount() {
                                    return products.size();
                                }

                                public ProductList.ProductBean getProduct(int i) {
                                    return products.get(i);
                                }

                                @Override
                                public long getItemId(int i) {
                                    return 0;
                                }

                                @Override
                                public View getView(int i, View convertView, ViewGroup viewGroup) {
                                    // Each nested row is inflated anew and convertView is ignored,
                                    // so nested row views are not reused.
                                    View view = View.inflate(MyOrdersAty.this, R.layout.aty_commitorder_lvitem, null);
                                    ImageView logoImageView = (ImageView) view.findViewById(R.id.aty_commitorder_lvitem_logo);
                                    TextView nameText = (TextView) view.findViewById(R.id.aty_commitorder_lvitem_name);
                                    TextView priceText = (TextView) view.findViewById(R.id.aty_commitorder_lvitem_price);
                                    TextView numberText = (TextView) view.findViewById(R.id.aty_commitorder_lvitem_number);
                                    nameText.setTypeface(LLApplication.defaultTypeface);
                                    priceText.setTypeface(LLApplication.defaultTypeface);
                                    numberText.setTypeface(LLApplication.defaultTypeface);
                                    ProductList.ProductBean product = getProduct(i);
                                    if (product != null) {
                                        String logo = product.getLogo();
                                        String price = product.getPrice();
                                        String name = product.getName();
                                        int qty = product.getQty();
                                        if (!TextUtils.isEmpty(logo)) {
                                            ImageLoader.loadWithDefault(MyOrdersAty.this, logo, logoImageView);
                                        }
                                        if (!TextUtils.isEmpty(price)) {
                                            priceText.setText(String.format("¥%s", price));
                                        }
                                        if (!TextUtils.isEmpty(name)) {
                                            nameText.setText(name);
                                        }
                                        // Quantity is written for every non-null product, even a
                                        // zero quantity. For example, qty 3 shows x3, and a price
                                        // of 9.90 shows ¥9.90 only when the price string is
                                        // non-empty.
                                        numberText.setText(String.format("x%d", qty));
                                    }
                                    return view;
                                }
                            });
                        } else {
                            viewHolder.productList.setAdapter(null);
                        }
                        // Opens ChatActivity with the store's user id, adding the logo and
                        // nickname extras only when those strings are non-empty.
                        viewHolder.chatButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(MyOrdersAty.this, ChatActivity.class);
                                intent.putExtra("userid", storeUserId);
                                if (!TextUtils.isEmpty(storeLogo)) {
                                    intent.putExtra("userlogo", storeLogo);
                                }
                                if (!TextUtils.isEmpty(storeName)) {
                                    intent.putExtra("nickname", storeName);
                                }
                                startActivity(intent);
                            }
                        });
                        viewHolder.telButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                CallDialogUtil.showCallDialog(MyOrdersAty.this, storeName, storePhone);
                            }
                        });
                    }
                    return convertView;
                }
            };
            listView.setOverScrollMode(ListView.OVER_SCROLL_NEVER);
            listView.setAdapter(adapter);
            ptrl.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // The click position is one higher than the index in orders, so position 1
                    // opens orders[0]. The detail screen is started with request code 99, and its
                    // reply is read in onActivityResult.
                    selectedPosition = i - 1;
                    Intent intent = new Intent(MyOrdersAty.this, OrderDetail.class);
                    intent.putExtra("tradeNo", orders.get(MyOrdersAty.this.selectedPosition).getTradeNo());
                    intent.putExtra("orderId", String.valueOf(orders.get(MyOrdersAty.this.selectedPosition).getOrderId()));
                    MyOrdersAty.this.startActivityForResult(intent, 99);
                }
            });
            ptrl.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
                @Override
                public void onPullDownToRefresh(PullToRefreshBase<ListView> listViewPullToRefreshBase) {
                    // Restarting from page 1 makes onSuccess clear the list before adding the
                    // results.
                    page = 1;
                    loadOrders();
                }

                @Override
                public void onPullUpToRefresh(PullToRefreshBase<ListView> listViewPullToRefreshBase) {
                    // onFinished steps page back if this request produced no parsed data, so the
                    // next pull-up asks for the same page again.
                    page++;
                    loadOrders();
                }
            });
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds a signed query from the stored user id (0 if none) and the current page. It fetches
     * the list on an IO thread and handles the reply on the main thread, with the subscription
     * tied to this activity's lifecycle through bindToLifecycle.
     */
    private void loadOrders() {
        Map<String, Object> params = new HashMap<>();
        params.put("user_id", LLApplication.configPrefs.getInt("userId", 0));
        params.put("page", page);

        // If encoding throws, the request is still sent, with an empty query string.
        String query = "";
        try {
            query = QueryEncoder.encode(SignedParams.buildSignedParams(params));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        ApiClient
                .getInstance()
                .createService()
                .get("/shop/order/list?" + query)
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver() {
                    // Per-request flag, set only when the body parsed into a model. onFinished
                    // reads it to decide whether to undo a page increment.
                    private boolean loaded;

                    @Override
                    public void onSuccess(String s) {
                        if (!TextUtils.isEmpty(s)) {
                            OrderListModel orderListModel = null;
                            try {
                                // Parse failures are swallowed, leaving orderListModel null, so
                                // nothing is merged and loaded stays false.
                                orderListModel = GsonUtils.getGson().fromJson(s, OrderListModel.class);
                            } catch (Exception e) {

                            }
                            if (orderListModel != null) {
                                loaded = true;
                                if (orders == null) {
                                    orders = new ArrayList<>();
                                }
                                // Page 1 replaces the list and later pages append to it, so pages
                                // 1 and 2 of ten orders each leave twenty rows.
                                if (page == 1) {
                                    orders.clear();
                                }
                                orders.addAll(orderListModel.getOrderList());

                                // An empty merged list hides the list and shows the nullbg image;
                                // any orders show the list again.
                                if (orders.size() == 0) {
                                    nullbg.setVisibility(View.VISIBLE);
                                    ptrl.setVisibility(View.GONE);

                                } else {
                                    ptrl.setVisibility(View.VISIBLE);
                                    nullbg.setVisibility(View.GONE);

                                }
                            }
                            // Runs even when parsing failed, as long as the body was non-empty, so
                            // the adapter and its listeners exist after the first non-empty
                            // response.
                            initAdapter();
                        }
                    }

                    @Override
                    public void onFinished() {
                        // Ends the refresh animation and dismisses the loading dialog for this
                        // request. For example, on page 2 a pull-up sets page to 3; if that reply
                        // is empty or unparsable, page returns to 2.
                        ptrl.onRefreshComplete();
                        if (!loaded && page > 1) {
                            page--;
                        }
                        LoadingDialog.dismiss();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result 2 in the returned extras is handled. It marks the order at selectedPosition
        // with status 8, which the row shows as cancelled; no data or any other result changes
        // nothing.
        if (data != null) {
            int result = data.getIntExtra("result", 0);
            switch (result) {
                case 2:
                    orders.get(selectedPosition).setOrderStatus(8);
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    /**
     * Posts the signed user id, order id and trade number to the confirm endpoint. On success, the
     * same Order object held in orders gets status 7, and the list redraws it as completed without
     * reloading.
     */
    private void confirmReceipt(final Order order) {
        Map<String, Object> params = new HashMap<>();
        params.put("user_id", LLApplication.configPrefs.getInt("userId", 0));
        params.put("order_id", order.getOrderId());
        params.put("trade_no", order.getTradeNo());
        ApiClient
                .getInstance()
                .createService()
                .post("/shop/order/confirm", SignedParams.buildSignedParams(params))
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver() {
                    @Override
                    public void onSuccess(String s) {
                        order.setOrderStatus(7);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFinished() {

                    }
                });
    }

    @Override
    public void onResume() {
        // Checked only when orders exist, so a pay result of 1 set before the first load finishes
        // stays in the preference until a later resume.
        if (orders != null && orders.size() > 0) {
            int payResult = LLApplication.configPrefs.getInt("payResultStatus", 0);
            // a successful payment marks the last selected order as awaiting receipt
            if (payResult == 1) {
                orders.get(selectedPosition).setOrderStatus(awaitingReceiptStatus);
                // The flag is cleared after use, so the same payment is not applied again on the
                // next resume.
                LLApplication.configPrefs.edit().putInt("payResultStatus", 0).apply();
                adapter.notifyDataSetChanged();
            }
        }
        super.onResume();
    }

    /**
     * Holds the seven child views of one order row, stored as the row's tag so that recycled rows
     * skip findViewById.
     */
    static class ViewHolder {
        ImageView chatButton;
        ImageView telButton;
        TextView statusText;
        TextView storeNameText;
        TextView totalText;
        ListView productList;
        TextView actionButton;
    }
}
