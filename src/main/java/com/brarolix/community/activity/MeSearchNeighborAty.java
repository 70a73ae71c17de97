/*
 * Searches neighbours in the user's community by keyword and shows the results in a paged
 * pull-to-refresh list. onCreate binds the views, sets up the list and listeners, then either
 * starts a search at once or opens the keyboard. Every trigger (the search row, the keyboard's
 * search action, pull-down and pull-up) sets page and calls requestSearch. requestSearch sends a
 * signed query and, on success, replaces or appends to userList before setupAdapter refreshes the
 * list. The loading flag, set in requestSearch and cleared in onFinished, keeps a second request
 * from starting while one is in flight; a tapped row opens a profile or a chat depending on
 * actionType.
 */
package com.brarolix.community.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.easemob.activity.ChatActivity;
import com.easemob.activity.KFChatActivity;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.brarolix.community.R;
import com.brarolix.community.adapter.NeighborListAdapter;
import com.brarolix.community.base.BaseActivity;
import com.brarolix.community.model.UserInfoBean;
import com.brarolix.community.net.ApiClient;
import com.brarolix.community.net.ApiObserver;
import com.brarolix.community.net.QueryEncoder;
import com.brarolix.community.ui.LoadingDialog;
import com.brarolix.community.util.GsonUtils;
import com.brarolix.community.util.SignedParams;
import com.brarolix.community.util.ToastUtil;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * 描述:搜索邻居页面
 */

public class MeSearchNeighborAty extends BaseActivity {

    @Bind(R.id.searchneighbor_list)
    PullToRefreshListView pulltolistview;

    @Bind(R.id.searchneighbor_search_btn)
    TextView btn_search;
    @Bind(R.id.searchneighbor_edit)
    EditText et_search;
    @Bind(R.id.lousearch_nofound)
    TextView tv_nofound;
    @Bind(R.id.searchneighbor_edit_back)
    ImageView back;
    @Bind(R.id.search_rl)
    RelativeLayout rl_search;

