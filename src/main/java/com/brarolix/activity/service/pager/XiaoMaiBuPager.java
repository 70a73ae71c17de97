/*
 * Shows a paged, searchable, category-filtered product list loaded over HTTP into a
 * pull-to-refresh list. initPagerView builds the views, wires the search controls and starts the
 * first load; initPagerData then attaches the header, adapter, grid clicks and pull listeners, and
 * uses lv, headerview and gv created there, so it must run afterwards. Every load goes through
 * getNewData, which reads the shared query fields categoryId, searchStr, currentPage and
 * pagelimit, and then either replaces or extends pl, the list the adapter shows. Each response can
 * also supply the category list for the grid, store records merged into products, and a tips text.
 */
package com.brarolix.activity.service.pager;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.TextHttpResponseHandler;
import com.brarolix.community.ui.MyGridView;
import com.brarolix.activity.service.Myadapter;
import com.brarolix.activity.service.NewFuwuzhanActivity;
import com.brarolix.community.R;
import com.brarolix.constant.Constants;
import com.brarolix.constant.UserCostants;
import com.brarolix.model.NewFuWuZhanListBean;
import com.brarolix.model.XiaoMaiBuListBean;
import com.brarolix.net.NetWorkData;
import com.brarolix.util.CustomProgress;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class XiaoMaiBuPager extends BasePager {
    private ListView lv;
    private PullToRefreshListView refresh;
    private MyGridView gv;
    private View headerview;
    /**
     * Static, so it is shared by every instance: once any successful response has been handled,
     * later responses skip the tips check and only show the search header.
     */
    public static  boolean tipsnorefresh=false;
    /**
     * Static and reassigned in each initPagerView, so it refers to the adapter of the most
     * recently built pager.
     */
    public static Myadapter adapter;
    private LinearLayout xiaomaibu_main_ll_loadfail;
    /**
     * Sent as the "search" parameter; search, clear and category taps set it to an empty string or
     * the trimmed input.
     */
    private String searchStr="";

    /**
     * Sent as "categoryid"; search and clear reset it to 0, and a grid tap sets it to the tapped
     * category's id.
     */
    private int categoryId = 0;
    private EditText search_content;

    /**
     * Backing list for the adapter: new queries clear it, and pull-up loads append to it.
     */
    private List<XiaoMaiBuListBean.XProduct> pl=new ArrayList<>();
    private TextView tv_search;
    private String searchKeyword;
    private XiaoMaiBuListBean.XProduct[] singlePl;
    private XiaoMaiBuListBean.Storeinfo[] storelists;
    private View search_head;
    private XiaoMaiBuListBean xBean;
    private View tips_head;
    private View del_head;
    private NewFuWuZhanListBean data;
    /**
     * Page size reported by the server. It starts at 0, so the first request always asks for start
     * 0.
     */
    private int pagelimit=0;
    /**
     * 1-based page number; getNewData turns it into an offset.
     */
    private int currentPage=1;
    private List<XiaoMaiBuListBean.XCategory> cList;
    private MyGridViewAdapter gadapter;
    private View noProductView;
    TextView shopnum;

    public XiaoMaiBuPager(Context context) {
        super(context);
    }

    /**
     * data supplies the typeid used as a request parameter and as the key into
     * NewFuwuzhanActivity.showTipsInfo; shopnum is handed to the product adapter.
     */
    public XiaoMaiBuPager(Context cx, Activity activity,NewFuWuZhanListBean data,TextView shopnum,int categoryId) {
        super(cx, activity);
        this.data=data;
        this.shopnum=shopnum;
        this.categoryId=categoryId;
    }

    @Override
    public View initPagerView() {
         // The adapter is created here over pl but attached to the list only in initPagerData.
         adapter = new Myadapter(context,pl,shopnum);
        noProductView = View.inflate(context, R.layout.xiaomaibu_no_product_view, null);
        view = View.inflate(context, R.layout.xiaomaibu_main_layout, null);
        xiaomaibu_main_ll_loadfail = (LinearLayout) view.findViewById(R.id.xiaomaibu_main_ll_loadfail);
        xiaomaibu_main_ll_loadfail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry after a failed load: the failure panel is swapped for the spinner and page
                // data is requested again, replacing the list.
                xiaomaibu_main_ll_loadfail.setVisibility(View.GONE);
                view.findViewById(R.id.xiaomaibu_main_layout_pb).setVisibility(View.VISIBLE);
                getNewData(true);
            }
        });
        headerview = View.inflate(context,R.layout.xiaomaibu_main_header, null);
         search_head = headerview.findViewById(R.id.xiaomaibu_header_search);
         del_head = headerview.findViewById(R.id.xiaomaibu_del);
        tips_head = view.findViewById(R.id.xiaomaibu_header_tips);
        ImageView xiaomaibu_pop_close = (ImageView)tips_head.findViewById(R.id.xiaomaibu_pop_close);
        // This value is unboxed by the if below, so showTipsInfo must already hold an entry for
        // this typeid.
        Boolean aBoolean = NewFuwuzhanActivity.showTipsInfo.get(data.getTypeid());
        // While tips are pending, the search header stays hidden. Closing the tips shows it and
        // stores false, so later responses and later pagers of this type skip the tips.
        if (aBoolean) {
            search_head.setVisibility(View.GONE);
            xiaomaibu_pop_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tips_head.setVisibility(View.GONE);
                    search_head.setVisibility(View.VISIBLE);
                    NewFuwuzhanActivity.showTipsInfo.put(data.getTypeid(), false);
                }
            });
        } else {
            tips_head.setVisibility(View.GONE);
            search_head.setVisibility(View.VISIBLE);
        }
        gv = (MyGridView)headerview.findViewById(R.id.xiaomaibu_main_layout_gv);
        refresh = (PullToRefreshListView) view.findViewById(R.id.xiaomaibu_main_layout_lv);
        lv = refresh.getRefreshableView();
        // Runs before the adapter is attached; the response is handled asynchronously on success
        // or failure.
        getNewData(true);

        search_content = (EditText)headerview.findViewById(R.id.serarch_content);
        del_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clear resets the text, category, search and page, and empties the list at once
                // so old rows vanish before page one reloads.
                search_content.setText("");
                categoryId  =0;
                searchStr = "";
                currentPage=1;
                pl.clear();
                adapter.notifyDataSetChanged();
                getNewData(true);
                if (gadapter != null) {
                    gadapter.notifyDataSetChanged();
                }
            }
        });
        search_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                // The clear button is visible only while the box holds text.
                if (s.length()==0) {
                    del_head.setVisibility(View.GONE);
                } else {
                    del_head.setVisibility(View.VISIBLE);
                }
            }
        });
        tv_search = (TextView)headerview.findViewById(R.id.xiaomaibu_serach);
        tv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pl.clear();
                // Spaces are removed for searchKeyword, while the value actually sent, searchStr,
                // is only trimmed at the ends.
                searchKeyword = search_content.getText().toString().replace(" ", "");
                searchStr=search_content.getText().toString().trim();
                currentPage = 1;
                // A text search drops any category filter.
                categoryId = 0;
                getNewData(true);
                if (gadapter != null) {
                    gadapter.notifyDataSetChanged();
                }
                hideKeyboard();
            }
        });

        search_content.setOnEditorActionListener(new TextView.OnEditorActionListener() {   //搜索键点击回调
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
            {
                // The keyboard search action repeats the search-button reset and reload.
                if (actionId == EditorInfo.IME_ACTION_SEARCH)
                {
                    pl.clear();
                    searchStr=search_content.getText().toString().trim();
                    currentPage = 1;
                    categoryId = 0;
                    getNewData(true);
                    hideKeyboard();
                }
                // Returning false leaves the keyboard free to run its default handling too.
                return false;
            }
        });

        return view;   //返回布局
    }

    @Override
    public void initPagerData() {
        lv.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // The header is added before setAdapter, which older Android ListView versions require.
        lv.addHeaderView(headerview);
        lv.setVerticalScrollBarEnabled(false);
        // BOTH enables pull-down refresh and pull-up loading of the next page.
        refresh.setMode(PullToRefreshBase.Mode.BOTH);

        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            TextView tv;
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                searchStr="";
                currentPage = 1;
                // Grid positions match cList indexes because the grid adapter is built from cList.
                categoryId = cList.get(position).getCategoryid();
                pl.clear();
                adapter.notifyDataSetChanged();
                getNewData(true);
                // Every child is reset to the default color, then the tapped cell is set to green.
                // getChildAt indexes the visible children of the grid.
                for (int i = 0;i<cList.size();i++) {
                    View view1 = parent.getChildAt(i);
                     tv = (TextView) view1.findViewById(R.id.xmb_gridview_tv);
                    tv.setTextColor(context.getResources().getColor(R.color.type_text_color));
                }
                tv = (TextView) view.findViewById(R.id.xmb_gridview_tv);
                tv.setTextColor(context.getResources().getColor(R.color.green_color));
            }
        });

        lv.setAdapter(adapter);

       refresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
           @Override
           public void onPullDownToRefresh(PullToRefreshBase refreshView) {
               // Pull-down reloads page one but keeps the current category and search text.
               search_head.setVisibility(View.VISIBLE);
               pl.clear();
               currentPage=1;
               getNewData(true);

           }

           @Override
           public void onPullUpToRefresh(PullToRefreshBase refreshView) {
               // The page is advanced before the request; onFailure steps it back if the load
               // fails.
               currentPage=currentPage+1;
               getNewData(false);
           }
       });

    }

    /**
     * isClear true replaces pl with the response's products, false appends them. Either way, the
     * request uses the shared query fields at the moment of the call.
     */
    public void getNewData(final boolean isClear) {
        JSONObject params=new JSONObject();
        try {
                params.put("userid", UserCostants.userId);
                params.put("communityid", UserCostants.communityId);
                params.put("typeid",data.getTypeid());
                params.put("categoryid",categoryId);
                // Offset from page and page size, for example page 3 with pagelimit 20 gives start
                // 40.
                params.put("start",(currentPage-1)*pagelimit);
                params.put("lasttime", 0);
                params.put("search", searchStr);

        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        AsyncHttpClient client = new AsyncHttpClient();
        // NetWorkData.requestMap serializes the parameters, and the whole result is URL-encoded
        // into the query string.
        client.get(context, "http://api.shop.example//shop/product/getlist?" + URLEncoder.encode(NetWorkData.requestMap(params)),new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int i, org.apache.http.Header[] header, String s) {
                // The progress dialog is dismissed on success only when the debug flag is set.
                if (Constants.isDebug) {
                    CustomProgress.progressDismiss();
                }
                // An empty string from successListener leaves the list and the views unchanged.
                if (!successListener(i, s).equals("")) {
                    String datas = successListener(i, s);
                    try {

                            Gson gs = new Gson();
                        xBean = gs.fromJson(datas, XiaoMaiBuListBean.class);
                        // A pagelimit of 0 in the response keeps the previous page size.
                        if(xBean.getPagelimit() != 0)
                        {
                            pagelimit=xBean.getPagelimit();
                        }

                        // cList is rebuilt from each response that carries categories. loadTitle
                        // creates the grid adapter only once, and that adapter reads the cList
                        // field on every call.
                        if(xBean.getCategorylist() != null)
                        {
                            cList=new ArrayList<>();
                            for(int j=0;j<xBean.getCategorylist().length;j++)
                            {
                                cList.add(xBean.getCategorylist()[j]);
                            }
                            loadTitle();
                        }
                        singlePl = xBean.getProductlist();
                        // When the response has no store list, the one from an earlier response is
                        // kept.
                        if (xBean.getStorelist() != null) {
                            storelists = xBean.getStorelist();
                        }
                        // Clearing here, after the reply arrives, also drops rows appended by any
                        // response that landed in between.
                        if(isClear)
                        {pl.clear();}
                        // Each product gets the store whose id matches its storeid. If several
                        // stores match, the last one wins.
                        if(singlePl.length!=0) {
                            lv.removeFooterView(noProductView);
                            for (int k = 0; k < singlePl.length; k++) {
                                for (int m = 0; m < storelists.length; m++) {
                                    if (singlePl[k].getStoreid() == storelists[m].getStoreid()) {
                                        singlePl[k].setStoreinfo(storelists[m]);
                                    }
                                }
                                pl.add(singlePl[k]);
                            }
                        } else {
                            // The no-products footer appears only when the whole list is empty, so
                            // an empty load-more page leaves existing rows alone. Removing before
                            // adding keeps a single copy of the footer.
                            if(pl.size()==0) {
                                search_head.setVisibility(View.VISIBLE);
                                lv.removeFooterView(noProductView);
                                lv.addFooterView(noProductView);
                            }
                        }
                          adapter.notifyDataSetChanged();
                            view.findViewById(R.id.xiaomaibu_main_layout_pb).setVisibility(View.GONE);
                            // Tips are shown only on the first handled response, only if its tips
                            // text is non-empty, and only while showTipsInfo still holds true for
                            // this type; otherwise the search header is shown.
                            if(!tipsnorefresh) {
                                if(xBean.getTips().equals("") || !NewFuwuzhanActivity.showTipsInfo.get(data.getTypeid())){
                                    search_head.setVisibility(View.VISIBLE);
                                    tips_head.setVisibility(View.GONE);
                                } else  {
                                    TextView xiaomaibu_pop_tv = (TextView)tips_head.findViewById(R.id.xiaomaibu_pop_tv);
                                    xiaomaibu_pop_tv.setText(xBean.getTips());
                                    tips_head.setVisibility(View.VISIBLE);
                                }
                                tipsnorefresh = true;
                            } else {
                                search_head.setVisibility(View.VISIBLE);
                            }
                           refresh.onRefreshComplete();
                    } catch (Exception e) {
                        e.printStackTrace();
                        adapter.notifyDataSetChanged();
                        view.findViewById(R.id.xiaomaibu_main_layout_pb).setVisibility(View.GONE);
                        refresh.onRefreshComplete();
                    }
                }
            }
            @Override
            public void onFailure(int i, org.apache.http.Header[] header, String s, Throwable throwable) {
                view.findViewById(R.id.xiaomaibu_main_layout_pb).setVisibility(View.GONE);
                xiaomaibu_main_ll_loadfail.setVisibility(View.VISIBLE);
                // A failed load-more rolls the page back, so if page 3 fails, currentPage returns
                // to 2 and the next pull-up asks for page 3 again.
                if (!isClear && currentPage > 1) {
                    currentPage = currentPage - 1;
                }
                refresh.onRefreshComplete();
                CustomProgress.progressDismiss();
                errorListener(s);
            }
        });
    }

    /**
     * Creates and attaches the grid adapter on the first category list only.
     */
    private void loadTitle() {
        if(gadapter==null) {
            gadapter = new MyGridViewAdapter();
            gv.setAdapter(gadapter);
        }
    }

    /**
     * Category grid adapter: count, items and labels come from the current cList on each call.
     */
    class MyGridViewAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return cList.size();
        }

        @Override
        public Object getItem(int i) {
            return cList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
             // A new item view is inflated on every call; the recycled view passed in is not
             // reused.
             View v = View.inflate(context,R.layout.xiaomaibu_gridview_item,null);
            TextView tv = (TextView)v.findViewById(R.id.xmb_gridview_tv);
            // The category named "全部" and the item at position 0 are drawn green; other items keep
            // the layout's default color.
            if (cList.get(i).getCategoryname().equals("全部")) {
                tv.setTextColor(context.getResources().getColor(R.color.green_color));
            }
            tv.setText(cList.get(i).getCategoryname());
            if (i == 0) {
                tv.setTextColor(context.getResources().getColor(R.color.green_color));
            }

            return v;
        }
    }
}
