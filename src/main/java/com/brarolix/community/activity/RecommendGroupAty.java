/*
 * Shows one recommended group passed in the starting intent and lets the user join it or go on to
 * MainAty. onCreate reads the group from the "recommend_group" extra and fills the name, member
 * count and tip text, or opens MainAty and finishes when no group came in. onClick sends back and
 * skip to MainAty, the more-friends view to MainAty with "pos" 3, and the apply view to joinGroup.
 * joinGroup posts a signed add-member request with the stored user and community ids, and in
 * onFinished returns to MainAty and closes this screen.
 */
package com.brarolix.community.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brarolix.community.R;
import com.brarolix.community.base.BaseActivity;
import com.brarolix.community.model.GroupListInfoBean;
import com.brarolix.community.net.ApiClient;
import com.brarolix.community.net.ApiObserver;
import com.brarolix.community.ui.LoadingDialog;
import com.brarolix.community.util.ImageLoader;
import com.brarolix.community.util.SignedParams;
import com.brarolix.community.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * 推荐群
 */
public class RecommendGroupAty extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.aty_recommend_group_back_iv)
    ImageView backIv; //返回
    @Bind(R.id.aty_recommend_group_konw_more_friend_tv)
    TextView moreFriendTv; //认识更多的朋友
    @Bind(R.id.aty_recommend_group_jump_out_tv)
    TextView jumpOutTv; //跳过
    @Bind(R.id.aty_recommend_group_apply_join_tv)
    TextView applyJoinTv; //申请加入
    @Bind(R.id.aty_recommend_group_name_tv)
    TextView groupNameTv;
    @Bind(R.id.aty_recommend_group_member_info_tv)
    TextView groupMemberInfoTv;
    @Bind(R.id.aty_recommend_group_avatar_iv)
    ImageView groupAvatarIv;
    @Bind(R.id.aty_recommend_group_tip_tv)
    TextView groupTipTv;
    /**
     * Copied from the bean in onCreate; stays null when no group was passed, and joinGroup sends
     * it as group_id.
     */
    private String groupId;
    private GroupListInfoBean groupInfo;

    //进来传一个群信息
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend_group_aty);
        ButterKnife.bind(this);
        // A missing extra gives null, and an extra of another type throws on the cast, which is
        // swallowed; both leave groupInfo null and take the branch below.
        try {
            groupInfo = (GroupListInfoBean) getIntent().getSerializableExtra("recommend_group");
        } catch (Exception e) {
        }
        if (groupInfo == null) {
            //如果为空，则跳回首页
            startActivity(new Intent(LLApplication.appContext,MainAty.class));
            // finish does not stop this method, so setClickListeners below still runs on this
            // path.
            finish();
        } else {
            groupId = groupInfo.getGroupId();
            String groupName = groupInfo.getGroupName();
            int memberCount = groupInfo.getMemberCount();
            int maxUsers = groupInfo.getMaxUsers();
            // A null or empty name keeps whatever text the layout gives the view.
            if (!TextUtils.isEmpty(groupName))
                groupNameTv.setText(groupName);
            // With 12 members and a limit of 50 this shows "(12/50人)".
            groupMemberInfoTv.setText(String.format("(%d/%d人)", memberCount, maxUsers));
            // The avatar is always the bundled icon; nothing from the bean is loaded into it.
            ImageLoader.loadRoundedWithDefault(this, R.mipmap.recommend_group_icon, groupAvatarIv);
            groupTipTv.setText(String.format("已有%d位邻居加入了绿荫小区群组\n亲爱的新邻居!一起加入我们吧", memberCount));
        }
        // Must follow ButterKnife.bind, since the listeners go on the fields it fills.
        setClickListeners();
    }

    private void setClickListeners() {
        backIv.setOnClickListener(this);
        jumpOutTv.setOnClickListener(this);
        applyJoinTv.setOnClickListener(this);
        moreFriendTv.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        // A fresh empty Intent is built per click and given its target class in each branch; back
        // and skip share one case and leave this screen open.
        switch (v.getId()) {
            case R.id.aty_recommend_group_back_iv:
            case R.id.aty_recommend_group_jump_out_tv:
                //跳回首页
                intent.setClass(LLApplication.appContext, MainAty.class);
                startActivity(intent);
                break;
            case R.id.aty_recommend_group_konw_more_friend_tv:
                //跳回首页并切换页面
                intent.setClass(LLApplication.appContext, MainAty.class);
                // Unlike the join path, this branch does not finish this screen after starting
                // MainAty.
                intent.putExtra("pos", 3);
                startActivity(intent);
                break;
            case R.id.aty_recommend_group_apply_join_tv:
                //申请加入，完成后跳回首页
                joinGroup(groupId);
                break;
            default:
                break;
        }
    }

    private void joinGroup(String groupId) {
        // Shown before the request and closed through the static LoadingDialog.dismiss in
        // onFinished.
        LoadingDialog.create(this, "").show();
        ArrayList<Integer> msgIds = new ArrayList<>();
        // msg_ids holds one entry, the current user's id, which is 0 when no userId is stored.
        msgIds.add(LLApplication.configPrefs.getInt("userId", 0));
        Map<String, Object> params = new HashMap<>();
        params.put("user_id", LLApplication.configPrefs.getInt("userId", 0));
        params.put("community_id", LLApplication.configPrefs.getInt("communityId", 0));
        params.put("group_id", groupId);
        params.put("msg_ids", msgIds);
        // The request runs on the io scheduler, is tied to this activity's lifecycle by
        // bindToLifecycle, and delivers its callbacks on the main thread, where the toasts and
        // startActivity calls need to run.
        ApiClient.getInstance().createService().post("/app/message/add-member", SignedParams.buildSignedParams(params))
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver() {
                    @Override
                    public void onSuccess(String responseData) {
                        // The success toast appears only for a non-empty response body.
                        if (!TextUtils.isEmpty(responseData)) {
                            ToastUtil.showToast(LLApplication.appContext, "已加入群组");
                        }
                    }

                    @Override
                    public void onFinished() {
                        LoadingDialog.dismiss();
                        Intent intent = new Intent();
                        intent.setClass(LLApplication.appContext, MainAty.class);
                        RecommendGroupAty.this.startActivity(intent);
                        RecommendGroupAty.this.finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Base error handling runs first, then the failure toast.
                        super.onError(e);
                        ToastUtil.showToast(LLApplication.appContext, "加入失败");
                    }
                });
    }
}
