/*
 * Shows one topic's detail screen: a banner header, a one-item leader list, a hot list and two
 * tabbed post fragments, local and all. onCreate binds the views, reads topicId and keyword from
 * the intent, wires clicks, adds both fragments, shows a loading dialog and then requests
 * /app/topic/detail. The response fills baseBean, mainBean and groupInfo, which onClick later
 * reads to share, send or join the topic's group. The banner's share values are also saved to
 * shareDataPrefs, where onResume reads them back to offer a WeChat Moments share. Joining a group
 * goes through an IM join request or a server call, depending on the group's approval flag.
 */
package com.brarolix.community.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;
import com.brarolix.community.R;
import com.brarolix.community.adapter.CommonPostAdapter;
import com.brarolix.community.base.PostBroadcastActivity;
import com.brarolix.community.fragment.TopicDetailAllFragment;
import com.brarolix.community.fragment.TopicDetailLocalFragment;
import com.brarolix.community.fragment.BaseFragment;
import com.brarolix.community.model.CommonBean;
import com.brarolix.community.model.GroupListInfoBean;
import com.brarolix.community.model.ShareDataModel;
import com.brarolix.community.model.TopicDetailHeadBean;
import com.brarolix.community.net.ApiClient;
import com.brarolix.community.net.ApiObserver;
import com.brarolix.community.net.QueryEncoder;
import com.brarolix.community.ui.CustomListView;
import com.brarolix.community.ui.ScrollableLayout;
import com.brarolix.community.ui.ConfirmDialog;
import com.brarolix.community.ui.LoadingDialog;
import com.brarolix.community.util.SignedParams;
import com.brarolix.community.util.ShareHelper;
import com.brarolix.community.util.ToastUtil;
import com.brarolix.community.util.GotoRouter;
import com.brarolix.community.util.DensityUtil;
import com.brarolix.community.util.ImageLoader;
import com.brarolix.community.util.GsonUtils;
import com.brarolix.community.util.LayoutParamsUtils;
import com.brarolix.community.util.DebugLog;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import okhttp3.ResponseBody;

/**
 * Post change events reach this activity through onPostChanged and are passed on to both
 * fragments.
 */
public class TopicDetailAty extends PostBroadcastActivity implements View.OnClickListener {
    @Bind(R.id.topic_detail_title)
    TextView title;
    @Bind(R.id.topic_detail_back)
    ImageView back;
    @Bind(R.id.topic_detail_scrollablelayout)
    ScrollableLayout scrollableLayout;
    @Bind(R.id.topic_detail_local_tv)
    TextView local_tv;
    @Bind(R.id.topic_detail_local_line)
    View local_line;
    @Bind(R.id.topic_detail_all_line)
    View all_line;
    @Bind(R.id.topic_detail_all_tv)
    TextView all_tv;
    @Bind(R.id.topic_detail_banner_rl)
    RelativeLayout banner_rl;
    @Bind(R.id.topic_detail_banner)
    ImageView banner;
    @Bind(R.id.topic_detail_desc_ll)
    LinearLayout desc_ll;
    @Bind(R.id.topic_detail_banner_content_tv)
    TextView banner_content_tv;
    @Bind(R.id.topic_detail_leader_lv)
    CustomListView leader_lv;
    @Bind(R.id.topic_detail_hot_lv)
    CustomListView hot_lv;
    @Bind(R.id.topic_detail_right)
    ImageView send_post;
    @Bind(R.id.topic_detail_send_ll)
    LinearLayout send_ll;
    @Bind(R.id.topic_detail_share_ll)
    LinearLayout share_ll;
    @Bind(R.id.topic_detail_group_add_ll)
    LinearLayout add_group_ll;

