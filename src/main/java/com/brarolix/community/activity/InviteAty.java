/*
 * Shows the signed-in user's invite screen. One request loads finished invitees, in-progress
 * invitees, rewards, tip texts, a banner, a rule link and share data, and one ListView shows
 * whichever of the three lists the selected tab names. onCreate binds views, sets up sharing and
 * starts the load. The load callback stores the lists in fields, builds shareData, installs the
 * tab and rule listeners, and then creates the adapter. The tab listeners change currentTab and
 * notify the adapter; the adapter's getCount, getItemViewType and getView all read currentTab and
 * the matching list. In-progress rows can send a reminder, limited to one per invite every three
 * days by a timestamp kept in preferences.
 */
package com.brarolix.community.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.brarolix.community.R;
import com.brarolix.community.base.BaseActivity;
import com.brarolix.community.model.InviteBean;
import com.brarolix.community.model.ItemFilter;
import com.brarolix.community.model.ShareDataModel;
import com.brarolix.community.model.UserInfoBean;
import com.brarolix.community.net.ApiClient;
import com.brarolix.community.net.ApiObserver;
import com.brarolix.community.net.QueryEncoder;
import com.brarolix.community.ui.LoadingDialog;
import com.brarolix.community.util.GsonUtils;
import com.brarolix.community.util.ImageLoader;
import com.brarolix.community.util.ShareHelper;
import com.brarolix.community.util.SignedParams;
import com.brarolix.community.util.ToastUtil;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Tab, list and sharing state live in plain fields. The load callback sets them, and click
 * listeners and the adapter read them, all on the main thread.
 */
public class InviteAty extends BaseActivity {
    /**
     * Shown when the selected tab's list is null or empty; the tab listeners set its text.
     */
    @Bind(R.id.aty_invite_nulltip)
    TextView nulltip;
    @Bind(R.id.aty_invite_llqq)
    LinearLayout qqll;
    @Bind(R.id.aty_invite_llwx)
    LinearLayout wxll;
    @Bind(R.id.aty_invite_llpyq)
    LinearLayout pyqll;
    @Bind(R.id.aty_invite_back)
    ImageView back;
    @Bind(R.id.aty_invite_banner)
    ImageView banner;
    /**
     * rule does nothing until a successful load sets its listener, and then acts only if a rule
     * URL arrived.
     */
    @Bind(R.id.aty_invite_rule)
    ImageView rule;
    @Bind(R.id.aty_invite_titletv)
    TextView titletv;
    @Bind(R.id.aty_invite_lv)
    ListView lv;
    /**
     * finishrl, processrl and activityrl are the three tab headers. Each has a matching marker
     * view, and only the selected tab's marker is made visible.
     */
    @Bind(R.id.aty_invite_finishrl)
    RelativeLayout finishrl;
    @Bind(R.id.aty_invite_finishtv)
    TextView finishtv;
    @Bind(R.id.aty_invite_finishview)
    View finishview;
    @Bind(R.id.aty_invite_processrl)
    RelativeLayout processrl;
    @Bind(R.id.aty_invite_processtv)
    TextView processtv;
    @Bind(R.id.aty_invite_processview)
    View processview;
    @Bind(R.id.aty_invite_activityrl)
    RelativeLayout activityrl;
    @Bind(R.id.aty_invite_activitytv)
    TextView activitytv;
    @Bind(R.id.aty_invite_activityview)
    View activityview;

    /**
     * Obtained and initialised in onCreate and released in onDestroy; the share rows call it only
     * after shareData exists.
     */
    private ShareHelper shareHelper;
    /**
     * Stays null until a load response parses, so share clicks before then do nothing. It is built
     * even when the parsed bean is null, and then carries no content.
     */
    private ShareDataModel shareData;
    private ItemFilter itemFilter;
    /**
     * Created once by refreshAdapter at the end of a successful load; the tab listeners installed
     * in that same callback call notifyDataSetChanged on it.
     */
    private BaseAdapter adapter;
    private InviteBean inviteBean;
    /**
     * Set once in onCreate. The reminder limit compares stored reminder times with this value, not
     * with the time of the click.
     */
    private long startTime;
    List<UserInfoBean> finishList;//已经完成
    List<UserInfoBean> processList;//进行中
    List<InviteBean.RewardListBean> rewardList;//我的奖励
    /**
     * Tab ids 1 to 3. getItemViewType maps them to view types 0 to 2, which match the case labels
     * in getView.
     */
    private final int TAB_FINISH = 1;
    private final int TAB_PROCESS = 2;
    private final int TAB_REWARD = 3;
    /**
     * Read by getCount, getItemViewType and the load callback. Each tab listener sets it before
     * notifying the adapter, so the list redraws from the newly selected list.
     */
    private int currentTab = TAB_FINISH;//当前tab
    String bannerImage = null;//banner图

