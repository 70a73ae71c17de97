/*
 * Shows the signed-in user's chat groups in one list, split into the groups they own and the
 * groups they joined, with a grey label row above each section and a header row that opens the
 * public group search. Tapping a group opens its chat. The lists come from the EMClient group
 * cache: onResume and pull-to-refresh fetch from the server on an io thread, then post to the
 * main-thread handler, which reruns initData to split the groups again and refresh the adapter.
 * While the search box holds text, both the adapter and the click handler switch to a flat
 * filtered list with no labels. Click positions are one more than adapter positions because the
 * header view takes list position 0.
 */
package com.easemob.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.exceptions.HyphenateException;
import com.brarolix.community.R;
import com.brarolix.community.activity.MainAty;
import com.brarolix.community.base.BaseActivity;
import com.brarolix.community.ui.CustomClearEditText;
import com.brarolix.community.util.ImageLoader;
import com.brarolix.community.util.ToastUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.List;
import io.reactivex.schedulers.Schedulers;

public class GroupListAty extends BaseActivity {
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Every group from the client cache, set by initData; after each run its size equals the two
     * section lists' sizes added together.
     */
    private List<EMGroup> grouplist;
    /**
     * True while the search box holds text; it picks the filtered list over the two-section layout
     * in the adapter and in the click handler.
     */
    private boolean issearch = false;
    /**
     * Matches for the current search text, rebuilt by searchGroups.
     */
    private List<EMGroup> tempgrouplist = new ArrayList<>();
    /**
     * Groups whose owner is the current user.
     */
    private List<EMGroup> minegrouplist = new ArrayList<>();
    /**
     * Every other group in the cache.
     */
    private List<EMGroup> othergrouplist = new ArrayList<>();
    /**
     * Holds the live activity from onCreate until onDestroy, null otherwise.
     */
    public static GroupListAty instance;
    @Bind(R.id.group_list_lv)
    ListView group_list_lv;
    @Bind(R.id.group_local_search)
    CustomClearEditText local_search;
    private InputMethodManager inputMethodManager;
    private ArrayList<String> ownGroupslist = new ArrayList<>();