    /**
     * Both fragments stay added for the whole life of the activity; switching tabs only shows one
     * and hides the other, so each keeps its state.
     */
    private BaseFragment localFragment, allFragment;
    /**
     * A committed transaction cannot be reused, so this field is replaced with a new transaction
     * each time fragments are shown or hidden.
     */
    private FragmentTransaction fragmentTransaction;
    private TopicDetailHeadBean topicDetail;
    /**
     * These stay null until the detail request succeeds; the onClick branches check baseBean and
     * groupInfo before using them.
     */
    private CommonBean baseBean, mainBean;
    private GroupListInfoBean groupInfo;
    /**
     * Falls back to 0 when the intent has no topicId extra; the same value is sent to the server
     * and passed to both fragments.
     */
    private int topicId;
    /**
     * Filled from the detail response and handed to CommonPostAdapter; the item click handlers
     * index into these same lists.
     */
    private List<CommonBean> leaderList = new ArrayList<>();
    private List<CommonBean> hotList = new ArrayList<>();
    ShareHelper shareHelper;
    ConfirmDialog dialog;
    private ShareDataModel shareData = null;
    /**
     * Replaced in onCreate by the intent's keyword extra, which is null when that extra is absent.
     * It is shown as the title only when the response has no base data.
     */
    private String keyword = "";

    /**
     * ButterKnife.bind must run before initViews and initFragments, which both use bound fields.
     * The loading dialog shown here is dismissed by the request's onFinished callback.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_detail_aty);
        ButterKnife.bind(this);
        shareHelper = ShareHelper.getInstance();
        shareHelper.init(this);
        Intent intent = getIntent();
        topicId = intent.getIntExtra("topicId", 0);
        keyword = intent.getStringExtra("keyword");
        initViews();
        initFragments();
        LoadingDialog.create(this, "").show();
        registerPostReceiver();
    }

    /**
     * Releases the share helper that onCreate initialised.
     */
    @Override
    protected void onDestroy() {
        shareHelper.release();
        super.onDestroy();
    }

