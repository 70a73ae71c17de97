/*
 * Shows one post with its author, images, counts, the users who gave it a "我想要的" and a pageable
 * comment list, and carries out praise, comment deletion and share or manage actions on it.
 * onCreate first builds the list header through bindHeader, then fills it from the post passed in
 * the intent and from the detail request, while loadDiggList and loadComments fill the two lists.
 * Every request is signed, run on the io scheduler, tied to the activity lifecycle and handled on
 * the main thread. Changes made here, or returned by CommentFeedAty and ShareAty, are written into
 * LLApplication.postStatusMap under dataIndexId and announced by broadcast. Header views, dataInfo
 * and userInfo are shared state that bindHeader re-reads on each call.
 */
package com.brarolix.community.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brarolix.community.R;
import com.brarolix.community.adapter.CommentAdapter;
import com.brarolix.community.base.BaseActivity;
import com.brarolix.community.model.AtListBean;
import com.brarolix.community.model.CommentBean;
import com.brarolix.community.model.CommentInfoBean;
import com.brarolix.community.model.CommonBean;
import com.brarolix.community.model.DataInfoBean;
import com.brarolix.community.model.PostMultipleStatusBean;
import com.brarolix.community.model.UserInfoBean;
import com.brarolix.community.net.ApiClient;
import com.brarolix.community.net.ApiObserver;
import com.brarolix.community.net.QueryEncoder;
import com.brarolix.community.ui.ConfirmDialog;
import com.brarolix.community.ui.CustomHeaderListView;
import com.brarolix.community.ui.LoadingDialog;
import com.brarolix.community.ui.MyGridView;
import com.brarolix.community.util.CountFormatter;
import com.brarolix.community.util.GsonUtils;
import com.brarolix.community.util.ImageLoader;
import com.brarolix.community.util.MentionTextUtil;
import com.brarolix.community.util.SignedParams;
import com.brarolix.community.util.ToastUtil;
import com.rockerhieu.emojicon.EmojiconTextView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * 帖子详情页
 */
public class FeedDeatilAty extends BaseActivity {


    /**
     * 用于加载用户的头像
     */
    ImageView userLogoIv;

    /**
     * 用户身份
     */
    ImageView userVerifyIv;
    /**
     * 只有一张图片时，用这个显示
     */
    ImageView imageOneIv;
    /**
     * 返回
     */
    @Bind(R.id.aty_feeddetail_back)
    ImageView back;

    /**
     * 评论
     */
    @Bind(R.id.aty_feeddetail_comment)
    TextView commentbtn;
    /**
     * 评论按钮控件
     */
    @Bind(R.id.aty_feeddetail_commentll)
    LinearLayout commentll;

    /**
     * 性别
     */
    ImageView userSexIv;
    /**
     * 队长
     */
    ImageView leaderIv;
    /**
     * 警察
     */
    ImageView policeIv;
    /**
     * 官方
     */
    ImageView officialIv;
    /**
     * 邦邦帮
     */
    ImageView bangbangtuanIv;

    /**
     * Found in the header by the first bindHeader call and shown only when the author's
     * getIsTown() is 1.
     */
    ImageView townIv;

    /**
     * Found in the header by bindHeader and shown only when the author's getIsVillage() is 1.
     */
    ImageView villageIv;

    /**
     * Found in the header by bindHeader and shown only when the author's getIsProperty() is 1.
     */
    ImageView propertyWorkerIv;

    /**
     * 展示图片
     */
    MyGridView imageGridView;
    /**
     * 用于展示用户的名字
     */
    TextView usernameTv;
    /**
     * ListView控件
     */
    @Bind(R.id.aty_feeddetail_lv)
    CustomHeaderListView listView;
    /**
     * 用户的地理位置
     */
    TextView positionTv;

    /**
     * 更多按钮
     */
    @Bind(R.id.aty_feed_detail_more_ll)
    LinearLayout moreLL;
    /**
     * 该条信息的发布时间
     */
    TextView feedTimeTv;

    /**
     * Inflated once by the first bindHeader call and then attached to listView as its header by
     * refreshCommentList. The header-only views in this class live inside it and stay null until
     * that first call.
     */
    private View headerView;
    /**
     * 我想要的（赞）
     */
    @Bind(R.id.aty_feed_detail_praise_iv)
    ImageView praiseIv;
    /**
     * Tap target for praising. Its handler in bindListeners calls doPraise only when the post is
     * loaded and not yet praised.
     */
    @Bind(R.id.aty_feeddetail_prisell)
    LinearLayout praisell;

    /**
     * Divider in the header. It is made visible once there is any comment or any digg entry, and
     * nothing in this class hides it again.
     */
    private View headerLineView;

    /**
     * Visible only while dataInfo.getIsGood() is 1.
     */
    private ImageView goodIv;

    @Bind(R.id.aty_feeddetail_remind)
    TextView remind;

    /**
     * Visible only while dataInfo.getIsTop() is 1.
     */
    private ImageView topIv;
    /**
     * 分享
     */
    @Bind(R.id.aty_feed_detail_share_ll)
    LinearLayout shareLL;

    /**
     * Shows the post text after full-width ＠ and ＃ are turned into ASCII and mention spans are
     * applied. Long-pressing it copies the trimmed text to the clipboard.
     */
    private TextView contentTv;
    /**
     * Holds the comment count as plain digits. onActivityResult parses this text and adds one
     * after a new comment is posted.
     */
    private TextView commentNumTv;
    /**
     * Holds the digg count as plain digits written by bindHeader. doPraise parses this text to
     * compute the new count.
     */
    private TextView praiseNumTv;

    private TextView tasteMemberCountTv;
    /**
     * Shows dataInfo.getViewCount() as set by bindHeader.
     */
    private TextView browseNumTv;

