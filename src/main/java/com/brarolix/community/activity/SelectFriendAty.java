/*
 * Lets the user pick neighbors from a paged, searchable list and returns the picks. loadUsers
 * requests one page from the neighbor-list endpoint using the stored user and community ids, the
 * page counter and the search text; page 1 replaces the rows and later pages append. Pull-down,
 * the search button, the keyboard search action and clearing the search text reset page to 1,
 * while pull-up advances it. Taps toggle each user's selected flag and keep selectedUsers in step.
 * The OK label returns selectedUsers under "userlist" with RESULT_OK.
 */
package com.brarolix.community.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.brarolix.community.R;
import com.brarolix.community.adapter.SelectableNeighborAdapter;
import com.brarolix.community.base.BaseActivity;
import com.brarolix.community.model.UserInfoBean;
import com.brarolix.community.net.ApiClient;
import com.brarolix.community.net.ApiObserver;
import com.brarolix.community.net.QueryEncoder;
import com.brarolix.community.ui.CustomClearEditText;
import com.brarolix.community.ui.LoadingDialog;
import com.brarolix.community.util.GsonUtils;
import com.brarolix.community.util.SignedParams;
import com.brarolix.community.util.ToastUtil;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class SelectFriendAty extends BaseActivity {

    @Bind(R.id.remidneighbor_list_lv)
    PullToRefreshListView pulltolistview;
    @Bind(R.id.remindneighbor_ok_tv)
    TextView tv_ok;
    @Bind(R.id.remidneighbor_search_tv)
    TextView tv_search;
    @Bind(R.id.remidneighbor_search_edit)
    CustomClearEditText et_search;
    @Bind(R.id.remindneighbor_back_ll)
    ImageView ll_back;
    /**
     * Users chosen so far, in tap order; the OK handler returns this list.
     */
    private ArrayList<UserInfoBean> selectedUsers = new ArrayList<UserInfoBean>();

    /**
     * 1-based number of the page loadUsers requests next.
     */
    private int page = 1;
    /**
     * Created by updateAdapter when the first response arrives, so it is null until then.
     */
    private SelectableNeighborAdapter adapter;
    /**
     * Rows shown in the list, built up across pages.
     */
    private ArrayList<UserInfoBean> users = new ArrayList<UserInfoBean>();
    /**
     * The ListView inside pulltolistview; the adapter and the item click listener attach here, not
     * to the wrapper.
     */
    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_remindfriend_layout);
        ButterKnife.bind(this);
        tv_ok.setTypeface(LLApplication.defaultTypeface);
        tv_search.setTypeface(LLApplication.defaultTypeface);
        et_search.setTypeface(LLApplication.defaultTypeface);
        // Dismissed in loadUsers's onFinished callback.
        LoadingDialog.create(SelectFriendAty.this, "网络连接中....").show();

        // setupRefresh must run before bindListeners, which attaches the item click listener to
        // listView.
        listView = setupRefresh(pulltolistview);
        loadUsers();
        bindListeners();
    }

    private void bindListeners() {


        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoadingDialog.create(SelectFriendAty.this, "加载数据中...").show();
                hideKeyboard();
                // The rows are cleared and redrawn at once, so old results disappear while the new
                // search loads.
                users.clear();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                page = 1;
                loadUsers();

            }
        });
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit empties the rows and reattaches the adapter so the list redraws; only
                // an empty field reloads the full list, and any other text waits for an explicit
                // search.
                users.clear();
                listView.setAdapter(adapter);
                if (s.length() == 0) {
                    LoadingDialog.create(SelectFriendAty.this, "加载数据中....").show();
                    page = 1;
                    loadUsers();
                }
            }
        });

        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEARCH:
                        // A blank or whitespace-only keyword gets a toast and no request.
                        if (!et_search.getText().toString().trim().equals("")) {
                            LoadingDialog.create(SelectFriendAty.this, "正在搜索，请稍后...").show();
                            hideKeyboard();
                            users.clear();
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                            page = 1;
                            loadUsers();
                        } else {
                            ToastUtil.showToast(SelectFriendAty.this, "请填写搜索关键字！");
                        }
                        break;
                }
                // Returning false leaves the action unconsumed, so the system's default handling
                // still applies.
                return false;
            }
        });
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The launching intent is reused as the result, with the selected users added
                // under "userlist".
                Intent intent = getIntent();
                intent.putExtra("userlist", selectedUsers);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (selectedUsers != null) {
                    // The inner ListView counts the pull-to-refresh header as row 0, so a tap on
                    // position 3 maps to users index 2.
                    UserInfoBean userInfoBean = users.get(position - 1);
                    userInfoBean.setSelected(!userInfoBean.isSelected());
                    // Selecting appends the bean; deselecting searches selectedUsers for an entry
                    // with the same user id and removes it.
                    if (userInfoBean.isSelected()) {
                        selectedUsers.add(userInfoBean);
                        adapter.notifyDataSetChanged();
                    } else {
                        for (int i = 0; i < selectedUsers.size(); i++) {
                            if (userInfoBean.getUserId() == selectedUsers.get(i).getUserId()) {
                                selectedUsers.remove(selectedUsers.get(i));
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    /**
     * Builds the query from userId and communityId in configPrefs (0 when unset), the page and the
     * current search text, signs and encodes it, then fetches on an io thread with main-thread
     * callbacks, tied to the lifecycle.
     */
    private void loadUsers() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("user_id", LLApplication.configPrefs.getInt("userId", 0));
        params.put("community_id", LLApplication.configPrefs.getInt("communityId", 0));
        params.put("page", page);
        params.put("search", et_search.getText().toString());
        String paramsJson = "";
        try {
            paramsJson = QueryEncoder.encode(SignedParams.buildSignedParams(params));
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        ApiClient
                .getInstance()
                .createService()
                .get("/app/neighbor/list" + "?" + paramsJson)
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver() {
                    @Override
                    public void onSuccess(String result) {
                        if (!TextUtils.isEmpty(result)) {
                            // This local list shadows the users field, hence the
                            // SelectFriendAty.this qualifier below.
                            ArrayList<UserInfoBean> users = null;
                            try {
                                users = GsonUtils.getGson().fromJson(result, new TypeToken<ArrayList<UserInfoBean>>() {
                                }.getType());
                            } catch (Exception e) {
                            }
                            // Malformed JSON is swallowed and leaves this null, so the rows stay
                            // as they were, but the adapter is still refreshed.
                            if (users != null) {
                                // With pages 1 to 3 shown, a pull-down loads page 1 and drops the
                                // earlier rows, while page 4 would be added after them.
                                if (page == 1) {
                                    SelectFriendAty.this.users.clear();
                                }
                                SelectFriendAty.this.users.addAll(users);
                            }
                            updateAdapter();
                        }
                    }

                    @Override
                    public void onFinished() {
                        LoadingDialog.dismissLoading();
                        // Stops the pull animation once the request has finished, whether it
                        // succeeded or failed.
                        pulltolistview.onRefreshComplete();
                    }
                });


    }

    private void updateAdapter() {
        if (adapter == null) {
            // Receives this activity's users and selectedUsers lists; later changes to them reach
            // the screen only through notifyDataSetChanged.
            adapter = new SelectableNeighborAdapter(getApplicationContext(), users, selectedUsers);
            listView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        } else {
            adapter.notifyDataSetChanged();
        }
        pulltolistview.onRefreshComplete();
    }

    protected ListView setupRefresh(PullToRefreshListView pulltolistview) {
        // BOTH allows pulling down at the top and up at the bottom; the listener below sends those
        // to refreshUsers and loadNextPage.
        pulltolistview.setMode(PullToRefreshBase.Mode.BOTH);
        // The arguments pick only the end loading layout, so this label applies to pulling up.
        pulltolistview.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载更多");
        pulltolistview
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
                    @Override
                    public void onPullDownToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        refreshUsers();
                    }

                    @Override
                    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                        loadNextPage();
                    }

                });
        // Turns off the inner list's own overscroll effect.
        pulltolistview.getRefreshableView()
                .setOverScrollMode(View.OVER_SCROLL_NEVER);
        return pulltolistview.getRefreshableView();
    }

    private void loadNextPage() {
        // The counter advances before the request, so after the first load a pull-up asks for page
        // 2.
        page++;
        loadUsers();
    }

    //刷新
    private void refreshUsers() {
        page = 1;
        loadUsers();
    }

    private void hideKeyboard() {
        // Hiding is skipped when the window's soft input mode equals the hidden state or no view
        // has focus; otherwise the keyboard is closed using the search field's window token.
        if (this.getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (this.getCurrentFocus() != null) {
                InputMethodManager inputMethodManager = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(et_search.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

            }
        }
    }

}
