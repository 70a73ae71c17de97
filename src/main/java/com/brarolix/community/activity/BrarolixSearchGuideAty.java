/*
 * Runs the community search screen. On start it collects the IDs of the chat groups the chat
 * client knows, requests hot-search words for a grid and, when the launching intent carries a
 * "content" extra, searches right away. A search sends the trimmed box text as signed query
 * parameters to /app/common/search. It then splits the response into post, neighbor and group
 * lists, each shown in its own list with a header and a show-more footer, or shows a not-found
 * label when all three are empty. Each section's adapter is created on its first non-empty result
 * and only refreshed afterwards. Clearing the box brings back the hot words, and post-change
 * broadcasts remove or reload posts in place.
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

import com.easemob.activity.ChatActivity;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.brarolix.community.R;
import com.brarolix.community.adapter.CommonPostAdapter;
import com.brarolix.community.adapter.GroupListAdapter;
import com.brarolix.community.adapter.NeighborListAdapter;
import com.brarolix.community.base.StatusBroadcastActivity;
import com.brarolix.community.model.CommonBean;
import com.brarolix.community.model.GroupListInfoBean;
import com.brarolix.community.model.HotMsg;
import com.brarolix.community.model.BrarolixSearchDetailBean;
import com.brarolix.community.model.UserInfoBean;
import com.brarolix.community.net.ApiClient;
import com.brarolix.community.net.ApiObserver;
import com.brarolix.community.net.QueryEncoder;
import com.brarolix.community.ui.CustomClearEditText;
import com.brarolix.community.ui.CustomListView;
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
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Extends StatusBroadcastActivity and overrides its onPostChanged hook to keep the post results in
 * step with post additions and deletions.
 */
public class BrarolixSearchGuideAty extends StatusBroadcastActivity {

    /**
     * ButterKnife fills these non-private fields in onCreate, so they are null before that bind.
     */
    @Bind(R.id.loulisearch_content)
    CustomClearEditText searchedt;
    @Bind(R.id.loulisearch_listiew)
    CustomListView postClv;
    @Bind(R.id.loulisearch_listiew_neighbor)
    CustomListView neighborClv;
    @Bind(R.id.loulisearch_listiew_group)
    CustomListView groupClv;
    /**
     * Starts as an empty list, but search() replaces it with the response's list, which may be
     * null.
     */
    private ArrayList<CommonBean> postList = new ArrayList<CommonBean>();
    /**
     * Null until the first search response, then whatever the response's neighbor list is,
     * possibly null.
     */
    private ArrayList<UserInfoBean> neighborList;
    private ArrayList<GroupListInfoBean> groupList;

    private NeighborListAdapter neighborAdapter;
    private CommonPostAdapter postAdapter;
    private GroupListAdapter groupAdapter;

    /**
     * Holds the ID of every group the chat client returns at creation; only the group show-more
     * screen reads it. It is declared as List but built as an ArrayList, which the cast in
     * setupGroupList relies on.
     */
    private List<String> groupIds = new ArrayList<>();
    private EMGroup currentGroup;
    private LayoutInflater inflater;
    /**
     * Holds the last parsed search response. An empty response text leaves it unchanged, and a
     * parse failure sets it to null.
     */
    private BrarolixSearchDetailBean searchDetail;

    @Bind(R.id.brarolixSearch_hotmsg)
    LinearLayout hotmsgll;
    @Bind(R.id.brarolixSearch_hotgv)
    MyGridView hotgv;
    @Bind(R.id.brarolixSearch_search)
    TextView searchbut;

    private HotMsg hotMsg;
    private ArrayList<HotMsg.HotListEntity> hotList;

