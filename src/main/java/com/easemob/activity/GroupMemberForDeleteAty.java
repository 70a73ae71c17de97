/*
 * Lets the user mark members of one group for removal and hands their ids back to the calling
 * screen. onCreate loads the group's members from the server into userList, and copies them into
 * tempList, which is what the list shows. Taps toggle the flag on the shared member objects and
 * keep selectedList in step. Searching narrows tempList by nickname, and clearing the text
 * restores it. The delete button returns selectedList as a result, while cancel just closes.
 */
package com.easemob.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brarolix.community.R;
import com.brarolix.community.activity.LLApplication;
import com.brarolix.community.base.BaseActivity;
import com.brarolix.community.model.GroupInfoBean;
import com.brarolix.community.model.UserInfoBean;
import com.brarolix.community.net.ApiClient;
import com.brarolix.community.net.ApiObserver;
import com.brarolix.community.net.QueryEncoder;
import com.brarolix.community.ui.CustomClearEditText;
import com.brarolix.community.util.GsonUtils;
import com.brarolix.community.util.ImageLoader;
import com.brarolix.community.util.SignedParams;
import com.brarolix.community.util.ToastUtil;
import com.bumptech.glide.Glide;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import okhttp3.ResponseBody;

/**
 * Description 删除群成员
 */

