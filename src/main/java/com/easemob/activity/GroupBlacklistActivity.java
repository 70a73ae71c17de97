package com.easemob.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;
import com.brarolix.community.R;
import com.brarolix.community.activity.LLApplication;
import com.brarolix.community.adapter.NeighborListAdapter;
import com.brarolix.community.base.BaseActivity;
import com.brarolix.community.model.UserInfoBean;
import com.brarolix.community.net.ApiClient;
import com.brarolix.community.net.ApiObserver;
import com.brarolix.community.net.QueryEncoder;
import com.brarolix.community.ui.ConfirmDialog;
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

/**
 * 黑名单列表
 */
public class GroupBlacklistActivity extends BaseActivity {

    /**
     * Lists users blocked in one group and lets a long press remove one from the blacklist.
     */
    @Bind(R.id.group_blacklist_title_tv)
    TextView title;
    @Bind(R.id.text_null_tv)
    TextView nullTv;
    @Bind(R.id.list)
    ListView listView;

    private String groupId;
    private List<String> blackMembers = new ArrayList<>();

    private NeighborListAdapter adapter;
    private ArrayList<UserInfoBean> userList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_blacklist);
        ButterKnife.bind(this);
        // Group whose blacklist is shown, taken from the "groupId" extra.
        groupId = getIntent().getStringExtra("groupId");
        // Closed on the empty and error paths below, or in getBlackMembersInfo's onFinished.
        LoadingDialog.createDialog(this,"").show();
        // getBlockedUsers is a blocking SDK call. View changes here are wrapped in runOnUiThread
        // so they run on the main thread whatever thread this callback runs on.
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {
                try {
                    // 从服务器获取黑名单
                    blackMembers = EMClient.getInstance()
                            .groupManager().getBlockedUsers(groupId);
                    // A null or empty result shows the empty text instead of the list.
                    if(blackMembers!=null&&blackMembers.size()>0){
                        getBlackMembersInfo(blackMembers);
                    }else {
                        LoadingDialog.closeDialog();
                        runOnUiThread(new Runnable() {
                            public void run() {
                                nullTv.setVisibility(View.VISIBLE);
                                listView.setVisibility(View.GONE);
                            }
                        });
                    }
                } catch (HyphenateException exception) {
                    LoadingDialog.closeDialog();
                    ToastUtil.showToast(getApplicationContext(), "获取黑名单失败");
                    runOnUiThread(new Runnable() {
                        public void run() {
                            nullTv.setVisibility(View.VISIBLE);
                            listView.setVisibility(View.GONE);
                        }
                    });
                }
            }
        }).subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .subscribe();


    }

    /**
     * Reused for every removal and cleared first, so exactly one id is sent per request.
     */
    ArrayList<String> moveOutList = new ArrayList<>();

    private void removeOutBlacklist(final String userId) {
        moveOutList.clear();
        moveOutList.add(userId);
        Map<String,Object> params = new HashMap<>();
        params.put("user_id", LLApplication.configPrefs.getInt("userId",0));
        params.put("community_id",LLApplication.configPrefs.getInt("communityId",0));
        params.put("group_id",groupId);
        params.put("msg_ids",moveOutList);
        ApiClient.getInstance().createService().postData("/app/message/group-del-black",
                SignedParams.buildSignedParams(params)).compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver() {
                    @Override
                    public void onSuccess(String result) {
                        ToastUtil.showToast(LLApplication.appContext,"移出黑名单成功");
                        // Removes every entry with a matching id. The i-- and size-- make the loop
                        // re-check the element shifted into the freed slot; for ids [5,5,7]
                        // removing 5, both 5s go and 7 stays.
                        int size = userList.size();
                        for(int i=0;i<size;i++){
                            if(userId.equals(String.valueOf(userList.get(i).getUserId()))){
                                userList.remove(i);
                                i--;
                                size--;
                            }
                        }
                        setListView();
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        ToastUtil.showToast(LLApplication.appContext,"移出黑名单失败");
                    }

                    // Left empty because no loading dialog is opened for this request.
                    @Override
                    public void onFinished() {
                    }
                });
    }

    public void back(View view) {
        finish();
    }

    private HashMap<String,UserInfoBean> userMap = new HashMap<>();

    /**
     * The reply is a map of UserInfoBean values, appended to userList in HashMap order. Parse
     * errors are swallowed and leave the list unchanged, and onFinished still redraws.
     */
    private void getBlackMembersInfo(final List<String> blackMembers){
        Map<String,Object> params = new HashMap<>();
        params.put("user_id", LLApplication.configPrefs.getInt("userId",0));
        params.put("community_id",LLApplication.configPrefs.getInt("communityId",0));
        params.put("msg_ids",blackMembers);
        String qryStr = "";
        try {
            qryStr = QueryEncoder.encode(SignedParams.buildSignedParams(params));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        ApiClient.getInstance().createService().getData("/app/message/user-info?" + qryStr)
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver() {
            @Override
            public void onSuccess(final String result) {
                if(!TextUtils.isEmpty(result)) {
                    try {
                        userMap = GsonUtils.getGson().fromJson(result,
                                new com.google.gson.reflect.TypeToken<HashMap<String, UserInfoBean>>() {
                                }.getType());
                        if(userMap.size()>0){
                            for(Map.Entry<String,UserInfoBean> userInfo:userMap.entrySet()) {
                                userList.add(userInfo.getValue());
                            }

                        }
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void onFinished() {
                LoadingDialog.closeDialog();
                setListView();
            }
        });
    }

    /**
     * Switches between the empty text and the list. The adapter and the long-press listener are
     * created once; later calls only refresh the data.
     */
    private void setListView(){

        if(userList.size()>0){
            nullTv.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }else {
            nullTv.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }

        if (adapter == null) {
            adapter = new NeighborListAdapter(this,userList,false,null);
            listView.setAdapter(adapter);
            listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                    final ConfirmDialog customDialog = new ConfirmDialog(GroupBlacklistActivity.this);
                    customDialog.show();
                    customDialog.setTitleText("提示").setMessageText("是否移出黑名单?").setCancelText("取消").setOkText("确定");
                    customDialog.setOnBtnClickListener(new ConfirmDialog.ConfirmDialogListener() {
                        @Override
                        public void cancelBtnOnClickLinster() {
                            customDialog.dismiss();
                        }

                        @Override
                        public void okBtnOnClickLinster() {
                            customDialog.dismiss();
                            // Reads userList at the time of the click, using the pressed position.
                            removeOutBlacklist(String.valueOf(userList.get(position).getUserId()));
                        }
                    });
                    // Returning false leaves the long press unconsumed, so normal click handling
                    // can still run.
                    return false;
                }
            });
        } else {
            adapter.refreshData(userList);
        }
    }
}
