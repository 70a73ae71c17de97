/*
 * Shows one user's profile page: two header views with the user's details above a paged list of
 * that user's posts, with actions to message, block or unblock, and report the user. onCreate
 * builds the headers and the list, decides from the stored userId whether the page is the viewer's
 * own, then calls registerPostReceiver. That method fetches one page of /app/member/homepage. On
 * page 1, its result fills userInfo and the header through fillUserInfo, which also wires the
 * click handlers. Each page's posts are appended to postList and handed to the adapter by
 * setupPostList. Loading more raises page and fetches again, and block, unblock and report each
 * send a signed POST.
 */
package com.brarolix.community.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.easemob.activity.ChatActivity;
import com.easemob.activity.KFChatActivity;
import com.google.gson.reflect.TypeToken;
import com.hyphenate.chat.EMClient;
import com.brarolix.community.R;
import com.brarolix.community.adapter.CommonPostAdapter;
import com.brarolix.community.base.StatusBroadcastActivity;
import com.brarolix.community.model.CommonBean;
import com.brarolix.community.model.HomeBean;
import com.brarolix.community.model.ReportTypeModel;
import com.brarolix.community.model.UserInfoBean;
import com.brarolix.community.net.ApiClient;
import com.brarolix.community.net.ApiObserver;
import com.brarolix.community.net.QueryEncoder;
import com.brarolix.community.ui.ConfirmDialog;
import com.brarolix.community.ui.CustomClearEditText;
import com.brarolix.community.ui.CustomHeaderListView;
import com.brarolix.community.ui.LoadingDialog;
import com.brarolix.community.ui.RadioGroup;
import com.brarolix.activity.util.ActionSheetDialog;
import com.brarolix.community.util.AppConstants;
import com.brarolix.community.util.DensityUtil;
import com.brarolix.community.util.GotoRouter;
import com.brarolix.community.util.GsonUtils;
import com.brarolix.community.util.ImageLoader;
import com.brarolix.community.util.LayoutParamsUtils;
import com.brarolix.community.util.SignedParams;
import com.brarolix.community.util.TextViewUtil;
import com.brarolix.community.util.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import io.reactivex.schedulers.Schedulers;
import okhttp3.ResponseBody;

/*个人主页*/
public class HomeAty extends StatusBroadcastActivity {
    /**
     * Only shown on the viewer's own page, where it opens UserInfoAty.
     */
    @Bind(R.id.aty_mehome_manager)
    TextView msgmanager;
    @Bind(R.id.aty_home_back)
    ImageView back;
    /**
     * Opens the report and block sheet. Its parent, not the icon itself, is hidden on the viewer's
     * own page.
     */
    @Bind(R.id.aty_mehome_down)
    ImageView down;
    /**
     * Starts a chat with this user. It can be greyed out and made unclickable by fillUserInfo.
     */
    @Bind(R.id.aty_mehome_sendmesage)
    TextView tv_sendmessage;
    @Bind(R.id.aty_mehome_sendmesage_rl)
    RelativeLayout rl_sendmessage;
    /**
     * Its background color is switched by the list's scroll listener once the first header scrolls
     * past headerHeight.
     */
    @Bind(R.id.aty_mehome_toprl)
    RelativeLayout titleBarRl;
    /**
     * Holds headerView and secondHeaderView as list headers, followed by one row per entry of
     * postList.
     */
    @Bind(R.id.home_post_lv)
    CustomHeaderListView home_post_lv;

    /**
     * Not bound by ButterKnife: initHeaderViews fills this and the following header fields, except
     * titleTv, from the two inflated header layouts, so they are null until it runs.
     */
    ImageView homeBgIv;
    ImageView leaderIv;
    ImageView officialIv;
    ImageView bangbangtuanIv;
    ImageView policeIv;
    ImageView townIv;
    ImageView villageIv;
    ImageView propertyWorkerIv;
    ImageView sexIv;
    ImageView userLogoIv;
    ImageView verifyTypeIv;
    TextView usernameTv;
    TextView influenceTv;
    TextView rankTv;
    TextView authInfoTv;
    TextView communityDescTv;
    TextView communityTv;
    TextView loulinoDescTv;
    TextView loulinoTv;
    TextView signDescTv;
    TextView signTv;
    TextView birthdayDescTv;
    TextView birthdayTv;
    @Bind(R.id.aty_home_title_tv)
    TextView titleTv;
    View headerView;
    View secondHeaderView;
    LinearLayout influenceLayout;