    @Bind(R.id.aty_loulisearch_back)
    ImageView back;
    @Bind(R.id.lousearch_nofound)
    TextView notfound;
    @Bind(R.id.search_rl)
    RelativeLayout rl_search;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brarolix_search_guide_aty);
        // Binding must follow setContentView, because the views are looked up in the inflated
        // layout; every later step uses the bound fields.
        ButterKnife.bind(this);
        inflater = LayoutInflater.from(this);


        searchbut.setTypeface(LLApplication.defaultTypeface);
        notfound.setTypeface(LLApplication.defaultTypeface);

        //初始化搜索的群组id
        List<EMGroup> groups = EMClient.getInstance().groupManager().getAllGroups();
        for (int index = 0; index < groups.size(); index++) {
            groupIds.add(groups.get(index).getGroupId());
        }

        // Callers can pass search text in the "content" extra. When present, the box is filled and
        // the search starts with a loading dialog, alongside the hot-word request below.
        String content = getIntent().getStringExtra("content");
        if (content != null) {
            searchedt.setText(content);
            LoadingDialog.createDialog(BrarolixSearchGuideAty.this, "正在搜索，请稍后...").show();
            search();
        }
        //显示首页热词
        loadHotWords();
        showSoftInputDelayed();
        bindListeners();
    }

    @Override
    protected void onDestroy() {
        // postAdapter exists only after a non-empty post result or a post-change broadcast, so the
        // check covers a screen closed before either.
        if (postAdapter != null) {
            postAdapter.stopAutoScroll();
        }
        super.onDestroy();
    }

    private void showSoftInputDelayed() {
        // A one-shot Timer waits 300 ms before asking for the keyboard, so the request is made
        // after onCreate has returned, on the timer's thread.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputManager =
                        (InputMethodManager) searchedt.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(searchedt, 0);
            }
        }, 300);
    }


    private void bindListeners() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Tapping the search bar area runs the same check as the keyboard search action: blank or
        // whitespace-only text only shows a toast.
        rl_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!searchedt.getText().toString().trim().equals("")) {

                    LoadingDialog.createDialog(BrarolixSearchGuideAty.this, "正在搜索，请稍后...").show();
                    search();

                } else {
                    ToastUtil.showToast(BrarolixSearchGuideAty.this, "请填写搜索关键字！");
                }
            }
        });

        searchedt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only a fully empty box resets the screen; whitespace or partial edits leave the
                // results shown. Each list is cleared and hidden only when non-empty. A non-empty
                // list means search() already ran its setup method, so its adapter is not null
                // here.
                if (s.toString().equals("")) {
                    hotmsgll.setVisibility(View.VISIBLE);
                    notfound.setVisibility(View.GONE);
                    if (postList != null && postList.size() > 0) {
                        postList.clear();
                        postClv.setVisibility(View.GONE);
                        postAdapter.notifyDataSetChanged();
                    }
                    if (groupList != null && groupList.size() > 0) {
                        groupList.clear();
                        groupClv.setVisibility(View.GONE);
                        groupAdapter.setGroups(groupList);
                    }
                    if (neighborList != null && neighborList.size() > 0) {
                        neighborList.clear();
                        neighborClv.setVisibility(View.GONE);
                        neighborAdapter.setUserList(neighborList);
                    }
                }
            }
        });
        searchedt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action triggers a search; other actions fall through
                // untouched.
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEARCH:
                        if (!searchedt.getText().toString().trim().equals("")) {

                            LoadingDialog.createDialog(BrarolixSearchGuideAty.this, "正在搜索，请稍后...").show();
                            search();

                        } else {
                            ToastUtil.showToast(BrarolixSearchGuideAty.this, "请填写搜索关键字！");
                        }
                        break;
                }
                // Returning false leaves the editor's default handling of the action in place,
                // even after a search was started.
                return false;
            }
        });
    }

    private void loadHotWords() {
        // If encoding fails, query stays empty and the request goes out with no parameters.
        String query = "";
        Map<String, Object> params = new HashMap<String, Object>();
        // Missing preferences default to 0 for both IDs, the same as in search().
        params.put("user_id", LLApplication.configPrefs.getInt("userId", 0));
        params.put("community_id", LLApplication.configPrefs.getInt("communityId", 0));
        try {
            query = QueryEncoder.encode(SignedParams.buildSignedParams(params));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        ApiClient.getInstance().createService()
                .get("/app/common/hot-search?" + query).subscribeOn(Schedulers.io()).compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiObserver() {
            @Override
            public void onFinished() {

            }

            @Override
            public void onSuccess(String result) {
                // An empty response leaves the grid as it was.
                if (!TextUtils.isEmpty(result)) {
                    // A parse failure is ignored. hotMsg then keeps its previous value, which is
                    // null on the first load, so no grid is built.
                    try {
                        hotMsg = GsonUtils.getGson().fromJson(result, HotMsg.class);
                    } catch (Exception e) {

                    }
                    if (hotMsg != null) {
                        // The cast needs getList to return an ArrayList; any other List type
                        // throws ClassCastException here.
                        hotList = (ArrayList<HotMsg.HotListEntity>) hotMsg.getList();
                        showHotWords();
                    }
                }
            }
        });
    }

    /**
     * Installs a new adapter on every call. The adapter reads the hotList field when asked, so
     * each successful hot-word load rebuilds the grid from the latest list.
     */
    private void showHotWords() {

        //GridView的设置
        hotgv.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                // The null-safe count lets the grid render empty when the response had no list.
                return hotList == null ? 0 : hotList.size();
            }

            @Override
            public HotMsg.HotListEntity getItem(int position) {
                return hotList.get(position);
            }


            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                View v = null;
                // Every call inflates a new cell instead of reusing convertView.
                v = inflater.inflate(R.layout.aty_brarolix_search_gvitem, null);
                TextView label = (TextView) v.findViewById(R.id.aty_brarolix_search_gvitem_tv);
                label.setTypeface(LLApplication.defaultTypeface);
                //填充并读取内容条目内容
                HotMsg.HotListEntity entity = getItem(position);
                if (entity != null) {
                    String title = entity.getTitle();
                    String content = entity.getUrl();
                    if (!TextUtils.isEmpty(title)) {
                        label.setText(title);
                    }
                    // Entries with a URL open a web page; entries without one act as a search
                    // term.
                    if (!TextUtils.isEmpty(content)) {
                        v.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The item is fetched again by position when clicked, so it
                                // reflects hotList at that moment.
                                String linkTitle = getItem(position).getTitle();
                                Intent intent = new Intent(LLApplication.appContext, NewShopCustomWebViewAty.class);
                                intent.putExtra("linkurl", getItem(position).getUrl());
                                if (!TextUtils.isEmpty(linkTitle)) {
                                    intent.putExtra("title", linkTitle);
                                }
                                BrarolixSearchGuideAty.this.startActivity(intent);
                            }
                        });
                    } else {
                        v.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Without content, the box keeps its current text and the search
                                // still runs. This path shows no loading dialog, unlike the other
                                // search triggers.
                                String myHotSearch = getItem(position).getContent();
                                if (!TextUtils.isEmpty(myHotSearch)) {
                                    searchedt.setText(myHotSearch);
                                }
                                search();
                            }
                        });
                    }
                }
                return v;
            }
        });
    }

    private void setupPostList() {
        // The first call builds the header, footer and adapter. Later calls only hand the current
        // postList to the existing adapter, so the header and footer are added once.
        if (postAdapter == null) {
            View topTit = inflater.inflate(R.layout.loulisearch_headerview, null);
            TextView title = (TextView) topTit.findViewById(R.id.loulisearch_headerview_name);
            title.setText("帖子");

            View showMore = inflater.inflate(R.layout.loulisearch_footerview, null);
            showMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent showMoreIntent = new Intent(BrarolixSearchGuideAty.this, BrarolixSearchShowMoreContentAty.class);
                    showMoreIntent.putExtra("search", searchedt.getText().toString().trim());
                    // searchType 1 tells the show-more screen to list posts; the neighbor and
                    // group footers pass 2 and 3.
                    showMoreIntent.putExtra("searchType", 1);

                    startActivity(showMoreIntent);
                }
            });

            postClv.addHeaderView(topTit);
            postClv.addFooterView(showMore);
            postAdapter = new CommonPostAdapter(new WeakReference<>(this).get(), postList, null);
            postClv.setAdapter(postAdapter);
            postClv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Positions include the header, so position 1 maps to postList index 0. The
                    // range check drops the header (index -1) and the footer (index equal to the
                    // list size), which has its own click listener.
                    int index = position - postClv.getHeaderViewsCount();
                    if (index >= postList.size() || index <= -1) {
                        return;
                    } else {
                        GotoRouter.openGotoLink(BrarolixSearchGuideAty.this, postList.get(index));
                    }
                }
            });
        } else {
            // Later searches and post changes pass the current list to the existing adapter.
            postAdapter.setData(postList);
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the screen and consumes the key. Any other key reports unhandled without
        // going through the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) { //监控返回键
            this.finish();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sets the application-wide loggedIn flag each time the screen returns to the front.
        LLApplication.loggedIn = true;
    }

    private void search() {
        // The hot words are hidden as soon as a search starts, before any response arrives.
        hotmsgll.setVisibility(View.GONE);
        String query = "";
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("user_id", LLApplication.configPrefs.getInt("userId", 0));
        params.put("community_id", LLApplication.configPrefs.getInt("communityId", 0));
        // search_type 0, page 1 and last_time 0 are fixed, so every call here asks for the first
        // page only.
        params.put("search_type", 0);
        params.put("search_text", searchedt.getText().toString().trim());// 搜索字符串
        params.put("page", 1);
        params.put("last_time", 0);
        try {
            query = QueryEncoder.encode(SignedParams.buildSignedParams(params));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        ApiClient.getInstance().createService()
                .get("/app/common/search?" + query).subscribeOn(Schedulers.io()).compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiObserver() {
            @Override
            public void onFinished() {
                // Each search dismisses the loading dialog through this callback; the hot-word
                // path has none showing.
                LoadingDialog.dismissDialog();
            }

            @Override
            public void onSuccess(String result) {
                if (!TextUtils.isEmpty(result)) {
                    try {
                        // A parse failure shows a toast and nulls searchDetail, so the current
                        // results stay on screen.
                        searchDetail = GsonUtils.getGson().fromJson(result, BrarolixSearchDetailBean.class);
                    } catch (Exception e) {
                        searchDetail = null;
                        ToastUtil.showToast(BrarolixSearchGuideAty.this, "搜索失败，请稍后重试");
                    }
                    if (searchDetail != null) {

                        // The old lists are cleared before the fields are replaced, so an adapter
                        // still holding an old list sees it empty until it is given the new one.
                        if (postList != null) {
                            postList.clear();
                        }
                        if (neighborList != null) {
                            neighborList.clear();
                        }
                        if (groupList != null) {
                            groupList.clear();
                        }
                        // The response lists replace the fields outright, so any of them may now
                        // be null; the sizes below count null as 0.
                        postList = searchDetail.getDataList();
                        neighborList = searchDetail.getNeighborList();
                        groupList = searchDetail.getMsgGroupList();
                        int postSize = postList == null ? 0 : postList.size();
                        int neighborSize = neighborList == null ? 0 : neighborList.size();
                        int groupSize = groupList == null ? 0 : groupList.size();
                        // Example: 0 posts, 2 neighbors and 0 groups shows only the neighbor list
                        // and hides both the not-found label and the other two lists.
                        if (postSize == 0 && neighborSize == 0 && groupSize == 0) {
                            notfound.setVisibility(View.VISIBLE);
                        } else {
                            notfound.setVisibility(View.GONE);
                            //搜索帖子
                            if (postSize > 0) {
                                postClv.setVisibility(View.VISIBLE);
                                setupPostList();
                            } else {
                                postClv.setVisibility(View.GONE);
                            }
                            //搜索邻居
                            if (neighborSize > 0) {
                                neighborClv.setVisibility(View.VISIBLE);
                                setupNeighborList();
                            } else {
                                neighborClv.setVisibility(View.GONE);
                            }
                            //搜索群聊
                            if (groupSize > 0) {
                                groupClv.setVisibility(View.VISIBLE);
                                setupGroupList();
                            } else {
                                groupClv.setVisibility(View.GONE);
                            }
                        }
                    }

                }
            }
        });
    }

    @Override
    protected void onPostChanged(int actionType, int indexId) {
        // actionType 2 deletes matching posts and 1 rebuilds; other values are ignored. For 1,
        // setupPostList only re-sends the current list and fetches nothing.
        if (actionType == 2) {
            removePostsByIndexId(indexId);
        } else if (actionType == 1) {
            // 新增数据，直接重新加载
            setupPostList();
        }
    }

    private void removePostsByIndexId(int indexId) {
        // Any exception, including one from a null postList, is swallowed, and the refresh below
        // is then skipped.
        try {
            int size = postList.size();
            if (size > 0) {
                // After a removal, size and i both step back so the element that slid into slot i
                // is checked. Example: indexIds [5, 5, 7] with indexId 5 remove slot 0 twice and
                // keep 7.
                for (int i = 0; i < size; i++) {
                    // Posts missing block data or data info never match and are kept.
                    if (postList.get(i) != null && postList.get(i).getBlockData() != null && postList.get(i).getBlockData().getDataInfo() != null
                            && postList.get(i).getBlockData().getDataInfo().getIndexId() == indexId) {
                        postList.remove(i);
                        size--;
                        i--;
                    }
                }
            }
            // Runs even when nothing matched. With no adapter yet, this builds the post section
            // around the current list.
            setupPostList();
        } catch (Exception e) {
        }

    }

    private void setupNeighborList() {
        if (neighborAdapter == null) {
            // The adapter starts with the neighborList given here; later results reach it through
            // setUserList.
            neighborAdapter = new NeighborListAdapter(this, neighborList, false, null);
            View top = inflater.inflate(R.layout.loulisearch_headerview, null);
            TextView title = (TextView) top.findViewById(R.id.loulisearch_headerview_name);
            title.setText("邻居");
            View showMore = inflater.inflate(R.layout.loulisearch_footerview, null);
            showMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent showMoreIntent = new Intent(BrarolixSearchGuideAty.this, BrarolixSearchShowMoreContentAty.class);
                    showMoreIntent.putExtra("search", searchedt.getText().toString().trim());
                    showMoreIntent.putExtra("searchType", 2);
                    startActivity(showMoreIntent);
                }
            });
            neighborClv.addHeaderView(top);
            neighborClv.addFooterView(showMore);
            neighborClv.setAdapter(neighborAdapter);
            neighborClv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Position 0 is the header; position n maps to neighborList index n - 1.
                    if (position != 0) {
                        Intent intent = new Intent(BrarolixSearchGuideAty.this, HomeAty.class);
                        // The user ID goes to HomeAty under the key "authroid".
                        intent.putExtra("authroid", neighborList.get(position - 1).getUserId());
                        startActivity(intent);
                    }
                }
            });

        } else {
            // Replacement lists go through setUserList, and the header and footer stay as first
            // added.
            neighborAdapter.setUserList(neighborList);
        }

    }

    private void setupGroupList() {
        if (groupAdapter == null) {
            // Join buttons are turned on for the group rows; membership is checked again when a
            // row is tapped.
            groupAdapter = new GroupListAdapter(this, groupList).setShowJoinButton(true);
            View top = inflater.inflate(R.layout.loulisearch_headerview, null);
            TextView title = (TextView) top.findViewById(R.id.loulisearch_headerview_name);
            title.setText("群组");
            View showMore = inflater.inflate(R.layout.loulisearch_footerview, null);
            showMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent showMoreIntent = new Intent(BrarolixSearchGuideAty.this, BrarolixSearchShowMoreContentAty.class);
                    showMoreIntent.putExtra("search", searchedt.getText().toString().trim());
                    showMoreIntent.putExtra("searchType", 3);
                    // The cast holds because groupIds is created as an ArrayList.
                    showMoreIntent.putStringArrayListExtra("groupsid", (ArrayList<String>) groupIds);
                    startActivity(showMoreIntent);
                }
            });
            groupClv.addHeaderView(top);
            groupClv.addFooterView(showMore);
            groupClv.setAdapter(groupAdapter);
            groupClv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (position != 0) {
                        int index = position - 1;
                        // Only groups whose isMember is 1 open the group chat with chatType 2;
                        // taps on other groups do nothing here.
                        if (groupList.get(index).getIsMember() == 1) {
                            Intent intent = new Intent(BrarolixSearchGuideAty.this, ChatActivity.class);
                            intent.putExtra("chatType", 2);
                            intent.putExtra("groupid", groupList.get(index).getGroupId());
                            intent.putExtra("nickname", groupList.get(index).getGroupName());
                            startActivity(intent);
                        }
                    }

                }
            });
        } else {
            // Later results reach the adapter through setGroups, keeping the single header and
            // footer.
            groupAdapter.setGroups(groupList);
        }

    }
}
