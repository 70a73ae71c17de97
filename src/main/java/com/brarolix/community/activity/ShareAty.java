/*
 * Shows a share panel for one post that, depending on the action_type extra and the viewer's role,
 * offers four third-party share targets and post actions: favourite, pin, mark as good, report or
 * delete. onCreate binds the views, reads the post and its author from the Intent and loads the
 * leader and police flags from prefs. It then lets initViewState choose which buttons show and
 * wire their listeners, and finally initialises the shared ShareHelper. Each post action sends a
 * signed POST through ApiClient on the io scheduler and, on success, returns an operate_type
 * result from 1 to 7 and finishes. Share clicks first rebuild a ShareDataModel in
 * prepareShareData. The action paths read dataInfo and userInfo directly, so they assume the
 * intent carried a blockDataBean.
 */
package com.brarolix.community.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.brarolix.community.R;
import com.brarolix.community.base.BaseActivity;
import com.brarolix.community.model.CommonBean;
import com.brarolix.community.model.DataInfoBean;
import com.brarolix.community.model.ReportTypeModel;
import com.brarolix.community.model.ShareBackupBean;
import com.brarolix.community.model.ShareDataModel;
import com.brarolix.community.model.UserInfoBean;
import com.brarolix.community.net.ApiClient;
import com.brarolix.community.net.ApiObserver;
import com.brarolix.community.ui.ConfirmDialog;
import com.brarolix.community.ui.CustomClearEditText;
import com.brarolix.community.ui.RadioGroup;
import com.brarolix.community.util.ChatApi;
import com.brarolix.community.util.GsonUtils;
import com.brarolix.community.util.ShareHelper;
import com.brarolix.community.util.SignedParams;
import com.brarolix.community.util.ToastUtil;
import com.nineoldandroids.animation.ObjectAnimator;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.sso.UMSsoHandler;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import okhttp3.ResponseBody;

/**
 * 分享页面的Activity，包含四种第三方分享，以及收藏、置顶、加精、举报、删除操作
 */
public class ShareAty extends BaseActivity implements View.OnClickListener {
    /**
     * 帖子收藏按钮
     */
    @Bind(R.id.aty_share_iscollection)
    TextView collection;
    /**
     * 主线性布局容器
     */
    @Bind(R.id.aty_share_mainll)
    LinearLayout mainll;
    /**
     * 第一行所有按钮线性布局容器
     */
    @Bind(R.id.aty_share_firstll)
    LinearLayout firstll;
    /**
     * 第二行所有按钮线性布局容器
     */
    @Bind(R.id.aty_share_secondll)
    LinearLayout secondll;
    /**
     * 帖子举报的按钮
     */
    @Bind(R.id.aty_share_report)
    TextView report;
    /**
     * 自己帖子删除的按钮
     */
    @Bind(R.id.aty_share_del)
    TextView del;
    /**
     * 社区领导或者警察可以置顶
     */
    @Bind(R.id.aty_share_settop)
    TextView top;
    /**
     * 社区领导或者警察可以设精华
     */
    @Bind(R.id.aty_share_setgood)
    TextView good;
    /**
     * 取消分享按钮
     */
    @Bind(R.id.aty_share_cancle)
    TextView cancle;
    /**
     * 空白区域，点击可取消分享
     */
    @Bind(R.id.aty_share_nullspace)
    View nullspace;
    /**
     * qq分享icon
     */
    @Bind(R.id.aty_share_qq)
    TextView qq_share;
    /**
     * 微信分享icon
     */
    @Bind(R.id.aty_share_weixin)
    TextView weixin_share;
    /**
     * 微信朋友圈分享icon
     */
    @Bind(R.id.aty_share_circle)
    TextView circle_share;
    /**
     * 新浪微博分享icon
     */
    @Bind(R.id.aty_share_sina)
    TextView sina_share;

    /**
     * Title row above the share targets; shown only when action_type is 1 and hidden when it is 2.
     */
    @Bind(R.id.share_title_tv)
    TextView shareTitleTv;
    /**
     * Row holding the four share targets, shown or hidden together with shareTitleTv.
     */
    @Bind(R.id.share_content_ll)
    LinearLayout shareContentLl;

