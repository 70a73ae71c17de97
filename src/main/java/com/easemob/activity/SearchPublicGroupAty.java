/*
 * Group search screen: it shows a list of hot groups first and switches to paged search results
 * when the user submits text. onCreate binds the views, wires the listeners and fetches the hot
 * groups. Both requests sign their parameters and run on the IO scheduler, and their results
 * arrive on the main thread. The results refill the shared groupList and then call setListView.
 * The isSearching flag decides whether the hot-group label is shown and whether pulling up loads
 * another page. Clearing the text restores the cached hot list.
 */
package com.easemob.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brarolix.community.R;
import com.brarolix.community.activity.LLApplication;
import com.brarolix.community.adapter.GroupListAdapter;
import com.brarolix.community.base.BaseActivity;
import com.brarolix.community.model.GroupListInfoBean;
import com.brarolix.community.model.BrarolixSearchDetailBean;
import com.brarolix.community.net.ApiClient;
import com.brarolix.community.net.ApiObserver;
import com.brarolix.community.net.QueryEncoder;
import com.brarolix.community.ui.CustomClearEditText;
import com.brarolix.community.ui.CustomHeaderListView;
import com.brarolix.community.ui.LoadingDialog;
import com.brarolix.community.util.GsonUtils;
import com.brarolix.community.util.SignedParams;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * 搜索公共群界面
 */
public class SearchPublicGroupAty extends BaseActivity {
    /**
     * These fields are filled by the generated ViewBinder during ButterKnife.bind and stay null
     * until then, so they cannot be private.
     */
    @Bind(R.id.group_public_search_et)
    CustomClearEditText search_et;
    @Bind(R.id.search_rl)
    LinearLayout search_rl;
    @Bind(R.id.group_public_search_lv)
    CustomHeaderListView listView;
    @Bind(R.id.search_public_group_hot_tip_tv)
    TextView hotTipTv;