    /**
     * Despite its name, this fetches the topic header data. It signs the user, community and topic
     * ids (0 when missing from prefs) and URL-encodes the result; if encoding fails, signedParam
     * stays empty and the request goes out with no query.
     */
    private void registerPostReceiver() {
        Map<String, Object> params = new HashMap<>();
        params.put("user_id", LLApplication.configPrefs.getInt("userId", 0));
        params.put("community_id", LLApplication.configPrefs.getInt("communityId", 0));
        params.put("topic_id", topicId);
        String signedParam = "";
        try {
            signedParam = QueryEncoder.encode(SignedParams.buildSignedParams(params));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The request runs on the io scheduler, and results are delivered on the main thread
        // because the callbacks update views.
        ApiClient.getInstance().createService().get("/app/topic/detail?" + signedParam)
                .subscribeOn(Schedulers.io())
                .compose(this.<ResponseBody>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver() {
                    @Override
                    public void onSuccess(String value) {
                        if (!TextUtils.isEmpty(value)) {
                            try {
                                // A parse failure is swallowed, which leaves topicDetail null on
                                // the first load so the view updates below are skipped.
                                topicDetail = GsonUtils.getGson().fromJson(value, TopicDetailHeadBean.class);
                            } catch (Exception e) {

                            }
                            if (topicDetail != null) {
                                baseBean = topicDetail.getBase();
                                mainBean = topicDetail.getMain();
                                groupInfo = topicDetail.getMsgGroup();
                                ArrayList<CommonBean> beans = topicDetail.getHotList();
                                // Without base data there is no banner, so it is hidden and the
                                // intent's keyword becomes the title.
                                if (baseBean != null) {
                                    showBanner();
                                } else {
                                    banner_rl.setVisibility(View.GONE);
                                    title.setText(keyword);
                                }
                                if (mainBean != null) {
                                    // The main post becomes the only entry of leaderList, so the
                                    // leader list is shown whenever the response has a main post.
                                    leaderList.add(mainBean);
                                    if (leaderList.size() > 0) {
                                        leader_lv.setVisibility(View.VISIBLE);
                                        initLeaderList();
                                    } else {
                                        leader_lv.setVisibility(View.GONE);
                                    }
                                }
                                // The hot list is filled and shown only when the response carries
                                // at least one item; otherwise hot_lv keeps its layout visibility.
                                if (beans != null && beans.size() > 0) {
                                    hotList.addAll(beans);
                                    if (hotList.size() > 0) {
                                        hot_lv.setVisibility(View.VISIBLE);
                                        initHotList();
                                    } else {
                                        hot_lv.setVisibility(View.GONE);
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onFinished() {
                        LoadingDialog.dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        title.setText("");
                    }
                });
    }

    /**
     * Reads up to three optional parts of baseBean: share data, goto data and block data. Each
     * part is used only when present.
     */
    private void showBanner() {
        String extType = baseBean.getExtType();
        CommonBean.ExtDataBean extData = baseBean.getExtData();
        String shareTitle = "";
        String shareLink = "";
        String shareImg = "";
        String shareContent = "";
        // Share values are stored only when extType is "share", under the url, img, content and
        // title keys; onResume reads these same keys to build the Moments share.
        if ("share".equals(extType) && extData != null) {
            shareTitle = extData.getShareTitle();
            shareLink = extData.getShareLink();
            shareImg = extData.getShareImage();
            shareContent = extData.getShareContent();
            LLApplication.shareDataPrefs.edit().putString("url", shareLink)
                    .putString("img", shareImg)
                    .putString("content", shareContent)
                    .putString("title", shareTitle).apply();
        }
        // The three strings are written only when non-empty, so earlier stored values survive a
        // response that lacks them. The three ids are always written.
        CommonBean.GotoDataBean gotoDataBean = baseBean.getGotoData();
        if (gotoDataBean != null) {
            String postTitle = gotoDataBean.getTitle();
            String defaultContent = gotoDataBean.getContent();
            String placeHolder = gotoDataBean.getPlaceholder();
            if (!TextUtils.isEmpty(placeHolder)) {
                LLApplication.configPrefs.edit().putString("placeholder", placeHolder).apply();
            }
            if (!TextUtils.isEmpty(defaultContent)) {
                LLApplication.configPrefs.edit().putString("defaultcontent", defaultContent).apply();
            }
            if (!TextUtils.isEmpty(postTitle)) {
                LLApplication.configPrefs.edit().putString("title", postTitle).apply();
            }
            LLApplication.configPrefs.edit().putInt("tag_id", gotoDataBean.getTagId())
                    .putInt("data_type", gotoDataBean.getDataType())
                    .putInt("category_id", gotoDataBean.getCategoryId()).apply();
        }
        CommonBean.BlockDataBean blockDataBean = baseBean.getBlockData();
        if (blockDataBean != null) {
            String imgUrl = blockDataBean.getImageUrl();
            String title = blockDataBean.getTitle();
            int popcount = blockDataBean.getPopCount();
            // A banner image makes the banner visible with layout params built from the ratio
            // 2.14. desc_ll is replaced with right-aligned params and a 40dp top margin so it sits
            // over the image.
            if (!TextUtils.isEmpty(imgUrl)) {
                banner_rl.setVisibility(View.VISIBLE);
                banner_rl.setLayoutParams(LayoutParamsUtils.createScreenRatioLinearParams(this, 2.14));
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams
                        (ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                layoutParams.setMargins(0, DensityUtil.dp2px(this, 40.0F), 0, 0);
                desc_ll.setLayoutParams(layoutParams);
                ImageLoader.load(this, imgUrl, banner);
            }
            // The local title shadows the field, so the field is reached through this.title.
            if (!TextUtils.isEmpty(title)) {
                String stitle = title;
                this.title.setText(stitle);
            }
            // The pop count is formatted into the label, e.g. popcount 1200 gives "1200人气".
            banner_content_tv.setText(String.format("%d人气", popcount));
        }
    }

    /**
     * The local tab shows the community name stored in configPrefs, empty when none is stored.
     * Every clickable view shares this activity's onClick.
     */
    private void initViews() {
        local_tv.setText(LLApplication.configPrefs.getString("communityName", ""));
        back.setOnClickListener(this);
        local_tv.setOnClickListener(this);
        all_tv.setOnClickListener(this);
        send_post.setOnClickListener(this);
        send_ll.setOnClickListener(this);
        share_ll.setOnClickListener(this);
        add_group_ll.setOnClickListener(this);
    }

    /**
     * Both fragments get the same bundle holding topicId. They are added under the tags that
     * onPostChanged later looks up. A second transaction then hides the local fragment and shows
     * the all fragment, which makes "all" the starting tab, and the scroll container is set to
     * match.
     */
    private void initFragments() {
        Bundle bundle = new Bundle();
        bundle.putInt("topicId", topicId);
        localFragment = new TopicDetailLocalFragment();
        allFragment = new TopicDetailAllFragment();
        localFragment.setArguments(bundle);
        allFragment.setArguments(bundle);
        fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.topic_detail_contain_fl, localFragment, "topicDetailLocalFragment")
                .add(R.id.topic_detail_contain_fl, allFragment, "topicDetailAllFragment").commit();
        scrollableLayout.getHelper().setScrollableContainer(allFragment);
        fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.hide(localFragment).show(allFragment).commit();
    }

    /**
     * Dispatches by view id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topic_detail_back:
                finish();
                break;
            // The two tab branches mirror each other: they swap text colours and underline
            // visibility, point the scrollable layout at the newly shown fragment, then switch
            // fragments (0 for local, 1 for all).
            case R.id.topic_detail_local_tv:
                local_tv.setTextColor(-7683499);
                all_tv.setTextColor(-11908534);
                local_line.setVisibility(View.VISIBLE);
                all_line.setVisibility(View.INVISIBLE);
                scrollableLayout.getHelper().setScrollableContainer(localFragment);
                switchFragment(0);
                break;
            case R.id.topic_detail_all_tv:
                local_tv.setTextColor(-11908534);
                all_tv.setTextColor(-7683499);
                local_line.setVisibility(View.INVISIBLE);
                all_line.setVisibility(View.VISIBLE);
                scrollableLayout.getHelper().setScrollableContainer(allFragment);
                switchFragment(1);
                break;
            // The top-right icon and the share row do the same thing: they open ShareOnlyAty with
            // the four share values, but only once the response has supplied base share data.
            case R.id.topic_detail_right:
            case R.id.topic_detail_share_ll:
                if (baseBean != null && baseBean.getExtData() != null) {
                    Intent intent = new Intent(LLApplication.appContext, ShareOnlyAty.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("sharecontent", baseBean.getExtData().getShareContent());
                    intent.putExtra("shareimg", baseBean.getExtData().getShareImage());
                    intent.putExtra("sharelink", baseBean.getExtData().getShareLink());
                    intent.putExtra("sharetitle", baseBean.getExtData().getShareTitle());
                    startActivity(intent);
                }
                break;
            case R.id.topic_detail_send_ll:
                // Opens the base item's goto link through GotoRouter.
                GotoRouter.openGotoLink(LLApplication.appContext, baseBean);
                break;
            case R.id.topic_detail_group_add_ll:
                // Nothing happens until the response has supplied group info. An isMember value of
                // 1 only shows a toast; any other value opens the join flow with the group's
                // approval flag.
                if (groupInfo != null) {
                    if (groupInfo.getIsMember() == 1) {
                        ToastUtil.showToast(LLApplication.appContext, "您已是该群成员");
                    } else {
                        showJoinGroupDialog(groupInfo.getApproval(), groupInfo.getGroupId(), groupInfo.getGroupName());
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * The header is added before setAdapter, so list positions count it. Positions are shifted by
     * the header count: with one header, a tap at position 1 gives realPosition 0 and opens
     * leaderList.get(0), while a tap on the header gives -1 and is ignored.
     */
    private void initLeaderList() {
        View view = View.inflate(this, R.layout.image_text_header, null);
        ImageView img = (ImageView) view.findViewById(R.id.image);
        TextView text = (TextView) view.findViewById(R.id.text);
        img.setImageResource(R.mipmap.compere_icon);
        text.setText("");
        leader_lv.addHeaderView(view);
        leader_lv.setAdapter(new CommonPostAdapter((Context) new WeakReference<>(this).get(), leaderList, null).setShowUnderline(false));
        leader_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int realPosition = position - leader_lv.getHeaderViewsCount();
                if (realPosition >= 0 && realPosition <= leaderList.size() - 1) {
                    GotoRouter.openGotoLink(TopicDetailAty.this, leaderList.get(realPosition));
                }
            }
        });
    }

    /**
     * Same header and position handling as initLeaderList, but with the hot list icon and hotList.
     */
    private void initHotList() {
        View view = View.inflate(this, R.layout.image_text_header, null);
        ImageView img = (ImageView) view.findViewById(R.id.image);
        TextView text = (TextView) view.findViewById(R.id.text);
        img.setImageResource(R.mipmap.hotlist_icon);
        text.setText("");
        hot_lv.addHeaderView(view);
        hot_lv.setAdapter(new CommonPostAdapter((Context) new WeakReference<>(this).get(), hotList, null).setShowUnderline(false));
        hot_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int realPosition = position - hot_lv.getHeaderViewsCount();
                if (realPosition >= 0 && realPosition <= hotList.size() - 1) {
                    GotoRouter.openGotoLink(TopicDetailAty.this, hotList.get(realPosition));
                }
            }
        });
    }

