/*
 * Search screen for community posts. onCreate binds the views, runs a search at once if the
 * launching intent carries a "content" extra, loads hot-search keywords into a grid, then shows
 * the keyboard and wires the listeners. A search starts in one of three ways: searchFirstPage
 * resets paging, the list's load-more callback advances it, and either path ends in searchPosts.
 * searchPosts sends a signed query and, back on the main thread, clears or appends to postList,
 * which is the same list object the adapter shows. The page and lastTime fields carry paging state
 * between requests. Clearing the search box resets that state, and post-change broadcasts remove
 * entries from the same list or refresh it.
 */
package com.brarolix.community.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brarolix.community.R;
import com.brarolix.community.adapter.CommonPostAdapter;
import com.brarolix.community.base.StatusBroadcastActivity;
import com.brarolix.community.model.CommonBean;
import com.brarolix.community.model.HotMsg;
import com.brarolix.community.model.BrarolixSearchDetailBean;
import com.brarolix.community.net.ApiClient;
import com.brarolix.community.net.ApiObserver;
import com.brarolix.community.net.QueryEncoder;
import com.brarolix.community.ui.CustomClearEditText;
import com.brarolix.community.ui.CustomHeaderListView;
import com.brarolix.community.ui.LoadingDialog;
import com.brarolix.community.ui.MyGridView;
import com.brarolix.community.util.GotoRouter;
import com.brarolix.community.util.GsonUtils;
import com.brarolix.community.util.SignedParams;
import com.brarolix.community.util.ToastUtil;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * 搜索活动
 */
public class BrarolixSearchAty extends StatusBroadcastActivity {
    /**
     * These fields stay package-visible because the generated BrarolixSearchAty$$ViewBinder assigns
     * them directly. Each id must exist in aty_brarolix_search_layout.
     */
    @Bind(R.id.brarolixSearch_hotmsg)
    LinearLayout hotmsgll;
    @Bind(R.id.brarolixSearch_hotgv)
    MyGridView hotgv;
    @Bind(R.id.loulisearch_content)
    CustomClearEditText searchedt;
    @Bind(R.id.loulisearch_listiew)
    CustomHeaderListView postLv;
    @Bind(R.id.brarolixSearch_search)
    TextView searchbut;
    @Bind(R.id.aty_loulisearch_back)
    ImageView back;
    @Bind(R.id.lousearch_nofound)
    TextView notfound;
    @Bind(R.id.search_rl)
    RelativeLayout rl_search;