    String finishTopTip = null;//已完成顶部文案提示
    String processTopTip = null;//进行中顶部文案提示
    String rewardTopTip = null;//我的奖励顶部文案提示

    String rulePageUrl = null;//规则页面链接
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here. The layout must be set before ButterKnife.bind finds the views, and
        // initViews needs bound views. The load starts last, so its callback finds views,
        // shareHelper and listeners ready.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_invite);
        // Fills the eighteen @Bind fields through InviteAty$$ViewBinder, which fails if any id is
        // missing from aty_invite.
        ButterKnife.bind(this);
        startTime = System.currentTimeMillis();
        initViews();
        shareHelper = ShareHelper.getInstance();
        shareHelper.init(this);
        initListeners();
        loadInviteDetail();
    }

    @Override
    protected void onDestroy() {
        // Pairs with shareHelper.init in onCreate; it runs before the superclass teardown.
        shareHelper.release();
        super.onDestroy();
    }

    private void initViews() {
        // Applies the app typeface to the five text views outside the list; finished and reward
        // rows get it in their holder constructors.
        titletv.setTypeface(LLApplication.defaultTypeface);
        nulltip.setTypeface(LLApplication.defaultTypeface);
        activitytv.setTypeface(LLApplication.defaultTypeface);
        finishtv.setTypeface(LLApplication.defaultTypeface);
        processtv.setTypeface(LLApplication.defaultTypeface);
    }

    private void initListeners() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        qqll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each share row does nothing until a load has succeeded and created shareData;
                // the three rows differ only in the ShareHelper method they call.
                if (shareData != null) {
                    shareHelper.shareToQq(shareData, null);
                }
            }
        });
        wxll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shareData != null) {
                    shareHelper.shareToWeixin(shareData, null);
                }
            }
        });
        pyqll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shareData != null) {
                    shareHelper.shareToWeixinCircle(shareData,null);
                }
            }
        });
    }

    private void loadInviteDetail(){
        // Builds a signed query for the current user; the user id defaults to 0 when preferences
        // hold none.
        Map<String, Object> params = new HashMap<>();
        params.put("user_id", LLApplication.configPrefs.getInt("userId", 0));
        // If encoding throws, query stays empty and the request goes out as "/app/invite/detail?"
        // with no parameters.
        String query = "";
        try {
            query = QueryEncoder.encode(SignedParams.build(params));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The request runs on the io scheduler, and onSuccess and onFinished are delivered on the
        // main thread, so they may touch views and the fields the adapter reads.
        ApiClient.getInstance().createService().get("/app/invite/detail?"+query).subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver() {
                    @Override
                    public void onSuccess(String response) {
                        // Share values stay null unless the bean is non-null and supplies them; a
                        // null or empty value leaves the matching ShareDataModel setter uncalled.
                        String shareContent = null;
                        String shareImage = null;
                        String shareTitle = null;
                        String shareLink = null;
                        InviteBean bean=null;
                        try {
                            // Parse errors are reported and end the callback.
                            bean = GsonUtils.getGson().fromJson(response, InviteBean.class);
                        }catch (Exception e){
                            // Returning here skips everything below: shareData stays null, no tab
                            // or rule listener is set and no adapter is attached.
                            ToastUtil.showToast(LLApplication.appContext, "加载失败");
                            return;
                        }
                        // A null bean leaves the list, tip and URL fields as they were, and the
                        // callback still goes on with empty share data.
                        if(bean!=null){
                            finishList = bean.getFinishList();
                            processList = bean.getProcessList();
                            rewardList = bean.getRewardList();
                            bannerImage = bean.getBannerImage();
                            finishTopTip = bean.getFinishTopTip();
                            processTopTip = bean.getProcessTopTip();
                            rewardTopTip = bean.getRewardTopTip();
                            rulePageUrl = bean.getRulePageUrl();
                            shareContent = bean.getShareContent();
                            shareImage = bean.getShareImage();
                            shareTitle = bean.getShareTitle();
                            shareLink = bean.getShareLink();
                        }
                        // Each success replaces the previous model, and only non-empty strings are
                        // copied into it.
                        shareData = new ShareDataModel();
                        if(!TextUtils.isEmpty(shareContent)){
                            shareData.setContent(shareContent);
                        }
                        if(!TextUtils.isEmpty(shareImage)){
                            shareData.setImg(shareImage);
                        }
                        if(!TextUtils.isEmpty(shareTitle)){
                            shareData.setTitle(shareTitle);
                        }
                        if(!TextUtils.isEmpty(shareLink)){
                            shareData.setUrl(shareLink);
                        }

                        if(!TextUtils.isEmpty(bannerImage)){
                            // The banner is loaded only for a non-empty URL; otherwise it keeps
                            // whatever image the layout gave it.
                            ImageLoader.load(InviteAty.this, Uri.parse(bannerImage).toString(),banner);
                        }

                        // Sets the header text and marker view for the tab that is current when
                        // the response arrives, which on the first load is TAB_FINISH.
                        switch (currentTab){
                            case TAB_FINISH:
                                if(!TextUtils.isEmpty(finishTopTip)){
                                    titletv.setText(finishTopTip);
                                }
                                // The three marker views act as a selection indicator: in every
                                // case exactly one is VISIBLE and the other two are GONE.
                                finishview.setVisibility(View.VISIBLE);
                                processview.setVisibility(View.GONE);
                                activityview.setVisibility(View.GONE);
                                //设置数据为0时的情况
                                if(finishList==null||finishList.size()==0){
                                    nulltip.setVisibility(View.VISIBLE);
                                }else{
                                    nulltip.setVisibility(View.GONE);
                                }
                                break;
                            // The in-progress and reward cases only switch the header text and
                            // marker here; nulltip keeps its current state until a tab is clicked.
                            case TAB_PROCESS:
                                if(!TextUtils.isEmpty(processTopTip)){
                                    titletv.setText(processTopTip);
                                }
                                finishview.setVisibility(View.GONE);
                                processview.setVisibility(View.VISIBLE);
                                activityview.setVisibility(View.GONE);

                                break;
                            case TAB_REWARD:
                                if(!TextUtils.isEmpty(rewardTopTip)){
                                    titletv.setText(rewardTopTip);
                                }
                                finishview.setVisibility(View.GONE);
                                processview.setVisibility(View.GONE);
                                activityview.setVisibility(View.VISIBLE);

                                break;
                        }
                        // Tab listeners are set only after a response, so each reads loaded lists.
                        // adapter is still null at this point, but refreshAdapter at the end of
                        // this callback creates it. Clicks are dispatched on the main thread after
                        // the callback returns, so the adapter exists before any click runs.
                        finishrl.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Each tab listener rechecks its own list, so the empty message
                                // follows the tab. For example, 0 finished and 2 in-progress users
                                // show the prompt on the finished tab and hide it on the
                                // in-progress tab.
                                if(finishList==null||finishList.size()==0){
                                    nulltip.setText("快点击下方按钮，邀请好友加入邻家吧～");
                                    nulltip.setVisibility(View.VISIBLE);
                                }else{
                                    nulltip.setVisibility(View.GONE);
                                }
                                if(!TextUtils.isEmpty(finishTopTip)){
                                    titletv.setText(finishTopTip);
                                }
                                finishview.setVisibility(View.VISIBLE);
                                processview.setVisibility(View.GONE);
                                activityview.setVisibility(View.GONE);
                                // currentTab must change before notifyDataSetChanged, so that
                                // getCount and getItemViewType answer for the new tab. For
                                // example, switching from 3 finished rows to 5 in-progress rows
                                // makes getCount return 5 and every row type 1.
                                currentTab = TAB_FINISH;
                                adapter.notifyDataSetChanged();
                            }
                        });
                        processrl.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The in-progress tab shows the same invite prompt as the finished
                                // tab when its list is null or empty.
                                if(processList==null||processList.size()==0){
                                    nulltip.setText("快点击下方按钮，邀请好友加入邻家吧～");
                                    nulltip.setVisibility(View.VISIBLE);
                                }else{
                                    nulltip.setVisibility(View.GONE);
                                }
                                if(!TextUtils.isEmpty(processTopTip)){
                                    titletv.setText(processTopTip);
                                }
                                finishview.setVisibility(View.GONE);
                                processview.setVisibility(View.VISIBLE);
                                activityview.setVisibility(View.GONE);
                                currentTab = TAB_PROCESS;
                                adapter.notifyDataSetChanged();
                            }
                        });
                        activityrl.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                // The reward tab uses its own empty message; a list with one or
                                // more rewards hides nulltip.
                                if(rewardList==null||rewardList.size()==0){
                                    nulltip.setText("暂时还未获得奖励");
                                    nulltip.setVisibility(View.VISIBLE);
                                }else{
                                    nulltip.setVisibility(View.GONE);
                                }

                                if(!TextUtils.isEmpty(rewardTopTip)){
                                    titletv.setText(rewardTopTip);
                                }
                                finishview.setVisibility(View.GONE);
                                processview.setVisibility(View.GONE);
                                activityview.setVisibility(View.VISIBLE);
                                currentTab = TAB_REWARD;
                                adapter.notifyDataSetChanged();
                            }
                        });

                        rule.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Opens the rule page in CustomWebViewAty with a fixed title and
                                // the URL from the response; a missing or empty URL makes the
                                // click do nothing.
                                if(!TextUtils.isEmpty(rulePageUrl)){
                                    Intent intent = new Intent(InviteAty.this, CustomWebViewAty.class);
                                    intent.putExtra("title","规则详情");
                                    intent.putExtra("linkurl", rulePageUrl);
                                    startActivity(intent);
                                }
                            }
                        });
                        // Must come last in the callback. On the first success it creates and
                        // attaches the adapter; on any later call it just notifies the adapter of
                        // the new lists.
                        refreshAdapter();
                    }

                    @Override
                    public void onFinished() {
                        // Runs when the request ends, after the callbacks above.
                        LoadingDialog.dismiss();
                    }
                });
    }

    private void refreshAdapter() {
        // The adapter is built only once; later loads reuse it, so the ListView keeps the same
        // adapter instance.
        if (adapter == null) {
            adapter = new BaseAdapter() {
                @Override
                public int getCount() {
                    // Counts rows of the list that currentTab names, and a null list counts as 0,
                    // so the ListView shows nothing rather than failing. For example, currentTab 2
                    // with 4 in-progress users gives 4.
                    int count = 0;
                    switch (currentTab){
                        case TAB_FINISH:
                            if(finishList!=null){
                                count = finishList.size();
                            }
                            break;
                        case TAB_PROCESS:
                            if(processList!=null){
                                count = processList.size();
                            }
                            break;
                        case TAB_REWARD:
                            if(rewardList!=null){
                                count = rewardList.size();
                            }
                            break;
                    }
                    return count;
                }

                @Override
                public Object getItem(int i) {
                    // getItem and getItemId return fixed values; getView reads the lists directly
                    // by position instead.
                    return null;
                }

                @Override
                public long getItemId(int i) {
                    return 0;
                }

                @Override
                public int getItemViewType(int position) {
                    // All rows share one type at a time: tab 1 gives 0, tab 2 gives 1 and tab 3
                    // gives 2. With getViewTypeCount returning 3, the ListView keeps recycled rows
                    // of each layout apart. As a result, a convertView passed to getView always
                    // carries the holder class its case casts to.
                    int type=0;
                    switch (currentTab){
                        case TAB_FINISH:type=0;break;
                        case TAB_PROCESS:type=1;break;
                        case TAB_REWARD:type=2;break;
                    }
                    return type;
                }

                @Override
                public int getViewTypeCount() {
                    // Must stay at 3, one for each row layout, and getItemViewType must return
                    // only values from 0 to 2.
                    return 3;
                }

                @Override
                public View getView(int i, View view, ViewGroup viewGroup) {
                    // These locals start null on every call and are set only when the row's bean
                    // is non-null. For a null bean the texts below are therefore cleared to ""
                    // instead of keeping a recycled row's text.
                    String name = null;
                    String content = null;
                    String status = null;
                    String logo = null;
                    String day= null;
                    switch (getItemViewType(i)){
                        case 0://已完成
                            final FinishViewHolder finishViewHolder;
                            // A fresh row is inflated and gets a new holder stored as its tag. A
                            // recycled row returns its holder from the tag, which skips the
                            // ButterKnife lookups.
                            if(view==null){
                                view = View.inflate(InviteAty.this, R.layout.aty_invite_item0,null);
                                finishViewHolder=new FinishViewHolder(view);
                                view.setTag(finishViewHolder);
                            }else{
                                finishViewHolder = (FinishViewHolder) view.getTag();
                            }

                            // Indexing relies on getCount having returned finishList's size for
                            // the same currentTab, so i is within the list.
                            final UserInfoBean finishBean = finishList.get(i);

                            if(finishBean!=null){
                                name = finishBean.getNickname();
                                content = finishBean.getContent();
                                logo = finishBean.getLogo();
                                // Badge flags show their icon only for the value 1, and any other
                                // value, including 0, hides it. valid_ivon_iv uses INVISIBLE so it
                                // keeps its space; the other badges use GONE.
                                if (finishBean.getIsValid() == 1) {
                                    finishViewHolder.valid_ivon_iv.setVisibility(View.VISIBLE);
                                } else {
                                    finishViewHolder.valid_ivon_iv.setVisibility(View.INVISIBLE);
                                }
                                if (finishBean.getIsLeader() == 1) {
                                    finishViewHolder.isleader.setVisibility(View.VISIBLE);
                                    finishViewHolder.isleader.setImageResource(R.mipmap.house_leader_icon);
                                } else {
                                    finishViewHolder.isleader.setVisibility(View.GONE);
                                }
                                if (finishBean.getIsBrarolix() == 1) {
                                    finishViewHolder.isofficial.setVisibility(View.VISIBLE);
                                    finishViewHolder.isofficial.setImageResource(R.mipmap.office_icon);
                                } else {
                                    finishViewHolder.isofficial.setVisibility(View.GONE);
                                }
                                if (finishBean.getIsPolice() == 1) {
                                    finishViewHolder.ispolice.setVisibility(View.VISIBLE);

                                    finishViewHolder.ispolice.setImageResource(R.mipmap.police_icon);

                                } else {
                                    finishViewHolder.ispolice.setVisibility(View.GONE);
                                }
                                if (finishBean.getIsBBT() == 1) {
                                    finishViewHolder.isbangbangtuan.setVisibility(View.VISIBLE);
                                } else {
                                    finishViewHolder.isbangbangtuan.setVisibility(View.GONE);
                                }
                                if (finishBean.getIsTown() == 1) {
                                    finishViewHolder.istown.setVisibility(View.VISIBLE);
                                } else {
                                    finishViewHolder.istown.setVisibility(View.GONE);
                                }
                                if (finishBean.getIsVillage() == 1) {
                                    finishViewHolder.isvillage.setVisibility(View.VISIBLE);
                                } else {
                                    finishViewHolder.isvillage.setVisibility(View.GONE);
                                }
                                if (finishBean.getIsProperty() == 1) {
                                    finishViewHolder.isPropertyWorker.setVisibility(View.VISIBLE);
                                } else {
                                    finishViewHolder.isPropertyWorker.setVisibility(View.GONE);
                                }
                                // Sex 1 shows the man icon, 2 the woman icon, and anything else
                                // hides the view; verify types 1 and 2 pick the blue and yellow
                                // marks the same way.
                                if (finishBean.getSex() == 1) {
                                    finishViewHolder.userSex.setVisibility(View.VISIBLE);
                                    finishViewHolder.userSex.setImageResource(R.mipmap.man_icon);
                                } else if (finishBean.getSex() == 2) {
                                    finishViewHolder.userSex.setVisibility(View.VISIBLE);
                                    finishViewHolder.userSex.setImageResource(R.mipmap.woman_icon);
                                } else {
                                    finishViewHolder.userSex.setVisibility(View.GONE);
                                }
                                if (finishBean.getVerifyType() == 1) {
                                    finishViewHolder.user_verify_type_iv.setVisibility(View.VISIBLE);
                                    finishViewHolder.user_verify_type_iv.setImageResource(R.mipmap.v_blue);
                                } else if (finishBean.getVerifyType() == 2) {
                                    finishViewHolder.user_verify_type_iv.setVisibility(View.VISIBLE);
                                    finishViewHolder.user_verify_type_iv.setImageResource(R.mipmap.v_yellow);
                                } else {
                                    finishViewHolder.user_verify_type_iv.setVisibility(View.GONE);
                                }
                                // A new listener is set on every bind, so a recycled avatar opens
                                // the user of its current row, not the one it first showed. The
                                // user id goes under the "authroid" extra.
                                finishViewHolder.user_avatar_iv.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(InviteAty.this, HomeAty.class);
                                        intent.putExtra("authroid", finishBean.getUserId());
                                        startActivity(intent);
                                    }
                                });
                            }


                            if(!TextUtils.isEmpty(name)){
                                finishViewHolder.username_tv.setText(name);
                            } else {
                                finishViewHolder.username_tv.setText("");
                            }

                            if(!TextUtils.isEmpty(content)){
                                finishViewHolder.content_tv.setText(content);
                            } else {
                                finishViewHolder.content_tv.setText("");
                            }

                            // With an empty logo, Glide.clear cancels any pending load into this
                            // recycled view, and the drawable is cleared so the previous user's
                            // avatar does not remain.
                            if(!TextUtils.isEmpty(logo)){
                                ImageLoader.loadAvatar(InviteAty.this, Uri.parse(logo).toString(), finishViewHolder.user_avatar_iv);
                            } else {
                                Glide.clear(finishViewHolder.user_avatar_iv);
                                finishViewHolder.user_avatar_iv.setImageDrawable(null);
                            }
                            break;
                        case 1://进行中
                            final ProcessViewHolder processViewHolder;
                            if(view==null){
                                view = View.inflate(InviteAty.this, R.layout.aty_invite_item1,null);
                                processViewHolder = new ProcessViewHolder(view);
                                view.setTag(processViewHolder);
                            }else{
                                processViewHolder = (ProcessViewHolder) view.getTag();
                            }
                            // Like the finished case, this relies on getCount having used
                            // processList for the current tab.
                            final UserInfoBean processBean = processList.get(i);

                            if(processBean!=null){
                                name = processBean.getNickname();
                                content = processBean.getContent();
                                logo = processBean.getLogo();
                                // status feeds status_desc_tv, which only in-progress rows have.
                                status = processBean.getStatusDes();

                                if (processBean.getIsLeader() == 1) {
                                    processViewHolder.isleader.setVisibility(View.VISIBLE);
                                    processViewHolder.isleader.setImageResource(R.mipmap.house_leader_icon);

                                } else {
                                    processViewHolder.isleader.setVisibility(View.GONE);
                                }
                                if (processBean.getIsBrarolix() == 1) {
                                    processViewHolder.isofficial.setVisibility(View.VISIBLE);

                                    processViewHolder.isofficial.setImageResource(R.mipmap.office_icon);

                                } else {
                                    processViewHolder.isofficial.setVisibility(View.GONE);
                                }
                                if (processBean.getIsPolice() == 1) {
                                    processViewHolder.ispolice.setVisibility(View.VISIBLE);
                                    processViewHolder.ispolice.setImageResource(R.mipmap.police_icon);

                                } else {
                                    processViewHolder.ispolice.setVisibility(View.GONE);
                                }
                                if (processBean.getIsBBT() == 1) {
                                    processViewHolder.isbangbangtuan.setVisibility(View.VISIBLE);
                                } else {
                                    processViewHolder.isbangbangtuan.setVisibility(View.GONE);
                                }
                                if (processBean.getIsTown() == 1) {
                                    processViewHolder.istown.setVisibility(View.VISIBLE);
                                } else {
                                    processViewHolder.istown.setVisibility(View.GONE);
                                }
                                if (processBean.getIsVillage() == 1) {
                                    processViewHolder.isvillage.setVisibility(View.VISIBLE);
                                } else {
                                    processViewHolder.isvillage.setVisibility(View.GONE);
                                }
                                if (processBean.getIsProperty() == 1) {
                                    processViewHolder.isPropertyWorker.setVisibility(View.VISIBLE);
                                } else {
                                    processViewHolder.isPropertyWorker.setVisibility(View.GONE);
                                }
                                if (processBean.getSex() == 1) {
                                    processViewHolder.userSex.setVisibility(View.VISIBLE);
                                    processViewHolder.userSex.setImageResource(R.mipmap.man_icon);

                                } else if (processBean.getSex() == 2) {
                                    processViewHolder.userSex.setVisibility(View.VISIBLE);
                                    processViewHolder.userSex.setImageResource(R.mipmap.woman_icon);
                                } else {
                                    processViewHolder.userSex.setVisibility(View.GONE);
                                }
                                if (processBean.getVerifyType() == 1) {
                                    processViewHolder.user_verify_type_iv.setVisibility(View.VISIBLE);
                                    processViewHolder.user_verify_type_iv.setImageResource(R.mipmap.v_blue);
                                } else if (processBean.getVerifyType() == 2) {
                                    processViewHolder.user_verify_type_iv.setVisibility(View.VISIBLE);
                                    processViewHolder.user_verify_type_iv.setImageResource(R.mipmap.v_yellow);
                                } else {
                                    processViewHolder.user_verify_type_iv.setVisibility(View.GONE);
                                }
                                // Rebound on every getView so the click uses this row's invite id
                                // rather than that of the invite the recycled button showed
                                // before.
                                processViewHolder.invite_apply_tv.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        // The last reminder time for this invite is stored under
                                        // "invite" plus its id. It reads 0 when no reminder was
                                        // stored, so the first click always passes.
                                        long remindTime = LLApplication.configPrefs.getLong("invite" + processBean.getInviteId(), 0);
                                        // The limit is 1000*60*60*24*3 = 259,200,000 ms, three
                                        // days, and it is compared with startTime. If a reminder
                                        // was sent at T and the screen opened at T plus two days,
                                        // the difference is 172,800,000, too soon, so the toast
                                        // shows. A reminder sent in this session stores a time
                                        // after startTime, so the difference is negative. Repeats
                                        // stay blocked until the screen is opened more than three
                                        // days after that time.
                                        if (startTime - remindTime > 1000 * 60 * 60 * 24*3L) {
                                            remindInvite(processBean.getInviteId());
                                        } else {
                                            ToastUtil.showToast(LLApplication.appContext, "三天才能提醒一次哦");
                                        }
                                    }
                                });

                                // The same per-bind listener as in finished rows, opening this
                                // row's user.
                                processViewHolder.user_avatar_iv.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(InviteAty.this, HomeAty.class);
                                        intent.putExtra("authroid", processBean.getUserId());
                                        startActivity(intent);
                                    }
                                });
                            }

                            if(!TextUtils.isEmpty(name)){
                                processViewHolder.username_tv.setText(name);
                            } else {
                                processViewHolder.username_tv.setText("");
                            }
                            if(!TextUtils.isEmpty(status)){
                                processViewHolder.status_desc_tv.setText(status);
                            } else {
                                processViewHolder.status_desc_tv.setText("");
                            }
                            if(!TextUtils.isEmpty(content)){
                                processViewHolder.content_tv.setText(content);
                            } else {
                                processViewHolder.content_tv.setText("");
                            }
                            if(!TextUtils.isEmpty(logo)){
                                ImageLoader.loadAvatar(InviteAty.this, Uri.parse(logo).toString(), processViewHolder.user_avatar_iv);
                            } else {
                                Glide.clear(processViewHolder.user_avatar_iv);
                                processViewHolder.user_avatar_iv.setImageDrawable(null);
                            }
                            break;
                        case 2://我的奖励
                            final RewardViewHolder rewardViewHolder;
                            if(view==null){
                                // Reward rows have no avatar or listeners; the holder only carries
                                // the title and date views.
                                view = View.inflate(InviteAty.this, R.layout.aty_invite_item2,null);
                                rewardViewHolder = new RewardViewHolder(view);
                                view.setTag(rewardViewHolder);
                            }else{
                                rewardViewHolder = (RewardViewHolder) view.getTag();
                            }
                            // Relies on getCount having used rewardList while currentTab is
                            // TAB_REWARD.
                            final InviteBean.RewardListBean rewardBean = rewardList.get(i);
                            if(rewardBean!=null){
                                name = rewardBean.getTitle();
                                day = rewardBean.getDate();
                            }
                            // A null reward bean leaves name and day null, so both texts are
                            // cleared to "".
                            if(!TextUtils.isEmpty(name)){
                                rewardViewHolder.title_tv.setText(name);
                            } else {
                                rewardViewHolder.title_tv.setText("");
                            }
                            if(!TextUtils.isEmpty(day)){
                                rewardViewHolder.time_tv.setText(day);
                            } else {
                                rewardViewHolder.time_tv.setText("");
                            }
                            break;
                    }
                    return view;
                }
            };
            lv.setAdapter(adapter);
        } else {
            // On later loads the adapter already exists, and notifying it makes the ListView
            // re-query count, types and rows from the replaced lists.
            adapter.notifyDataSetChanged();
        }
    }

    private void remindInvite(final int inviteId) {
        Map<String, Object> params = new HashMap<>();
        // Sends the current user and the invite to remind, signed the same way as the detail
        // request.
        params.put("user_id", LLApplication.configPrefs.getInt("userId", 0));
        params.put("invite_id", inviteId);

        ApiClient.getInstance().createService().post("/app/invite/remind", SignedParams.build(params))
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver() {
                    // Set only in onSuccess; onFinished reads it to decide whether to show the
                    // failure toast.
                    private boolean sent;

                    @Override
                    public void onSuccess(String response) {
                        sent = true;
                        // An empty response still counts as sent, so neither toast appears and no
                        // time is stored. Otherwise the success toast is shown before parsing, so
                        // it appears even when parsing fails.
                        if (!TextUtils.isEmpty(response)) {
                            try {
                                ToastUtil.showToast(LLApplication.appContext, "提醒已发送");
                                JSONObject jsonObject = new JSONObject(response);
                                // The time is stored under the inviteId returned in the response,
                                // not under the parameter. If the response lacks that key,
                                // JSONException is thrown and nothing is written, so any earlier
                                // stored time stays in force.
                                int inviteId = jsonObject.getInt("inviteId");
                                LLApplication.configPrefs.edit().putLong("invite" + inviteId, System.currentTimeMillis()).apply();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFinished() {
                        // Shows the failure toast when onSuccess has not run by the time the
                        // request finishes.
                        if (!sent) {
                            ToastUtil.showToast(LLApplication.appContext, "发送失败");
                        }
                    }
                });
    }

    //已经完成的列表item view holder
    class FinishViewHolder {
        /**
         * Filled through InviteAty$FinishViewHolder$$ViewBinder by the bind call in the
         * constructor, so every id below must exist in aty_invite_item0.
         */
        @Bind(R.id.user_avatar_iv)
        ImageView user_avatar_iv;
        @Bind(R.id.user_verify_type_iv)
        ImageView user_verify_type_iv;
        @Bind(R.id.username_tv)
        TextView username_tv;//用户名
        @Bind(R.id.content_tv)
        TextView content_tv;//描述

        @Bind(R.id.valid_icon_iv)
        ImageView valid_ivon_iv;
        @Bind(R.id.isleader)
        ImageView isleader;
        @Bind(R.id.isofficial)
        ImageView isofficial;
        @Bind(R.id.ispolice)
        ImageView ispolice;
        @Bind(R.id.usersex)
        ImageView userSex;
        @Bind(R.id.isbangbangtuan)
        ImageView isbangbangtuan;
        @Bind(R.id.ispolicestation)
        ImageView ispolicestation;
        @Bind(R.id.istown)
        ImageView istown;
        @Bind(R.id.isvillage)
        ImageView isvillage;
        @Bind(R.id.isPropertyWorker)
        ImageView isPropertyWorker;
        @Bind(R.id.isPropertyTeam)
        ImageView isPropertyTeam;

        /**
         * Binding must come before the typeface calls, because the text view fields are null until
         * bind fills them.
         */
        public FinishViewHolder(View view) {
            ButterKnife.bind(this, view);
            username_tv.setTypeface(LLApplication.defaultTypeface);
            content_tv.setTypeface(LLApplication.defaultTypeface);
        }
    }

    //进行中的列表item view holder
    class ProcessViewHolder {

        /**
         * Holder for rows from aty_invite_item1, filled by its binder. Compared with the
         * finished-row set it adds the status text and the reminder button, and it has no valid
         * icon.
         */
        @Bind(R.id.user_avatar_iv)
        ImageView user_avatar_iv;
        @Bind(R.id.user_verify_type_iv)
        ImageView user_verify_type_iv;
        @Bind(R.id.username_tv)
        TextView username_tv;//用户名
        @Bind(R.id.status_desc_tv)
        TextView status_desc_tv;//状态定义
        @Bind(R.id.content_tv)
        TextView content_tv;//描述
        @Bind(R.id.invite_apply_tv)
        TextView invite_apply_tv;//申请按钮

        @Bind(R.id.isleader)
        ImageView isleader;
        @Bind(R.id.isofficial)
        ImageView isofficial;
        @Bind(R.id.ispolice)
        ImageView ispolice;
        @Bind(R.id.usersex)
        ImageView userSex;
        @Bind(R.id.isbangbangtuan)
        ImageView isbangbangtuan;
        @Bind(R.id.ispolicestation)
        ImageView ispolicestation;
        @Bind(R.id.istown)
        ImageView istown;
        @Bind(R.id.isvillage)
        ImageView isvillage;
        @Bind(R.id.isPropertyWorker)
        ImageView isPropertyWorker;
        @Bind(R.id.isPropertyTeam)
        ImageView isPropertyTeam;


        /**
         * Only binds views; unlike the other two holders it sets no typeface.
         */
        public ProcessViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    //我的奖励列表 item view holder
    class RewardViewHolder {
        /**
         * Holder for reward rows from aty_invite_item2, filled by its binder with just these two
         * views.
         */
        @Bind(R.id.title_tv)
        TextView title_tv;//标题
        @Bind(R.id.time_tv)
        TextView time_tv;// 日期

        /**
         * Binds first, then applies the app typeface to both text views.
         */
        public RewardViewHolder(View view) {
            ButterKnife.bind(this, view);
            title_tv.setTypeface(LLApplication.defaultTypeface);
            time_tv.setTypeface(LLApplication.defaultTypeface);
        }
    }

}