    /**
     * Offers the Moments share only when both the isShare and send flags in shareDataPrefs are
     * true. Both buttons clear shareDataPrefs, which resets those flags to their false default, so
     * the dialog does not come back on the next resume.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (LLApplication.shareDataPrefs.getBoolean("isShare", false)
                && LLApplication.shareDataPrefs.getBoolean("send", false)) {
            dialog = new ConfirmDialog(this);
            dialog.show();
            dialog.setTitle("分享到朋友圈").setMessage("是否分享到微信朋友圈?").setOkText("").setCancelText("");
            dialog.setListener(new ConfirmDialog.ConfirmDialogListener() {
                @Override
                public void okBtnOnClickLinster() {
                    // The share uses the title, img, content and url values that showBanner
                    // stored. The activity then finishes, and the prefs are still cleared because
                    // finish does not stop the rest of this method.
                    dialog.cancel();
                    shareData = new ShareDataModel();
                    shareData.setTitle(LLApplication.shareDataPrefs.getString("title", ""));
                    shareData.setImg(LLApplication.shareDataPrefs.getString("img", ""));
                    shareData.setContent(LLApplication.shareDataPrefs.getString("content", ""));
                    shareData.setUrl(LLApplication.shareDataPrefs.getString("url", ""));
                    shareHelper.shareToWeixinCircle(shareData, null);
                    finish();
                    LLApplication.shareDataPrefs.edit().clear().apply();
                }

                @Override
                public void cancelBtnOnClickLinster() {
                    dialog.cancel();
                    LLApplication.shareDataPrefs.edit().clear().apply();
                }
            });
        }
    }

    /**
     * Each fragment is found by the tag given in initFragments. The local fragment receives the
     * event through handleEvent, the all fragment through handleAction.
     */
    @Override
    protected void onPostChanged(int action, int postId) {
        ((TopicDetailLocalFragment) getSupportFragmentManager().findFragmentByTag("topicDetailLocalFragment")).handleEvent(action, postId);
        ((TopicDetailAllFragment) getSupportFragmentManager().findFragmentByTag("topicDetailAllFragment")).handleAction(action, postId);
    }