    /**
     * 帖子数据
     */
    private DataInfoBean dataInfo;
    /**
     * 发送该数据的人作者的信息
     */
    private UserInfoBean userInfo;

    /**
     * Read from the action_type extra. 1 keeps only the share rows, and 2 keeps favourite, pin and
     * good. Any other value, including the default 0, keeps pin and good visible and leaves the
     * rest as the layout and the author check set them.
     */
    private int actionType;
    /**
     * Community of the post's author, compared with the viewer's stored communityId before pin or
     * good is allowed; it stays 0 when no author was passed.
     */
    private int communityId;
    /**
     * Set to 1 from the stored isLeader pref; together with isPolice it decides whether pin and
     * good open the confirm dialog or the leaders-only notice.
     */
    private int isLeader;
    private int isPolice;

    /**
     * Built anew on each showReportDialog call; its cancel and OK buttons close it.
     */
    private AlertDialog reportDialog;
    private RadioGroup reportRadioGroup;
    /**
     * Holds the id of the checked report reason. Because showReportDialog replaces each radio
     * button's id with its reason's content type, this is really that type, and it is sent as
     * illegal_type.
     */
    private int reportType;


    /**
     * 初始化社交分享sdk的类
     */
    ShareHelper shareManager;
    /**
     * Rebuilt on every share click by prepareShareData and handed to ShareHelper together with
     * shareBackup.
     */
    private ShareDataModel shareData = null;

    /**
     * 分享的备份数据
     */
    private ShareBackupBean shareBackup = new ShareBackupBean();