public class GroupMemberForDeleteAty extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.delete_members_lv)
    ListView delete_members_lv;

    @Bind(R.id.cancel_tv)
    TextView cancel_tv;

    @Bind(R.id.delete_tv)
    TextView delete_tv;

    @Bind(R.id.delete_member_search_edit)
    CustomClearEditText delete_member_search_edit;

    @Bind(R.id.add_member_search_tv)
    TextView add_member_search_tv;

    /**
     * Created only on the first successful load with members, so it stays null until then.
     */
    private BaseAdapter adapter;

    /**
     * Read from the launching intent; callers must put a "groupId" extra.
     */
    private String groupId;

    /**
     * Rows currently displayed. It holds the same objects as userList, so selection flags survive
     * filtering and resetting.
     */
    private List<UserInfoBean> tempList = new ArrayList<>();
    /**
     * Selected user ids as strings, kept free of duplicates, and returned to the caller under
     * "selectedList".
     */
    private ArrayList<String> selectedList = new ArrayList<>();
    /**
     * Full member list, replaced wholesale by the server response and used as the source for every
     * filter.
     */
    private ArrayList<UserInfoBean> userList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_member_for_delete_aty);
        ButterKnife.bind(this);

        groupId = getIntent().getStringExtra("groupId");

        // The request runs asynchronously, so the listeners below are attached before any member
        // data arrives.
        getGroupMembers();

        initListener();
    }

    /**
     * 获取群成员列表
     */
    private void getGroupMembers() {
        Map<String, Object> params = new HashMap<>();
        // User and community ids come from preferences and default to 0 when unset.
        params.put("user_id", LLApplication.configPrefs.getInt("userId", 0));
        params.put("community_id", LLApplication.configPrefs.getInt("communityId", 0));
        params.put("group_id", groupId);
        String queryParams = "";
        try {
            // SignedParams builds the signed map, and QueryEncoder turns it into the query string
            // appended to the request path.
            queryParams = QueryEncoder.encode(SignedParams.buildSignedParams(params));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // bindToLifecycle ends the subscription with the activity. Work runs on the io scheduler,
        // and the callback runs on the main thread, so it may update the list directly.
        ApiClient.getInstance().createService().getGroupInfo("/app/message/group-info?" + queryParams)
                .compose(this.<ResponseBody>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver() {
                    @Override
                    public void onSuccess(String json) {
                        // An empty body or JSON that fails to parse leaves the screen empty, with
                        // no message shown.
                        if (!TextUtils.isEmpty(json)) {
                            GroupInfoBean groupInfo = null;
                            try {
                                groupInfo = GsonUtils.getGson().fromJson(json, GroupInfoBean.class);
                            } catch (Exception e) {
                                //ignore
                            }
                            if (groupInfo != null) {
                                userList = groupInfo.getMemberList();
                                // Because tempList receives the same objects, a member marked in
                                // the visible list is also marked in userList.
                                tempList.addAll(userList);
                                // The list is only set up when at least one member came back.
                                if (tempList != null && tempList.size() > 0) {
                                    setListView();
                                }
                            }
                        }
                    }

                    @Override
                    public void onFinished() {

                    }
                });
    }

    /**
     * Builds the adapter over tempList once and attaches it. Later calls only refresh the rows.
     */
    private void setListView() {
        if (adapter == null) {
            adapter = new BaseAdapter() {
                @Override
                public int getCount() {
                    return tempList.size();
                }

                @Override
                public UserInfoBean getItem(int i) {
                    return tempList.get(i);
                }

                @Override
                public long getItemId(int i) {
                    // The id is just the position, so it refers to different members after each
                    // filter.
                    return i;
                }

                @Override
                public View getView(final int i, View view, ViewGroup viewGroup) {
                    ViewHolder vh;
                    // Recycled rows reuse the holder stored in the tag instead of inflating and
                    // binding again.
                    if (view == null) {
                        view = LayoutInflater.from(GroupMemberForDeleteAty.this).inflate(R.layout.group_member_delete_item, null);
                        vh = new ViewHolder(view);
                        view.setTag(vh);
                    } else {
                        vh = (ViewHolder) view.getTag();
                    }
                    UserInfoBean userInfoBean = getItem(i);
                    if (userInfoBean != null) {
                        String logo = userInfoBean.getLogo();
                        String nickname = userInfoBean.getNickname();
                        if (!TextUtils.isEmpty(nickname)) {
                            vh.member_name_tv.setText(nickname);
                        } else {
                            // The name is cleared explicitly so a recycled row never keeps the
                            // previous member's nickname.
                            vh.member_name_tv.setText("");
                        }
                        if (!TextUtils.isEmpty(logo)) {
                            ImageLoader.loadWithDefault(GroupMemberForDeleteAty.this, logo, vh.member_avatar_sdv);
                        } else {
                            // Clearing cancels any pending avatar load for this recycled view, so
                            // an earlier member's image cannot appear.
                            Glide.clear(vh.member_avatar_sdv);
                            vh.member_avatar_sdv.setImageDrawable(null);
                        }
                        // choice_h marks a selected member and choice an unselected one, taken
                        // from the bean's flag.
                        if (getItem(i).isSelected()) {
                            vh.select_status_sdv.setBackgroundResource(R.mipmap.choice_h);
                        } else {
                            vh.select_status_sdv.setBackgroundResource(R.mipmap.choice);
                        }

                    }
                    return view;
                }
            };
            delete_members_lv.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    class ViewHolder {
        @Bind(R.id.member_name_tv)
        TextView member_name_tv;
        @Bind(R.id.member_avatar_sdv)
        ImageView member_avatar_sdv;
        @Bind(R.id.select_status_sdv)
        ImageView select_status_sdv;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    private void initListener() {
        cancel_tv.setOnClickListener(this);
        delete_tv.setOnClickListener(this);
        add_member_search_tv.setOnClickListener(this);
        delete_members_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Ignores positions outside tempList, for example when the list changed since the
                // tap.
                if (position >= tempList.size() || position <= -1) {
                    return;
                }
                Integer userId = tempList.get(position).getUserId();
                // the current user cannot select themselves
                if (userId == LLApplication.configPrefs.getInt("userId", 0)) return;
                // Toggles both the bean flag and selectedList. Tapping user 42 once adds "42" and
                // marks the row; tapping it again removes "42" and unmarks it.
                if (tempList.get(position).isSelected()) {
                    if (selectedList.contains(String.valueOf(userId))) {
                        selectedList.remove(String.valueOf(userId));
                    }
                    tempList.get(position).setSelected(false);
                } else if (!tempList.get(position).isSelected()) {
                    if (!selectedList.contains(String.valueOf(userId))) {
                        selectedList.add(String.valueOf(userId));
                    }
                    tempList.get(position).setSelected(true);
                }
                adapter.notifyDataSetChanged();

            }
        });
        delete_member_search_edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's search key runs the same search as the search button. Returning
                // false leaves the default editor handling in place.
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEARCH:
                        searchMember();
                        break;

                    default:
                        break;
                }
                return false;
            }
        });
        delete_member_search_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only a fully emptied field restores the full list; typing alone never filters
                // until a search is run.
                if (s.length() == 0) {
                    tempList.clear();
                    tempList.addAll(userList);
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // No result is set here, so the caller receives the default canceled result.
            case R.id.cancel_tv://取消
                finish();
                break;
            case R.id.delete_tv://删除
                Intent it = new Intent();
                // The list is returned even when empty, and ids filtered out of view but selected
                // earlier are still included.
                setResult(RESULT_OK, it.putStringArrayListExtra("selectedList", selectedList));
                finish();
                break;
            case R.id.add_member_search_tv://搜索
                searchMember();
                break;
            default:
                break;
        }

    }

    /**
     * 搜索群成员
     */
    private void searchMember() {
        // Matching is a case-sensitive substring test on the nickname: "an" matches "Dan" but not
        // "AN", and members without a nickname never match.
        hideKeyboard();
        String search_condition = delete_member_search_edit.getText().toString().trim();
        if ("".equals(search_condition)) {
            ToastUtil.showToast(LLApplication.appContext, "请填写搜索关键字！");
        } else {
            // With no loaded members nothing happens. When members exist, the adapter already
            // exists, because the same load created it.
            int size = userList.size();
            if (size > 0) {
                tempList.clear();
                for (int i = 0; i < size; i++) {
                    if (userList.get(i).getNickname() != null && userList.get(i).getNickname().contains(search_condition)) {
                        tempList.add(userList.get(i));
                    }

                }
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 隐藏键盘
     */
    private void hideKeyboard() {
        // Hides the keyboard only when the window's soft input mode is not SOFT_INPUT_STATE_HIDDEN
        // and some view has focus, using the search field's window token.
        if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getCurrentFocus() != null) {
                InputMethodManager manager = ((InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE));
                manager.hideSoftInputFromWindow(delete_member_search_edit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }

        }
    }
}