    /**
     * Position 0 shows local and 1 shows all. Any other value begins a transaction but never
     * commits it, so nothing changes.
     */
    private void switchFragment(int position) {
        fragmentTransaction = getSupportFragmentManager().beginTransaction();
        switch (position) {
            case 0:
                fragmentTransaction.show(localFragment).hide(allFragment).commit();
                break;
            case 1:
                fragmentTransaction.show(allFragment).hide(localFragment).commit();
                break;
        }
    }

    /**
     * An approval value of 1 means the group needs the owner's consent: the user types a message
     * and a join request is sent through the IM client. Any other value asks for confirmation and
     * then adds the current user through the server.
     */
    private void showJoinGroupDialog(final int approval, final String groupId, final String groupName) {
        if (approval == 1) {//需要步入验证
            final ConfirmDialog confirmDialog = new ConfirmDialog(this);
            confirmDialog.show();
            confirmDialog.setTitle("").setMessage("").setShowInput(true).setOkColor(0xff000000).setOkText("").setCancelText("");
            confirmDialog.setListener(new ConfirmDialog.ConfirmDialogListener() {
                @Override
                public void cancelBtnOnClickLinster() {
                    confirmDialog.dismiss();
                }

                @Override
                public void okBtnOnClickLinster() {
                    confirmDialog.dismiss();
                    LoadingDialog.create(TopicDetailAty.this, "正在加入,请稍候...").show();
                    // The join request runs on the io scheduler and emits 1 on success or 2 on
                    // HyphenateException; handleResult reacts on the main thread.
                    Observable.create(new ObservableOnSubscribe<Integer>() {
                        @Override
                        public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
                            try {
                                // The request message is the group name followed directly by the
                                // user's input, with no separator.
                                String msg = "" + groupName + "" + confirmDialog.getInput();
                                EMClient.getInstance().groupManager().applyJoinToGroup(groupId, msg);
                                emitter.onNext(1);
                            } catch (HyphenateException e) {
                                e.printStackTrace();
                                DebugLog.logError("" + e.getMessage() + ",  errorCode : " + e.getErrorCode());
                                emitter.onNext(2);
                            }
                        }
                    }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new io.reactivex.functions.Consumer() {
                        @Override
                        public void accept(Object o) throws Exception {
                            handleResult((Integer) o);
                        }

                        // Both known results dismiss the loading dialog and show a toast; any
                        // other value leaves the dialog open.
                        public void handleResult(Integer result) throws Exception {
                            if (result == 1) {
                                LoadingDialog.dismiss();
                                ToastUtil.showToast(LLApplication.appContext, "发送成功,等待群主同意");
                            } else if (result == 2) {
                                LoadingDialog.dismiss();
                                ToastUtil.showToast(LLApplication.appContext, "");
                            }
                        }
                    });

                }
            });
        } else {
            final ConfirmDialog confirmDialog = new ConfirmDialog(this);
            confirmDialog.show();
            confirmDialog.setTitle("").setMessage(String.format("是否加入 %s 邻居群", groupName)).setOkText("").setCancelText("");
            confirmDialog.setListener(new ConfirmDialog.ConfirmDialogListener() {
                @Override
                public void cancelBtnOnClickLinster() {
                    confirmDialog.cancel();
                }

                @Override
                public void okBtnOnClickLinster() {
                    confirmDialog.cancel();
                    ArrayList<String> arrayList = new ArrayList<String>();
                    // The member list holds only the current user's id as a string, "0" when
                    // configPrefs has no user id.
                    arrayList.add(String.valueOf(LLApplication.configPrefs.getInt("userId", 0)));
                    addMembersToGroup(groupId, arrayList);
                }
            });
        }
    }

    /**
     * Posts signed params to /app/message/add-member, with msg_ids carrying the user id list. No
     * loading dialog is shown here, so onFinished has nothing to dismiss.
     */
    private void addMembersToGroup(String groupId, ArrayList<String> arrayList) {
        Map<String, Object> params = new HashMap<>();
        params.put("user_id", LLApplication.configPrefs.getInt("userId", 0));
        params.put("community_id", LLApplication.configPrefs.getInt("communityId", 0));
        params.put("group_id", groupId);
        params.put("msg_ids", arrayList);
        ApiClient.getInstance().createService().post("/app/message/add-member", SignedParams.buildSignedParams(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver() {
                    @Override
                    public void onSuccess(String value) {
                        if (!TextUtils.isEmpty(value)) {
                            ToastUtil.showToast(LLApplication.appContext, "");
                        }
                    }

                    @Override
                    public void onFinished() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ToastUtil.showToast(LLApplication.appContext, "");
                    }
                });
    }
}