    /**
     * 头部中的“我想要的”图标
     */
    private ImageView praiseIconIv;

    /**
     * 评论adapter
     */
    private CommentAdapter commentAdapter;

    /**
     * 我想要的gridview控件
     */
    private MyGridView diggGridView;

    /**
     * 我想要的列表区域
     */
    private LinearLayout diggListContainer;

    /**
     * gridview的展开/收起区域
     */
    private RelativeLayout diggListLayout;
    /**
     * True while the digg grid shows every entry, false while it shows at most diggPageSize of
     * them. Each tap on diggListLayout flips it.
     */
    private Boolean isDiggListExpanded = false;
    /**
     * 我想要的图标
     */
    private ImageView diggExpandIv;
    /**
     * 列表更多
     */
    private TextView diggMoreTv;

    /**
     * 我想要的gridview的数据适配器
     */
    private BaseAdapter diggAdapter;

    /**
     * The digg adapter's getCount returns this value, so the grid shows only the first
     * visibleDiggCount entries of diggList. Every assignment in this class keeps it at most
     * diggList.size().
     */
    private int visibleDiggCount = 0; //显示"我想要的"gridview中头像的个数
    /**
     * Number of avatars shown while the grid is collapsed. With more entries than this,
     * diggListLayout appears as the expand toggle. For example, 10 diggs show 7 with the toggle
     * visible, while 5 diggs show all 5 with the toggle hidden.
     */
    private int diggPageSize = 7;

    /**
     * 赞过gridview列表 集合
     */
    private List<CommonBean> diggList = new ArrayList<>();

    /**
     * 评论的page   用于评论集合
     */
    private int commentPage = 1;

    /**
     * Author of the post, taken from the intent extra or from the detail response. bindHeader
     * reads it and the share handlers pass it to ShareAty.
     */
    private UserInfoBean userInfo;

    /**
     * 最后评论时间
     */
    private long lastCommentTime = 0;

    /**
     * 声明数据集合，用于加载数据
     */
    private List<CommonBean> commentList = new ArrayList<>();

    /**
     * Post body and flags, taken from the same sources as userInfo. doPraise and onActivityResult
     * update it in place, and the praise handler does nothing while it is null.
     */
    private DataInfoBean dataInfo;

    /**
     * The post id from the "index_id" extra, or 0 if the extra is absent. It goes into every
     * request and is the key for postStatusMap and the deletion broadcast.
     */
    private int dataIndexId;

    /**
     * Author user id copied from userInfo in bindHeader. It stays 0 until user info is bound and
     * is passed to CommentFeedAty and to the add-digg request.
     */
    private int authorId;

    /**
     * Value of the "is_taste" extra, or 0 if absent. It is read only in bindHeader, where it
     * decides the text of tasteMemberCountTv.
     */
    private int isTaste;