    /**
     * Created with the activity on the main thread, so the io-thread fetch posts here to touch
     * views: what 0 reloads the list and what 1 shows a load-failure toast.
     */
    Handler handler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            // The refresh spinner stops for either message.
            swipeRefreshLayout.setRefreshing(false);
            switch (msg.what) {
                case 0:
                    initData();
                    break;
                case 1 :
                    ToastUtil.showToast(GroupListAty.this, "获取群组信息失败");
                break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_list_aty);
        ButterKnife.bind(this);
        instance = this;
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_layout);
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,android.R.color.holo_green_light,
                android.R.color.holo_orange_light,android.R.color.holo_red_light);
        // A pull refetches with what 1, so a failure is shown to the user, unlike the silent fetch
        // in onResume.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getGroupInfoFromServer(1);
            }
        });
        // The header must exist before setListView, which adds it to the list when it first builds
        // the adapter.
        initHeaderView();
        // This runs while grouplist is still null; getCount then sees both section lists empty and
        // returns 0 without reading it.
        setListView();
        initListener();
        // Fills the sections from the local cache at once, before the fetch started in onResume
        // replies.
        initData();
    }

    /**
     * Splits the cached groups by owner again and refreshes the adapter; both section lists are
     * cleared first so repeated calls from the handler don't duplicate rows.
     */
    private void initData() {
        minegrouplist.clear();
        othergrouplist.clear();
        grouplist = EMClient.getInstance().groupManager().getAllGroups();
        for (int i = 0; i<grouplist.size(); i++) {
            if(EMClient.getInstance().getCurrentUser().equals(grouplist.get(i).getOwner())) {
                minegrouplist.add(grouplist.get(i));
            } else {
                othergrouplist.add(grouplist.get(i));
            }
            ownGroupslist.add(grouplist.get(i).getGroupName());
        }
        // Applies the current search text again so the results reflect the reloaded groups.
        if (issearch) {
            searchGroups(local_search.getText().toString());
        }
        // On this call the adapter already exists from onCreate, so it is only notified.
        setListView();
    }

    /** Fills tempgrouplist with the groups whose name holds text; grouplist is null until initData has run. */
    private void searchGroups(String text) {
        tempgrouplist.clear();
        if(grouplist != null && grouplist.size()>0) {
            for (EMGroup emc : grouplist) {
                // contains is case-sensitive, so "Ab" does not match a group named "ab".
                if (emc.getGroupName().contains(text)) {
                    tempgrouplist.add(emc);
                }
            }
        }
    }

    View headerView;
    private void initHeaderView() {
        // Inflated without a parent; once setListView adds it, it becomes list position 0, which
        // shifts every click position by one.
        headerView = View.inflate(this , R.layout.grouplist_header, null);
        RelativeLayout search_public_group_rl = (RelativeLayout) headerView.findViewById(R.id.search_public_group_rl);
        search_public_group_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //搜索公开群聊
                Intent intent = new Intent(GroupListAty.this, SearchPublicGroupAty.class);
                startActivity(intent);
            }
        });
    }

    public void back(View v) {
        finish();
    }

    /**
     * Built once by setListView and reused; it is null until then, which is why the text watcher
     * checks it.
     */
    BaseAdapter adapter;
    private void initListener() {
        group_list_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(GroupListAty.this, ChatActivity.class);
                intent.putExtra("chatType", 2);
                if(issearch) {
                    // Position 0 is the header; search rows start at 1, so row 1 is tempgrouplist
                    // index 0.
                    if (position < 1) {
                        return;
                    }
                    intent.putExtra("groupid", tempgrouplist.get(position-1).getGroupId());
                    intent.putExtra("nickname", tempgrouplist.get(position-1).getGroupName());
                }else {
                    if (minegrouplist.size() > 0) {
                        // Example with 2 owned and 3 joined groups: 0 is the header, 1 a label,
                        // 2–3 owned (indexes 0–1), 4 a label and 5–7 joined.
                        if (position > 1 && position < minegrouplist.size() + 2) {
                            intent.putExtra("groupid", minegrouplist.get(position - 2).getGroupId());
                            intent.putExtra("nickname", minegrouplist.get(position - 2).getGroupName());
                        } else if (position > minegrouplist.size() + 2 && position < grouplist.size() + 3) {
                            intent.putExtra("groupid", othergrouplist.get(position - minegrouplist.size() - 3).getGroupId());
                            intent.putExtra("nickname", othergrouplist.get(position - minegrouplist.size() - 3).getGroupName());
                        } else {
                            // Taps on the header or a label end up here and open nothing.
                            return;
                        }
                    } else if (othergrouplist.size() > 0) {
                        // With no owned groups there is only one label, so joined rows start at
                        // position 2.
                        if (position > 1 && position < othergrouplist.size() + 2) {
                            intent.putExtra("groupid", othergrouplist.get(position - 2).getGroupId());
                            intent.putExtra("nickname", othergrouplist.get(position - 2).getGroupName());
                        } else {
                            return;
                        }
                    } else {
                        return;
                    }
                }
                startActivity(intent);
            }
        });

        // Touching the list hides the soft keyboard unless the window marks it hidden; returning
        // false still lets the list scroll and take clicks.
        group_list_lv.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
                    if (getCurrentFocus() != null)
                        inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                                InputMethodManager.HIDE_NOT_ALWAYS);
                }
                return false;
            }
        });

        local_search.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
           }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any non-empty text enters search mode and filters again; clearing the box
                // returns to the sectioned layout.
                if(s.toString().length() > 0){
                    issearch = true;
                    searchGroups(s.toString());

                }else {
                    issearch = false;
                }

                // Setting the adapter again makes the list re-read the count and view types for
                // the new mode before the refresh.
                if(adapter != null) {
                    group_list_lv.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Builds the adapter and attaches the header only on the first call; later calls only notify,
     * so the header is added once.
     */
    private void setListView() {
        if(adapter==null){
            adapter = new BaseAdapter(){

                @Override
                public int getCount() {
                    // Each non-empty section adds one label row: with 2 owned and 3 joined the
                    // count is 5 + 2 = 7. With neither it is 0 and grouplist is never read. In
                    // search mode the rows are just the matches.
                    return issearch ? tempgrouplist.size() :
                            ((minegrouplist.size() > 0 && othergrouplist.size() > 0) ?
                                    grouplist.size() + 2 :
                                    (minegrouplist.size() > 0) ? grouplist.size() + 1:
                                    (othergrouplist.size() > 0 ? grouplist.size() + 1: 0));
                }

                @Override
                public Object getItem(int position) {
                    return null;
                }

                // Two types, label and group row, so the list only passes a recycled group row to
                // the group branch of getView.
                @Override
                public int getViewTypeCount() {
                    return 2;
                }

                @Override
                public int getItemViewType(int position) {
                    // These are adapter positions, with no header: a label sits at 0 and, when
                    // both sections exist, at owned size + 1, so with 2 owned the labels are at 0
                    // and 3. Search mode has no labels.
                    int mineSize = minegrouplist.size();
                    int otherSize = othergrouplist.size();
                    int itemType = 1;//listView显示item的类型,0表示灰色组名,1表示群
                    if(!issearch) {
                        if (mineSize > 0 && otherSize > 0) {
                            if (position == 0 || position == mineSize+1) {//需要显示组名
                                itemType = 0;
                            }
                        } else if (mineSize > 0) {
                            if (position == 0) {
                                itemType = 0;
                            }
                        } else if (otherSize > 0) {
                            if (position == 0) {
                                itemType = 0;
                            }
                        }
                    }
                    return itemType;
                }

                @Override
                public long getItemId(int position) {
                    return 0;
                }

                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    // Label rows are inflated fresh on each call and never reuse convertView.
                    if(getItemViewType(position)==0) {
                        convertView = View.inflate(GroupListAty.this, R.layout.grouplisttype, null);
                        TextView grouplisttype_tv = (TextView) convertView.findViewById(R.id.grouplisttype_tv);
                        // With owned groups, the label at 0 names the owned section and the one at
                        // owned size + 1 names the joined section; with only joined groups, the
                        // single label names that section.
                        if (minegrouplist.size() > 0) {
                            if (position == 0) {
                                grouplisttype_tv.setText("我创建的群");
                            } else {
                                if (othergrouplist.size() > 0) {
                                    if (position == minegrouplist.size() + 1) {
                                        grouplisttype_tv.setText("我加入的群");
                                    }
                                }
                            }
                        } else if (othergrouplist.size() > 0) {
                            grouplisttype_tv.setText("我加入的群");
                        }
                    }else {
                        ViewHolder holder;
                        // A recycled group row already carries its holder in its tag.
                        if (convertView == null) {
                            convertView = View.inflate(GroupListAty.this, R.layout.row_group_item, null);
                            holder = new ViewHolder(convertView);
                            convertView.setTag(holder);
                        } else {
                            holder = (ViewHolder) convertView.getTag();
                        }
                        // A group with no avatar URL shows the default, not a recycled row's avatar.
                        ImageLoader.loadWithDefault(GroupListAty.this, "", holder.groupAvatar);
                        // Search rows map one to one onto tempgrouplist indexes.
                        if(issearch){
                            holder.group_name.setText(tempgrouplist.get(position).getGroupName());
                            // Avatar URLs are looked up by group id in MainAty.sharedParams; an
                            // empty or missing URL keeps the default set above.
                            String groupUrl = MainAty.sharedParams.get(tempgrouplist.get(position).getGroupId());
                            if (!TextUtils.isEmpty(groupUrl)) {
                                ImageLoader.loadWithDefault(GroupListAty.this, groupUrl, holder.groupAvatar);
                            }

                        }else {
                            if (minegrouplist.size() > 0) {
                                // Owned rows sit at 1 through owned size, so the index is position
                                // − 1.
                                if (position > 0 && position < minegrouplist.size() + 1) {
                                    holder.group_name.setText(minegrouplist.get(position - 1).getGroupName());
                                    String groupUrl = MainAty.sharedParams.get(minegrouplist.get(position - 1).getGroupId());
                                    if (!TextUtils.isEmpty(groupUrl)) {
                                        ImageLoader.loadWithDefault(GroupListAty.this, groupUrl, holder.groupAvatar);
                                    }
                                }
                                // Joined rows follow the second label: with 2 owned, position 4 is
                                // joined index 0. The bound, grouplist size + 2, is one past the
                                // last row.
                                if (position > minegrouplist.size() + 1 && position < grouplist.size() + 2) {
                                    holder.group_name.setText(othergrouplist.get(position - minegrouplist.size() - 2).getGroupName());
                                    String groupUrl = MainAty.sharedParams.get(othergrouplist.get(position - minegrouplist.size() - 2).getGroupId());
                                    if (!TextUtils.isEmpty(groupUrl)) {
                                        ImageLoader.loadWithDefault(GroupListAty.this, groupUrl, holder.groupAvatar);
                                    }
                                }
                            } else if (othergrouplist.size() > 0) {
                                // With no owned groups the single label is at 0 and joined rows
                                // start at 1.
                                if (position > 0 && position < othergrouplist.size() + 1) {
                                    holder.group_name.setText(othergrouplist.get(position - 1).getGroupName());
                                    String groupUrl = MainAty.sharedParams.get(othergrouplist.get(position - 1).getGroupId());
                                    if (!TextUtils.isEmpty(groupUrl)) {
                                        ImageLoader.loadWithDefault(GroupListAty.this, groupUrl, holder.groupAvatar);
                                    }
                                }
                            }
                        }
                    }
                return convertView;
                }
            };
            // The header is added before setAdapter, the order older ListView versions require for
            // header views.
            group_list_lv.addHeaderView(headerView);
            group_list_lv.setAdapter(adapter);
        }else{
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Holds one group row's name and avatar views; ButterKnife fills them from the row layout, and
     * getView stores the holder as the row's tag.
     */
    public class ViewHolder {
        @Bind(R.id.name)
        TextView group_name;
        @Bind(R.id.avatar)
        ImageView groupAvatar;

        public ViewHolder(View view) {
            ButterKnife.bind(this,view);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the static reference keeps it from holding the destroyed activity.
        instance = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetches each time the screen returns; what 0 means a failure shows no toast.
        getGroupInfoFromServer(0);
    }

    // 从服务器获取
    private void getGroupInfoFromServer(final int what) {
        // subscribeOn moves the work onto the io scheduler; subscribe takes no observer because
        // results travel through handler instead.
        Observable.create(new ObservableOnSubscribe<String>(){

            @Override
            public void subscribe(ObservableEmitter<String> subscriber) throws Exception {
                try {
                    EMClient.getInstance().groupManager().getJoinedGroupsFromServer();
                    // On success, message 0 makes initData re-read the group cache on the main
                    // thread.
                    handler.sendEmptyMessage(0);
                } catch (HyphenateException e) {
                    e.printStackTrace();
                    // Only a pull-to-refresh (what 1) reports a failure; a failed fetch from
                    // onResume sends nothing, and the list keeps the cached groups.
                    if(what == 1) {
                        //错误处理
                          handler.sendEmptyMessage(1);
                    }
                }
            }
        }).subscribeOn(Schedulers.io()).subscribe();
    }
}
