/*
 * Shows the community shop as a paged, pull-to-refresh list of products, with a header holding a
 * category grid and a search box. createView binds the views, opens a loading dialog and syncs the
 * cart badge. onResume resets to page 1 and calls loadProducts, which sends a signed GET to
 * /shop/product/list and handles the reply on the main thread. A successful reply replaces or
 * appends products, copies cart counts onto them, and then builds the header and list adapter
 * once, or just refreshes the adapter later. The row plus and minus buttons change counts and call
 * updateCart, which shares LLApplication.shopCartMap with other screens, saves the non-zero items
 * and updates the badge.
 */
package com.brarolix.community.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.brarolix.community.R;
import com.brarolix.community.activity.LLApplication;
import com.brarolix.community.activity.ProductDetailAty;
import com.brarolix.community.model.ProductList;
import com.brarolix.community.net.ApiClient;
import com.brarolix.community.net.ApiObserver;
import com.brarolix.community.net.QueryEncoder;
import com.brarolix.community.ui.LoadingDialog;
import com.brarolix.community.util.GsonUtils;
import com.brarolix.community.util.ImageLoader;
import com.brarolix.community.util.SignedParams;
import com.brarolix.community.util.ToastUtil;
import com.readystatesoftware.viewbadger.BadgeView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * 社区商店
 */
public class ShopListFragment extends BaseFragment {

    /**
     * Pull-to-refresh wrapper; its inner ListView holds the category header and the product rows.
     */
    @Bind(R.id.pager_shoplist_ptrl)
    PullToRefreshListView ptrl;

    @Bind(R.id.pager_shoplist_tipll)
    LinearLayout tipll;

    @Bind(R.id.pager_shoplist_tipclose)
    ImageView closetip;

    @Bind(R.id.pager_shoplist_tipstr)
    TextView tipstr;

    /**
     * Shown when the accumulated product list is empty after a load; hidden as soon as a category
     * or search starts a new load.
     */
    @Bind(R.id.pager_shoplist_nopro)
    LinearLayout noProduct;

    /**
     * Sent as the "search" parameter; set from the search box and reset to empty when a category
     * is tapped.
     */
    private String keyword = "";
    /**
     * One-based page number: pull-down and every new query reset it to 1, pull-up increments it,
     * and onFinished steps it back when a request got no success reply.
     */
    private int page = 1;

    /**
     * Created by the first initList call; while null, no list has been built and the header has
     * not been attached.
     */
    private BaseAdapter adapter;

    private CategoryAdapter categoryAdapter;

    private EditText searchEdit;

    /**
     * Inflated once by initHeader; initList adds it as a list header, so it must exist before the
     * adapter is first built.
     */
    private View headerView;

    private ListView listView;

    /**
     * Accumulates products across pages; it is cleared only when a page-1 reply parses.
     */
    private ArrayList<ProductList.ProductBean> productList = new ArrayList<>();

    /**
     * Replaced on each page-1 reply and searched by store id to pass a store name to the detail
     * screen.
     */
    private ArrayList<ProductList.StoreBean> storeList = new ArrayList<>();

    /**
     * Backs the category grid; its first entry supplies the default category id.
     */
    private ArrayList<ProductList.CategoryBean> categoryList = new ArrayList<>();

    private int channelId;

    /**
     * Zero means no category chosen yet; loadProducts then falls back to the first loaded
     * category.
     */
    private int categoryId;

    /**
     * Rebuilt by every updateCart call from the cart map, holding only products whose count is
     * non-zero.
     */
    private List<ProductList.ProductBean> shopCarList;

