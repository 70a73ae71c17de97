/*
 * Lets the user pick neighbours to add to a chat group, up to a member limit, and returns the
 * chosen user ids to the caller. onCreate binds the views, sets up the pull-to-refresh list, reads
 * the limit and existing members from the intent, then loads the first page of neighbours from the
 * community API. neighborList, newMemberIds and groupMembers are handed to the list adapter, and
 * setListView pushes them to it whenever a neighbour page or the asynchronously fetched group
 * roster arrives. Search, pull-down and pull-up each reset or advance page and then reuse getData.
 */
package com.easemob.activity;

import android.content.Context;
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

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCursorResult;
import com.hyphenate.exceptions.HyphenateException;
import com.brarolix.community.R;
import com.brarolix.community.net.ApiClient;
import com.brarolix.community.net.ApiObserver;
import com.brarolix.community.net.QueryEncoder;
import com.brarolix.community.activity.LLApplication;
import com.brarolix.community.adapter.NeighborListAdapter2;
import com.brarolix.community.base.BaseActivity;
import com.brarolix.community.model.UserInfoBean;
import com.brarolix.community.ui.CustomClearEditText;
import com.brarolix.community.ui.LoadingDialog;
import com.brarolix.community.util.GsonUtils;
import com.brarolix.community.util.SignedParams;
import com.brarolix.community.util.ToastUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import okhttp3.ResponseBody;

/**
 * 选择组成员页面
 */