    /**
     * 防止精华按钮重复点击
     */
    private boolean isGoodEnabled = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_share);
        // Binding must follow setContentView so the finder can locate the inflated views; the
        // typeface calls and the entrance animation below rely on the bound fields.
        ButterKnife.bind(this);
        collection.setTypeface(LLApplication.defaultTypeface);
        report.setTypeface(LLApplication.defaultTypeface);
        del.setTypeface(LLApplication.defaultTypeface);
        top.setTypeface(LLApplication.defaultTypeface);
        good.setTypeface(LLApplication.defaultTypeface);
        cancle.setTypeface(LLApplication.defaultTypeface);
        qq_share.setTypeface(LLApplication.defaultTypeface);
        weixin_share.setTypeface(LLApplication.defaultTypeface);
        circle_share.setTypeface(LLApplication.defaultTypeface);
        sina_share.setTypeface(LLApplication.defaultTypeface);

        // Runs before any extra is read, so the panel animates in even when the post data is
        // missing.
        startEntranceAnimation();

        //接收所有需要的参数
        Intent intent = getIntent();
        // The post and its author travel together in one serializable blockDataBean. When it is
        // absent both fields stay null, and initViewState then attaches no listener to favourite,
        // pin or good.
        CommonBean.BlockDataBean dataObject = (CommonBean.BlockDataBean) intent.getSerializableExtra("blockDataBean");
        if (dataObject != null) {
            dataInfo = dataObject.getDataInfo();
            userInfo = dataObject.getUserInfo();
        }
        //action_type等于1的话就只有第二行的四个第三方分享功能
        //action_type等于2的话就只有第一行三个操作功能
        actionType = intent.getIntExtra("action_type", 0);

        // shareBackup only gets the author and post ids when both objects exist; otherwise it is
        // passed to the share calls without them.
        if (dataInfo != null && userInfo != null) {
            shareBackup.setDataAuthorId(userInfo.getUserId());
            shareBackup.setDataIndexId(dataInfo.getIndexId());
        }

        // Missing prefs default to 0, so a viewer with no stored flags is treated as neither
        // leader nor police.
        isLeader = LLApplication.configPrefs.getInt("isLeader", 0);
        isPolice = LLApplication.configPrefs.getInt("isPolice", 0);

        //初始化界面样式
        initViewState();
        //设置分享点击事件
        bindShareListeners();
        //初始化分享工具
        shareManager = ShareHelper.getInstance();
        // init receives this activity and onDestroy calls release, which ties the shared helper's
        // setup to this screen's lifetime.
        shareManager.init(this);
    }

    @Override
    protected void onDestroy() {
        // Released before super.onDestroy, pairing with the init call in onCreate.
        shareManager.release();
        super.onDestroy();
    }

    //设置分享点击事件
    private void bindShareListeners() {
        // All four targets go to this activity's onClick, which first builds the payload and then
        // dispatches on the view id.
        qq_share.setOnClickListener(this);
        weixin_share.setOnClickListener(this);
        circle_share.setOnClickListener(this);
        sina_share.setOnClickListener(this);
    }

    //初始化界面样式
    private void initViewState() {
        // 以是否是帖子的作者，决定显示删除还是举报按钮

        top.setVisibility(View.VISIBLE);
        // Pin and good start visible in every case; the action_type branch below may hide them
        // again.
        good.setVisibility(View.VISIBLE);

        // Delete replaces report only when the stored userId (0 if missing) equals the author's
        // id. Without an author, both keep the visibility set in the layout.
        if (userInfo != null) {
            communityId = userInfo.getCommunityId();
            if (LLApplication.configPrefs.getInt("userId", 0) == userInfo.getUserId()) {
                del.setVisibility(View.VISIBLE);
                report.setVisibility(View.GONE);
            } else {
                del.setVisibility(View.GONE);
                report.setVisibility(View.VISIBLE);
            }
        }

        // Type 1 runs after the author check and hides both delete and report, so only the share
        // rows remain, whoever wrote the post.
        if (actionType == 1) {
            shareTitleTv.setVisibility(View.VISIBLE);
            shareContentLl.setVisibility(View.VISIBLE);

            collection.setVisibility(View.GONE);
            top.setVisibility(View.GONE);
            good.setVisibility(View.GONE);
            report.setVisibility(View.GONE);
            del.setVisibility(View.GONE);
        } else if (actionType == 2) {
            //只显示第一排的三个操作功能
            shareTitleTv.setVisibility(View.GONE);
            shareContentLl.setVisibility(View.GONE);

            // Type 2 does not touch del or report, so the author check above still decides which
            // of them shows next to favourite, pin and good.
            collection.setVisibility(View.VISIBLE);
            top.setVisibility(View.VISIBLE);
            good.setVisibility(View.VISIBLE);
        }


        if (dataInfo != null) {
            // The label doubles as state: the favourite listener below checks whether the text
            // contains the unfavourite wording to choose between add and remove.
            if (dataInfo.getIsFav() == 1) {
                collection.setText("取消收藏");
            } else {
                collection.setText("收藏");
            }
            if (dataInfo.getIsTop() == 1) {
                top.setText("");
            } else if (dataInfo.getWaitTop() == 1) {
                top.setText("");
            } else {
                top.setText("");
            }
            if (dataInfo.getIsGood() == 1) {
                good.setText("");
            } else {
                good.setText("");
            }


            // These three listeners are attached only when post data exists, because their
            // handlers read dataInfo for the post id and its current flags.
            collection.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the current label rather than dataInfo.getIsFav, so the request always
                    // matches what the button shows.
                    if (collection.getText().toString().contains("取消收藏")) {
                        setFavorite(false);
                    } else {
                        setFavorite(true);
                    }
                }
            });

            top.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //1.先判断是不是社区领导
                    if (isLeader == 1 || isPolice == 1) {
                        if (LLApplication.configPrefs.getInt("communityId", -1) == communityId) {
                            //2.判断该数据是否已经置顶
                            final ConfirmDialog dialog = new ConfirmDialog(ShareAty.this);
                            // The dialog is shown before its texts are set, and its message
                            // depends only on whether the post is already pinned.
                            dialog.show();
                            if (dataInfo.getIsTop() == 1) {
                                dialog.setTitleText("").setCancelText("").setOkText("").setMessageText("每人每天有且仅有一次置顶？");
                            } else {
                                dialog.setTitleText("").setCancelText("").setOkText("").setMessageText("确定将当前帖子置顶吗？");
                            }

                            dialog.setDialogListener(new ConfirmDialog.ConfirmDialogListener() {
                                @Override
                                public void cancelBtnOnClickLinster() {
                                    // Cancelling closes the whole panel, not just the dialog.
                                    dialog.dismiss();
                                    finish();
                                }

                                @Override
                                public void okBtnOnClickLinster() {
                                    dialog.dismiss();
                                    // A pinned post, or one waiting to be pinned, yields 1, which
                                    // setTopState treats as removal. For example, isTop 0 with
                                    // waitTop 1 gives 1 and calls del-top.
                                    int topState = (dataInfo.getIsTop() == 1 || dataInfo.getWaitTop() == 1) ? 1 : 0;
                                    setTopState(topState, dataInfo.getIndexId());
                                }
                            });
                        } else {
                            ToastUtil.showToast(ShareAty.this, "只限本小区操作");
                        }
                    } else {
                        //不是楼长或警察
                        final ConfirmDialog dialog = new ConfirmDialog(ShareAty.this);
                        dialog.show();
                        dialog.setTitleText("").setMessageText("抱歉，该功能仅限楼长使用").setMessageTextStyle(getApplicationContext(), 15, 1).setOkText("").setCancelText("");
                        dialog.setDialogListener(new ConfirmDialog.ConfirmDialogListener() {
                            @Override
                            public void okBtnOnClickLinster() {
                                Intent intent = new Intent(ShareAty.this, CustomWebViewAty.class);
                                intent.putExtra("linkurl", LLApplication.configPrefs.getString("leaderPageUrl", ""));
                                intent.putExtra("title", "");
                                startActivity(intent);
                                dialog.cancel();
                                finish();
                            }

                            @Override
                            public void cancelBtnOnClickLinster() {
                                dialog.cancel();
                                finish();
                            }
                        });
                    }

                }
            });

            good.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // isGoodEnabled blocks a second tap while a dialog or request is pending. It
                    // is set true again by either button of the leaders-only notice, by cancel in
                    // the confirm dialog, and by onFinished of the good request.
                    if (isGoodEnabled) {
                        isGoodEnabled = false;
                        //1.先判断是不是社区领导
                        if (isLeader == 1 || isPolice == 1) {
                            if (LLApplication.configPrefs.getInt("communityId", -1) == communityId) {
                                //2.判断该数据是否已经是精华
                                final ConfirmDialog dialog = new ConfirmDialog(ShareAty.this);
                                dialog.show();
                                if (dataInfo.getIsGood() == 1) {
                                    dialog.setTitleText("").setCancelText("").setOkText("").setMessageText("确定取消当前帖子精华吗？");
                                } else {
                                    dialog.setTitleText("").setCancelText("").setOkText("").setMessageText("确定给当前帖子加精吗？");
                                }

                                dialog.setDialogListener(new ConfirmDialog.ConfirmDialogListener() {
                                    @Override
                                    public void cancelBtnOnClickLinster() {
                                        isGoodEnabled = true;
                                        dialog.dismiss();
                                        finish();
                                    }

                                    @Override
                                    public void okBtnOnClickLinster() {
                                        dialog.dismiss();
                                        // Passes the current isGood as setGoodState's mode: 0 adds
                                        // the mark and any other value removes it. The guard stays
                                        // off until that request's onFinished.
                                        setGoodState(dataInfo.getIsGood(), dataInfo.getIndexId());
                                    }
                                });
                            } else {
                                ToastUtil.showToast(ShareAty.this, "只限本小区操作");
                            }
                        } else {
                            //不是楼长或警察
                            final ConfirmDialog dialog = new ConfirmDialog(ShareAty.this);
                            dialog.show();
                            dialog.setTitleText("").setMessageText("抱歉，该功能仅限楼长或警察使用").setMessageTextStyle(getApplicationContext(), 15, 1).setOkText("").setCancelText("");
                            dialog.setDialogListener(new ConfirmDialog.ConfirmDialogListener() {
                                @Override
                                public void okBtnOnClickLinster() {
                                    isGoodEnabled = true;
                                    Intent intent = new Intent(ShareAty.this, CustomWebViewAty.class);
                                    intent.putExtra("linkurl", LLApplication.configPrefs.getString("leaderPageUrl", ""));
                                    intent.putExtra("title", "");
                                    startActivity(intent);
                                    dialog.cancel();
                                    finish();
                                }

                                @Override
                                public void cancelBtnOnClickLinster() {
                                    isGoodEnabled = true;
                                    dialog.cancel();
                                    finish();
                                }
                            });
                        }

                    }

                }
            });
        }


        // Report and the two close controls are wired even without post data. Report still reads
        // dataInfo and userInfo when a reason is submitted.
        report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showReportDialog();
            }
        });

        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Tapping the empty area closes the panel just as cancel does.
        nullspace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delete asks for confirmation first; only OK sends the request, and cancel
                // finishes the panel.
                final ConfirmDialog dialog = new ConfirmDialog(ShareAty.this);
                dialog.show();
                dialog.setTitleText("").setMessageText("确定要删除这条帖子吗？").setCancelText("").setOkText("");

                dialog.setDialogListener(new ConfirmDialog.ConfirmDialogListener() {
                    @Override
                    public void cancelBtnOnClickLinster() {
                        dialog.dismiss();
                        finish();
                    }

                    @Override
                    public void okBtnOnClickLinster() {
                        dialog.dismiss();
                        deleteData();
                    }
                });
            }
        });
    }

    //自己帖子的删除
    private void deleteData() {
        // create params
        Map<String, Object> map = new HashMap<>();
        // The body carries the viewer's stored userId and communityId (0 when missing) plus the
        // post id and its author's id, and is signed by SignedParams before posting.
        map.put("user_id", LLApplication.configPrefs.getInt("userId", 0));
        map.put("community_id", LLApplication.configPrefs.getInt("communityId", 0));
        map.put("data_index_id", dataInfo.getIndexId());
        map.put("data_author_id", userInfo.getUserId());

        // The request is subscribed on the io scheduler and its callbacks are delivered on the
        // main thread, so the success handler may touch views and finish the activity.
        ApiClient.getInstance().createService()
                .post("/app/data/del",
                        SignedParams.buildSignedParams(map))
                .subscribeOn(Schedulers.io())
                .compose(this.<ResponseBody>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver() {
                    @Override
                    public void onSuccess(String response) {
                        ToastUtil.showToast(LLApplication.appContext, "");
                        // operate_type 7 tells the caller the post was deleted; the other actions
                        // use 1 to 6.
                        ShareAty.this.setResult(RESULT_OK, new Intent().putExtra("operate_type", 7));
                        ShareAty.this.finish();
                    }

                    @Override
                    public void onFinished() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // No local handling: errors go to ApiObserver's own onError, and the panel
                        // stays open because finish is not called.
                        super.onError(e);
                    }
                });
    }

    /**
     * 设置收藏以及取消收藏
     *
     * @param isSetFlag 是否是设置收藏
     */
    private void setFavorite(boolean isSetFlag) {
        // create params
        Map<String, Object> map = new HashMap<>();
        // The same three-field body serves both add and remove; only the endpoint and the
        // operate_type (1 added, 2 removed) differ.
        map.put("user_id", LLApplication.configPrefs.getInt("userId", 0));
        map.put("data_index_id", dataInfo.getIndexId());
        map.put("data_author_id", userInfo.getUserId());

        if (isSetFlag) {
            ApiClient.getInstance().createService()
                    .post("/app/favorite/add",
                            SignedParams.buildSignedParams(map))
                    .subscribeOn(Schedulers.io())
                    .compose(this.<ResponseBody>bindToLifecycle())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ApiObserver() {
                        @Override
                        public void onSuccess(String response) {
                            trackEvent("");
                            ToastUtil.showToast(ShareAty.this, "");
                            ShareAty.this.setResult(RESULT_OK, new Intent().putExtra("operate_type", 1));
                            ShareAty.this.finish();
                        }

                        @Override
                        public void onFinished() {
                        }
                    });
        } else {
            ApiClient.getInstance().createService()
                    .post("/app/favorite/del",
                            SignedParams.buildSignedParams(map))
                    .subscribeOn(Schedulers.io())
                    .compose(this.<ResponseBody>bindToLifecycle())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ApiObserver() {
                        @Override
                        public void onSuccess(String response) {
                            ToastUtil.showToast(ShareAty.this, "取消收藏成功");
                            ShareAty.this.setResult(RESULT_OK, new Intent().putExtra("operate_type", 2));
                            ShareAty.this.finish();
                        }

                        @Override
                        public void onFinished() {
                        }
                    });
        }
    }

    /**
     * Sends a report for the post. data_type is fixed at 2, the first argument goes out as
     * illegal_type and the text as reason. On success it finishes without setting a result, so the
     * caller gets no operate_type for reports.
     */
    private void reportData(int data_author_id, String reasonString) {
        // create params
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", LLApplication.configPrefs.getInt("userId", 0));
        map.put("data_type", 2);
        map.put("data_index", dataInfo.getIndexId());
        map.put("data_author_id", userInfo.getUserId());
        map.put("illegal_type", data_author_id);
        map.put("reason", reasonString);

        ApiClient.getInstance().createService()
                .post("/app/common/report",
                        SignedParams.buildSignedParams(map))
                .subscribeOn(Schedulers.io())
                .compose(this.<ResponseBody>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver() {
                    @Override
                    public void onSuccess(String response) {
                        trackEvent("");
                        ToastUtil.showToast(LLApplication.appContext, "");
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


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes through the overridden finish, so the fade transition applies, and the
        // event still goes on to the superclass.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: {
                finish();
                break;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        // Any share target first rebuilds the payload. When no share base URL is stored the panel
        // simply closes, after prepareShareData has asked for the config to be fetched again.
        if (!prepareShareData()) {
            finish();
            return;
        }

        // Dispatch on the clicked view's id; an unknown id does nothing after the payload is
        // built.
        switch (v.getId()) {
            case R.id.aty_share_qq:
                shareManager.shareToQq(shareData, shareBackup);
                break;
            case R.id.aty_share_weixin:
                shareManager.shareToWeixin(shareData, shareBackup);
                break;
            case R.id.aty_share_circle:
                shareManager.shareToWeixinCircle(shareData, shareBackup);
                break;
            case R.id.aty_share_sina:
                shareManager.shareToSina(shareData, shareBackup);
                break;
            default:
                break;
        }
    }


    /**
     * 准备分享数据
     */
    private boolean prepareShareData() {
        // Returns true only when the dataShareBaseUrl pref is non-empty. Title, image and content
        // are set either way, but the URL is set only on the true path.
        shareData = new ShareDataModel();

        // The title joins the author's content and nickname with the post's content after a colon.
        String title = "" + userInfo.getContent() +
                "" + userInfo.getNickname() + ":" + dataInfo.getContent();
        shareData.setTitle(title);

        String imageUrl;
        // Uses the post's first image when it has any; otherwise a fixed logo address stands in.
        if (dataInfo.getImageList() != null && dataInfo.getImageList().size() > 0) {
            imageUrl = dataInfo.getImageList().get(0);
        } else {
            imageUrl = "http://picture.community.example/app/icon/logo.png";
        }
        shareData.setImg(imageUrl);
        shareData.setContent(dataInfo.getContent());

        int indexId = dataInfo.getIndexId();
        String baseUrl = LLApplication.configPrefs.getString("dataShareBaseUrl", "");
        boolean isAvailable = TextUtils.isEmpty(baseUrl) ? false : true;
        if (isAvailable) {
            // A trailing question mark is added only when missing. For example, base B with
            // indexId 42 becomes B?type=1&id=42, and a base already ending in a question mark
            // gives the same shape without doubling it.
            if (!baseUrl.endsWith("?")) {
                baseUrl = String.format("%s%s", baseUrl, "?");
            }

            StringBuffer urlBuilder = new StringBuffer();
            String shareUrl = urlBuilder.append(baseUrl).append("type=").append("1")
                    .append("&id=").append(indexId).toString();

            shareData.setUrl(shareUrl);
        } else {
            //取不到分享用的URL时重新获取
            ChatApi.fetchStaticConfig();
        }

        return isAvailable;
    }

    //友盟sdk的回掉
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Looks up the single sign-on handler that the social SDK's config holds for this request
        // code and hands it the result. When no handler matches, only the superclass sees the
        // result.
        UMSsoHandler ssoHandler = SocializeConfig.getSocializeConfig().getSsoHandler(requestCode);
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    protected void showReportDialog() {
        // Builds an action-sheet style dialog from the report layout; it is shown before the
        // reasons are filled in.
        AlertDialog.Builder builder = new AlertDialog.Builder(
                ShareAty.this, R.style.ActionSheetDialogStyle);
        View v = View.inflate(ShareAty.this, R.layout.aty_loulireport_alert, null);
        TextView textTitle = (TextView) v.findViewById(R.id.alert_title);
        textTitle.setText("");

        reportDialog = builder.create();
        reportDialog.setView(v, 0, 0, 0, 0);
        reportDialog.show();
        reportDialog.setCanceledOnTouchOutside(true);
        reportRadioGroup = (RadioGroup) v
                .findViewById(R.id.loulireport_radiogorup_btn);
        RadioButton radio0 = (RadioButton) v.findViewById(R.id.radio0);
        radio0.setChecked(true);
        RadioButton radio1 = (RadioButton) v.findViewById(R.id.radio1);
        RadioButton radio2 = (RadioButton) v.findViewById(R.id.radio2);
        RadioButton radio3 = (RadioButton) v.findViewById(R.id.radio3);
        RadioButton radio4 = (RadioButton) v.findViewById(R.id.radio4);
        RadioButton radio5 = (RadioButton) v.findViewById(R.id.radio5);

        // Reasons come from the reportTypeList pref, parsed as a JSON list of ReportTypeModel.
        // When parsing yields null, the dialog is cancelled and the panel stays open.
        String EditData = LLApplication.configPrefs.getString("reportTypeList", "");
        Type type = new TypeToken<ArrayList<ReportTypeModel>>() {
        }.getType();
        List<ReportTypeModel> userbean = (List<ReportTypeModel>) GsonUtils.getGson().fromJson(EditData, type);
        if (userbean == null) {
            reportDialog.cancel();
            return;
        }
        RadioButton r[] = {radio0, radio1, radio2, radio3, radio4, radio5};
        // At most six reasons fit. With 8 entries, radio0 to radio5 are filled and the last two
        // are dropped. With 3 entries, radio0 to radio2 are filled and the rest keep their layout
        // visibility. Each filled button's id becomes its reason's content type.
        int num = userbean.size() > 6 ? 6 : userbean.size();
        for (int i = 0; i < num; i++) {
            r[i].setVisibility(View.VISIBLE);
            r[i].setText(userbean.get(i).getDescription());
            r[i].setId(userbean.get(i).getContenttype());
        }
        // radio0 starts checked, so the first reason stands until another is picked.
        reportType = radio0.getId();


        // Every change of selection overwrites reportType with the id the group reports, which is
        // a content type after the loop above.
        reportRadioGroup
                .setOnCheckedChangeListener(new RadioGroup.CheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        reportType = checkedId;
                    }
                });
        final EditText contentET = (CustomClearEditText) v.findViewById(R.id.loulireport_content_btn);

        final TextView okButton = (TextView) v.findViewById(R.id.loulireport_OK_btn);
        TextView cancle = (TextView) v.findViewById(R.id.loulireport_cancle_btn);
        // Cancelling the report closes the panel too. OK only closes the dialog and leaves
        // finishing to the report request's success.
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reportDialog.cancel();
                finish();
            }
        });
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The chosen type and text are read before the dialog is cancelled, then passed to
                // reportData.
                int tempreportType = reportType;
                String tempreportContent = contentET.getText().toString();
                reportData(tempreportType, tempreportContent);
                reportDialog.cancel();
            }
        });
    }

    /**
     * 入场动画：整体淡入，两行按钮从下方滑入
     */
    private void startEntranceAnimation() {
        // Over 200 ms the container fades from 0 to 1 while both rows slide up from 400 px below
        // to their resting place; all three animations start together.
        ObjectAnimator.ofFloat(mainll, "alpha", 0.f, 1.f).setDuration(200).start();
        ObjectAnimator.ofFloat(firstll, "translationY", 400f, 0f).setDuration(200).start();
        ObjectAnimator.ofFloat(secondll, "translationY", 400f, 0f).setDuration(200).start();
    }

    /**
     * 设置置顶状态
     * 已经是置顶的话，则是取消置顶
     *
     * @param istop  0，进行置顶，1，取消置顶
     * @param indexId 帖子id
     */
    private void setTopState(int istop, int indexId) {
        // create params
        Map<String, Object> map = new HashMap<>();
        // Only the viewer's userId and the post id are sent. istop 0 pins via set-top with
        // operate_type 5, and any other value unpins via del-top with operate_type 6.
        map.put("user_id", LLApplication.configPrefs.getInt("userId", 0));
        map.put("data_index_id", indexId);

        if (istop == 0) {
            ApiClient.getInstance().createService()
                    .post("/app/data/set-top",
                            SignedParams.buildSignedParams(map))
                    .subscribeOn(Schedulers.io())
                    .compose(this.<ResponseBody>bindToLifecycle())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ApiObserver() {
                        @Override
                        public void onSuccess(String response) {
                            trackEvent("");
                            ToastUtil.showToast(LLApplication.appContext, "");
                            dataInfo.setIsTop(1);
                            ShareAty.this.setResult(RESULT_OK, new Intent().putExtra("operate_type", 5));
                            ShareAty.this.finish();
                        }

                        @Override
                        public void onFinished() {
                        }
                    });
        } else {
            ApiClient.getInstance().createService()
                    .post("/app/data/del-top",
                            SignedParams.buildSignedParams(map))
                    .subscribeOn(Schedulers.io())
                    .compose(this.<ResponseBody>bindToLifecycle())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ApiObserver() {
                        @Override
                        public void onSuccess(String response) {
                            dataInfo.setIsTop(0);
                            ToastUtil.showToast(LLApplication.appContext, "取消置顶成功！");
                            ShareAty.this.setResult(RESULT_OK, new Intent().putExtra("operate_type", 6));
                            ShareAty.this.finish();
                        }

                        @Override
                        public void onFinished() {
                        }
                    });
        }
    }

    /**
     * 设置精华状态
     * 已经是精华的话，则是取消精华
     *
     * @param istop  0，进行精华设置，1，取消精华
     * @param indexId 帖子id
     */
    private void setGoodState(int istop, int indexId) {
        // create params
        Map<String, Object> map = new HashMap<>();
        // Same shape as setTopState: istop 0 calls set-good with operate_type 3, and any other
        // value calls del-good with operate_type 4.
        map.put("user_id", LLApplication.configPrefs.getInt("userId", 0));
        map.put("data_index_id", indexId);

        if (istop == 0) {
            ApiClient.getInstance().createService()
                    .post("/app/data/set-good",
                            SignedParams.buildSignedParams(map))
                    .subscribeOn(Schedulers.io())
                    .compose(this.<ResponseBody>bindToLifecycle())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ApiObserver() {
                        @Override
                        public void onSuccess(String response) {
                            ToastUtil.showToast(LLApplication.appContext, "");
                            dataInfo.setIsGood(1);
                            good.setText("");
                            ShareAty.this.setResult(RESULT_OK, new Intent().putExtra("operate_type", 3));
                            ShareAty.this.finish();
                        }

                        @Override
                        public void onFinished() {
                            // onFinished re-enables the good button, ending the guard that its
                            // click listener set.
                            isGoodEnabled = true;
                        }
                    });
        } else {
            ApiClient.getInstance().createService()
                    .post("/app/data/del-good",
                            SignedParams.buildSignedParams(map))
                    .subscribeOn(Schedulers.io())
                    .compose(this.<ResponseBody>bindToLifecycle())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ApiObserver() {
                        @Override
                        public void onSuccess(String response) {
                            ToastUtil.showToast(LLApplication.appContext, "");
                            dataInfo.setIsGood(0);
                            good.setText("");
                            ShareAty.this.setResult(RESULT_OK, new Intent().putExtra("operate_type", 4));
                            ShareAty.this.finish();
                        }

                        @Override
                        public void onFinished() {
                            isGoodEnabled = true;
                        }
                    });
        }
    }

    @Override
    public void finish() {
        // Every finish call in this class lands here, including back and the success handlers, so
        // each one applies the fade transition after super.finish.
        super.finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * Sends the named event with an empty properties object to the analytics SDK, using the
     * application context.
     */
    private void trackEvent(String event) {
        ZhugeSDK.getInstance().track(LLApplication.appContext, event, new JSONObject());
    }

}