    @Override
    public View createView(ViewGroup container, LayoutInflater inflater) {

        View view = View.inflate(getActivity(), R.layout.shoplist_fragment, null);
        ButterKnife.bind(this, view);
        tipstr.setTypeface(LLApplication.defaultTypeface);
        // Channel sent with every product request, read from preferences with 0 as the default.
        channelId = LLApplication.configPrefs.getInt("sftypeid", 0);
        LoadingDialog.dismiss();
        // The dialog opened here is closed in loadProducts' onFinished after the first load
        // started by onResume.
        LoadingDialog.create(getActivity(), "数据加载中...").show();
        LLApplication.cartBadge.setBadgePosition(BadgeView.POSITION_TOP_RIGHT);
        //本地的商品
        shopCarList = new ArrayList<>();
        // Passing null adds nothing to the cart; it only rebuilds the saved list and badge from
        // the shared cart map.
        updateCart(null);
        // Kept for initList, which attaches the header and adapter to this inner ListView.
        listView = ptrl.getRefreshableView();
        return view;
    }

    /**
     * Builds the product adapter and wires the list listeners on the first call; each later call
     * only tells the existing adapter that productList changed.
     */
    private void initList() {
        if (adapter == null) {
            adapter = new BaseAdapter() {
                @Override
                public Object getItem(int position) {
                    return getProduct(position);
                }

                @Override
                public int getCount() {
                    return productList.size();
                }

                public ProductList.ProductBean getProduct(int position) {
                    return productList.get(position);
                }

                @Override
                public long getItemId(int position) {
                    return position;
                }

                @Override
                public View getView(final int position, View convertView, ViewGroup parent) {
                    ShopListViewHolder holder;
                    // Rows are recycled: a new row is inflated only when none is offered, and its
                    // holder travels in the view tag.
                    if (convertView == null) {
                        convertView = View.inflate(getActivity(), R.layout.shoplist_fragment_lvitem, null);
                        holder = new ShopListViewHolder(convertView);
                        convertView.setTag(holder);
                    } else {
                        holder = (ShopListViewHolder) convertView.getTag();
                    }

                    holder.num.setTypeface(LLApplication.defaultTypeface);
                    holder.price.setTypeface(LLApplication.defaultTypeface);
                    holder.productName.setTypeface(LLApplication.defaultTypeface);

                    // The product and position are captured by the listeners below; those
                    // listeners are set again on every bind, so a recycled row always acts on its
                    // current item.
                    final ProductList.ProductBean product = getProduct(position);
                    if (product != null) {
                        int num = product.getCount();
                        String name = product.getName();
                        String price = product.getPrice();
                        String iconUrl = product.getLogo();


                        holder.num.setText(String.valueOf(num));
                        if (!TextUtils.isEmpty(name)) {
                            holder.productName.setText(name);
                        }
                        if (!TextUtils.isEmpty(price)) {
                            // A price of "12.50" is shown as "¥12.50".
                            holder.price.setText(String.format("¥%s", price));
                        }
                        if (!TextUtils.isEmpty(iconUrl)) {
                            ImageLoader.load(getActivity(), iconUrl, holder.productIcon);
                        }

                        holder.productIcon.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(getActivity(), ProductDetailAty.class);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("product", product);
                                intent.putExtras(bundle);
                                // Passes the name of the store whose id matches the product's; if
                                // several match, the last one wins, and with no match no name is
                                // sent.
                                for (ProductList.StoreBean store : storeList) {
                                    if (store.getStoreId() == product.getStoreId()) {
                                        intent.putExtra("storeName", store.getStoreName());
                                    }
                                }
                                getActivity().startActivity(intent);
                            }
                        });

                        // Final copy of the holder so the click listeners can update this row's
                        // count text.
                        final ShopListViewHolder itemHolder = holder;
                        holder.addP.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // qty is the purchase limit: with qty 3 and count 2 a tap shows 3,
                                // and at count 3 a toast reports that the limit is reached.
                                int qty = product.getQty();
                                int count = product.getCount();
                                if (qty > count) {
                                    itemHolder.num.setText(String.valueOf(count + 1));
                                    // The count is changed on the list's own object, and
                                    // updateCart then stores that same object in the shared cart
                                    // map.
                                    productList.get(position).setCount(count + 1);
                                    updateCart(productList.get(position));
                                } else {
                                    ToastUtil.showToast(getActivity(), "已达到限购数量");
                                }
                            }
                        });

                        holder.remP.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The displayed count gates the decrement, and the model count
                                // gives the new value. For example, "1" becomes 0; at "0" nothing
                                // changes, but updateCart still runs, so the product stays in the
                                // cart map with count 0.
                                int carProductNum = productList.get(position).getCount();
                                int num = Integer.parseInt(itemHolder.num.getText().toString());
                                if (num > 0) {
                                    itemHolder.num.setText(String.valueOf(carProductNum - 1));
                                    productList.get(position).setCount(carProductNum - 1);
                                }
                                updateCart(productList.get(position));
                            }
                        });
                    }
                    return convertView;
                }
            };
            // The header is added before setAdapter, because older Android versions reject
            // addHeaderView after an adapter is set.
            listView.addHeaderView(headerView);
            //添加header
            listView.setAdapter(adapter);
            // BOTH enables pulling down to reload page 1 and pulling up to fetch the next page.
            ptrl.setMode(PullToRefreshBase.Mode.BOTH);

            ListView refreshableView = ptrl.getRefreshableView();
            refreshableView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            //取消ListView的弹跳
            ptrl.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载更多");

            ptrl.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
                @Override
                public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                    page = 1;
                    loadProducts();
                }

                @Override
                public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                    // If this request fails, onFinished undoes the increment so the same page is
                    // asked for again.
                    page++;
                    loadProducts();
                }
            });

            // Tapping a product row only hides the soft keyboard; errors, such as no focused view,
            // are swallowed.
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        InputMethodManager imm = (InputMethodManager) getActivity()
                                .getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(getActivity().getCurrentFocus()
                                        .getWindowToken(),
                                InputMethodManager.HIDE_NOT_ALWAYS);
                    } catch (Exception e) {
                    }
                }
            });
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds the query from the current user, community, channel, category, page and keyword,
     * signs and encodes it, and fetches one page of products.
     */
    private void loadProducts() {
        //防止categoryID变成0
        if (categoryId == 0) {
            try {
                //默认取第一个分类
                categoryId = categoryList.get(0).getCategoryId();
            } catch (Exception e) {

            }
        }

        Map<String, Object> param = new HashMap<String, Object>();
        param.put("user_id", LLApplication.configPrefs.getInt("userId", 0));
        param.put("community_id", LLApplication.configPrefs.getInt("communityId", 0));
        param.put("channel_id", channelId);
        param.put("category_id", categoryId);
        param.put("page", page);
        param.put("search", keyword);

        // If encoding throws, encode stays empty and the request is sent with no query after "?".
        String encode = "";
        try {
            encode = QueryEncoder.encode(SignedParams.buildSignedParams(param));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // The request runs on the io scheduler and the callbacks on the main thread, so they can
        // touch views directly.
        ApiClient.getInstance().createService().get("/shop/product/list?" + encode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver() {
                    // Per-request flag read by onFinished; it is set once onSuccess runs, even
                    // when the body is empty or fails to parse.
                    private boolean loaded;

                    @Override
                    public void onSuccess(String data) {
                        loaded = true;

                        if (!TextUtils.isEmpty(data)) {
                            ProductList productsList = null;
                            try {
                                // A parse failure leaves productsList null, so the lists stay as
                                // they were, but the count sync and UI refresh below still run.
                                productsList = GsonUtils.getGson().fromJson(data, ProductList.class);
                            } catch (Exception e) {
                                //parse error
                            }

                            if (productsList != null) {
                                // Page 1 replaces products, stores and categories and saves the
                                // store list as JSON under "storeLists"; later pages only append
                                // products.
                                if (page == 1) {
                                    productList.clear();
                                    //当page=1的时候，将清空商店列表
                                    storeList.clear();
                                    //当page=1的时候，将清空分类列表
                                    categoryList.clear();
                                    //添加商店列表
                                    storeList.addAll(productsList.getStoreList());
                                    //添加分类列表
                                    categoryList.addAll(productsList.getCategoryList());
                                    //完成存储
                                    LLApplication.configPrefs.edit().putString("storeLists", GsonUtils.getGson().toJson(storeList)).apply();
                                }
                                //获取商品列表
                                productList.addAll(productsList.getProductList());
                            }
                            // Cart counts override server counts, so a product already in the cart
                            // shows the same quantity on every screen.
                            int size = productList.size();
                            //按购物车中保存的数量同步
                            for (int i = 0; i < size; i++) {
                                int productId = productList.get(i).getProductId();
                                if (LLApplication.shopCartMap.containsKey(productId)) {
                                    //设置数量
                                    productList.get(i).setCount(LLApplication.shopCartMap.get(productId).getCount());
                                }
                            }

                            // Based on the whole accumulated list, so an empty later page leaves
                            // the earlier rows and hides the empty notice.
                            if (size == 0) {
                                noProduct.setVisibility(View.VISIBLE);
                            } else {
                                noProduct.setVisibility(View.INVISIBLE);
                            }
                            // The header must be built first because initList attaches headerView
                            // to the list.
                            initHeader();
                            initList();
                        }
                    }

                    @Override
                    public void onFinished() {
                        // A failed pull-up from page 2 sets page back to 1, so the next pull-up
                        // asks for page 2 again; page 1 is never decremented.
                        if (!loaded && page > 1) {
                            page--;
                        }
                        ptrl.onRefreshComplete();
                        LoadingDialog.dismiss();
                    }
                });
    }

    /**
     * Builds the header once: a category grid backed by categoryList, a search field and a search
     * button, each starting a page-1 reload.
     */
    private void initHeader() {
        if (headerView == null) {
            headerView = View.inflate(LLApplication.appContext, R.layout.shoplist_fragment_lvheader, null);
            GridView gridView = (GridView) headerView.findViewById(R.id.shoplist_fragment_lvheader_gv);
            ImageView search = (ImageView) headerView.findViewById(R.id.shoplist_fragment_lvheader_search);
            searchEdit = (EditText) headerView.findViewById(R.id.shoplist_fragment_lvheader_et);
            searchEdit.setTypeface(LLApplication.defaultTypeface);

            if (categoryAdapter == null) {
                categoryAdapter = new CategoryAdapter();
                gridView.setAdapter(categoryAdapter);
            }

            //GridView条目点击事件
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        InputMethodManager manager = (InputMethodManager) getActivity().
                                getSystemService(Context.INPUT_METHOD_SERVICE);
                        manager.hideSoftInputFromWindow(getActivity().getCurrentFocus()
                                .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    } catch (Exception e) {
                    }

                    // A category tap clears the keyword, selects that category, recolours the grid
                    // and reloads from page 1.
                    noProduct.setVisibility(View.GONE);
                    keyword = "";
                    //防止数组越界
                    int size = categoryList.size();
                    // With no categories loaded, categoryId is left unchanged and only the reload
                    // happens.
                    if (size > 0) {
                        categoryId = categoryList.get(position).getCategoryId();
                        // Only visible cells exist as children: child i is adapter position i plus
                        // the first visible position. For example, with first visible 4 and tapped
                        // position 6, child 2 turns green and the others grey.
                        for (int i = 0; i < parent.getChildCount(); i++) {
                            TextView textView = (TextView) parent.getChildAt(i).findViewById(R.id.shoplist_fragment_gvitem_tv);
                            if (i + parent.getFirstVisiblePosition() == position) {
                                textView.setTextColor(0xFF8AC255);
                            } else {
                                textView.setTextColor(0xFF666666);
                            }

                        }
                    }
                    page = 1;
                    loadProducts();
                }
            });

            //搜索按钮事件
            search.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    noProduct.setVisibility(View.GONE);
                    try {
                        InputMethodManager imm = (InputMethodManager) getActivity()
                                .getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(getActivity().getCurrentFocus()
                                        .getWindowToken(),
                                InputMethodManager.HIDE_NOT_ALWAYS);
                    } catch (Exception e) {
                    }

                    // Redrawing the grid inflates fresh cells, so the green highlight returns to
                    // the first category as CategoryAdapter paints it, while categoryId keeps the
                    // last tapped category.
                    if (categoryAdapter != null) {
                        categoryAdapter.notifyDataSetChanged();
                    }

                    // The search runs within the current category, starting again at page 1.
                    keyword = searchEdit.getText().toString();
                    page = 1;
                    loadProducts();
                }
            });
        }
    }

    /**
     * Adds or replaces the given product in the shared cart map by product id. It then rebuilds
     * and saves the non-zero cart list and sets the badge to the sum of all counts. For example,
     * counts 2, 0 and 5 save two items and show "7".
     */
    private void updateCart(ProductList.ProductBean product) {
        try {
            InputMethodManager imm = (InputMethodManager) getActivity()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus()
                            .getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
        }
        if (product != null) {
            //将ProductBean添加到静态集合
            LLApplication.shopCartMap.put(product.getProductId(), product);
        }
        //先清除本地购物车列表再添加
        shopCarList.clear();
        int cartNum = 0;
        //遍历map
        Collection<ProductList.ProductBean> products = LLApplication.shopCartMap.values();
        for (ProductList.ProductBean pro : products) {
            if (pro.getCount() != 0) {//过滤数量为0的商品
                shopCarList.add(pro);
            }
            // Zero counts add nothing to the sum, so excluding them from shopCarList does not
            // change the badge total.
            cartNum = cartNum + pro.getCount();
        }
        //将集合存入SharedPreferences
        LLApplication.configPrefs.edit().putString("shopCarList", GsonUtils.getGson().toJson(shopCarList)).commit();

        // Totals above 99 are shown as "99+"; a total of 0 hides the badge instead of showing "0".
        if (cartNum > 99) {
            LLApplication.cartBadge.setText("99+");
        } else {
            LLApplication.cartBadge.setText(String.valueOf(cartNum));
        }
        if (cartNum == 0) {
            LLApplication.cartBadge.hide();
        } else {
            LLApplication.cartBadge.show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Picks up cart changes made on other screens. The reload restarts from page 1 with the
        // current keyword, so it replaces the list.
        updateCart(null);
        // This is also the first product load, since createView starts no request itself.
        page = 1;
        loadProducts();
    }

    /**
     * 商品ListView的viewholder
     */
    class ShopListViewHolder {

        @Bind(R.id.shoplist_fragment_lvitem_producticon)
        ImageView productIcon;

        @Bind(R.id.shoplist_fragment_lvitem_addproduct)
        View addP;

        @Bind(R.id.shoplist_fragment_lvitem_removeproduct)
        View remP;

        @Bind(R.id.shoplist_fragment_lvitem_price)
        TextView price;

        @Bind(R.id.shoplist_fragment_lvitem_productname)
        TextView productName;

        @Bind(R.id.shoplist_fragment_lvitem_productnum)
        TextView num;

        public ShopListViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * 商品分类的adapter
     */
    class CategoryAdapter extends BaseAdapter {

        @Override
        public Object getItem(int position) {
            return getCategory(position);
        }

        @Override
        public int getCount() {
            return categoryList.size();
        }

        public ProductList.CategoryBean getCategory(int position) {
            return categoryList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Every call inflates a new cell and ignores convertView, so each cell starts from the
            // layout's default colour; only position 0 is painted green here.
            View inflate = View.inflate(getActivity(), R.layout.shoplist_fragment_gvitem, null);
            TextView name = (TextView) inflate.findViewById(R.id.shoplist_fragment_gvitem_tv);
            name.setTypeface(LLApplication.defaultTypeface);

            ProductList.CategoryBean category = getCategory(position);
            if (category != null) {
                String categoryName = category.getCategoryName();
                if (!TextUtils.isEmpty(categoryName)) {
                    name.setText(categoryName);
                }
            }

            //将第一个条目设置成绿色
            if (position == 0) {
                name.setTextColor(0xFF8AC255);
            }

            return inflate;
        }
    }
}