    /**
     * Set in onCreate; the hot-keyword grid uses it to inflate each cell.
     */
    private LayoutInflater inflater;
    /**
     * Replaced on each successful hot-search response; the grid adapter reads this field directly,
     * so its count and entries follow whatever list is current.
     */
    private ArrayList<HotMsg.HotListEntity> hotList;
    private HotMsg hotMsg;
    /**
     * The adapter is given this list object; searches and deletions change it in place, and
     * refreshPostList passes it back through setData.
     */
    private ArrayList<CommonBean> postList = new ArrayList<>();
    private CommonPostAdapter postAdapter;
    private BrarolixSearchDetailBean searchResult;
    /**
     * 1-based page number sent with each search. Load-more increments it before the request, and
     * onFinished steps it back if that request produced no parsed result.
     */
    private int page = 1;
    /**
     * Paging cursor sent as last_time; 0 for a fresh search, otherwise the value taken from the
     * previous successful response.
     */
    private long lastTime = 0L;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_brarolix_search_layout);
        ButterKnife.bind(this);
        inflater = LayoutInflater.from(this);
        searchbut.setTypeface(LLApplication.defaultTypeface);
        notfound.setTypeface(LLApplication.defaultTypeface);
        // page and lastTime still hold their initial 1 and 0, so calling searchPosts directly here
        // acts as a first-page search; the dialog shown is dismissed in that request's onFinished.
        if (getIntent().getStringExtra("content") != null) {
            searchedt.setText(getIntent().getStringExtra("content"));
            LoadingDialog.create(this, "").show();
            searchPosts();
        }
        loadHotSearch();

        showKeyboard();

        bindListeners();
    }

    @Override
    protected void onDestroy() {
        // postAdapter exists only after some search has returned results, hence the null check.
        if (postAdapter != null) {
            postAdapter.stopAutoScroll();
        }
        super.onDestroy();
    }

    /**
     * 弹出软键盘
     */
    private void showKeyboard() {
        // Schedules one task, 300 ms later, that asks the input method to show the keyboard for
        // the search box.
        new Timer().schedule(new TimerTask() {
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) searchedt.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(searchedt, 0);
            }
        }, 300);
    }

    private void bindListeners() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The whole search row acts as the button. Text that is blank after trimming shows a toast
        // instead; any other text starts again at page 1 through searchFirstPage.
        rl_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!searchedt.getText().toString().trim().equals("")) {
                    LoadingDialog.create(BrarolixSearchAty.this, "正在搜索，请稍后...").show();
                    searchFirstPage();
                } else {
                    ToastUtil.showToast(BrarolixSearchAty.this, "请填写搜索关键字！");
                }
            }
        });
        //搜索框发生改变
        searchedt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Reacts only when the box becomes completely empty; a box holding only spaces
                // does not count here, even though searches trim the text. It resets paging,
                // empties the shared list in place so the adapter shows nothing, and brings back
                // the hot-keyword panel.
                if (editable.toString().equals("")) {
                    hotmsgll.setVisibility(View.VISIBLE);
                    notfound.setVisibility(View.GONE);
                    page = 1;
                    lastTime = 0L;
                    if (postList != null) {
                        postList.clear();
                        if (postAdapter != null) {
                            postAdapter.setData(postList);
                        }
                    }
                }
            }
        });

        searchedt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                switch (actionId) {
                    // Same rule as tapping the search row: blank text shows a toast, any other
                    // text starts a first-page search.
                    case EditorInfo.IME_ACTION_SEARCH:
                        if (!searchedt.getText().toString().trim().equals("")) {
                            LoadingDialog.create(BrarolixSearchAty.this, "正在搜索，请稍后...").show();
                            searchFirstPage();
                        } else {
                            ToastUtil.showToast(BrarolixSearchAty.this, "请填写搜索关键字！");
                        }
                        break;

                }
                // Returning false reports the action as not consumed, so the editor's default
                // handling still runs.
                return false;
            }
        });
    }

    /**
     * 加载热搜关键字
     */
    private void loadHotSearch() {
        Map<String, Object> map = new HashMap<>();
        // Both ids fall back to 0 when they are missing from preferences.
        map.put("user_id", LLApplication.configPrefs.getInt("userId", 0));
        map.put("community_id", LLApplication.configPrefs.getInt("communityId", 0));
        String str = "";
        // If encoding throws, str stays empty and the request goes out with no query parameters.
        try {
            str = QueryEncoder.encode(SignedParams.buildSignedParams(map));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        ApiClient.getInstance().createService().get("/app/common/hot-search?" + str)
                .subscribeOn(Schedulers.io()).compose(bindToLifecycle()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiObserver() {
            @Override
            public void onSuccess(String response) {
                if (!TextUtils.isEmpty(response)) {
                    try {
                        // Parse errors are dropped; on the first call hotMsg then stays null and
                        // the grid is never filled.
                        hotMsg = GsonUtils.getGson().fromJson(response, HotMsg.class);
                    } catch (Exception e) {

                    }
                    if (hotMsg != null) {
                        hotList = (ArrayList<HotMsg.HotListEntity>) hotMsg.getList();
                        showHotGrid();
                    }

                }
            }

            @Override
            public void onFinished() {

            }
        });
    }

    private void showHotGrid() {
        hotgv.setAdapter(new BaseAdapter() {
            @Override
            public Object getItem(int i) {
                return getHotEntry(i);
            }

            @Override
            public int getCount() {
                // No list yet means a count of zero, so the grid draws nothing.
                return hotList == null ? 0 : hotList.size();
            }

            public HotMsg.HotListEntity getHotEntry(int i) {
                return hotList.get(i);
            }

            @Override
            public long getItemId(int i) {
                return i;
            }

            @Override
            public View getView(final int i, View view, ViewGroup viewGroup) {
                // A new cell is inflated on every call; the recycled view passed in is not reused.
                View viewnew = inflater.inflate(R.layout.aty_brarolix_search_gvitem, null);
                TextView tvitme = (TextView) viewnew.findViewById(R.id.aty_brarolix_search_gvitem_tv);
                tvitme.setTypeface(LLApplication.defaultTypeface);
                HotMsg.HotListEntity entry = getHotEntry(i);
                if (entry != null) {
                    String title = entry.getTitle();
                    String url = entry.getUrl();
                    if (!TextUtils.isEmpty(title)) {
                        tvitme.setText(title);
                    }
                    // Entries with a url open it in the web-view screen, passing the title only
                    // when it is non-empty. Entries without a url copy their content into the
                    // search box and run a first-page search. Both handlers read the entry again
                    // by index at click time, so they use whatever hotList holds at that moment.
                    if (!TextUtils.isEmpty(url)) {
                        viewnew.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                String s = getHotEntry(i).getTitle();
                                Intent intent2next = new Intent(LLApplication.appContext,
                                        NewShopCustomWebViewAty.class);
                                intent2next.putExtra("linkurl",
                                        getHotEntry(i).getUrl());
                                if (!TextUtils.isEmpty(s))
                                    intent2next.putExtra("title", s);
                                startActivity(intent2next);
                            }
                        });
                    } else {
                        viewnew.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                String s = getHotEntry(i).getContent();
                                if (!TextUtils.isEmpty(s)) {
                                    searchedt.setText(s);
                                }
                                // When the entry's content is empty the box keeps its current
                                // text, and the search uses that text.
                                LoadingDialog.create(BrarolixSearchAty.this, "").show();
                                searchFirstPage();
                            }
                        });

                    }
                }

                return viewnew;
            }
        });
    }



    private void refreshPostList() {
        // The header, adapter, click listener and load-more listener are set up only once, on the
        // first call; later calls just pass the list back to the adapter.
        if (postAdapter == null) {
            postLv.addHeaderView(View.inflate(BrarolixSearchAty.this, R.layout.temp_msg_header, null));
            postAdapter = new CommonPostAdapter(new WeakReference<Context>(BrarolixSearchAty.this).get(), postList, null);
            postLv.setAdapter(postAdapter);
            postLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // Positions count the header added above. With one header, tapping position 3
                    // opens postList index 2, and tapping the header gives -1, which is ignored.
                    int truePosition = i - postLv.getHeaderViewsCount();
                    if (truePosition < postList.size() && truePosition > -1) {
                        GotoRouter.openGotoLink(BrarolixSearchAty.this, postList.get(truePosition));
                    }
                }
            });
            postLv.setOverScrollMode(CustomHeaderListView.OVER_SCROLL_NEVER);
            postLv.setOnRefreshingListener(new CustomHeaderListView.OnRefreshingListener() {
                @Override
                public void onRefreshing() {
                }

                @Override
                public void onLoadingMore() {
                    // Advances page before the request and keeps the lastTime from the previous
                    // response; if this request fails, onFinished steps page back.
                    page++;
                    searchPosts();
                }
            });
        } else {
            postAdapter.setData(postList);
        }
    }

    /**
     * 帖子变化的广播
     *
     * @param broadcastType
     * @param indexId
     */
    @Override
    protected void onPostChanged(int broadcastType, int indexId) {
        //1、如果是删除了，那么删除之
        if (broadcastType == 2) {
            removePostsByIndex(indexId);
        }
        //2、刷新列表
        else if (broadcastType == 1) {
            refreshPostList();
        }
    }

    /**
     * 删除对应的内容
     *
     * @param indexId
     */
    private void removePostsByIndex(int indexId) {
        try {
            int len = postList.size();
            if (len > 0) {
                // Removing at index i shifts later items down, so both i and len are decremented
                // and the same index is checked again. For example, with three posts where post 0
                // matches, i returns to -1 and the loop resumes at 0 with len 2. Every matching
                // post is removed, not just the first.
                for (int i = 0; i < len; i++) {
                    if (postList.get(i) != null && postList.get(i).getBlockData() != null &&
                            postList.get(i).getBlockData().getDataInfo() != null &&
                            postList.get(i).getBlockData().getDataInfo().getIndexId() == indexId) {
                        postList.remove(i);
                        i--;
                        len--;
                    }
                }
            }
            // Runs even when nothing matched. An exception during the scan is dropped, and the
            // refresh is then skipped.
            refreshPostList();
        } catch (Exception ex) {
        }
    }

    /** Starts a new search: its first page, with no cursor. */
    private void searchFirstPage() {
        // Without this reset, a new keyword would continue from the previous search's page and
        // cursor.
        page = 1;
        lastTime = 0L;
        searchPosts();
    }

    /**
     * 搜索帖子
     */
    private void searchPosts() {
        // Hides the hot-keyword panel for every search, load-more included.
        hotmsgll.setVisibility(View.GONE);
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", LLApplication.configPrefs.getInt("userId", 0));
        map.put("community_id", LLApplication.configPrefs.getInt("communityId", 0));
        map.put("search_type", 1);//搜索类型
        map.put("search_text", searchedt.getText().toString().trim());//搜索内容
        map.put("page", page);
        // Records the page this request was sent with, so onFinished can tell whether page changed
        // before the response ended.
        final int requestPage = page;
        map.put("last_time", lastTime);
        String str = "";
        try {
            str = QueryEncoder.encode(SignedParams.buildSignedParams(map));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        ApiClient.getInstance().createService().get("/app/common/search?" + str)
                .subscribeOn(Schedulers.io()).compose(bindToLifecycle()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiObserver() {
            private boolean loaded;

            @Override
            public void onSuccess(String response) {
                if (!TextUtils.isEmpty(response)) {
                    // Cleared first so that a failed parse cannot leave the previous response in
                    // place to be applied again.
                    searchResult = null;
                    try {
                        searchResult = GsonUtils.getGson().fromJson(response, BrarolixSearchDetailBean.class);
                    } catch (Exception e) {

                    }
                    if (searchResult != null) {
                        loaded = true;
                        // Saved before the list is touched, so the next load-more sends this
                        // response's cursor.
                        lastTime = searchResult.getLastTime();
                        if (postList == null)
                            postList = new ArrayList<>();
                        // page is read when the response arrives: page 1 replaces the list, and
                        // any later page appends to it.
                        if (page == 1)
                            postList.clear();
                        postList.addAll(searchResult.getDataList());

                        int size = (postList == null ? 0 : postList.size());
                        // An empty result shows notfound and gives the now-empty list to an
                        // adapter if one exists. Otherwise the list is shown and refreshPostList
                        // either builds the adapter or updates it.
                        if (size == 0) {
                            notfound.setVisibility(View.VISIBLE);
                            if (postAdapter != null) {
                                postAdapter.setData(postList);
                            }
                        } else {
                            notfound.setVisibility(View.GONE);
                            if (size > 0) {
                                postLv.setVisibility(View.VISIBLE);
                                refreshPostList();
                            } else {
                                postLv.setVisibility(View.GONE);
                            }
                        }
                    }

                }
            }

            @Override
            public void onFinished() {
                // Closes the loading dialog and resets the list footer once the request ends.
                LoadingDialog.dismissDialog();
                postLv.resetFooter();
                // loaded is true only if this response parsed. Example: a load-more from page 2 to
                // 3 fails, so requestPage and page are both 3 and page drops back to 2; the next
                // load-more asks for 3 again. If page changed in the meantime, for instance
                // because a new search reset it to 1, nothing is rolled back.
                if (!loaded && requestPage > 1 && page == requestPage) {
                    page--;
                }
            }
        });
    }

    /**
     * 返回键关闭页面
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = false;
        // 4 is KeyEvent.KEYCODE_BACK: back closes the screen and reports the key as handled, and
        // any other key returns false.
        if (keyCode == 4) {
            finish();

            flag = true;
        }
        return flag;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set on every resume, not only the first one.
        LLApplication.loggedIn = true;
    }
}
