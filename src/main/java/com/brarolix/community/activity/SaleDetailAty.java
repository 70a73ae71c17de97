/*
 * Shows one second-hand sale post with its seller and a paged comment list. The viewer can
 * comment, reply, delete their own comments, chat with the seller, report the post or delete their
 * own post. onCreate builds the header view and list adapter first, then fills the header from the
 * post in the Intent or, when that lacks data or user info, from the detail request, and always
 * loads page one of the comments. dataInfo, userInfo and authorId are shared by the network
 * callbacks, click handlers and fillHeader, which may run several times. Every request signs its
 * parameters with SignedParams, runs on the io scheduler and delivers on the main thread.
 */
package com.brarolix.community.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.easemob.activity.ChatActivity;
import com.easemob.activity.KFChatActivity;
import com.google.gson.reflect.TypeToken;
import com.brarolix.community.R;
import com.brarolix.community.adapter.CommentAdapter;
import com.brarolix.community.base.BaseActivity;
import com.brarolix.community.model.CommentBean;
import com.brarolix.community.model.CommentInfoBean;
import com.brarolix.community.model.CommonBean;
import com.brarolix.community.model.DataInfoBean;
import com.brarolix.community.model.PostMultipleStatusBean;
import com.brarolix.community.model.ReportTypeModel;
import com.brarolix.community.model.UserInfoBean;
import com.brarolix.community.net.ApiClient;
import com.brarolix.community.net.ApiObserver;
import com.brarolix.community.net.QueryEncoder;
import com.brarolix.community.ui.ConfirmDialog;
import com.brarolix.community.ui.CustomClearEditText;
import com.brarolix.community.ui.CustomHeaderListView;
import com.brarolix.community.ui.LoadingDialog;
import com.brarolix.community.ui.MyGridView;
import com.brarolix.community.ui.RadioGroup;
import com.brarolix.activity.util.ActionSheetDialog;
import com.brarolix.community.util.GsonUtils;
import com.brarolix.community.util.ImageLoader;
import com.brarolix.community.util.SignedParams;
import com.brarolix.community.util.ToastUtil;
import com.rockerhieu.emojicon.EmojiconTextView;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * 二手交易的详情
 */
public class SaleDetailAty extends BaseActivity {

    /**
     * Assigned directly by SaleDetailAty$$ViewBinder when ButterKnife.bind(this) runs in onCreate,
     * which is why these fields are not private.
     */
    @Bind(R.id.aty_saledetail_lv) CustomHeaderListView listView;
    @Bind(R.id.aty_saledetail_chattip) TextView chattip;
    @Bind(R.id.aty_saledetail_more) ImageView more;
    @Bind(R.id.aty_saledetail_comment) TextView commentbtn;
    @Bind(R.id.aty_saledetail_chatll) LinearLayout chatll;
    @Bind(R.id.aty_saledetail_back) ImageView back;
    @Bind(R.id.aty_saledetail_commentll) LinearLayout commentll;

    /**
     * Identifies the post in every request, as data_index_id or data_index, and keys the shared
     * postStatusMap; 0 when the Intent has no index_id extra.
     */
    private int indexId;//信息索引
    /**
     * Seller's user id; 0 until known, and while it is 0 the more button does nothing. It is
     * replaced by userInfo's id once user info arrives and is compared with the stored userId to
     * decide whether the viewer owns the post.
     */
    private int authorId;//作者ID
    private CommonBean postInfo;//传递过来的帖子信息，没有传递也不影响
    private DataInfoBean dataInfo;//帖子数据
    private UserInfoBean userInfo;//返回的用户信息
    /**
     * Backing list shared with CommentAdapter: page 1 results replace its contents, later pages
     * append, and a newly posted comment is inserted at index 0.
     */
    private List<CommonBean> commentList = new ArrayList<CommonBean>();//评论的数据
    private CommentAdapter commentAdapter;

    /**
     * Created in onCreate with pattern "0.00", so prices always show two decimals.
     */
    private DecimalFormat priceFormat;
    /**
     * Comment page to request next; reset to 1 on pull-to-refresh and incremented on load-more.
     */
    private int page = 1;
    /**
     * Cursor taken from each comment-list response and sent back with the next page request; reset
     * to 0 on refresh.
     */
    private long lastTime = 0;

