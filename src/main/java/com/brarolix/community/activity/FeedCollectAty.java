/*
 * Lists the current user's favorites, fetched page by page from /app/favorite/list, and keeps the
 * list in step with post events. onCreate shows a loading dialog and requests page 1. Each
 * response adds its rows to the shared items list, clearing it first on page 1, switches between
 * the empty-state layout and the list, and calls refreshList. refreshList builds the adapter and
 * listeners on its first call and only pushes data after that. Pull-to-refresh resets pageIndex to
 * 1 and load-more increments it before requesting again. onPostChanged either removes a post by
 * index id or redraws the list.
 */
package com.brarolix.community.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.brarolix.community.R;
import com.brarolix.community.adapter.CommonPostAdapter;
import com.brarolix.community.base.StatusBroadcastActivity;
import com.brarolix.community.model.CommonBean;
import com.brarolix.community.model.CommonTimePageBean;
import com.brarolix.community.net.ApiClient;
import com.brarolix.community.net.ApiObserver;
import com.brarolix.community.net.QueryEncoder;
import com.brarolix.community.ui.CustomHeaderListView;
import com.brarolix.community.ui.LoadingDialog;
import com.brarolix.community.util.GotoRouter;
import com.brarolix.community.util.GsonUtils;
import com.brarolix.community.util.SignedParams;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FeedCollectAty extends StatusBroadcastActivity {
    private CustomHeaderListView listView;
    private CommonPostAdapter adapter;
    private RelativeLayout nothingLayout;
    /**
     * Page to request next. It starts at 1, is reset to 1 by pull-to-refresh, is raised by
     * load-more, and is lowered again when a load-more brings no rows.
     */
    private int pageIndex = 1;
    /**
     * Rows shown by the adapter. The same list object is passed in when the adapter is created and
     * on every setData call, so removals and appends here are what the list displays.
     */
    private ArrayList<CommonBean> items = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_feedcollect);
        LoadingDialog.create(this, "正在加载，请稍后...").show();
        listView = (CustomHeaderListView) findViewById(R.id.aty_feedcollect_lv);
        ImageView mBack = (ImageView) findViewById(R.id.aty_feedcollect_back);
        nothingLayout = (RelativeLayout) findViewById(R.id.aty_feedcollect_nothing_rl);
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Starts the first page request. No adapter exists yet, so the list stays empty until a
        // response reaches refreshList.
        registerPostReceiver();
    }

    @Override
    protected void onDestroy() {
        // adapter is still null if no response ever reached refreshList, which is why it is
        // checked here.
        if (adapter != null) {
            adapter.stopAutoScroll();
        }
        super.onDestroy();
    }

    @Override
    protected void onPostChanged(int eventType, int indexId) {
        // 2 removes the post with this index id, 1 refreshes the list
        if (eventType == 2) {
            removeByIndexId(indexId);
        } else if (eventType == 1) {
            refreshList();
        }
    }

    private void removeByIndexId(int indexId) {
        try {
            int count = 0;
            count = items.size();
            if (count > 0) {
                for (int i = 0; i < count; i++) {
                    if (items.get(i) != null
                            && items.get(i).getBlockData() != null
                            && items.get(i).getBlockData().getDataInfo() != null
                            && items.get(i).getBlockData().getDataInfo()
                            .getIndexId() == indexId) {
                        // Stepping i and count back after a removal makes the loop check the row
                        // that slid into slot i, so neighbouring matches are all removed. For
                        // example, with ids [7,7,3] and indexId 7, both 7s go.
                        items.remove(i);
                        i--;
                        count--;
                    }
                }
            }
            // The redraw runs even when nothing matched or the list was empty.
            refreshList();
        } catch (Exception e) {
        }
    }

    /**
     * Builds the adapter and its refresh, load-more and click listeners once. Later calls only
     * hand the current items to the existing adapter.
     */
    private void refreshList() {
        if (adapter == null) {
            adapter = new CommonPostAdapter(new WeakReference<FeedCollectAty>(FeedCollectAty.this).get(), items, null);
            listView.setAdapter(adapter);
            listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            listView.setOnRefreshingListener(new CustomHeaderListView.OnRefreshingListener() {
                @Override
                public void onRefreshing() {
                    pageIndex = 1;
                    registerPostReceiver();
                }

                @Override
                public void onLoadingMore() {
                    pageIndex++;
                    registerPostReceiver();
                }
            });
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Click positions include header rows, so they are shifted back; with one
                    // header, position 1 is items[0]. Positions outside items, such as the header
                    // or footer, are ignored.
                    int pos = position - listView.getHeaderViewsCount();
                    if (pos < items.size() && pos > -1) {
                        GotoRouter.openGotoLink(FeedCollectAty.this, items.get(pos));
                    }
                }
            });
        } else {
            adapter.setData(items);
        }
    }

    /**
     * Requests favorites page pageIndex for the user id stored in prefs, which defaults to 0 when
     * none is stored. The parameters are signed and URL-encoded; if encoding throws, the request
     * goes out with an empty query string. The response is handled on the main thread, and the
     * subscription is tied to the activity lifecycle.
     */
    public void registerPostReceiver() {
        String queryString = "";
        Map<String, Object> params = new HashMap<>();
        params.put("user_id", LLApplication.configPrefs.getInt(
                "userId", 0));
        params.put("page", pageIndex);
        try {
            queryString = QueryEncoder
                    .encode(SignedParams.buildSignedParams(params));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The page number is captured here so onFinished can tell whether pageIndex changed while
        // this request was in flight.
        final int requestedPage = pageIndex;
        ApiClient.getInstance().createService().get("/app/favorite/list?" + queryString).subscribeOn(Schedulers.io()).compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiObserver() {
            private boolean loaded;

            @Override
            public void onSuccess(String result) {
                // An empty body leaves items and the views untouched. JSON that fails to parse or
                // has no list still reaches refreshList but changes no rows.
                if (!TextUtils.isEmpty(result)) {
                    CommonTimePageBean listData = null;
                    try {
                        listData = GsonUtils.getGson().fromJson(
                                result, CommonTimePageBean.class);
                    } catch (Exception e) {
                    }
                    List<CommonBean> list = null;
                    if (listData != null) {
                        list = listData.getList();
                    }
                    if (list != null) {
                        // This check uses the current pageIndex, not requestedPage, to decide
                        // whether the response replaces items or extends them.
                        if (pageIndex == 1) {
                            items.clear();
                        }
                        items.addAll(list);
                        loaded = true;
                        if (items.size() == 0) {
                            nothingLayout.setVisibility(View.VISIBLE);
                            listView.setVisibility(View.GONE);
                        } else {
                            nothingLayout.setVisibility(View.GONE);
                            listView.setVisibility(View.VISIBLE);
                        }
                    }
                    refreshList();
                }
            }

            @Override
            public void onFinished() {
                LoadingDialog.dismiss();
                // A load-more that brought no rows gives its page back so the next attempt asks
                // for it again.
                if (!loaded && requestedPage > 1 && pageIndex == requestedPage) {
                    pageIndex--;
                }
                // Ends the pull-to-refresh and load-more indicators on the list, alongside closing
                // the dialog opened in onCreate.
                listView.resetHeader();
                listView.resetFooter();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        LLApplication.loggedIn = true;
    }
}