    /**
     * Decimal form of authorId. It is used as the chat SDK user name when deleting the
     * conversation and when changing the SDK blacklist.
     */
    private String authorIdString = "";
    private LayoutInflater inflater;
    //标题栏切换背景的滚动距离
    private int headerHeight;

    /**
     * Profile owner's id, read from the "authroid" extra and 0 when that extra is absent. It is
     * sent as author_id, black_user_id, data_index and data_author_id.
     */
    private int authorId;
    /**
     * Set only when page 1 loads and stays null before that. For this reason, the handlers that
     * read it are attached from fillUserInfo.
     */
    private UserInfoBean userInfo;


    /**
     * 1-based index of the next homepage request. onLoadingMore increments it before fetching, and
     * a page-1 response clears postList.
     */
    private int page = 1;
    private CommonPostAdapter postAdapter = null;
    /**
     * Accumulates posts across all loaded pages. This same list is given to the adapter at
     * creation and again on each setData.
     */
    private ArrayList<CommonBean> postList = new ArrayList<>();
    /**
     * Label of the second sheet item, picked from isBlack each time the sheet opens. The item's
     * handler compares against it to choose between blocking and unblocking.
     */
    private String menuTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_mehome_layout);
        // Must run before the bound fields are used below. Without it, msgmanager, down and the
        // others would still be null.
        ButterKnife.bind(this);
        inflater = LayoutInflater.from(this);
        //屏幕宽度/1.64,减去title的高度(47dp)
        headerHeight = (int) (getWindowManager().getDefaultDisplay().getWidth()/1.64 - DensityUtil.dip2px(this, 47.0F));

        // initHeaderViews must come before setupPostList, which adds headerView and
        // secondHeaderView to the list. The first setupPostList call creates the adapter over the
        // still-empty postList, so the headers show before any data arrives.
        initHeaderViews();
        setupPostList();
        // With no extra, authorId is 0. It then also counts as the own page when the stored userId
        // is missing and defaults to 0.
        authorId = getIntent().getIntExtra("authroid", 0);
        authorIdString = String.valueOf(authorId);
        //修改头像
        AppConstants.emptyText = "";
        // On the own profile, shows the manager entry and hides the more-menu and send-message
        // controls. For anyone else, it does the reverse.
        if(authorId == LLApplication.configPrefs.getInt("userId", 0)){
            msgmanager.setVisibility(View.VISIBLE);
            ((View) down.getParent()).setVisibility(View.GONE);
            rl_sendmessage.setVisibility(View.GONE);
            tv_sendmessage.setVisibility(View.GONE);
        }else{
            msgmanager.setVisibility(View.GONE);
            ((View) down.getParent()).setVisibility(View.VISIBLE);
            rl_sendmessage.setVisibility(View.VISIBLE);
            tv_sendmessage.setVisibility(View.VISIBLE);
        }
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HomeAty.this.finish();
            }
        });
        // Must follow initHeaderViews, because most of the TextViews styled here belong to the two
        // header layouts.
        setupTextViews();
        // Dismissed in registerPostReceiver's onFinished callback through
        // LoadingDialog.dismissDialog.
        LoadingDialog.create(this, "正在加载,请稍候...").show();//加载提示
        // Requests page 1, whose response fills the header and the first posts.
        registerPostReceiver();
    }
    @Override
    protected void onDestroy() {
        // The adapter exists only once setupPostList has run. Its auto-scroll is stopped here
        // before the activity is torn down.
        if (postAdapter != null) {
            postAdapter.stopAutoScroll();
        }
        super.onDestroy();
    }

    /**
     * Inflates both header layouts with no parent and caches their child views in fields. The
     * first header gets list-item params from LayoutParamsUtils at ratio 1.64, the same divisor
     * onCreate uses for screen width when computing headerHeight.
     */
    private void initHeaderViews() {
        headerView = inflater.inflate(R.layout.home_header_first, null);
        influenceLayout = (LinearLayout) headerView.findViewById(R.id.influence_info_ll);
        homeBgIv = (ImageView) headerView.findViewById(R.id.home_bg_iv);
        userLogoIv = (ImageView) headerView.findViewById(R.id.user_logo_iv);
        verifyTypeIv = (ImageView) headerView.findViewById(R.id.verify_type_iv);
        usernameTv = (TextView) headerView.findViewById(R.id.username_tv);
        influenceTv = (TextView) headerView.findViewById(R.id.influence_tv);
        rankTv = (TextView) headerView.findViewById(R.id.rank_tv);
        authInfoTv = (TextView) headerView.findViewById(R.id.authinfo_tv);

        sexIv = (ImageView) headerView.findViewById(R.id.usersex);
        officialIv = (ImageView) headerView.findViewById(R.id.isofficial);
        policeIv = (ImageView) headerView.findViewById(R.id.ispolice);
        townIv = (ImageView) headerView.findViewById(R.id.istown);
        villageIv = (ImageView) headerView.findViewById(R.id.isvillage);
        leaderIv = (ImageView) headerView.findViewById(R.id.isleader);
        bangbangtuanIv = (ImageView) headerView.findViewById(R.id.isbangbangtuan);
        propertyWorkerIv = (ImageView) headerView.findViewById(R.id.isPropertyWorker);

        secondHeaderView = inflater.inflate(R.layout.home_header_second, null);
        communityDescTv = (TextView) secondHeaderView.findViewById(R.id.community_desc_tv);
        communityTv = (TextView) secondHeaderView.findViewById(R.id.community_tv);
        loulinoDescTv = (TextView) secondHeaderView.findViewById(R.id.loulino_desc_tv);
        loulinoTv = (TextView) secondHeaderView.findViewById(R.id.loulino_tv);
        signDescTv = (TextView) secondHeaderView.findViewById(R.id.sign_desc_tv);
        signTv = (TextView) secondHeaderView.findViewById(R.id.sign_tv);
        birthdayDescTv = (TextView) secondHeaderView.findViewById(R.id.birthday_desc_tv);
        birthdayTv = (TextView) secondHeaderView.findViewById(R.id.birthday_tv);

        // AbsListView.LayoutParams is used because the header is added to a ListView, not to a
        // regular ViewGroup.
        AbsListView.LayoutParams params = LayoutParamsUtils.createScreenRatioListItemParams(this, 1.64);
        headerView.setLayoutParams(params);
    }

    /**
     * Collects the bound TextViews and the header TextViews into one list for
     * TextViewUtil.applyStyle. This needs both ButterKnife.bind and initHeaderViews to have run
     * first.
     */
    private void setupTextViews() {
        ArrayList<TextView> textViews = new ArrayList<TextView>();
        textViews.add(msgmanager);
        textViews.add(tv_sendmessage);
        textViews.add(usernameTv);
        textViews.add(influenceTv);
        textViews.add(rankTv);
        textViews.add(authInfoTv);
        textViews.add(communityDescTv);
        textViews.add(communityTv);
        textViews.add(loulinoDescTv);
        textViews.add(loulinoTv);
        textViews.add(signDescTv);
        textViews.add(signTv);
        textViews.add(birthdayDescTv);
        textViews.add(birthdayTv);
        TextViewUtil.applyStyle(textViews);
    }

    /**
     * Attaches every handler that reads userInfo. It is called from fillUserInfo, so it runs only
     * once userInfo is non-null, and again on each later page-1 response.
     */
    private void setupClickListeners() {
        down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label is chosen when the sheet opens, so it reflects the local isBlack that
                // the confirm handlers below update.
                if(userInfo.getIsBlack()==1){
                    menuTitle = "取消屏蔽";
                }else{
                    menuTitle = "屏蔽";
                }
                //创建需要的意见和举报菜单
                new ActionSheetDialog(HomeAty.this)
                        .createDialog()
                        .setCancelable(true)
                        .setCanceledOnTouchOutside(true)
                        .addItem("", ActionSheetDialog.SheetItemColor.Gray, new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                // The first sheet item opens the report dialog, which builds its
                                // options from cached report types.
                                showReportDialog();
                            }
                        })
                        .addItem(menuTitle, ActionSheetDialog.SheetItemColor.Gray, new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                // String equality with the label assigned above selects the block
                                // path. Any other label takes the unblock path.
                                if(menuTitle.equals("屏蔽")){
                                    final ConfirmDialog confirmDialog = new ConfirmDialog(HomeAty.this);
                                    confirmDialog.show();
                                    confirmDialog.setTitle("").
                                            setMessage("屏蔽此邻居后，看不到他发布的帖子，双方无法私信").
                                            setCancelText("").setOkText("");
                                    confirmDialog.setListener(new ConfirmDialog.ConfirmDialogListener() {
                                        @Override
                                        public void okBtnOnClickLinster() {
                                            // Marks the user blocked locally before any SDK or
                                            // server call completes.
                                            userInfo.setIsBlack(1);
                                            if(!TextUtils.isEmpty(authorIdString)){
                                                // Deleting the SDK conversation runs on the UI
                                                // thread. If it throws, only a toast is shown, and
                                                // the blacklist steps below still run.
                                                try {
                                                    // 删除对用会话和用户（单向删除）
                                                    EMClient.getInstance().chatManager().deleteConversation(authorIdString, true);
                                                } catch (Exception e) {
                                                    ToastUtil.showToast(HomeAty.this, "暂时无法屏蔽此邻居，请稍后重试！");
                                                }
                                                //添加环信的用户到黑名单(黑名单同在环信数据库)
                                                new Thread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        try {
                                                            // The SDK blacklist add runs on a plain background
                                                            // thread. Its failure is only printed and does not
                                                            // stop the server-side add that follows.
                                                            EMClient.getInstance().contactManager().addUserToBlackList(authorIdString, true);
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                }).start();
                                            // Server-side add. Its onFinished callback finishes
                                            // this activity, so the profile closes after a block.
                                            addToBlacklist();
                                            confirmDialog.cancel();
                                            }
                                        }
                                        @Override
                                        public void cancelBtnOnClickLinster() {
                                            confirmDialog.cancel();
                                        }
                                    });

                                }else{
                                    final ConfirmDialog confirmDialog = new ConfirmDialog(HomeAty.this);
                                    confirmDialog.show();
                                    confirmDialog.setTitle("").
                                            setMessage("确定取消对此邻居的屏蔽？").
                                            setCancelText("").setOkText("");
                                    confirmDialog.setListener(new ConfirmDialog.ConfirmDialogListener() {
                                        @Override
                                        public void okBtnOnClickLinster() {
                                            // The SDK blacklist removal runs on its own thread.
                                            // The local flag and the server call below do not wait
                                            // for it, so the two removals complete independently.
                                            new Thread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    try{
                                                        //将环信的用户移除出黑名单
                                                        EMClient.getInstance().contactManager().removeUserFromBlackList(authorIdString);
                                                    }catch (Exception e){
                                                        e.printStackTrace();
                                                    }
                                                }
                                            }).start();
                                            userInfo.setIsBlack(0);
                                            confirmDialog.cancel();
                                            // Server-side removal. Unlike blocking, this leaves
                                            // the page open.
                                            removeFromBlacklist();
                                        }
                                        @Override
                                        public void cancelBtnOnClickLinster() {
                                            confirmDialog.cancel();
                                        }
                                    });
                                }

                            }
                        }).show();
            }
        });
        msgmanager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the viewer's own profile editing screen. This handler is reachable only
                // where msgmanager is visible.
                Intent intent = new Intent(HomeAty.this, UserInfoAty.class);
                startActivity(intent);
            }
        });
        userLogoIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the full-size avatar, passing the logo URL, user id and nickname from
                // userInfo.
                Intent intent = new Intent(HomeAty.this, ShowBigImagviewAty.class);
                intent.putExtra("url", userInfo.getLogo());
                intent.putExtra("userid",userInfo.getUserId());
                intent.putExtra("nickname",userInfo.getNickname());
                startActivity(intent);
                //设置默认效果
                overridePendingTransition(R.anim.activity_start_in, 0);
            }
        });
        tv_sendmessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing while LLApplication.networkAvailable is false.
                if (LLApplication.networkAvailable) {
                    // With isBrarolix equal to 1, opens KFChatActivity with no extras. Otherwise,
                    // opens ChatActivity with this user's id, nickname and logo. In both cases,
                    // this page then finishes.
                    if(userInfo.getIsBrarolix() == 1){
                        Intent intent = new Intent(HomeAty.this, KFChatActivity.class);
                        startActivity(intent);
                    }else{
                        Intent intent = new Intent(HomeAty.this, ChatActivity.class);
                        intent.putExtra("userid", userInfo.getUserId());
                        intent.putExtra("nickname", userInfo.getNickname());
                        intent.putExtra("userlogo",userInfo.getLogo());
                        startActivity(intent);
                    }
                    HomeAty.this.finish();
                }
            }
        });

    }

    /**
     * Builds the signed query for the current page, sends a GET to the homepage endpoint, and
     * merges the result on the main thread. If encoding throws, signature stays empty and the
     * request goes out with no query after the question mark.
     */
    public void registerPostReceiver() {
        Map<String, Object> params = new HashMap<>();
        params.put("user_id", LLApplication.configPrefs.getInt("userId", 0));
        params.put("author_id", authorId);
        params.put("page", page);
        String signature = "";
        try {
            signature = QueryEncoder.encode(SignedParams.buildSignedParams(params));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Runs on the IO scheduler, delivers results on the main thread, and uses bindToLifecycle
        // so the subscription is disposed as the activity's lifecycle ends.
        ApiClient.getInstance().createService().get("/app/member/homepage?" + signature).subscribeOn(Schedulers.io()).compose(this.<ResponseBody>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiObserver() {
            @Override
            public void onSuccess(String result) {
                if (!TextUtils.isEmpty(result)) {
                    HomeBean home = null;
                    try {
                        // A parse failure is swallowed, leaving home null, and then the response
                        // is ignored.
                        home = GsonUtils.getGson().fromJson(result, HomeBean.class);
                    } catch (Exception e) {

                    }
                    if (home != null) {
                        // Page 1 replaces userInfo and clears earlier posts. Later pages only
                        // append. A null userInfo leaves the header unfilled and the handlers
                        // unattached.
                        if (page == 1) {
                            userInfo = home.getUserInfo();    //个人主页的用户信息
                            postList.clear();
                            if (userInfo != null) {
                                fillUserInfo();
                            }
                        }
                        ArrayList<CommonBean> dataList = home.getDataList();
                        if (dataList != null && dataList.size() > 0) {
                            postList.addAll(dataList);
                        }
                        // Creates the adapter on the first call. Afterwards, it passes the updated
                        // postList to setData.
                        setupPostList();
                    }

                }
            }

            @Override
            public void onFinished() {
                // Resets the loading dialog and both of the list's refresh and load-more
                // indicators after every request.
                LoadingDialog.dismissDialog();//取消加载提示
                home_post_lv.resetHeader();//刷新
                home_post_lv.resetFooter();
            }
        });
    }

    /**
     * 帖子变更：2 删除屏蔽的帖子，1 刷新列表
     */
    @Override
    protected void onPostChanged(int type, int indexId) {
        // Type 2 removes posts blocked by index id, and type 1 just redraws the list. Any other
        // type is ignored.
        if (type == 2) {
            removeBlockedPosts(indexId);
        } else if (type == 1){
            setupPostList();
        }
    }


    /**
     * Removes every post whose block data index id equals indexId. After each removal, i and size
     * step back, so the element shifted into slot i is checked too. For example, ids [5,7,7] with
     * indexId 7: at i=1 one 7 is removed, i returns to 1, the second 7 is removed, and [5]
     * remains. An exception skips the redraw.
     */
    private void removeBlockedPosts(int indexId) {
        try {
            int size = postList.size();
            if (size > 0) {
                for (int i = 0; i < size; i++) {
                    if (postList.get(i) != null &&
                            postList.get(i).getBlockData() != null &&
                            postList.get(i).getBlockData().getDataInfo() != null &&
                            postList.get(i).getBlockData().getDataInfo().getIndexId() == indexId) {
                        postList.remove(i);
                        i--;
                        size--;
                    }
                }
            }
            setupPostList();
        } catch (Exception e) {
        }
    }

    /**
     * 填充头信息
     */
    private void fillUserInfo() {
        // Fills both headers from userInfo and wires the click handlers. Empty text fields leave
        // the layout's existing text in place.
        if (userInfo != null) {
            //这里显示出来以后再点才有效果
            setupClickListeners();
            if (userInfo.getIsBrarolix() == 1) {
                tv_sendmessage.setText("");
            }
            // Messaging is disabled when the user accepts messages only from verified users and
            // the viewer's stored verifyType is 0, or when isBlack is 1.
            if ((userInfo.getMsgOnlyAuth() == 1
                    && LLApplication.configPrefs.getInt("verifyType",0)==0)
                    || userInfo.getIsBlack() ==1){//禁止所有人发私信或者在对方黑名单
                tv_sendmessage.setBackgroundColor(Color.parseColor("#cccccc"));
                tv_sendmessage.setClickable(false);
            }
            userInfo.getBgImage();
            String userLogo = userInfo.getLogo();
            String username = userInfo.getNickname();
            String authInfo = userInfo.getAuthInfo();
            // The influence row is made visible only once a user has loaded.
            influenceLayout.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(userLogo)) {
                ImageLoader.loadWithDefault(HomeAty.this, userLogo, userLogoIv);
            }
            if (!TextUtils.isEmpty(username)) {

                usernameTv.setText(username);
            }
            if (!TextUtils.isEmpty(authInfo)) {
                authInfoTv.setText(authInfo);
            }
            int influence = userInfo.getInfluence();
            // Colors only the digits after the three-character prefix. For influence 256, the text
            // is 影响力256 and the span covers indices 3 to 6.
            SpannableString ss = new SpannableString(String.format("影响力%d", influence));
            ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.default_green_bg_color)), 3, 3 + String.valueOf(influence).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            this.influenceTv.setText(ss);

            int rank = userInfo.getRank();
            // Colors only the number between the prefix and suffix characters. For rank 12, the
            // text is 第12名 and the span covers indices 1 to 3.
            SpannableString ss1 = new SpannableString(String.format("第%d名", rank));
            ss1.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.default_green_bg_color)), 1, 1 + String.valueOf(rank).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            this.rankTv.setText(ss1);
            // Each role badge is shown only when its flag is exactly 1, and any other value hides
            // it with GONE. The first three also get their icon set here.
            if (userInfo.getIsLeader() == 1) {
                leaderIv.setVisibility(View.VISIBLE);
                leaderIv.setImageResource(R.mipmap.house_leader_icon);
            } else {
                leaderIv.setVisibility(View.GONE);
            }
            if (userInfo.getIsBrarolix() == 1) {
                officialIv.setVisibility(View.VISIBLE);
                officialIv.setImageResource(R.mipmap.office_icon);
            } else {
                officialIv.setVisibility(View.GONE);
            }
            if (userInfo.getIsPolice() == 1) {
                policeIv.setVisibility(View.VISIBLE);
                policeIv.setImageResource(R.mipmap.police_icon);
            } else {
                policeIv.setVisibility(View.GONE);
            }
            if (userInfo.getIsBBT() == 1) {
                bangbangtuanIv.setVisibility(View.VISIBLE);
            } else {
                bangbangtuanIv.setVisibility(View.GONE);
            }
            if (userInfo.getIsTown() == 1) {
                townIv.setVisibility(View.VISIBLE);
            } else {
                townIv.setVisibility(View.GONE);
            }
            if (userInfo.getIsVillage() == 1) {
                villageIv.setVisibility(View.VISIBLE);
            } else {
                villageIv.setVisibility(View.GONE);
            }
            if (userInfo.getIsProperty() == 1) {
                propertyWorkerIv.setVisibility(View.VISIBLE);
            } else {
                propertyWorkerIv.setVisibility(View.GONE);
            }
            //1 男,2 女,其他不显示
            if (userInfo.getSex() == 1) {
                sexIv.setVisibility(View.VISIBLE);
                sexIv.setImageResource(R.mipmap.man_icon);
            } else if (userInfo.getSex() == 2) {
                sexIv.setVisibility(View.VISIBLE);
                sexIv.setImageResource(R.mipmap.woman_icon);
            } else {
                sexIv.setVisibility(View.GONE);
            }

            // verifyType 1 and 2 load different badges. Any other value uses INVISIBLE, which
            // keeps the badge's space in the layout, unlike GONE for the role badges.
            if (userInfo.getVerifyType() == 1) {
                verifyTypeIv.setVisibility(View.VISIBLE);
                ImageLoader.load(HomeAty.this, R.mipmap.v_blue, verifyTypeIv);
            } else if (userInfo.getVerifyType() == 2) {
                verifyTypeIv.setVisibility(View.VISIBLE);
                ImageLoader.load(HomeAty.this, R.mipmap.v_yellow, verifyTypeIv);
            } else {
                verifyTypeIv.setVisibility(View.INVISIBLE);
            }

            final String communityName = userInfo.getCommunityName();
            final String resume = userInfo.getResume();
            final String birthday = userInfo.getBirthday();
            if (!TextUtils.isEmpty(communityName)) {
                communityTv.setText(communityName);
            }
            if (!TextUtils.isEmpty(resume)) {
                signTv.setText(resume);
            }
            if (!TextUtils.isEmpty(birthday)) {
                birthdayTv.setText(birthday);
            }
            // Always set, even to 0, unlike the text fields above, which skip empty values.
            loulinoTv.setText(String.valueOf(userInfo.getBrarolixNum()));
        }
    }

    /**
     * On the first call, adds both headers before setAdapter and wires the refresh, scroll and
     * item listeners once. Later calls only hand postList to the adapter.
     */
    private void setupPostList() {
        if (postAdapter == null) {
            postAdapter = new CommonPostAdapter(new WeakReference<>(this).get(), postList, null);
            home_post_lv.addHeaderView(headerView);
            home_post_lv.addHeaderView(secondHeaderView);
            home_post_lv.setAdapter(postAdapter);
            home_post_lv.setOnRefreshingListener(new CustomHeaderListView.OnRefreshingListener() {
                @Override
                public void onRefreshing() {
                }

                @Override
                public void onLoadingMore() {
                    // Advances page before fetching, so the response is appended to postList
                    // rather than replacing it.
                    page++;
                    registerPostReceiver();

                }
            });
            home_post_lv.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    // scrollY is how far the first header has moved up while it is the first
                    // visible item. Once any later item is first, scrollY is treated as fully
                    // scrolled. For example, with a child top of -300 and a headerHeight of 400,
                    // scrollY is 300, so the first color is kept and the title stays hidden.
                    int scrollY = 0;
                    if (firstVisibleItem == 0) {
                        View firstVisibleItemView = home_post_lv.getChildAt(0);
                        if (firstVisibleItemView != null) {
                            scrollY = 0 - firstVisibleItemView.getTop();
                        }
                    } else {
                        scrollY = headerHeight;
                    }
                    if (scrollY < headerHeight) {
                        titleBarRl.setBackgroundColor(2697262);
                        titleTv.setVisibility(View.INVISIBLE);

                    } else {
                        titleBarRl.setBackgroundColor(-299292626);
                        titleTv.setVisibility(View.VISIBLE);
                    }
                }
            });
            home_post_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Positions include the two header views. Subtracting the header count maps a
                    // position to postList, so a tap on a header gives a negative index and is
                    // ignored.
                    int headerViewCount = home_post_lv.getHeaderViewsCount();
                    int index = position - headerViewCount;
                    if (index < postList.size() && index > -1) {
                        GotoRouter.openGotoLink(HomeAty.this, postList.get(index));
                    }
                }
            });
        } else {
            postAdapter.setData(postList);
        }
    }

    /**
     * 修改头像响应
     */
    @Override
    public void onResume() {
        // onCreate clears AppConstants.emptyText, so this branch acts only once it has been set
        // non-empty afterwards. It then reloads the avatar from the stored logo and copies that
        // logo into userInfo.
        super.onResume();
        LLApplication.loggedIn = true;

        if (!TextUtils.isEmpty(AppConstants.emptyText)) {
            ImageLoader.loadWithDefault(HomeAty.this, LLApplication.configPrefs.getString("logo", ""), userLogoIv);
            userInfo.setLogo(LLApplication.configPrefs.getString("logo", ""));
        }
    }

    /**
     * 添加当前聊天用户到黑名单
     */
    private void addToBlacklist() {
        // Sends a signed POST to add authorId to the viewer's server-side blacklist. A success
        // shows a toast through the application context, and onFinished closes this page.
        Map<String, Object> params = new HashMap<>();
        params.put("user_id", LLApplication.configPrefs.getInt("userId", 0));
        params.put("black_user_id", authorId);
        ApiClient.getInstance().createService().post("/app/black/add", SignedParams.buildSignedParams(params)).subscribeOn(Schedulers.io()).compose(this.<ResponseBody>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiObserver() {
            @Override
            public void onSuccess(String result) {
                ToastUtil.showToast(LLApplication.appContext,"添加黑名单成功");
            }
            @Override
            public void onFinished() {
                HomeAty.this.finish();
            }
        });
    }

    /**
     * 取消屏蔽
     */
    private void removeFromBlacklist() {
        // Sends a signed POST to remove authorId from the server-side blacklist. On success, it
        // sends a broadcast with action datachange and shows a toast.
        Map<String, Object> params = new HashMap<>();
        params.put("user_id", LLApplication.configPrefs.getInt("userId", 0));
        params.put("black_user_id", authorId);
        ApiClient.getInstance().createService().post("/app/black/del", SignedParams.buildSignedParams(params)).subscribeOn(Schedulers.io()).compose(this.<ResponseBody>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiObserver() {
            @Override
            public void onSuccess(String result) {
                Intent intent = new Intent();
                intent.setAction("datachange");
                sendBroadcast(intent);
                ToastUtil.showToast(HomeAty.this,"取消屏蔽成功");
            }
            @Override
            public void onFinished() {
            }
        });
    }

    //举报和意见选择
    private int selectedReportType;
    /**
     * Kept in a field so the cancel and OK handlers built inside showReportDialog can close it.
     */
    private AlertDialog reportDialog;

    /**
     * Builds the report dialog from report types cached as JSON under reportTypeList in
     * configPrefs. If the cached value is missing, Gson returns null for the empty default, and
     * the dialog is shown and then cancelled at once.
     */
    protected void showReportDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.ActionSheetDialogStyle);
        View view = View.inflate(this, R.layout.aty_loulireport_alert, null);
        final TextView title = (TextView) view.findViewById(R.id.alert_title);
        title.setText("");
        reportDialog = builder.create();
        reportDialog.setView(view,0,0,0,0);
        reportDialog.show();
        reportDialog.setCanceledOnTouchOutside(true);
        RadioGroup radiogroup_btn = (RadioGroup) view.findViewById(R.id.loulireport_radiogorup_btn);
        RadioButton radiogroup_btn0 = (RadioButton) view.findViewById(R.id.radio0);
        RadioButton radiogroup_btn1 = (RadioButton) view.findViewById(R.id.radio1);
        RadioButton radiogroup_btn2 = (RadioButton) view.findViewById(R.id.radio2);
        RadioButton radiogroup_btn3 = (RadioButton) view.findViewById(R.id.radio3);
        RadioButton radiogroup_btn4 = (RadioButton) view.findViewById(R.id.radio4);
        RadioButton radiogroup_btn5 = (RadioButton) view.findViewById(R.id.radio5);
        String reportTypeString = LLApplication.configPrefs.getString("reportTypeList", "");
        Type type = new TypeToken<ArrayList<ReportTypeModel>>() {
        }.getType();
        List<ReportTypeModel> reportTypeList = GsonUtils.getGson().fromJson(reportTypeString, type);
        if(reportTypeList == null){
            reportDialog.cancel();
        }else{
            RadioButton[] reportBtns = {radiogroup_btn0, radiogroup_btn1, radiogroup_btn2, radiogroup_btn3, radiogroup_btn4, radiogroup_btn5};
            // Caps the count at the six radio buttons, so any further types are dropped. Each
            // shown button's id is replaced with the type's contenttype, so the checked id becomes
            // the report type itself.
            int btnCount = reportTypeList.size() > 6 ? 6 : reportTypeList.size();
            for (int i = 0; i < btnCount; i++) {
                reportBtns[i].setVisibility(View.VISIBLE);
                reportBtns[i].setText(reportTypeList.get(i).getDescription());
                reportBtns[i].setId(reportTypeList.get(i).getContenttype());
            }
            radiogroup_btn.setOnCheckedChangeListener(new RadioGroup.CheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // The checked id is the contenttype assigned above. It stays at its previous
                    // value, 0 at first, if the user confirms without choosing.
                    selectedReportType = checkedId;
                }
            });
            final CustomClearEditText contentEdit = (CustomClearEditText) view.findViewById(R.id.loulireport_content_btn);
            TextView loulireport_Ok_btn = (TextView) view.findViewById(R.id.loulireport_OK_btn);
            TextView loulireport_cancle_btn = (TextView) view.findViewById(R.id.loulireport_cancle_btn);
            loulireport_cancle_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    reportDialog.cancel();
                }
            });
            loulireport_Ok_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends the selected type and the free text, even if the text is empty, and
                    // then closes the dialog.
                    int reportType = selectedReportType;
                    String content = contentEdit.getText().toString();
                    reportPost(reportType, content);
                    reportDialog.cancel();
                }
            });
        }
    }

    /**
     * Reports this user with data_type 1. Both data_index and data_author_id are set to authorId,
     * together with the chosen illegal_type and the reason text.
     */
    private void reportPost(int reportType, String content) {
        Map<String, Object> params = new HashMap<>();
        //举报时的用户id
        params.put("user_id", LLApplication.configPrefs.getInt("userId", 0));
        params.put("data_type", 1);
        params.put("data_index", authorId);
        //被举报人的id
        params.put("data_author_id", authorId);
        params.put("illegal_type", reportType);
        params.put("reason", content);
        ApiClient.getInstance().createService().post("/app/common/report", SignedParams.buildSignedParams(params)).subscribeOn(Schedulers.io()).compose(this.<ResponseBody>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiObserver() {
            @Override
            public void onSuccess(String result) {
                ToastUtil.showToast(LLApplication.appContext, "");
            }

            @Override
            public void onFinished() {
            }

            @Override
            public void onError(Throwable error) {
                // Only defers to ApiObserver's own error handling. No extra message is shown for a
                // failed report.
                super.onError(error);
            }
        });
    }
}