    //头部
    private View headerView;
    TextView costText, priceText;
    /**
     * Empty-comments tip inside the header; after the first refreshCommentList call it is shown
     * whenever commentList is empty.
     */
    private TextView nullTipView;
    TextView nameText;
    ImageView userLogo, userFlag,sexIcon,leaderIcon,policeIcon,officialIcon,bbtIcon,policeStationIcon,townIcon,villageIcon,propertyWorkerIcon,propertyTeamIcon;
    TextView userNameText, commentTipText;
    TextView positionText;
    EmojiconTextView contentText;
    MyGridView imageGrid;
    ImageView ivLeft, ivRight;
    private TextView commentNumText;
    TextView feedTimeText;
    //举报的弹框
    private AlertDialog reportDialog;
    /**
     * Empty means the viewer is not the author, and the more menu then offers reporting.
     * initChatButton sets it to a non-empty marker when the viewer owns the post, which switches
     * the menu to deletion. It stays empty until initChatButton runs.
     */
    private String chatKey = "";
    /**
     * Content type of the last checked report option, sent as illegal_type; it keeps its previous
     * value, starting at 0, when nothing is checked.
     */
    private int reportType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_saledetail);
        ButterKnife.bind(this);
        priceFormat = new DecimalFormat("0.00");
        commentbtn.setTypeface(LLApplication.defaultTypeface);
        chattip.setTypeface(LLApplication.defaultTypeface);
        // Closed by the onFinished callback of whichever of loadDetail or loadComments finishes
        // first.
        LoadingDialog.createDialog(this, "").show();

        // Must come before refreshCommentList because it creates headerView, which the first
        // refreshCommentList call adds to the list. dataInfo and userInfo are still null here, so
        // only the views are set up.
        fillHeader();
        // This first call only creates the adapter and wires the list listeners, while the list is
        // still empty.
        refreshCommentList();
        // Extras are read only after the header and adapter exist; each id is 0 when its extra is
        // absent.
        indexId = getIntent().getIntExtra("index_id", 0);
        authorId = getIntent().getIntExtra("author_id",0);
        postInfo = (CommonBean) getIntent().getSerializableExtra("post_info");
        // The passed post is used only when it carries both data info and user info; any missing
        // piece falls back to loading the detail over the network.
        if (postInfo != null) {
            CommonBean.BlockDataBean blockDataBean = postInfo.getBlockData();
            if (blockDataBean != null) {
                dataInfo = blockDataBean.getDataInfo();
                userInfo = blockDataBean.getUserInfo();
                if (dataInfo != null && userInfo != null) {
                    fillHeader();
                    // The seller id from the passed user info replaces any author_id extra.
                    authorId = userInfo.getUserId();
                    initChatButton();
                } else
                    loadDetail();
            } else
                loadDetail();
        } else
            loadDetail();
        // Comments load whichever way the header was filled, starting with page 1 and lastTime 0.
        loadComments();
        bindClickListeners();
    }

    /**
     * 获取数据的详细信息
     */
    private void loadDetail() {
        // The map is replaced by the signed map that SignedParams builds from these values.
        Map<String, Object> signParams = new HashMap();
        signParams.put("data_index_id", indexId);
        signParams.put("user_id", LLApplication.configPrefs.getInt("userId",0));
        signParams.put("community_id", LLApplication.configPrefs.getInt("communityId",0));
        String signature = "";
        try {
            signParams = SignedParams.buildSignedParams(signParams);
            // Encodes the signed map into the query string appended to the GET path. If encoding
            // throws, the stack trace is printed and the request still goes out without
            // parameters.
            signature = QueryEncoder.encode(signParams);
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        // bindToLifecycle ties the subscription to this Activity's lifecycle, and observing on the
        // main thread lets onSuccess touch views.
        ApiClient.getInstance().createService().get("/app/data/detail?" + signature)
                .subscribeOn(Schedulers.io()).compose(bindToLifecycle()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiObserver() {
            @Override
            public void onSuccess(String response) {
                // An empty response leaves the header unchanged.
                if (!TextUtils.isEmpty(response)) {
                    CommonBean.BlockDataBean blockData = null;
                    try {
                        // Parse errors are swallowed, leaving blockData null so nothing below
                        // runs.
                        blockData = GsonUtils.getGson().fromJson(response, CommonBean.BlockDataBean.class);
                    } catch (Exception e) {
                    }
                    if (blockData != null) {
                        dataInfo = blockData.getDataInfo();
                        userInfo = blockData.getUserInfo();
                        // authorId and the chat button are updated only when user info is present;
                        // fillHeader still runs so post data shows even without a seller.
                        if(userInfo!=null){
                            authorId = userInfo.getUserId();
                            initChatButton();
                        }
                        fillHeader();
                    }
                }
            }

            @Override
            public void onFinished() {
                LoadingDialog.closeDialog();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

    /**
     * 加载评论信息
     */
    private void loadComments() {
        Map<String, Object> signParams = new HashMap();
        signParams.put("data_index_id", indexId);
        signParams.put("user_id", LLApplication.configPrefs.getInt("userId",0));
        // page and last_time together select which slice of comments comes back.
        signParams.put("page", page);
        signParams.put("last_time", lastTime);
        String signature = "";
        try {
            signParams = SignedParams.buildSignedParams(signParams);
            signature = QueryEncoder.encode(signParams);
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        ApiClient.getInstance().createService().get("/app/data/comment-list?" + signature)
                .subscribeOn(Schedulers.io()).compose(bindToLifecycle()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiObserver() {
            @Override
            public void onSuccess(String response) {
                if (!TextUtils.isEmpty(response)) {
                    CommentBean commonBean = null;
                    try {
                        commonBean = GsonUtils.getGson().fromJson(response, CommentBean.class);
                    } catch (Exception e) {
                    }
                    if (commonBean != null) {
                        // For example, a first load with page 1 and lastTime 0 returns last time
                        // T. Load-more then sends page 2 with last_time T, and its rows are
                        // appended.
                        lastTime = commonBean.getLastTime();
                        if (commentList == null)
                            commentList = new ArrayList<CommonBean>();
                        // Page 1 replaces the list, so a refresh drops previously loaded comments.
                        if (page == 1)
                            commentList.clear();
                        List<CommonBean> list = commonBean.getData();
                        if (list != null && list.size() > 0)
                            commentList.addAll(list);
                    }
                    // Runs even when parsing fails, so the empty tip and adapter reflect the
                    // current list.
                    refreshCommentList();
                }
            }

            @Override
            public void onFinished() {
                LoadingDialog.closeDialog();
                // Ends the pull-to-refresh or load-more indicator whatever the outcome.
                listView.resetHeader();
                listView.resetFooter();
            }
        });
    }

    /**
     * 刷新评论列表
     */
    private void refreshCommentList() {
        // The first call builds the adapter over commentList and installs the header, paging and
        // item-click listeners once. Later calls only update the empty tip, dividers and adapter
        // data.
        if (commentAdapter == null) {
            commentAdapter = new CommentAdapter(this, commentList);
            listView.addHeaderView(headerView);
            listView.setAdapter(commentAdapter);
            listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            listView.setOnRefreshingListener(new CustomHeaderListView.OnRefreshingListener() {
                @Override
                public void onRefreshing() {
                    // Pull-to-refresh restarts paging from the first page with no cursor.
                    page = 1;
                    lastTime = 0;
                    loadComments();
                }

                @Override
                public void onLoadingMore() {
                    // Load-more keeps the lastTime from the previous response and asks for the
                    // following page.
                    page++;
                    loadComments();
                }
            });
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // List positions include header views, so the header count is subtracted. With
                    // one header, position 1 maps to commentList index 0, and a tap on the header
                    // gives a negative index and is ignored.
                    int pos = position - listView.getHeaderViewsCount();
                    if (commentList == null || pos >= commentList.size() || pos < 0)
                        return;
                    // If the bean, block data, comment info or user info is missing, the matching
                    // values stay 0.
                    int targetUserId = 0;
                    int targetCommentId = 0;
                    int status = 0;
                    CommonBean bean = commentList.get(pos);
                    CommonBean.BlockDataBean blockBean = null;
                    CommentInfoBean commentInfo = null;
                    UserInfoBean userInfo = null;
                    if (bean != null)
                        blockBean = bean.getBlockData();
                    if (blockBean != null) {
                        commentInfo = blockBean.getCommentInfo();
                        userInfo = blockBean.getUserInfo();
                    }
                    if (userInfo != null)
                        targetUserId = userInfo.getUserId();
                    if (commentInfo != null) {
                        status = commentInfo.getStatus();
                        targetCommentId = commentInfo.getCommentId();
                    }
                    // Own comments lead to a delete confirmation unless already marked with status
                    // 9; comments by others open a reply screen. A comment without user info has
                    // id 0, so it counts as the viewer's own when the stored userId is also 0.
                    if (targetUserId == LLApplication.configPrefs.getInt("userId", 0)) {
                            if (status != 9) {//不是已删除，弹出框给用户确认
                                // Copied into final locals so the dialog listener can read them
                                // after this handler returns.
                                final int finalTargetCommentId = targetCommentId;
                                final int finalTargetUserId = targetUserId;
                                final int finalPos = pos;
                                final ConfirmDialog confirmDialog = new ConfirmDialog(SaleDetailAty.this);
                                // The dialog is shown first, then its texts and button listener
                                // are set.
                                confirmDialog.show();
                                confirmDialog.setTitleText("").setOkText("").setCancelText("").setContentText("确定要删除这条评论吗？");
                                confirmDialog.setOnBtnClickListener(new ConfirmDialog.ConfirmDialogListener() {
                                    @Override
                                    public void cancelBtnOnClickLinster() {
                                        confirmDialog.dismiss();
                                    }

                                    @Override
                                    public void okBtnOnClickLinster() {
                                        confirmDialog.dismiss();
                                        deleteComment(finalTargetCommentId, finalTargetUserId, finalPos);
                                    }
                                });
                            }
                    } else {
                        // For a reply, parent_id and parent_user_id point the new comment at the
                        // tapped one; the result with request code 100 comes back through
                        // onActivityResult.
                        Intent intent = new Intent(SaleDetailAty.this, CommentFeedAty.class);
                        intent.putExtra("index_id", indexId);
                        intent.putExtra("author_id", authorId);
                        intent.putExtra("parent_id", targetCommentId);
                        intent.putExtra("parent_user_id", targetUserId);
                        startActivityForResult(intent, 100);
                    }
                }
            });

        } else {
            // An empty list shows the tip inside the header and removes dividers; otherwise the
            // tip is hidden and dividers are 1 px.
            if (commentList == null || commentList.size() == 0) {
                nullTipView.setVisibility(View.VISIBLE);
                listView.setDividerHeight(0);
            } else {
                nullTipView.setVisibility(View.GONE);
                listView.setDividerHeight(1);
            }
            commentAdapter.setData(commentList);
        }
    }

    /**
     * 填充头部信息
     */
    private void fillHeader() {
        // Views are looked up only on the first call; later calls reuse them and just refresh the
        // content.
        if (headerView == null) {
            headerView = View.inflate(this, R.layout.aty_saledetail_header, null);
            costText = (TextView) headerView.findViewById(R.id.aty_sdheader_cost);
            priceText = (TextView) headerView.findViewById(R.id.aty_sdheader_price);
            nullTipView = (TextView) headerView.findViewById(R.id.aty_fdheader_nulltip);
            nameText = (TextView) headerView.findViewById(R.id.aty_sdheader_name);
            userLogo = (ImageView) headerView.findViewById(R.id.aty_fdheader_userlogo);
            userFlag = (ImageView) headerView.findViewById(R.id.aty_fdheader_userflag);
            sexIcon = (ImageView) headerView.findViewById(R.id.usersex);
            leaderIcon = (ImageView) headerView.findViewById(R.id.isleader);
            policeIcon = (ImageView) headerView.findViewById(R.id.ispolice);
            officialIcon = (ImageView) headerView.findViewById(R.id.isofficial);
            bbtIcon = (ImageView) headerView.findViewById(R.id.isbangbangtuan);
            policeStationIcon = (ImageView) headerView.findViewById(R.id.ispolicestation);
            townIcon = (ImageView) headerView.findViewById(R.id.istown);
            villageIcon = (ImageView) headerView.findViewById(R.id.isvillage);
            propertyWorkerIcon = (ImageView) headerView.findViewById(R.id.isPropertyWorker);
            propertyTeamIcon = (ImageView) headerView.findViewById(R.id.isPropertyTeam);
            userNameText = (TextView) headerView.findViewById(R.id.aty_fdheader_username);
            commentTipText = (TextView) headerView.findViewById(R.id.aty_fdheader_commenttiptext);
            positionText = (TextView) headerView.findViewById(R.id.aty_fdheader_position);
            contentText = (EmojiconTextView) headerView.findViewById(R.id.aty_fdheader_content);
            imageGrid = (MyGridView) headerView.findViewById(R.id.aty_fdheader_imggv);
            LinearLayout commentLayout = (LinearLayout) headerView.findViewById(R.id.aty_fdheader_commentll);
            commentNumText = (TextView) headerView.findViewById(R.id.aty_fdheader_commentnum);
            ivLeft = (ImageView) headerView.findViewById(R.id.aty_fdheader_ivleft);
            ivRight = (ImageView) headerView.findViewById(R.id.aty_fdheader_ivright);
            feedTimeText = (TextView) headerView.findViewById(R.id.aty_fdheader_feedtime);
            nullTipView.setVisibility(View.GONE);


            costText.setTypeface(LLApplication.defaultTypeface);
            nameText.setTypeface(LLApplication.defaultTypeface);
            priceText.setTypeface(LLApplication.defaultTypeface);
            userNameText.setTypeface(LLApplication.defaultTypeface);
            nullTipView.setTypeface(LLApplication.defaultTypeface);
            commentTipText.setTypeface(LLApplication.defaultTypeface);
            positionText.setTypeface(LLApplication.defaultTypeface);
            contentText.setTypeface(LLApplication.defaultTypeface);
            feedTimeText.setTypeface(LLApplication.defaultTypeface);
            commentNumText.setTypeface(LLApplication.defaultTypeface);
            // Set after the default typeface above, so the comment tip ends up bold.
            commentTipText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
        // These stay null when dataInfo or userInfo is missing, and the non-empty checks below
        // then keep whatever text the views already show.
        String userLogoUrl = null;
        String nickName = null;
        String position = null;
        String feedTime = null;
        String content = null;
        String price = null;
        String cost = null;
        String name = null;
        if (dataInfo != null) {
            cost = dataInfo.getCost();
            price = dataInfo.getPrice();
            feedTime = dataInfo.getCreatedAt();
            content = dataInfo.getDescription();
            name = dataInfo.getTitle();
            // This number is what onActivityResult later parses and increments.
            commentNumText.setText(String.valueOf(dataInfo.getCommentCount()));
            final List<String> imageList = dataInfo.getImageList();
            // A null image list counts as zero images and hides the grid.
            final int count = imageList == null ? 0 : imageList.size();
            if (count != 0) {
                imageGrid.setVisibility(View.VISIBLE);
                // A new adapter is set on each call and captures this call's list and count.
                imageGrid.setAdapter(new BaseAdapter() {
                    @Override
                    public int getCount() {
                        return count;
                    }

                    @Override
                    public String getItem(int i) {
                        return imageList.get(i);
                    }

                    @Override
                    public long getItemId(int i) {
                        return i;
                    }

                    @Override
                    public View getView(final int i, View view, ViewGroup viewGroup) {
                        // Inflates a fresh item view every time instead of reusing the passed one.
                        view = View.inflate(SaleDetailAty.this, R.layout.aty_feeddetail_gvitem, null);
                        ImageView imageView = (ImageView) view.findViewById(R.id.aty_feeddetail_gvitem);
                        ImageLoader.load(SaleDetailAty.this, getItem(i), imageView);
                        imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(SaleDetailAty.this, PhotoViewPagerAty.class);
                                intent.putExtra("imgposition", i);
                                // Opens the photo viewer at the tapped index; the cast requires
                                // the image list to be an ArrayList.
                                intent.putStringArrayListExtra("imglist", (ArrayList<String>) imageList);
                                startActivity(intent);
                            }
                        });
                        return view;
                    }
                });
            } else {
                imageGrid.setVisibility(View.GONE);
            }
        }
        if (userInfo != null) {
            nickName = userInfo.getNickname();
            position = userInfo.getContent();
            userLogoUrl = userInfo.getLogo();
            int sex = userInfo.getSex();
            // sex 1 and 2 pick the man and woman icons; any other value hides the icon.
            if(sex == 1) {
                sexIcon.setVisibility(View.VISIBLE);
                sexIcon.setImageResource(R.mipmap.man_icon);
            }else  if(sex == 2){
                sexIcon.setVisibility(View.VISIBLE);
                sexIcon.setImageResource(R.mipmap.woman_icon);
            }else{
                sexIcon.setVisibility(View.GONE);
            }
            // Each badge below shows only when its flag equals 1 and is hidden otherwise, so a
            // refill with changed user info also clears old badges.
            int  isleader = userInfo.getIsLeader();
            if(isleader==1){
                leaderIcon.setVisibility(View.VISIBLE);
                leaderIcon.setImageResource(R.mipmap.house_leader_icon);
            }else{
                leaderIcon.setVisibility(View.GONE);
            }
            int  isVillage = userInfo.getIsBrarolix();
            if(isVillage==1){
                officialIcon.setVisibility(View.VISIBLE);
                officialIcon.setImageResource(R.mipmap.office_icon);
            }else{
                officialIcon.setVisibility(View.GONE);
            }
            int isPolice = userInfo.getIsPolice();
            if(isPolice==1){
                policeIcon.setVisibility(View.VISIBLE);
                policeIcon.setImageResource(R.mipmap.police_icon);
            }else{
                policeIcon.setVisibility(View.GONE);
            }
            int isBBT = userInfo.getIsBBT();
            if(isBBT==1){
                bbtIcon.setVisibility(View.VISIBLE);
            }else{
                bbtIcon.setVisibility(View.GONE);
            }
            int isTown = userInfo.getIsTown();
            if(isTown==1){
                townIcon.setVisibility(View.VISIBLE);
            }else{
                townIcon.setVisibility(View.GONE);
            }
            int isVillages = userInfo.getIsVillage();
            if(isVillages==1){
                villageIcon.setVisibility(View.VISIBLE);
            }else{
                villageIcon.setVisibility(View.GONE);
            }
            int isPropertyWorker = userInfo.getIsProperty();
            if(isPropertyWorker==1){
                propertyWorkerIcon.setVisibility(View.VISIBLE);
            }else{
                propertyWorkerIcon.setVisibility(View.GONE);
            }
            // verifyType 1 shows the blue mark, 2 the yellow one, and any other value hides it.
            int verifyType = userInfo.getVerifyType();
            if (verifyType == 1) {
                userFlag.setVisibility(View.VISIBLE);
                userFlag.setImageResource(R.mipmap.v_blue);
            } else if (verifyType == 2) {
                userFlag.setVisibility(View.VISIBLE);
                userFlag.setImageResource(R.mipmap.v_yellow);
            } else {
                userFlag.setVisibility(View.GONE);
            }
            // Reads the userInfo field at click time, so it opens the profile of whichever user
            // info is current then, passed as the "authroid" extra.
            userLogo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(LLApplication.appContext,HomeAty.class);
                    intent.putExtra("authroid",userInfo.getUserId());
                    startActivity(intent);
                }
            });
        }
        if (!TextUtils.isEmpty(userLogoUrl)) {
            ImageLoader.loadWithDefault(this, userLogoUrl, userLogo);
        }
        if (!TextUtils.isEmpty(nickName))
            userNameText.setText(nickName);
        if (!TextUtils.isEmpty(position)) {
            positionText.setText(position);
        }
        if (!TextUtils.isEmpty(feedTime))
            feedTimeText.setText(feedTime);
        if (!TextUtils.isEmpty(content)) {
            contentText.setText(content);
        }
        // Example: price "12.5" is parsed as a float and formatted with "0.00", giving "¥12.50".
        if (!TextUtils.isEmpty(price)) {
            priceText.setText(String.format("¥%s", priceFormat.format(Float.parseFloat(price))));
        }
        // Cost is hidden when empty or exactly "0". Otherwise it is formatted like the price and
        // drawn struck through.
        if (TextUtils.isEmpty(cost) || "0".equals(cost)) {
            costText.setText("");
            costText.setVisibility(View.GONE);
        } else {
            costText.setText(String.format("¥%s", priceFormat.format(Float.parseFloat(cost))));
            costText.setPaintFlags(costText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中划线
            costText.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(name)) {
            nameText.setText(name);
        }
        // The listener is reset on every call and consumes the long press by returning true.
        contentText.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(contentText.getText().toString().trim()); //将内容放入粘贴管理器,在别的地方长按选择"粘贴"即可
                ToastUtil.showToast(LLApplication.appContext, getResources().getString(R.string.copy_to_clipboard));
                return true;
            }
        });
    }

    /**
     * Wires the back, comment and more buttons; called last in onCreate.
     */
    private void bindClickListeners() {
        //返回
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        //评论
        commentll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Commenting works only once seller user info is loaded; the new comment returns
                // through onActivityResult with request code 100.
                if (userInfo != null) {
                    Intent intent = new Intent(SaleDetailAty.this, CommentFeedAty.class);
                    intent.putExtra("index_id", indexId);
                    intent.putExtra("author_id", authorId);
                    startActivityForResult(intent, 100);
                }
            }
        });
        //更多弹框
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // authorId 0 means the seller is still unknown, so no menu is shown.
                if (authorId == 0)
                    return;
                showMoreMenu();
            }
        });
    }

    /**
     * Called whenever seller user info arrives; it compares authorId with the stored userId to set
     * chatKey and the chat bar's look.
     */
    private void initChatButton() {
        // For the viewer's own post the bar turns grey and no click listener is set here.
        if (authorId == LLApplication.configPrefs.getInt("userId", 0)) {
            chatKey = "删除";
            chatll.setBackgroundColor(0xffdddddd);
        } else {
            chatKey = "";
            chatll.setBackgroundColor(0xffffffff);
            chatll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Refused with a toast when the seller accepts messages only from verified
                    // users (getMsgOnlyAuth is 1) and the viewer's stored verifyType is 0.
                    if (userInfo.getMsgOnlyAuth() == 1 && LLApplication.configPrefs.getInt("verifyType", 0) == 0) {
                        ToastUtil.showToast(LLApplication.appContext, "对方只接收已认证用户的私信");
                    } else {
                        // getIsBrarolix 0 opens ChatActivity with the seller's id, logo and
                        // nickname. Other values start KFChatActivity in a new task with no seller
                        // extras.
                        if(userInfo.getIsBrarolix()==0){
                            Intent intent = new Intent(SaleDetailAty.this, ChatActivity.class);
                            intent.putExtra("userid",userInfo.getUserId());
                            intent.putExtra("userlogo",userInfo.getLogo());
                            intent.putExtra("nickname",userInfo.getNickname());
                            startActivity(intent);
                        }else{
                            Intent intent = new Intent(LLApplication.appContext, KFChatActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }
                    }
                }
            });
        }
    }

    /**
     * 右上角的更多按钮
     */
    private void showMoreMenu() {
        // An empty chatKey gives one item that opens the report dialog; otherwise the single item
        // deletes the post.
        if (chatKey.equals("")) {
            new ActionSheetDialog(SaleDetailAty.this).builder().setCancelable(true)
                    .setCanceledOnTouchOutside(true)
                    .addSheetItem("", ActionSheetDialog.SheetItemColor.Gray, new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            showReportDialog();
                        }
                    }).show();
        } else {
            new ActionSheetDialog(SaleDetailAty.this).builder().setCancelable(true)
                    .setCanceledOnTouchOutside(true)
                    .addSheetItem("", ActionSheetDialog.SheetItemColor.Gray, new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            deletePost();
                        }
                    }).show();
        }
    }

    /**
     * 删除评论
     *
     * @param targetCommentId
     * @param targetUserId
     */
    private void deleteComment(int targetCommentId, int targetUserId, final int position) {
        // Called from the confirm dialog; position is the commentList index captured when the
        // comment was tapped.
        Map<String, Object> signParams = new HashMap();
        signParams.put("data_index_id", indexId);
        signParams.put("user_id", LLApplication.configPrefs.getInt("userId", 0));
        signParams.put("comment_user_id", targetUserId);
        signParams.put("comment_id", targetCommentId);
        // Unlike the GET requests, there is no encoding step: the signed map is sent as POST
        // fields.
        signParams = SignedParams.buildSignedParams(signParams);
        ApiClient.getInstance().createService().post("/app/data/del-comment", signParams)
                .subscribeOn(Schedulers.io()).compose(bindToLifecycle()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiObserver() {
            @Override
            public void onSuccess(String response) {
                // Marks the local item with status 9 and swaps its text, so the list updates
                // without reloading and a later tap on it shows no dialog.
                commentList.get(position).getBlockData().getCommentInfo().setStatus(9);
                commentList.get(position).getBlockData().getCommentInfo().setContent("该评论已删除");
                commentAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * 回调
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 100 (a new comment or reply) with RESULT_OK is handled; other results are
        // ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 100: {
                    // The new count comes from the number shown in the header; for example "4"
                    // becomes 5.
                    int commentNum = Integer.parseInt(commentNumText.getText().toString()) + 1;
                    // Stores the new count in the app-wide postStatusMap under indexId, creating
                    // the entry if absent, before the broadcast goes out.
                    PostMultipleStatusBean postMultipleStatusBean = LLApplication.postStatusMap.get(indexId);
                    if (postMultipleStatusBean == null) {
                        postMultipleStatusBean = new PostMultipleStatusBean();
                    }
                    postMultipleStatusBean.setCommentCount(commentNum);
                    LLApplication.postStatusMap.put(indexId, postMultipleStatusBean);
                    // The returned comment, read from the commonBean extra, goes to the top of the
                    // list; refreshCommentList then hands the list to the adapter.
                    commentList.add(0, (CommonBean) data.getSerializableExtra("commonBean"));
                    commentNumText.setText(String.valueOf(commentNum));
                    sendStatusChangedBroadcast();
                    refreshCommentList();
                    break;
                }
                default:
            }
        }
    }

    /**
     * 发送一个状态改变广播
     */
    private void sendStatusChangedBroadcast() {
        // Sends action broadcast.post.status.changed without extras; receivers must look up the
        // changed state elsewhere, such as in postStatusMap.
        Intent intent = new Intent();
        intent.setAction("broadcast.post.status.changed");
        sendBroadcast(intent);
    }

    /**
     * 举报弹框
     */
    protected void showReportDialog() {
        // The dialog is shown before the report types are read, and it is cancelled straight away
        // if they don't parse to a list.
        AlertDialog.Builder builder =
                new AlertDialog.Builder(this, R.style.ActionSheetDialogStyle);
        View v = View.inflate(this, R.layout.aty_loulireport_alert, null);
        TextView alertTitle = (TextView) v.findViewById(R.id.alert_title);
        alertTitle.setTypeface(LLApplication.defaultTypeface);
        alertTitle.setText("");
        reportDialog = builder.create();
        reportDialog.setView(v, 0, 0, 0, 0);
        reportDialog.show();
        reportDialog.setCanceledOnTouchOutside(true);
        RadioGroup radioGroup = (RadioGroup) v.findViewById(R.id.loulireport_radiogorup_btn);
        RadioButton radio0 = (RadioButton) v.findViewById(R.id.radio0);
        RadioButton radio1 = (RadioButton) v.findViewById(R.id.radio1);
        RadioButton radio2 = (RadioButton) v.findViewById(R.id.radio2);
        RadioButton radio3 = (RadioButton) v.findViewById(R.id.radio3);
        RadioButton radio4 = (RadioButton) v.findViewById(R.id.radio4);
        RadioButton radio5 = (RadioButton) v.findViewById(R.id.radio5);

        // Report types come from a JSON list stored in preferences under reportTypeList.
        String worktypeJson = LLApplication.configPrefs.getString("reportTypeList", "");
        List<ReportTypeModel> reportTypes = new ArrayList<>();
        Type listType = new TypeToken<ArrayList<ReportTypeModel>>() {
        }.getType();
        reportTypes = (List<ReportTypeModel>) GsonUtils.getGson().fromJson(worktypeJson, listType);
        if (reportTypes == null) {
            reportDialog.cancel();
        } else {
            RadioButton[] radioButtons = new RadioButton[]{radio0, radio1, radio2, radio3, radio4, radio5};
            // At most six types fit the six buttons. Eight types fill radio0 to radio5 and drop
            // the rest, while three types fill only radio0 to radio2.
            int maxSize = reportTypes.size() > 6 ? 6 : reportTypes.size();
            for (int i = 0; i < maxSize; i++) {
                radioButtons[i].setVisibility(View.VISIBLE);
                radioButtons[i].setText(reportTypes.get(i).getDescription());
                // Each button's id is replaced with the type's content type, so checkedId in the
                // listener below is that content type itself.
                radioButtons[i].setId(reportTypes.get(i).getContenttype());
            }
            radioGroup.setOnCheckedChangeListener(new RadioGroup.CheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    reportType = checkedId;
                }
            });
            final EditText report_content_btn = (CustomClearEditText) v.findViewById(R.id.loulireport_content_btn);
            final TextView loulireport_OK_btn = (TextView) v.findViewById(R.id.loulireport_OK_btn);
            final TextView loulireportclose_btn = (TextView) v.findViewById(R.id.loulireport_cancle_btn);
            loulireport_OK_btn.setTypeface(LLApplication.defaultTypeface);
            loulireportclose_btn.setTypeface(LLApplication.defaultTypeface);
            report_content_btn.setTypeface(LLApplication.defaultTypeface);
            loulireportclose_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    reportDialog.cancel();
                }
            });
            loulireport_OK_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    // Sends the last checked type and the typed reason, then closes the dialog
                    // without waiting for the response.
                    int tempType = reportType;
                    String reason = report_content_btn.getText().toString();
                    reportPost(tempType, reason);
                    reportDialog.cancel();
                }
            });
        }
    }

    /**
     * 举报
     *
     * @param illegalType
     * @param reason
     */
    private void reportPost(int illegalType, String reason) {
        // Reports this post with its author, the chosen type and the free-text reason; data_type
        // is always sent as 2.
        Map<String, Object> signParams = new HashMap();
        signParams.put("user_id", LLApplication.configPrefs.getInt("userId", 0));
        signParams.put("data_type", 2);
        signParams.put("data_index", indexId);
        signParams.put("data_author_id", authorId);
        signParams.put("illegal_type", illegalType);
        signParams.put("reason", reason);
        signParams = SignedParams.buildSignedParams(signParams);
        ApiClient.getInstance().createService().post("/app/common/report", signParams)
                .subscribeOn(Schedulers.io()).compose(bindToLifecycle()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiObserver() {
            @Override
            public void onSuccess(String response) {
                // Only success shows a toast; failures go to ApiObserver's default onError.
                ToastUtil.showToast(SaleDetailAty.this, "");
            }

            @Override
            public void onFinished() {
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

    /**
     * 删除帖子
     */
    private void deletePost() {
        // Reached from the more menu when chatKey is set; sends the user, community, post and
        // author ids.
        Map<String, Object> signParams = new HashMap();
        signParams.put("user_id", LLApplication.configPrefs.getInt("userId",0));
        signParams.put("community_id", LLApplication.configPrefs.getInt("communityId", 0));
        signParams.put("data_index_id", indexId);
        signParams.put("data_author_id", authorId);
        signParams = SignedParams.buildSignedParams(signParams);
        ApiClient.getInstance().createService().post("/app/data/del", signParams)
                .subscribeOn(Schedulers.io()).compose(bindToLifecycle()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiObserver() {
            @Override
            public void onSuccess(String response) {
                ToastUtil.showToast(LLApplication.appContext, "");
                // On success, other screens are told through broadcast.post.deleted.changed and
                // this screen closes.
                sendBroadcast(new Intent().setAction("broadcast.post.deleted.changed"));
                finish();
            }

            @Override
            public void onFinished() {
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }
}