public class SelectGroupMemberAty extends BaseActivity {
    @Bind(R.id.add_member_list_lv)
    PullToRefreshListView pulltolistview;
    @Bind(R.id.select_group_member_member_count_tv)
    TextView tv_ok;
    @Bind(R.id.add_member_search_tv)
    TextView tv_search;
    @Bind(R.id.add_member_search_edit)
    CustomClearEditText et_search;
    @Bind(R.id.select_group_member_back_iv)
    ImageView ll_back;
    private NeighborListAdapter2 adapter;
    /**
     * Neighbours shown in the list; a page 1 response replaces the contents, while later pages
     * append to them.
     */
    private ArrayList<UserInfoBean> neighborList=new ArrayList<>();
    /**
     * Ids picked on this screen only, kept as strings and returned to the caller under
     * "newMembers"; names holds the matching nicknames at the same indices.
     */
    private ArrayList<String> newMemberIds = new ArrayList<>();
    private ArrayList<String> names = new ArrayList<>();
    /**
     * Group size limit taken from the intent, 20 when the extra is absent.
     */
    private int number;
    /**
     * Ids of users already in the group; rows for these ids ignore taps.
     */
    private List<String> groupMembers =new ArrayList<>();
    /**
     * Existing member count from the intent, added to newMemberIds.size() for every limit check.
     */
    private int memberCount;
    /**
     * 1-based page number sent to the neighbour API.
     */
    private int page=1;
    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_group_member_aty);
        // Views must be bound before the typeface calls and before getListView, which dereference
        // them.
        ButterKnife.bind(this);
        tv_ok.setTypeface(LLApplication.typeface);
        tv_search.setTypeface(LLApplication.typeface);
        et_search.setTypeface(LLApplication.typeface);
        // This dialog stays up until the first getData request reaches onFinished.
        LoadingDialog.create(SelectGroupMemberAty.this, "网络连接中....").show();
        // Must run before initListener, which attaches the item click listener to listView.
        listView=getListView(pulltolistview);
        initListener();
        initData();
        getData();
    }

    private void initData() {
        Intent intent = getIntent();
        number = intent.getIntExtra("number", 20);
        memberCount = intent.getIntExtra("memberCount", 0);
        final String groupId = intent.getStringExtra("groupId");
        // With a group id, the roster is fetched on an io thread and merged on the UI thread
        // later, so memberCount below still comes from the intent.
        if (!TextUtils.isEmpty(groupId)){
            Observable.create(new ObservableOnSubscribe<String>() {
                @Override
                public void subscribe(ObservableEmitter<String> e) throws Exception {
                    final List<String> synchronizedList = new ArrayList<>();
                    int cursorDefaultCount=20;
                    EMCursorResult<String> result=null;
                    do{
                        try {
                            // The first call passes an empty cursor; each later call passes the
                            // cursor returned by the previous page.
                            result=EMClient.getInstance().groupManager().fetchGroupMembers(groupId,result!=null?result.getCursor(): "",cursorDefaultCount);
                        } catch (HyphenateException e1) {
                            e1.printStackTrace();
                            // stop paging on failure instead of refetching the previous page forever
                            result=null;
                        }
                        if (result!=null){
                            synchronizedList.addAll(result.getData());
                        }
                    }while ((result!=null?result.getData().size():0)==cursorDefaultCount);
                    if (synchronizedList.size()>0){
                        // groupMembers is also read by the adapter and click handler on the UI
                        // thread, so it is only modified there.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                groupMembers.addAll(synchronizedList);
                                setListView();
                            }
                        });
                    }
                }
            }).subscribeOn(Schedulers.io()).subscribe();
        } else if (groupMembers.size()==0){
            // Without a group id the current user counts as the only existing member.
            groupMembers.add(String.valueOf(LLApplication.configPrefs.getInt("userId", 0)));
            memberCount=1;
        }
        // For example, with number 20, memberCount 20 shows "完成", memberCount 3 shows "完成(3/20)",
        // and 0 leaves the label unchanged.
        if (memberCount==number){
            tv_ok.setText("完成");
        } else if (memberCount>0){
            tv_ok.setText(String.format("完成(%d/%d)", memberCount, number));
        }
    }

    private void initListener() {
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoadingDialog.create(SelectGroupMemberAty.this, "加载数据中...").show();
                hideKeyboard();
                neighborList.clear();
                page=1;
                getData();
            }
        });

        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit empties the list; a reload happens only when the box is cleared,
                // otherwise the user must trigger a search.
                neighborList.clear();
                listView.setAdapter(adapter);
                if (s.length() == 0) {
                    LoadingDialog.create(SelectGroupMemberAty.this, "加载数据中....").show();
                    page=1;
                    getData();
                }
            }
        });

        //点击软键盘上的搜索弹出搜索列表
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEARCH:
                        if (!et_search.getText().toString().trim().equals("")) {
                            LoadingDialog.create(SelectGroupMemberAty.this,
                                    "正在搜索，请稍后...").show();
                            hideKeyboard();
                            neighborList.clear();
                            page=1;
                            getData();
                        } else {
                            ToastUtil.showToast(SelectGroupMemberAty.this,"请填写搜索关键字！");
                        }
                        break;
                    default:
                        break;
                }
                // Returning false leaves the editor's default handling of the action in place.
                return false;
            }
        });

        //点击保存
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // -1 is RESULT_OK; only ids chosen here are returned, not the existing members.
                setResult(-1,new Intent().putStringArrayListExtra("newMembers",newMemberIds));
                finish();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (newMemberIds != null) {
                    // Position 0 is treated as a header row, so list position i maps to
                    // neighborList index i - 1.
                    UserInfoBean user = neighborList.get(i - 1);
                    //newMemberIds中存的是新添加的群成员，所以不包含现有的成员
                    int newMembersSize=newMemberIds.size();
                    int totalSize=newMembersSize+memberCount;
                    // Worked case with number 20 and memberCount 18: the first pick sees total 18
                    // and is added (label 19/20), the second sees 19 and is added (20/20), and a
                    // third sees 20, passes this check, but fails the < test below and is toggled
                    // back.
                    if (totalSize>number){
                        ToastUtil.showToast(getApplicationContext(), "已到群人数上限");
                    } else {
                        // Existing members cannot be selected or deselected.
                        if (groupMembers.contains(String.valueOf(user.getUserId()))) {
                            return;
                        }
                        user.setSelected(!user.isSelected());
                        if (user.isSelected()) {
                            if (totalSize < number) {
                                newMemberIds.add(String.valueOf(user.getUserId()));
                                names.add(user.getNickname());
                                adapter.notifyDataSetChanged();
                                tv_ok.setText(String.format("完成(%d/%d)", totalSize + 1, SelectGroupMemberAty.this.number));
                            } else {
                                // Undoes the toggle made above, since the pick would exceed the
                                // limit.
                                user.setSelected(user.isSelected() ? false : true);
                                ToastUtil.showToast(getApplicationContext(), "已到群人数上限");
                            }
                        } else {
                            // totalSize now counts the group after this user is removed.
                            totalSize-=1;
                            for (int j = 0; j < newMemberIds.size(); j++) {
                                if (user.getUserId() == Integer.parseInt(newMemberIds.get(j))) {
                                    // The nickname at the same index is removed too, keeping names
                                    // aligned with newMemberIds.
                                    newMemberIds.remove(newMemberIds.get(j));
                                    names.remove(j);
                                }
                            }
                            adapter.notifyDataSetChanged();
                            if (totalSize == 0) {
                                tv_ok.setText("完成");
                            } else {
                                tv_ok.setText("完成(" + totalSize + "/" + number + ")");
                            }
                        }
                    }
                }
            }
        });

    }

    private void getData() {
        Map<String, Object> params = new HashMap<>();
        // The request is scoped to the current user and community from stored preferences, with
        // the search box text as the filter.
        params.put("user_id", LLApplication.configPrefs.getInt("userId", 0));
        params.put("community_id", LLApplication.configPrefs.getInt("communityId", 0));
        params.put("page", page);
        params.put("search",et_search.getText().toString());
        String signedQueryString = "";
        try {
            // If encoding fails, the query string stays empty and the request is still sent.
            signedQueryString = QueryEncoder.encode(SignedParams.buildSignedParams(params));
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        ApiClient.getInstance().createService().get("/app/neighbor/list?" + signedQueryString)
                .subscribeOn(Schedulers.io()).compose(this.<ResponseBody>bindToLifecycle()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver() {
                    @SuppressWarnings("unchecked")
                    @Override
                    public void onSuccess(String data) {
                        if (!TextUtils.isEmpty(data)) {
                            ArrayList<UserInfoBean> addList = null;
                            try {
                                // A response that fails to parse leaves addList null, so the
                                // current list is kept unchanged.
                                addList = GsonUtils.getGson().fromJson(data, new com.google.gson.reflect.TypeToken<ArrayList<UserInfoBean>>(){}.getType());
                            } catch (Exception e){

                            }
                            if (addList != null) {
                                if (page==1){
                                    neighborList.clear();
                                }
                                neighborList.addAll(addList);
                            }
                            // Called even when parsing failed, so the pull indicator is still
                            // stopped.
                            setListView();
                        }
                    }

                    @Override
                    public void onFinished() {
                        // Dismisses whichever loading dialog the caller showed, on success or
                        // failure.
                        LoadingDialog.dismissDialog();
                    }
                });
    }

    private void setListView() {
        // The first call creates the adapter over the shared lists; later calls pass the same
        // lists through updateData.
        if (adapter == null) {
            adapter = new NeighborListAdapter2(getApplicationContext(), neighborList, newMemberIds, groupMembers);
            listView.setAdapter(adapter);
        } else {
            adapter.updateData(neighborList,newMemberIds,groupMembers);
        }
        // Ends the pull-to-refresh animation started by pullUp or pullDown.
        pulltolistview.onRefreshComplete();
    }


    protected ListView getListView(final PullToRefreshListView refreshListView) {
        // BOTH enables pull-down (reload page 1) and pull-up (next page).
        refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        // The end-side loading layout is the footer shown when pulling up.
        refreshListView.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载更多");
        refreshListView
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
                    @Override
                    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                        // 下拉刷新
                        pullDown();
                    }
                    @Override
                    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                        // 上拉加载
                        pullUp();
                    }
                });
        refreshListView.getRefreshableView().setOverScrollMode(ListView.OVER_SCROLL_NEVER);

        // Returns the inner ListView that holds the rows and receives item clicks.
        return refreshListView.getRefreshableView();
    }

    private void pullUp() {
        // Page responses after the first append to neighborList instead of replacing it.
        page++;
        getData();
    }

    private void pullDown() {
        page=1;
        getData();
    }

    private void hideKeyboard() {
        // The keyboard is only hidden when the window is not set to keep it hidden and some view
        // has focus; it is closed through the search box's window token.
        if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getCurrentFocus() != null)
                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(et_search.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