    /**
     * Stays null until a hot-group response parses to a non-empty list. It is kept so that
     * clearing the search text can restore the list without another request.
     */
    private ArrayList<GroupListInfoBean> hotGroupList;
    /**
     * This one list object is handed to the adapter. Hot and search results replace its contents
     * but never the reference.
     */
    private ArrayList<GroupListInfoBean> groupList = new ArrayList<GroupListInfoBean>();
    private BrarolixSearchDetailBean searchDetail;
    private GroupListAdapter adapter = null;
    /**
     * Set true once a search response parses and set false when the text is emptied. It controls
     * the tip label and pull-up paging.
     */
    private boolean isSearching = false;
    /**
     * A query is sent only when it differs from this value. For example, submitting "abc" twice
     * sends a single request until the text is cleared.
     */
    private String lastSearch = "";
    /**
     * The page number starts at 1 and lastTime starts at 0. Both are reset for every new query,
     * and lastTime is then taken from each search response.
     */
    private int page = 1;
    private long lastTime = 0;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_public_group_aty);
        // Binding must come before initListener, because the listeners are attached to the bound
        // views.
        ButterKnife.bind(this);
        initListener();
        getHotGroup();
    }

    /**
     * 初始化监听器
     */
    private void initListener() {
        search_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only fully emptied text resets to the hot list. Partial edits leave the current
                // results in place until a new search is submitted.
                if (s.toString().length() == 0) {
                    isSearching = false;
                    lastSearch = "";
                    groupList.clear();
                    // The hot list is null if its request failed or came back empty, and in that
                    // case the list shown is simply empty.
                    if (hotGroupList != null) {
                        groupList.addAll(hotGroupList);
                    }
                    setListView();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        search_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String search = search_et.getText().toString();
                if (!TextUtils.isEmpty(search) && !lastSearch.equals(search)) {
                    lastSearch = search;
                    page = 1;
                    lastTime = 0;
                    searchGroups();
                }
            }
        });

        // The keyboard's search action uses the same guard as the search button. Returning false
        // leaves the editor's default handling in place.
        search_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEARCH:
                        String search = search_et.getText().toString();
                        if (!TextUtils.isEmpty(search) && !lastSearch.equals(search)) {
                            lastSearch = search;
                            page = 1;
                            lastTime = 0;
                            searchGroups();
                        }
                        break;
                }
                return false;
            }
        });
    }

    public void back(View view) {
        finish();
    }

    /**
     * 获得热门群组列表
     */
    private void getHotGroup() {
        // The dialog is shown before the request is sent and is dismissed in onFinished.
        LoadingDialog.create(this, "").show();
        Map<String, Object> params = new HashMap<>();
        params.put("user_id", LLApplication.configPrefs.getInt("userId", 0));
        params.put("community_id", LLApplication.configPrefs.getInt("communityId", 0));
        String query = "";
        try {
            // If encoding throws, the query stays empty and the request is still sent without
            // parameters.
            query = QueryEncoder.encode(SignedParams.buildSignedParams(params));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        ApiClient.getInstance().createService().get("/app/neighbor/group-list?" + query)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver() {
                    @Override
                    public void onSuccess(String s) {
                        if (!TextUtils.isEmpty(s)) {
                            ArrayList<GroupListInfoBean> tempList = null;
                            try {
                                // A parse failure is swallowed and leaves tempList null. The
                                // current list is then kept, but setListView still runs.
                                tempList = GsonUtils.getGson().fromJson(s, new com.google.gson.reflect.TypeToken<ArrayList<GroupListInfoBean>>() {
                                }.getType());
                            } catch (Exception ex) {
                            }
                            if (tempList != null && tempList.size() > 0) {
                                if (hotGroupList == null) {
                                    hotGroupList = new ArrayList<GroupListInfoBean>();
                                }
                                hotGroupList.addAll(tempList);
                                // The hot list is copied into groupList rather than shared, so a
                                // later search can clear groupList without losing the cache.
                                groupList.clear();
                                groupList.addAll(hotGroupList);
                            }
                            // This runs even when nothing parsed, so the adapter is created and
                            // the hot tip is shown on first load.
                            setListView();
                        }
                    }

                    @Override
                    public void onFinished() {
                        LoadingDialog.dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * 搜索群组
     */
    private void searchGroups() {
        Map<String, Object> params = new HashMap<>();
        params.put("user_id", LLApplication.configPrefs.getInt("userId", 0));
        params.put("community_id", LLApplication.configPrefs.getInt("communityId", 0));
        params.put("search_type", 3);
        params.put("search_text", lastSearch);
        params.put("page", page);
        // This passes back the last_time value that the previous search response returned, and 0
        // on the first page.
        params.put("last_time", lastTime);
        String query = "";
        try {
            query = QueryEncoder.encode(SignedParams.buildSignedParams(params));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        ApiClient.getInstance().createService().get("/app/common/search?" + query)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver() {
                    @Override
                    public void onSuccess(String s) {
                        if (!TextUtils.isEmpty(s)) {
                            try {
                                searchDetail = GsonUtils.getGson().fromJson(s, BrarolixSearchDetailBean.class);
                            } catch (Exception ex) {
                                searchDetail = null;
                            }
                            if (searchDetail != null) {
                                lastTime = searchDetail.getLastTime();
                                // Page 1 replaces the results and later pages append to them. For
                                // example, page 2's groups are added after page 1's.
                                if (page == 1) {
                                    groupList.clear();
                                }
                                ArrayList<GroupListInfoBean> tempList = searchDetail.getMsgGroupList();
                                if (tempList != null && tempList.size() > 0) {
                                    groupList.addAll(tempList);
                                }
                                isSearching = true;
                                setListView();
                            }
                        }
                    }

                    @Override
                    public void onFinished() {
                        LoadingDialog.dismiss();
                        // The footer is reset whether the request succeeded or failed, ending the
                        // load-more indicator.
                        listView.resetFooter();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // This undoes the increment made in onLoadingMore so that the next pull-up
                        // retries the same page. For example, if page 3 fails, page drops back to
                        // 2 and the next pull-up asks for 3 again.
                        if (page > 1) {
                            page--;
                        }
                        // The list is redrawn with whatever groupList already holds.
                        setListView();
                    }
                });
    }

    /**
     * 装载列表
     */
    private void setListView() {
        if (isSearching) {
            hotTipTv.setVisibility(View.GONE);
        } else {
            hotTipTv.setVisibility(View.VISIBLE);
        }
        // The adapter and the list listeners are created only on the first call. Later calls just
        // pass the same groupList back to the adapter.
        if (adapter == null) {
            adapter = new GroupListAdapter(this, groupList).setShowJoinButton(true).setShowMemberCount(true);
            listView.setAdapter(adapter);
            listView.setOnRefreshingListener(new CustomHeaderListView.OnRefreshingListener() {
                @Override
                public void onRefreshing() {
                }

                @Override
                public void onLoadingMore() {
                    //上拉加载更多
                    if (isSearching) {
                        // Pulling up fetches the next page only in search mode. In hot-list mode
                        // the footer is reset at once.
                        page++;
                        searchGroups();
                    } else {
                        listView.resetFooter();
                    }
                }
            });
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position1,
                                        long id) {
                    //点击已加入的群组进入群聊
                    final int position = position1 - listView.getHeaderViewsCount();
                    // Only groups whose member flag equals 1 open a chat. Tapping any other row
                    // does nothing.
                    if (position < groupList.size() && position > -1
                            && groupList.get(position).getIsMember() == 1) {
                        Intent intent = new Intent(LLApplication.appContext, ChatActivity.class);
                        intent.putExtra("chatType", 2);
                        intent.putExtra("groupid", groupList.get(position).getGroupId());
                        intent.putExtra("nickname", groupList.get(position).getGroupName());
                        startActivity(intent);
                    }
                }
            });
        } else {
            // The same list object is passed again, so the adapter picks up contents changed in
            // place.
            adapter.setGroups(groupList);
        }
    }
}