    /**
     * Read from the "actionType" extra, defaulting to 0; a value other than 0 or 1 makes row taps
     * do nothing.
     */
    private int actionType = 0;//actionType == 1 代表是进入搜索对象聊天列表
    private NeighborListAdapter adapter;
    private ListView listView;
    /**
     * 1-based page sent with each request; pull-up raises it, a search or pull-down resets it to
     * 1, and onFinished steps it back when a later page brings no data.
     */
    private int page = 1;
    /**
     * Changed only by an explicit search, so pull-down and pull-up reuse the last searched keyword
     * even if the edit box has changed since.
     */
    private String searchKeyword = "";
    /**
     * The same list instance is handed to the adapter; it is cleared for page 1 and appended to
     * for later pages.
     */
    private ArrayList<UserInfoBean> userList = new ArrayList<>();
    /**
     * True from the start of requestSearch until onFinished; every search trigger checks it first.
     */
    private boolean loading = false;
    private boolean initData;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_meneighbor_searchneighbor);
        // Fills the @Bind fields; every later line here uses them, so this must stay before them.
        ButterKnife.bind(this);
        listView = initPullToRefresh(pulltolistview);

        btn_search.setTypeface(LLApplication.defaultTypeface);
        et_search.setTypeface(LLApplication.defaultTypeface);
        tv_nofound.setTypeface(LLApplication.defaultTypeface);
        Intent intent = getIntent();
        actionType = intent.getIntExtra("actionType", 0);
        initData = intent.getBooleanExtra("isInitData",false);
        // With "isInitData" set, a search runs immediately with the stored keyword and the dialog
        // is dismissed in onFinished; otherwise the keyboard is raised for typing.
        if (initData){
            LoadingDialog.createDialog(this,"数据加载中...").show();
            requestSearch();
        } else {
            showSoftInput2();
        }
        initListeners();
    }
    /**
     * Asks the input method to show the keyboard for et_search once, 300 ms later, from the
     * Timer's background thread.
     */
    private void showSoftInput2() {
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputMethodManager3 =
                        (InputMethodManager) et_search.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager3.showSoftInput(et_search, 0);
            }

        }, 300);
    }

    private void initListeners(){
        rl_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!loading){
                    LoadingDialog.createDialog(MeSearchNeighborAty.this,"数据加载中...").show();
                    // Resetting to page 1 makes onSuccess clear the old results instead of
                    // appending to them.
                    page = 1;
                    searchKeyword = et_search.getText().toString().trim();
                    requestSearch();
                }

            }
        });
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener(){

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEARCH:
                        if (!loading){
                            LoadingDialog.createDialog(MeSearchNeighborAty.this,"数据加载中...").show();
                            page = 1;
                            searchKeyword = et_search.getText().toString().trim();
                            requestSearch();
                        }
                        break;
                    default:
                        break;
                }

                // Returning false leaves the action unconsumed, so the default editor handling
                // still runs.
                return false;
            }

        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Sends the user id and community id from configPrefs (each 0 if unset), the page and the
     * keyword, signed and URL-encoded. If encoding throws, queryStr stays empty and the request
     * still goes out with no query.
     */
    private void requestSearch(){
        loading = true;
        Map<String, Object> params = new HashMap<>();
        params.put("user_id", LLApplication.configPrefs.getInt("userId", 0));
        params.put("community_id", LLApplication.configPrefs.getInt("communityId", 0));
        params.put("page", page);
        params.put("search", searchKeyword);
        String queryStr = "";
        try {
            queryStr = QueryEncoder.encode(SignedParams.buildSignedParams(params));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Work runs on the io scheduler and callbacks on the main thread, which they need because
        // they touch views.
        ApiClient.getInstance().createService().getRequest("/app/neighbor/list?" + queryStr)
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver() {
                    // Per-request flag; set only when the response parsed into a list, and read by
                    // onFinished to decide whether to roll page back.
                    private boolean pageLoaded = false;

                    @Override
                    public void onSuccess(String jsonStr) {
                        // An empty response changes nothing on screen, not even on page 1.
                        if (!TextUtils.isEmpty(jsonStr) ) {
                            // Page 1 replaces the list; later pages append, e.g. 20 rows plus a
                            // page 2 of 10 users gives 30 rows.
                            if (page == 1) {
                                userList.clear();
                            }
                            ArrayList<UserInfoBean> dataArray = null;
                            // Any parse error is swallowed. dataArray stays null and nothing is
                            // appended, but the adapter is still refreshed.
                            try {
                                dataArray = GsonUtils.getGson().fromJson(jsonStr,
                                        new TypeToken<ArrayList<UserInfoBean>>() {
                                        }.getType());
                            } catch (Exception e) {
                            }
                            if (dataArray != null) {
                                userList.addAll(dataArray);
                                pageLoaded = true;
                            }
                            setupAdapter();
                            // The not-found text depends on the whole list, so an empty later page
                            // leaves earlier results showing.
                            if (userList.size()==0)
                                tv_nofound.setVisibility(View.VISIBLE);
                            else
                                tv_nofound.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFinished() {
                        loading = false;
                        if (!pageLoaded && page > 1) {
                            page -= 1;
                        }
                        hideKeyboard();
                        pulltolistview.onRefreshComplete();
                        LoadingDialog.dismissDialog();
                    }
                });
    }
    /**
     * The first call creates the adapter over userList and attaches the row click handler; later
     * calls pass the same list to setUserList.
     */
    private void setupAdapter(){

        if (adapter == null) {
            adapter = new NeighborListAdapter(this, userList, false,null);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // E.g. with one header view, a tap at position 1 maps to userList index 0.
                    position = position - listView.getHeaderViewsCount();//去掉表头的位置
                    // Taps on headers or footers fall outside 0..size-1 and are ignored.
                    if (position < userList.size() && position > -1) {
                        if (actionType == 0) {//查看邻居页面
                            Intent intent = new Intent(MeSearchNeighborAty.this, HomeAty.class);
                            intent.putExtra("authroid", userList.get(position).getUserId());
                            startActivity(intent);
                            finish();
                        } else if (actionType == 1) {//进入私信聊天界面
                            // Blocked when the tapped user accepts messages only from verified
                            // users and the current user's verifyType is 0; a blacklisted user is
                            // checked next.
                            if (userList.get(position).getMsgOnlyAuth() == 1
                                    && LLApplication.configPrefs.getInt("verifyType", 0) == 0) {
                                ToastUtil.showToast(MeSearchNeighborAty.this,
                                        "对方只接收已认证用户的私信！");
                            } else if (userList.get(position).getIsBlack() == 1) {
                                ToastUtil.showToast(MeSearchNeighborAty.this,
                                        "此用户在黑名单中！");

                            } else {
                                // A non-zero getIsBrarolix opens KFChatActivity instead, without the
                                // tapped user's id, name or logo.
                                if (userList.get(position).getIsBrarolix()==0){
                                    Intent intent = new Intent(MeSearchNeighborAty.this, ChatActivity.class);
                                    intent.putExtra("userid", userList.get(position).getUserId());
                                    intent.putExtra("nickname", userList.get(position).getNickname());
                                    intent.putExtra("userlogo", userList.get(position).getLogo());
                                    startActivity(intent);
                                } else {
                                    // Started from the application context, which needs
                                    // FLAG_ACTIVITY_NEW_TASK to launch an activity.
                                    Intent intent = new Intent(LLApplication.appContext, KFChatActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                }

                                // This page closes after either chat screen is launched, but not
                                // when a toast blocks the chat.
                                finish();
                            }
                        }
                    }
                }
            });
        } else {
            adapter.setUserList(userList);
        }
    }
    /**
     * Mode.BOTH enables both pull-down (reload page 1) and pull-up (next page); returns the inner
     * ListView that the adapter is attached to.
     */
    protected ListView initPullToRefresh(PullToRefreshListView pullToRefreshListView) {
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);

        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                reloadFirstPage();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadNextPage();
            }
        });

        pullToRefreshListView.getRefreshableView().setOverScrollMode(View.OVER_SCROLL_NEVER);
        return pullToRefreshListView.getRefreshableView();
    }
    /**
     * While a request is running, only the refresh indicator is stopped so it does not keep
     * spinning; no loading dialog is shown for pulls.
     */
    private void reloadFirstPage() {
        if (!loading) {
            page = 1;
            requestSearch();
        } else
            pulltolistview.onRefreshComplete();
    }

    /**
     * Raises page before the request; if that page returns no data, onFinished lowers it again.
     */
    private void loadNextPage() {
        if (!loading) {
            page += 1;
            requestSearch();
        } else
            pulltolistview.onRefreshComplete();
    }

    /**
     * Does nothing when the window's soft input mode is SOFT_INPUT_STATE_HIDDEN or when no view
     * has focus, since the focused view supplies the window token.
     */
    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getCurrentFocus() != null)
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