    /**
     * Order matters here. ButterKnife.bind must run before any bound view is used. The first
     * bindHeader call, made with no data yet, inflates the header so that refreshCommentList can
     * attach it and bindListeners can reach the digg views inside it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_feeddetail);
        ButterKnife.bind(this);
        //评论字体
        commentbtn.setTypeface(LLApplication.defaultTypeface);

        //绑定头部文件的视图
        bindHeader();
        //刷新评论列表
        refreshCommentList();

        // The extras are read only after the first bindHeader and refreshCommentList calls, which
        // do not need them; the requests below do.
        dataIndexId = getIntent().getIntExtra("index_id", 0);

        isTaste = getIntent().getIntExtra("is_taste", 0);
        // A post handed over in the intent is shown at once by a second bindHeader call, and the
        // detail request is still sent in every branch to refresh it. A loading dialog appears
        // only when that post lacks data or user info; loadDetail's onFinished and onDestroy
        // dismiss it.
        CommonBean postInfo = (CommonBean) getIntent().getSerializableExtra("post_info");
        if (postInfo != null) {
            CommonBean.BlockDataBean blockDataBean = postInfo.getBlockData();
            if (blockDataBean != null) {
                dataInfo = blockDataBean.getDataInfo();
                userInfo = blockDataBean.getUserInfo();

                if (dataInfo != null && userInfo != null) {
                    bindHeader();
                    loadDetail();
                } else {
                    LoadingDialog.create(FeedDeatilAty.this, "").show();
                    loadDetail();
                }
            } else {
                loadDetail();
            }
        } else {
            loadDetail();
        }

        // The digg and comment requests run alongside the detail request with no ordering between
        // them. Each response updates its own part of the screen, and the shared divider is only
        // ever made visible.
        loadDiggList();

        loadComments();

        // Listeners are attached last, because the digg toggle and more buttons are views that
        // exist only after bindHeader has inflated the header.
        bindListeners();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sets the shared LLApplication.loggedIn flag each time this screen comes to the front.
        LLApplication.loggedIn = true;
    }

    /**
     * 加载帖子详情内容
     */
    private void loadDetail() {
        // Sends the post id together with the stored user and community ids, each 0 when not
        // stored. SignedParams adds the signing fields and QueryEncoder turns the map into the
        // query string.
        Map<String, Object> params = new HashMap<>();
        params.put("data_index_id", dataIndexId);
        params.put("user_id", LLApplication.configPrefs.getInt("userId", 0));
        params.put("community_id", LLApplication.configPrefs.getInt("communityId", 0));
        String query = "";
        try {
            // If encoding fails, the stack trace is printed and the request goes out with the
            // empty query string.
            query = QueryEncoder.encode(SignedParams.buildSignedParams(params));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        ApiClient.getInstance().createService().get("/app/data/detail?" + query)
                .subscribeOn(Schedulers.io()).compose(bindToLifecycle()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver() {
                    @Override
                    public void onSuccess(String data) {
                        //解析帖子的数据，并绑定帖子的内容
                        if (!TextUtils.isEmpty(data)) {
                            // A body that fails to parse leaves blockDataBean null, so the header
                            // keeps what it already shows.
                            CommonBean.BlockDataBean blockDataBean = null;
                            try {
                                blockDataBean = GsonUtils.getGson().fromJson(data, CommonBean.BlockDataBean.class);
                            } catch (Exception e) {
                            }
                            if (blockDataBean != null) {
                                dataInfo = blockDataBean.getDataInfo();
                                userInfo = blockDataBean.getUserInfo();
                                // Rebinding replaces whatever came from the intent with the
                                // server's version of the post and author.
                                bindHeader();
                            }
                        }
                    }

                    @Override
                    public void onFinished() {
                        // Closes the loading dialog that onCreate may have opened. The call is
                        // made on the LoadingDialog class, so no reference to that dialog needs to
                        // be kept here.
                        LoadingDialog.dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * 加载“我想要的”列表
     */
    private void loadDiggList() {
        // Always asks for page 1 with last_time 0. The result is appended to diggList, so the list
        // holds this one page plus any local entry added by doPraise.
        Map<String, Object> params = new HashMap<>();
        params.put("data_index_id", dataIndexId);
        params.put("user_id", LLApplication.configPrefs.getInt("userId", 0));
        params.put("page", 1);
        params.put("last_time", 0);

        String query = "";
        try {
            query = QueryEncoder.encode(SignedParams.buildSignedParams(params));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        ApiClient.getInstance().createService().get("/app/data/digg-list?" + query)
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver() {

                    @Override
                    public void onSuccess(String data) {
                        if (!TextUtils.isEmpty(data)) {
                            CommentBean commentBean = null;
                            try {
                                commentBean = GsonUtils.getGson().fromJson(data, CommentBean.class);
                            } catch (Exception e) {
                            }
                            if (commentBean != null) {
                                diggList.addAll(commentBean.getData());
                            }
                            // Collapses to diggPageSize and shows the expand toggle when there are
                            // more entries than that; otherwise it shows everything and hides the
                            // toggle. doPraise applies the same rule after adding an entry.
                            if (diggList.size() > diggPageSize) {
                                visibleDiggCount = diggPageSize;
                                diggListLayout.setVisibility(View.VISIBLE);
                            } else {
                                visibleDiggCount = diggList.size();
                                diggListLayout.setVisibility(View.GONE);
                            }
                            // refreshDiggList installs a fresh adapter that reads the
                            // visibleDiggCount just set.
                            refreshDiggList();
                        }
                    }

                    @Override
                    public void onFinished() {
                    }
                });
    }

    /**
     * 评论初始化
     */
    private void loadComments() {
        // Requests page commentPage with lastCommentTime as the cursor from the previous response.
        // Page 1 with cursor 0 is a fresh start.
        Map<String, Object> params = new HashMap<>();
        params.put("data_index_id", dataIndexId);
        params.put("user_id", LLApplication.configPrefs.getInt("userId", 0));
        params.put("page", commentPage);
        params.put("last_time", lastCommentTime);

        String query = "";
        try {
            query = QueryEncoder.encode(SignedParams.buildSignedParams(params));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        ApiClient.getInstance().createService().get("/app/data/comment-list?" + query)
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver() {
                    @Override
                    public void onSuccess(String data) {
                        if (!TextUtils.isEmpty(data)) {
                            CommentBean commentBean = null;
                            try {
                                //将评论的内容，转化成评论实体类
                                commentBean = GsonUtils.getGson().fromJson(data, CommentBean.class);
                            } catch (Exception e) {
                            }
                            if (commentBean != null) {
                                // The cursor from this response is kept for the next load-more
                                // request.
                                lastCommentTime = commentBean.getLastTime();
                                if (commentList == null) {
                                    commentList = new ArrayList<>();
                                }
                                // Page 1 replaces the list, so a pull-to-refresh does not
                                // duplicate comments, while later pages append. For example, a
                                // refresh sets page 1 and clears the list, and the next load-more
                                // sets page 2 and appends.
                                if (commentPage == 1) {
                                    commentList.clear();
                                }
                                List<CommonBean> tempList = commentBean.getData();
                                if (tempList != null && tempList.size() > 0) {
                                    commentList.addAll(tempList);
                                }
                            }
                            // Also runs when parsing fails, so the adapter keeps showing the
                            // current list.
                            refreshCommentList();
                        }
                    }

                    @Override
                    public void onFinished() {
                        // Ends both the refresh and the load-more indicators, whichever of them
                        // started this request.
                        listView.resetFooter();
                        listView.resetHeader();
                    }
                });
    }

    /**
     * 评论列表展示
     */
    private void refreshCommentList() {
        // The first call, from onCreate with an empty list, creates the adapter over commentList
        // itself, attaches headerView and installs the refresh and click listeners. Later calls
        // only pass the list to setData. headerView must already exist, so bindHeader has to have
        // run first.
        if (commentList.size() > 0) {
            headerLineView.setVisibility(View.VISIBLE);
        }
        if (commentAdapter == null) {
            commentAdapter = new CommentAdapter(FeedDeatilAty.this, commentList);
            // The header is added before setAdapter because older Android ListView versions reject
            // addHeaderView once an adapter is set.
            listView.addHeaderView(headerView);
            listView.setAdapter(commentAdapter);
            listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            listView.setOnRefreshingListener(new CustomHeaderListView.OnRefreshingListener() {
                @Override
                public void onRefreshing() {
                    // Pull-to-refresh restarts from page 1 with a zero cursor, which makes
                    // loadComments clear the list before filling it.
                    commentPage = 1;
                    lastCommentTime = 0;
                    loadComments();
                }

                @Override
                public void onLoadingMore() {
                    // Load-more asks for the next page, and the cursor saved from the previous
                    // response goes with it.
                    commentPage++;
                    loadComments();
                }
            });
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    //拿到点击的评论的索引
                    final int index = i - listView.getHeaderViewsCount();
                    //点击评论监听
                    if (index < commentList.size() && index > -1) {
                        //评论信息
                        CommentInfoBean commentInfo = null;
                        //评论id
                        int commentId = 0;
                        //评论状态
                        int status = 0;
                        //发表评论的用户id
                        int commentUserId = 0;
                        // The tap position was shifted by getHeaderViewsCount to give index. For
                        // example, with one header row, position 1 is comment 0. Taps on header
                        // rows give a negative index and fail the range check.
                        CommonBean commonBean = commentList.get(index);
                        // Missing block data, user info or comment info leave the commenter id,
                        // comment id and status at 0.
                        CommonBean.BlockDataBean blockDataBean = null;
                        if (commonBean != null) {
                            blockDataBean = commonBean.getBlockData();
                        }
                        UserInfoBean commentUserInfo = null;
                        if (blockDataBean != null) {
                            commentInfo = blockDataBean.getCommentInfo();
                            commentUserInfo = blockDataBean.getUserInfo();
                        }
                        if (commentUserInfo != null) {
                            commentUserId = commentUserInfo.getUserId();
                        }
                        if (commentInfo != null) {
                            status = commentInfo.getStatus();
                            commentId = commentInfo.getCommentId();
                        }
                        //判断评论的操作者是否是自己
                        if (commentUserId == LLApplication.configPrefs.getInt("userId", 0)) {
                            //已删除的评论（status为9）不再弹出删除确认
                            if (status != 9) {
                                // Only the user's own comment that is not yet marked deleted opens
                                // this confirmation.
                                final ConfirmDialog dialog = new ConfirmDialog(FeedDeatilAty.this);
                                dialog.show();
                                dialog.setTitle("").setCancelText("").setOkText("").setMessage("确定要删除这条评论吗？");
                                // Copied into finals so the dialog listener can capture them;
                                // index is already final.
                                final int finalCommentId = commentId;
                                final int finalCommentUserId = commentUserId;
                                dialog.setListener(new ConfirmDialog.ConfirmDialogListener() {
                                    @Override
                                    public void cancelBtnOnClickLinster() {
                                        dialog.dismiss();
                                    }

                                    @Override
                                    public void okBtnOnClickLinster() {
                                        dialog.dismiss();
                                        // index is passed on so that the success handler can mark
                                        // that same entry of commentList.
                                        deleteComment(finalCommentId, finalCommentUserId, index);
                                    }
                                });
                            }
                        } else {
                            // Another user's comment opens the composer as a reply, with that
                            // comment and its author as parent. The result returns to
                            // onActivityResult as request 100.
                            Intent intent = new Intent(FeedDeatilAty.this, CommentFeedAty.class);
                            intent.putExtra("index_id", dataIndexId);
                            intent.putExtra("author_id", authorId);
                            intent.putExtra("parent_id", commentId);
                            intent.putExtra("parent_user_id", commentUserId);
                            startActivityForResult(intent, 100);
                        }
                    }
                }
            });
        } else {
            // setData receives the same commentList instance the adapter was created with.
            commentAdapter.setData(commentList);
        }
    }

    /**
     * 绑定页面头部文件
     */
    private void bindHeader() {
        //帖子的内容
        String content = null;
        //帖子发布的时间
        String createdAt = null;
        String logo = null;
        String username = null;
        String usercontent = null;
        ArrayList<AtListBean> atList = null;

        // Header views are looked up only on the first call. Every call then re-applies dataInfo
        // and userInfo, so this method can be called again after either of them changes.
        if (headerView == null) {
            headerView = View.inflate(FeedDeatilAty.this, R.layout.aty_feeddetail_header, null);

            headerLineView = headerView.findViewById(R.id.aty_fdheader_line_v);
            //用户头像
            userLogoIv = (ImageView) headerView.findViewById(R.id.aty_fdheader_userlogo);
            //用户身份
            userVerifyIv = (ImageView) headerView.findViewById(R.id.aty_fdheader_userflag);
            //单图直接显示图片
            imageOneIv = (ImageView) headerView.findViewById(R.id.aty_fdheader_imgone);
            //性别
            userSexIv = (ImageView) headerView.findViewById(R.id.usersex);
            //队长
            leaderIv = (ImageView) headerView.findViewById(R.id.isleader);
            //警察
            policeIv = (ImageView) headerView.findViewById(R.id.ispolice);
            //官方
            officialIv = (ImageView) headerView.findViewById(R.id.isofficial);
            //邦邦帮
            bangbangtuanIv = (ImageView) headerView.findViewById(R.id.isbangbangtuan);

            townIv = (ImageView) headerView.findViewById(R.id.istown);

            villageIv = (ImageView) headerView.findViewById(R.id.isvillage);

            propertyWorkerIv = (ImageView) headerView.findViewById(R.id.isPropertyWorker);
            //精华帖
            goodIv = (ImageView) headerView.findViewById(R.id.aty_fdheader_isgood_iv);
            //置顶帖
            topIv = (ImageView) headerView.findViewById(R.id.aty_fdheader_settop);
            //体验成员数
            tasteMemberCountTv = (TextView) headerView.findViewById(R.id.taste_member_count_tv);
            //发帖用户的名字
            usernameTv = (TextView) headerView.findViewById(R.id.aty_fdheader_username);
            //用户的位置
            positionTv = (TextView) headerView.findViewById(R.id.aty_fdheader_position);
            //文字内容
            contentTv = (EmojiconTextView) headerView
                    .findViewById(R.id.aty_fdheader_content);
            //多图的gridView
            imageGridView = (MyGridView) headerView
                    .findViewById(R.id.aty_fdheader_imggv);
            //记录帖子的被浏览次数
            browseNumTv = (TextView) headerView.findViewById(R.id.feed_detail_browse_num_tv);
            //帖子的评论数
            commentNumTv = (TextView) headerView.findViewById(R.id.aty_fdheader_commentnum);
            //帖子发布的时间
            feedTimeTv = (TextView) headerView.findViewById(R.id.aty_fdheader_feedtime);
            //帖子被想要的次数
            praiseNumTv = (TextView) headerView.findViewById(R.id.aty_fdheader_prisenum);

            praiseIconIv = (ImageView) headerView.findViewById(R.id.aty_fdheader_prise_iv);

            diggListContainer = (LinearLayout) headerView.findViewById(R.id.aty_fdheader_diglistgvll);
            diggGridView = (MyGridView) headerView.findViewById(R.id.aty_fdheader_diglistgv);
            diggListLayout = (RelativeLayout) headerView.findViewById(R.id.aty_fdheader_diglist_rl);
            diggExpandIv = (ImageView) headerView.findViewById(R.id.aty_fdheader_diglist_iv);
            diggMoreTv = (TextView) headerView.findViewById(R.id.aty_fdheader_diglist_tv_more);

            // The digg area starts hidden; refreshDiggList shows it once diggList has entries.
            diggListContainer.setVisibility(View.GONE);
        }
        if (dataInfo != null) {
            //发布帖子的时间
            createdAt = dataInfo.getCreatedAt();
            //帖子的具体内容
            content = dataInfo.getContent();
            //帖子的评论数
            int dataCommentCount = dataInfo.getCommentCount();
            //@的用户列表
            atList = (ArrayList<AtListBean>) dataInfo.getAtList();

            praiseNumTv.setText(String.valueOf(dataInfo.getDiggCount()));

            commentNumTv.setText(String.valueOf(dataCommentCount));

            browseNumTv.setText(String.valueOf(dataInfo.getViewCount()));

            if (dataCommentCount != 0 && isTaste == 1) {
                tasteMemberCountTv.setText(String.format("%s人气", CountFormatter.formatCount(dataInfo.getCommentCount())));
                tasteMemberCountTv.setVisibility(View.GONE);
            } else {
                tasteMemberCountTv.setVisibility(View.GONE);
            }

            // The bottom-bar icon and the header icon both follow getIsDigged, and each has its
            // own image for the not-praised state.
            if (dataInfo.getIsDigged() == 1) {
                //我想要的已经点击了
                praiseIv.setImageResource(R.mipmap.praise_press_icon);
                praiseIconIv.setImageResource(R.mipmap.praise_press_icon);

            } else {
                //我想要的没有点击
                praiseIv.setImageResource(R.mipmap.feed_detail_praise_icon);
                praiseIconIv.setImageResource(R.mipmap.praise_normal_icon);

            }
            if (dataInfo.getIsGood() == 1) {
                goodIv.setVisibility(View.VISIBLE);
            } else {
                goodIv.setVisibility(View.GONE);
            }
            if (dataInfo.getIsTop() == 1) {
                topIv.setVisibility(View.VISIBLE);
            } else {
                topIv.setVisibility(View.GONE);
            }

            // One image goes to imageOneIv and several go to the grid, with the other view hidden,
            // while no images hides both. Every tap opens PhotoViewPagerAty on the full list at
            // the tapped index.
            final List<String> imageList = dataInfo.getImageList();
            final int imageCount = (imageList == null ? 0 : imageList.size());
            if (imageCount != 0) {
                if (imageCount == 1) {
                    imageGridView.setVisibility(View.GONE);
                    imageOneIv.setVisibility(View.VISIBLE);
                    ImageLoader.loadWithError(this, imageList.get(0), imageOneIv);
                    imageOneIv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(FeedDeatilAty.this, PhotoViewPagerAty.class);
                            intent.putExtra("imgposition", 0);
                            intent.putStringArrayListExtra("imglist", (ArrayList<String>) imageList);
                            startActivity(intent);
                        }
                    });
                } else {
                    imageGridView.setVisibility(View.VISIBLE);
                    imageOneIv.setVisibility(View.GONE);
                    // A new adapter is set on every bindHeader call. Each item view is inflated in
                    // getView and opens the viewer at its own position.
                    imageGridView.setAdapter(new BaseAdapter() {

                        @Override
                        public Object getItem(int position) {
                            return getImageUrl(position);
                        }

                        @Override
                        public int getCount() {
                            return imageCount;
                        }

                        public String getImageUrl(int position) {
                            return imageList.get(position);
                        }

                        @Override
                        public long getItemId(int position) {
                            return position;
                        }

                        @Override
                        public View getView(final int position, View convertView,
                                            ViewGroup parent) {
                            View view = View
                                    .inflate(
                                            FeedDeatilAty.this,
                                            R.layout.aty_feeddetail_gvitem,
                                            null);
                            ImageView imageIv = (ImageView) view
                                    .findViewById(R.id.aty_feeddetail_gvitem);
                            ImageLoader.loadWithError(FeedDeatilAty.this, getImageUrl(position), imageIv);
                            imageIv.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent = new Intent(FeedDeatilAty.this,
                                            PhotoViewPagerAty.class);
                                    intent.putExtra("imgposition", position);
                                    intent.putStringArrayListExtra("imglist",
                                            (ArrayList<String>) imageList);
                                    startActivity(intent);
                                }
                            });
                            return view;
                        }
                    });
                }
            } else {
                imageGridView.setVisibility(View.GONE);
                imageOneIv.setVisibility(View.GONE);
            }
        }
        if (userInfo != null) {
            //用户的名字
            username = userInfo.getNickname();
            //用户地址
            usercontent = userInfo.getContent();
            //用户的头像url
            logo = userInfo.getLogo();
            // Refreshed on each call, so authorId follows whichever userInfo was bound last.
            authorId = userInfo.getUserId();
            // Sex 1 and 2 pick the icon; any other value hides it.
            if (userInfo.getSex() == 1) {
                userSexIv.setVisibility(View.VISIBLE);
                userSexIv.setImageResource(R.mipmap.man_icon);
            } else if (userInfo.getSex() == 2) {
                userSexIv.setVisibility(View.VISIBLE);
                userSexIv.setImageResource(R.mipmap.woman_icon);
            } else {
                userSexIv.setVisibility(View.GONE);
            }
            // Each role badge below is shown only when its flag is exactly 1 and is hidden for any
            // other value.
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
            //V字认证
            if (userInfo.getVerifyType() == 1) {
                userVerifyIv.setVisibility(View.VISIBLE);
                userVerifyIv.setImageResource(R.mipmap.v_blue);
            } else if (userInfo.getVerifyType() == 2) {
                userVerifyIv.setVisibility(View.VISIBLE);
                userVerifyIv.setImageResource(R.mipmap.v_yellow);
            } else {
                userVerifyIv.setVisibility(View.GONE);
            }

            // The listener reads the userInfo field at tap time, so it opens whichever author is
            // bound then.
            userLogoIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(FeedDeatilAty.this, HomeAty.class);
                    intent.putExtra("authroid", userInfo.getUserId());
                    startActivity(intent);
                }
            });
        }

        // Values left null because dataInfo or userInfo was missing do not overwrite what the
        // views already show.
        if (!TextUtils.isEmpty(logo)) {
            ImageLoader.loadWithDefault(this, logo, userLogoIv);
        }
        if (!TextUtils.isEmpty(username)) {
            usernameTv.setText(username);
        }
        if (!TextUtils.isEmpty(usercontent)) {
            positionTv.setText(usercontent);
        }
        if (!TextUtils.isEmpty(createdAt)) {
            feedTimeTv.setText(createdAt);
        }
        if (!TextUtils.isEmpty(content)) {
            // Full-width ＠ and ＃ become ASCII @ and # before the text is set, so the mention spans
            // are applied to the same string the view shows.
            if (content.contains("＠") || content.contains("＃")) {
                String newStr = content.replace("＠", "@");
                content = newStr.replace("＃", "#");
            }
            contentTv.setText(content);
            MentionTextUtil.applyMentionSpans(contentTv, content, atList, true);
        }

        // Copies the trimmed shown text. Returning true consumes the long press, so no click
        // follows it.
        contentTv.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setText(contentTv.getText().toString().trim());
                ToastUtil.showToast(LLApplication.appContext, getResources().getString(R.string.copy_to_clipboard));
                return true;
            }
        });
    }

    /**
     * 绑定事件
     */
    private void bindListeners() {
        // Back finishes the activity without setting a result.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        praisell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 详情尚未加载完成时不处理
                if (dataInfo == null) {
                    return;
                }
                // Only a post that is not yet praised goes on to doPraise; otherwise a toast is
                // shown.
                if (dataInfo.getIsDigged() == 0) {
                    doPraise();
                } else {
                    ToastUtil.showToast(LLApplication.appContext, "");
                }
            }
        });


        commentll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the composer for a top-level comment, with no parent extras. The new
                // comment returns as request 100.
                Intent intent = new Intent(FeedDeatilAty.this, CommentFeedAty.class);
                intent.putExtra("index_id", dataIndexId);
                intent.putExtra("author_id", authorId);
                startActivityForResult(intent, 100);
            }
        });

        // Each tap switches between showing all entries and the collapsed count, and the arrow
        // image follows the state. For example, with 10 diggs the grid shows 7 when collapsed and
        // 10 when expanded.
        diggListLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 切换展开/收起状态
                isDiggListExpanded = !isDiggListExpanded;
                if (!isDiggListExpanded) {
                    diggMoreTv.setVisibility(View.GONE);
                    diggExpandIv.setImageResource(R.mipmap.arrows_down);
                    if (diggList.size() > diggPageSize) {
                        visibleDiggCount = diggPageSize;
                    } else {
                        visibleDiggCount = diggList.size();
                    }
                } else {
                    diggExpandIv.setImageResource(R.mipmap.arrows_up);
                    visibleDiggCount = diggList.size();
                    diggMoreTv.setVisibility(View.GONE);
                }
                // diggAdapter reads visibleDiggCount in getCount, so notifying it is enough to
                // resize the grid.
                diggAdapter.notifyDataSetChanged();
            }
        });

        // Each tap shows diggPageSize more entries, up to the full list. For example, with 20
        // entries, 7 becomes 14; then 14 + 7 = 21 is not below 20, so all 20 are shown and the
        // button hides.
        diggMoreTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (visibleDiggCount < diggList.size()) {
                    if (visibleDiggCount + diggPageSize < diggList.size()) {
                        visibleDiggCount = visibleDiggCount + diggPageSize;
                    } else {
                        visibleDiggCount = diggList.size();
                        diggMoreTv.setVisibility(View.GONE);
                    }
                    diggAdapter.notifyDataSetChanged();
                } else {
                    diggMoreTv.setVisibility(View.GONE);
                }
            }
        });

        // Opens ShareAty with action_type 2, passing a new BlockDataBean that holds whatever post
        // and author are loaded. The result returns as request 101, and any exception while
        // building the intent is dropped.
        moreLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent intent = new Intent(FeedDeatilAty.this, ShareAty.class);
                    Bundle bundle = new Bundle();
                    CommonBean.BlockDataBean blockDataBean = new CommonBean.BlockDataBean();
                    if (dataInfo != null) {
                        blockDataBean.setDataInfo(dataInfo);
                    }
                    if (userInfo != null) {
                        blockDataBean.setUserInfo(userInfo);
                    }
                    bundle.putSerializable("blockDataBean", blockDataBean);
                    bundle.putInt("action_type", 2);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 101);
                } catch (Exception e) {

                }
            }
        });

        // Same as moreLL, except that action_type is 1.
        shareLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent intent = new Intent(FeedDeatilAty.this, ShareAty.class);
                    Bundle bundle = new Bundle();
                    CommonBean.BlockDataBean blockDataBean = new CommonBean.BlockDataBean();
                    if (dataInfo != null) {
                        blockDataBean.setDataInfo(dataInfo);
                    }
                    if (userInfo != null) {
                        blockDataBean.setUserInfo(userInfo);
                    }
                    bundle.putSerializable("blockDataBean", blockDataBean);
                    bundle.putInt("action_type", 1);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 101);
                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * 删除评论
     */
    private void deleteComment(int commentId, int commentUserId, final int position) {
        // Posts the signed ids of the post, the current user, the comment author and the comment.
        Map<String, Object> params = new HashMap<>();
        params.put("data_index_id", dataIndexId);
        params.put("user_id", LLApplication.configPrefs.getInt("userId", 0));
        //发表评论的用户id
        params.put("comment_user_id", commentUserId);
        //评论id
        params.put("comment_id", commentId);
        ApiClient.getInstance().createService().post("/app/data/del-comment", SignedParams.buildSignedParams(params))
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver() {
                    @Override
                    public void onSuccess(String data) {
                        //删除成功后，将该评论标记为已删除
                        try {
                            // On success the entry at position is kept but given status 9 and
                            // replacement text, which also stops the click handler from offering
                            // deletion again. Exceptions from a missing entry or missing info are
                            // caught and ignored.
                            commentList.get(position)
                                    .getBlockData()
                                    .getCommentInfo().setStatus(9);
                            commentList.get(position)
                                    .getBlockData()
                                    .getCommentInfo()
                                    .setContent("该评论已删除");
                            commentAdapter.notifyDataSetChanged();
                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void onFinished() {
                    }
                });

    }

    /**
     * 点赞
     */
    private void doPraise() {
        // Updates the screen and local state first and sends add-digg afterwards, without
        // inspecting the response. The count is parsed from praiseNumTv, which bindHeader filled
        // from getDiggCount; the caller runs this only when dataInfo is non-null.
        praiseIv.setImageResource(R.mipmap.praise_press_icon);
        praiseIconIv.setImageResource(R.mipmap.praise_press_icon);
        int count = Integer.parseInt(praiseNumTv.getText().toString().trim());
        count++;
        praiseNumTv.setText(String.valueOf(count));
        // Marking dataInfo as praised stops a second tap from reaching doPraise.
        dataInfo.setIsDigged(1);

        // Stands for the current user in the digg grid. It is built from the stored logo and user
        // id and put first in diggList.
        UserInfoBean userInfoBean = new UserInfoBean();
        userInfoBean.setLogo(LLApplication.configPrefs.getString("logo", ""));
        userInfoBean.setUserId(LLApplication.configPrefs.getInt("userId", 0));

        CommonBean.BlockDataBean blockDataBean = new CommonBean.BlockDataBean();
        blockDataBean.setUserInfo(userInfoBean);

        CommonBean commonBean = new CommonBean();
        commonBean.setBlockData(blockDataBean);

        diggList.add(0, commonBean);
        // Same collapse rule as loadDiggList. For example, adding the eighth entry collapses the
        // grid to 7 and shows the toggle.
        if (diggList.size() > diggPageSize) {
            visibleDiggCount = diggPageSize;
            diggListLayout.setVisibility(View.VISIBLE);
        } else {
            visibleDiggCount = diggList.size();
            diggListLayout.setVisibility(View.GONE);
        }
        refreshDiggList();

        // Records the new count under dataIndexId and reuses an existing entry, so fields already
        // stored there are kept. notifyPostChanged then announces the change.
        PostMultipleStatusBean postMultipleStatusBean = LLApplication.postStatusMap.get(dataIndexId);
        if (postMultipleStatusBean == null) {
            postMultipleStatusBean = new PostMultipleStatusBean();
        }
        postMultipleStatusBean.setIsDigged(-1);
        postMultipleStatusBean.setDiggCount(count);
        LLApplication.postStatusMap.put(dataIndexId, postMultipleStatusBean);
        notifyPostChanged(1);

        Map<String, Object> params = new HashMap<>();
        params.put("user_id", LLApplication.configPrefs.getInt("userId", 0));
        params.put("data_index_id", dataIndexId);
        params.put("data_author_id", authorId);
        ApiClient.getInstance().createService().post("/app/data/add-digg", SignedParams.buildSignedParams(params))
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver() {
                    @Override
                    public void onSuccess(String data) {
                    }

                    @Override
                    public void onFinished() {
                    }
                });
    }

    /**
     * Handles only RESULT_OK results. Request 100 comes from CommentFeedAty and request 101 from
     * ShareAty; each case updates postStatusMap and this screen, then broadcasts the change.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            PostMultipleStatusBean postMultipleStatusBean =
                    LLApplication.postStatusMap.get(dataIndexId);
            if (postMultipleStatusBean == null) {
                postMultipleStatusBean = new PostMultipleStatusBean();
            }
            switch (requestCode) {
                case 100:
                    // Adds one to the shown count and puts the returned "commonBean" extra at the
                    // top of the comment list. For example, a shown 4 becomes 5, which is stored
                    // in postStatusMap and displayed.
                    int count = Integer.parseInt(commentNumTv.getText().toString()) + 1;

                    postMultipleStatusBean.setCommentCount(count);
                    LLApplication.postStatusMap.put(dataIndexId, postMultipleStatusBean);
                    commentList.add(0, (CommonBean) data.getSerializableExtra("commonBean"));
                    commentNumTv.setText(String.valueOf(count));
                    notifyPostChanged(1);
                    commentAdapter.setData(commentList);
                    break;
                case 101:
                    // operate_type 1 to 6 set or clear the fav, good and top flags on dataInfo and
                    // in postStatusMap, and 3 to 6 also rebind the header so the badges update.
                    // Type 5 sets waitTop rather than isTop. Type 7 broadcasts deletion and closes
                    // this screen.
                    int actiontType = data.getIntExtra("operate_type", 0);
                    if (actiontType == 1) {
                        postMultipleStatusBean.setIsFav(-1);
                        LLApplication.postStatusMap.put(dataIndexId, postMultipleStatusBean);
                        notifyPostChanged(1);
                        dataInfo.setIsFav(1);
                    } else if (actiontType == 2) {
                        postMultipleStatusBean.setIsFav(-2);
                        LLApplication.postStatusMap.put(dataIndexId, postMultipleStatusBean);
                        notifyPostChanged(1);
                        dataInfo.setIsFav(0);
                    } else if (actiontType == 3) {
                        postMultipleStatusBean.setIsGood(-1);
                        LLApplication.postStatusMap.put(dataIndexId, postMultipleStatusBean);
                        notifyPostChanged(1);
                        dataInfo.setIsGood(1);
                        bindHeader();
                    } else if (actiontType == 4) {
                        postMultipleStatusBean.setIsGood(-2);
                        LLApplication.postStatusMap.put(dataIndexId, postMultipleStatusBean);
                        notifyPostChanged(1);
                        dataInfo.setIsGood(0);
                        bindHeader();
                    } else if (actiontType == 5) {
                        postMultipleStatusBean.setIsTop(-1);
                        LLApplication.postStatusMap.put(dataIndexId, postMultipleStatusBean);
                        notifyPostChanged(1);
                        dataInfo.setWaitTop(1);
                        bindHeader();
                    } else if (actiontType == 6) {
                        postMultipleStatusBean.setIsTop(-2);
                        LLApplication.postStatusMap.put(dataIndexId, postMultipleStatusBean);
                        notifyPostChanged(1);
                        dataInfo.setIsTop(0);
                        dataInfo.setWaitTop(0);
                        bindHeader();
                    } else if (actiontType == 7) {
                        notifyPostChanged(2);
                        finish();
                    }
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * Type 1 sends broadcast.post.status.changed with no extras, and type 2 sends
     * broadcast.post.deleted.changed with index_id. Any other type sends an intent with no action.
     */
    private void notifyPostChanged(int type) {
        Intent intent = new Intent();
        if (type == 1) {
            intent.setAction("broadcast.post.status.changed");
        } else if (type == 2) {
            intent.setAction("broadcast.post.deleted.changed");
            intent.putExtra("index_id", dataIndexId);
        }
        sendBroadcast(intent);
    }

    @Override
    protected void onDestroy() {
        // Closes the loading dialog if the screen goes away before loadDetail finishes.
        LoadingDialog.dismiss();
        super.onDestroy();
    }

    /**
     * Shows or hides the digg area according to whether diggList is empty, then installs a new
     * adapter. The adapter reads visibleDiggCount and diggList at the time it is asked, so later
     * changes need only notifyDataSetChanged, as the toggle listeners do.
     */
    private void refreshDiggList() {
        if (diggList.size() == 0) {
            diggListContainer.setVisibility(View.GONE);
        } else {
            diggListContainer.setVisibility(View.VISIBLE);
            headerLineView.setVisibility(View.VISIBLE);
        }
        diggAdapter = new BaseAdapter() {

            @Override
            public Object getItem(int position) {
                return getDiggItem(position);
            }

            @Override
            public int getCount() {
                return visibleDiggCount;
            }

            public CommonBean getDiggItem(int position) {
                return diggList.get(position);
            }

            @Override
            public long getItemId(int position) {
                return 0;
            }

            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                // Each avatar is inflated fresh, and a tap opens HomeAty for that digg user. An
                // entry without user info or logo keeps the image from the inflated layout and
                // gets no click listener when user info is missing.
                View view = View.inflate(FeedDeatilAty.this, R.layout.aty_voteddetail_logoicn, null);

                ImageView logoIv = (ImageView) view.findViewById(R.id.aty_voteddetail_logoicon);
                String logo = null;
                CommonBean commonBean = getDiggItem(position);
                CommonBean.BlockDataBean blockDataBean = null;
                if (commonBean != null) {
                    blockDataBean = commonBean.getBlockData();
                }
                UserInfoBean diggUserInfo = null;
                if (blockDataBean != null) {
                    diggUserInfo = blockDataBean.getUserInfo();
                }
                if (diggUserInfo != null) {
                    logo = diggUserInfo.getLogo();
                    final int diggUserId = diggUserInfo.getUserId();
                    logoIv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(LLApplication.appContext, HomeAty.class);
                            intent.putExtra("authroid", diggUserId);
                            startActivity(intent);
                        }
                    });
                }
                if (!TextUtils.isEmpty(logo)) {
                    ImageLoader.loadWithDefault(FeedDeatilAty.this,
                            logo, logoIv);
                }
                return view;
            }
        };
        diggGridView.setAdapter(diggAdapter);

    }

}
