/*
 * Shows a community's property page as a list whose header holds a banner, a name, a key feature
 * entry, phone numbers and staff, followed by pages of posts. onCreate builds the header, attaches
 * the still empty post list, shows a loading dialog and starts two signed GET requests. One
 * request fetches property details that fill and reveal the header. The other fetches the first
 * page of posts. Further pages load when the list asks for more, carrying page and lastTime
 * between requests. Post change events either redraw or remove entries in the shared postList,
 * which the adapter receives again on each refresh.
 */
package com.brarolix.community.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brarolix.community.R;
import com.brarolix.community.adapter.CommonPostAdapter;
import com.brarolix.community.adapter.MemborListAdapter;
import com.brarolix.community.adapter.PhoneListAdapter;
import com.brarolix.community.base.StatusBroadcastActivity;
import com.brarolix.community.model.CommonBean;
import com.brarolix.community.model.CommonTimePageBean;
import com.brarolix.community.model.NewWuYeModel;
import com.brarolix.community.model.PhoneListBean;
import com.brarolix.community.model.UserInfoBean;
import com.brarolix.community.net.ApiClient;
import com.brarolix.community.net.ApiObserver;
import com.brarolix.community.net.QueryEncoder;
import com.brarolix.community.ui.CustomHeaderListView;
import com.brarolix.community.ui.CustomListView;
import com.brarolix.community.ui.LoadingDialog;
import com.brarolix.community.util.GotoRouter;
import com.brarolix.community.util.GsonUtils;
import com.brarolix.community.util.ImageLoader;
import com.brarolix.community.util.LayoutParamsUtils;
import com.brarolix.community.util.SignedParams;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PropertyHomeAty extends StatusBroadcastActivity implements View.OnClickListener {

    @Bind(R.id.property_back_iv)
    ImageView backIv;
    @Bind(R.id.property_info_correct_tv)
    TextView correctTv;
    @Bind(R.id.property_lv)
    CustomHeaderListView propertyLv;

    //header view
    private ImageView bannerIv;
    private TextView nameTv;
    private RelativeLayout keyFreeLayout;
    private CustomListView telListView;
    private CustomListView memberListView;
    private LinearLayout postTitleLayout;

    /**
     * Inflated once in initHeaderViews and kept hidden until the details arrive; refreshPostList
     * attaches it to propertyLv the first time it builds the adapter.
     */
    private View headerView;
    private LayoutInflater inflater;

    /**
     * Backing list for the post adapter; it is filled by paging and trimmed by
     * removePostsByIndexId.
     */
    private ArrayList<CommonBean> postList = new ArrayList<>();
    private CommonPostAdapter postAdapter;

    /**
     * Copied from the detail response. A value of 1 or 2 shows the key entry and decides which
     * screen it opens, and any other value hides it.
     */
    private int keyStatus;
    private String image, title;
    /**
     * Set only when the launching intent has exttype 2; otherwise they stay null and the
     * correction text is invisible.
     */
    private String correctTitle, correctUrl;

    private ArrayList<PhoneListBean> phoneList = null;
    private ArrayList<UserInfoBean> userList = null;
    private NewWuYeModel wuYeModel = null;

    private boolean loading = true;
    /**
     * Cursor taken from the last post response and sent back with the next page request.
     */
    private long lastTime;
    /**
     * Page number starting at 1. It is raised before each load-more request and lowered again if
     * that request yields no parsed data.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_property_home_aty);
        ButterKnife.bind(this);

        inflater = LayoutInflater.from(this);

        Intent intent = getIntent();
        // Only exttype 2 shows the correction link. Its text replaces the layout's default only
        // when it is non-empty.
        if (intent.getIntExtra("exttype", 0) == 2) {
            String correctText = intent.getStringExtra("correcttext");
            correctTitle = intent.getStringExtra("correcttitle");
            correctUrl = intent.getStringExtra("correcturl");

            correctTv.setVisibility(View.VISIBLE);

            if (!TextUtils.isEmpty(correctText)) {
                correctTv.setText(correctText);
            }
        } else {
            correctTv.setVisibility(View.INVISIBLE);
        }

        // Must run before refreshPostList, which attaches headerView and toggles postTitleLayout.
        initHeaderViews();

        // The first call builds the adapter over the still empty list, so the post title row
        // starts hidden.
        refreshPostList();

        // Both requests call LoadingDialog.dismissDialog in their onFinished.
        LoadingDialog.create(this, "").show();

        loadPropertyDetail();

        registerPostReceiver();
    }

    @Override
    protected void onDestroy() {
        // Stops the post adapter's auto scroll before the activity is torn down.
        if (postAdapter != null)
            postAdapter.stopAutoScroll();

        super.onDestroy();
    }

    /**
     * 获取更多的物业信息
     */
    private void registerPostReceiver() {
        loading = false;

        // Sends the user and community ids from saved prefs (0 if missing) with the current page
        // and lastTime. The map is signed and then encoded into the query string.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("user_id", LLApplication.configPrefs.getInt("userId", 0));
        params.put("community_id", LLApplication.configPrefs.getInt("communityId", 0));
        params.put("page", page);
        params.put("last_time", lastTime);
        // If encoding throws, the request still goes out with an empty query.
        String str = "";
        try {
            str = QueryEncoder.encode(SignedParams.buildSignedParams(params));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The call runs on the io scheduler and delivers results on the main thread;
        // bindToLifecycle ties the subscription to this activity's lifecycle.
        ApiClient.getInstance().createService()
                .get("/app/property/data-list?" + str)
                .subscribeOn(Schedulers.io())
                .compose(this.bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver() {
                    // Per request, this is true only when the response parsed into a model, which
                    // lets onFinished spot a page that came back empty or broken.
                    private boolean received;

                    @Override
                    public void onSuccess(String result) {
                        if (!TextUtils.isEmpty(result)) {
                            CommonTimePageBean model = null;
                            try {
                                // Parse errors are swallowed and leave model null.
                                model = GsonUtils.getGson().fromJson(result, CommonTimePageBean.class);
                            } catch (Exception e) {
                            }
                            List<CommonBean> posts = null;
                            if (model != null) {
                                received = true;
                                posts = model.getList();
                                lastTime = model.getLastTime();
                            }
                            if (posts != null && posts.size() > 0) {
                                // Page 1 replaces the list and later pages append to it. A null or
                                // empty posts list leaves postList unchanged.
                                if (page == 1) {
                                    postList.clear();
                                }
                                postList.addAll(posts);
                            }
                            // Runs for any non-empty response, even one that failed to parse.
                            refreshPostList();
                        }
                    }

                    @Override
                    public void onFinished() {
                        loading = true;
                        // Undoes the page++ of a load-more that parsed nothing. For example, page
                        // 3 with no model drops back to 2, so the next scroll asks for page 3
                        // again. Page 1 is never lowered.
                        if (!received && page > 1) {
                            page--;
                        }
                        LoadingDialog.dismissDialog();
                        propertyLv.resetFooter();
                    }
                });
    }

    /**
     * 获取物业信息
     */
    private void loadPropertyDetail() {
        // Same signed query as the post request, but without page or lastTime.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("user_id", LLApplication.configPrefs.getInt("userId", 0));
        params.put("community_id", LLApplication.configPrefs.getInt("communityId", 0));
        String str = "";
        try {
            str = QueryEncoder.encode(SignedParams.buildSignedParams(params));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        ApiClient.getInstance().createService()
                .get("/app/property/detail?" + str)
                .subscribeOn(Schedulers.io())
                .compose(this.bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver() {
                    @Override
                    public void onSuccess(String result) {
                        if (!TextUtils.isEmpty(result)) {
                            try {
                                // A parse failure leaves wuYeModel as it was, and while it is null
                                // the header update is skipped.
                                wuYeModel = GsonUtils.getGson().fromJson(result, NewWuYeModel.class);
                            } catch (Exception e) {
                            }
                            if (wuYeModel != null) {
                                keyStatus = wuYeModel.getKeyStatus();
                                image = wuYeModel.getImage();
                                title = wuYeModel.getTitle();
                                phoneList = wuYeModel.getPhoneList();
                                userList = wuYeModel.getUserList();

                                // The header becomes visible only once details parse;
                                // bindHeaderData then fills it from the fields copied just above.
                                headerView.setVisibility(View.VISIBLE);

                                bindHeaderData();
                            }
                        }
                    }

                    @Override
                    public void onFinished() {
                        LoadingDialog.dismissDialog();
                    }
                });
    }

    /**
     * 绑定物业信息到UI
     */
    private void bindHeaderData() {
        //免费钥匙
        if (keyStatus == 1 || keyStatus == 2) {
            keyFreeLayout.setVisibility(View.VISIBLE);

            // The handler reads keyStatus at click time. Status 1 opens KeyfreeAty, and status 2
            // opens KeyFreeOpenAty with the whole detail model passed under "wuyeinfo".
            keyFreeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (keyStatus == 1) {
                        // Started from the application context, which needs
                        // FLAG_ACTIVITY_NEW_TASK.
                        Intent intent = new Intent(LLApplication.appContext, KeyfreeAty.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } else if (keyStatus == 2) {
                        Intent intent = new Intent(LLApplication.appContext, KeyFreeOpenAty.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("wuyeinfo", wuYeModel);
                        intent.putExtras(bundle);
                        LLApplication.appContext.startActivity(intent);
                    }
                }
            });
        } else {
            keyFreeLayout.setVisibility(View.GONE);
        }
        //banner图
        if (!TextUtils.isEmpty(image)) {
            bannerIv.setVisibility(View.VISIBLE);

            // The banner is sized by LayoutParamsUtils from the screen with a ratio of 2.0 before
            // the image loads into it.
            LinearLayout.LayoutParams params = LayoutParamsUtils.createScreenRatioLinearParams(PropertyHomeAty.this, 2.0);
            bannerIv.setLayoutParams(params);

            ImageLoader.load(this, image, bannerIv);
        } else {
            bannerIv.setVisibility(View.GONE);
        }
        //物业名称
        if (!TextUtils.isEmpty(title)) {
            nameTv.setVisibility(View.VISIBLE);
            nameTv.setText(title);
        } else {
            nameTv.setVisibility(View.GONE);
        }
        //客服电话
        if (phoneList != null && phoneList.size() > 0) {
            // A null or empty phone list hides this section.
            telListView.setAdapter(new PhoneListAdapter(PropertyHomeAty.this, phoneList));
            telListView.setVisibility(View.VISIBLE);
        } else {
            telListView.setVisibility(View.GONE);
        }
        //员工资料
        if (userList != null && userList.size() > 0) {
            // A staff title row is inflated and added as the member list's header before its
            // adapter is set.
            View view = inflater.inflate(R.layout.image_text_header, null);

            ImageView imageIv = (ImageView) view.findViewById(R.id.image);
            TextView textTv = (TextView) view.findViewById(R.id.text);

            imageIv.setImageResource(R.mipmap.property_person_icon);
            textTv.setText("工作人员");

            memberListView.addHeaderView(view);

            memberListView.setAdapter(new MemborListAdapter(PropertyHomeAty.this, userList));
            memberListView.setVisibility(View.VISIBLE);
        } else {
            memberListView.setVisibility(View.GONE);
        }
    }

    /**
     * 刷新物业信息列表
     */
    private void refreshPostList() {
        // The post title row shows only while at least one post is in the list.
        if (postList.size() > 0) {
            postTitleLayout.setVisibility(View.VISIBLE);
        } else {
            postTitleLayout.setVisibility(View.GONE);
        }

        // The first call does the one-time setup: an adapter over postList, headerView added
        // before setAdapter, and the refresh and item click listeners. Later calls only hand
        // postList to the adapter again.
        if (postAdapter == null) {
            postAdapter = new CommonPostAdapter(new WeakReference<Context>(PropertyHomeAty.this).get(), postList, null);

            propertyLv.addHeaderView(headerView);

            propertyLv.setAdapter(postAdapter);

            propertyLv.setOnRefreshingListener(new CustomHeaderListView.OnRefreshingListener() {
                @Override
                public void onRefreshing() {

                }

                @Override
                public void onLoadingMore() {
                    // Advances the page before the request. registerPostReceiver sends this page
                    // and lowers it again if nothing parses.
                    page++;
                    registerPostReceiver();
                }
            });

            propertyLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // List positions count header rows, so with one header a tap at position 3
                    // opens post 2. Taps on headers give a negative index, and these are ignored
                    // along with positions past the last post.
                    position = position - propertyLv.getHeaderViewsCount();
                    if (position < postList.size() && position > -1)
                        GotoRouter.openGotoLink(PropertyHomeAty.this, postList.get(position));
                }
            });
        } else {
            postAdapter.setData(postList);
        }
    }

    @Override
    protected void onPostChanged(int eventType, int postId) {
        // Event type 2 removes posts whose index id equals postId. Type 1 only redraws from
        // postList, and other types are ignored.
        switch (eventType) {
            case 2:
                removePostsByIndexId(postId);
                break;
            case 1:
                refreshPostList();
                break;
        }
    }

    private void removePostsByIndexId(int indexId) {
        // An exception anywhere in here ends the method silently without the refresh.
        try {
            int size = postList.size();
            if (size > 0) {
                // After a removal, i and size both step back so that the element which shifted
                // into slot i is checked too. For ids [5, 5, 7] and indexId 5, both 5s go and 7
                // stays.
                for (int i = 0; i < size; i++) {
                    if (postList.get(i) != null
                            && postList.get(i).getBlockData() != null
                            && postList.get(i).getBlockData().getDataInfo() != null
                            && postList.get(i).getBlockData().getDataInfo().getIndexId() == indexId) {
                        postList.remove(i);
                        i--;
                        size--;
                    }
                }
            }
            // Redraws even when nothing matched.
            refreshPostList();
        } catch (Exception e) {
        }
    }

    private void initHeaderViews() {
        backIv.setOnClickListener(this);
        correctTv.setOnClickListener(this);

        // Inflated without a parent. It becomes a list header later in refreshPostList and stays
        // hidden until details load.
        headerView = inflater.inflate(R.layout.property_header, null);
        headerView.setVisibility(View.GONE);

        bannerIv = (ImageView) headerView.findViewById(R.id.property_banner_iv);
        nameTv = (TextView) headerView.findViewById(R.id.property_name_tv);
        keyFreeLayout = (RelativeLayout) headerView.findViewById(R.id.property_key_free_rl);
        telListView = (CustomListView) headerView.findViewById(R.id.property_tel_clv);
        memberListView = (CustomListView) headerView.findViewById(R.id.property_member_clv);
        postTitleLayout = (LinearLayout) headerView.findViewById(R.id.property_post_title_ll);

        // The post title row uses an image, text and arrow layout; the arrow is made invisible
        // here, so it still keeps its space.
        ImageView imageIv = (ImageView) postTitleLayout.findViewById(R.id.image);
        TextView textTv = (TextView) postTitleLayout.findViewById(R.id.text);
        View arrowView = postTitleLayout.findViewById(R.id.arrow);
        imageIv.setImageResource(R.mipmap.property_notice_icon);
        textTv.setText("便民通知");
        arrowView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.property_back_iv:
                finish();
                break;
            case R.id.property_info_correct_tv: {
                // 跳转至勘误信息页面
                if (!TextUtils.isEmpty(correctUrl)) {
                    Intent intent = new Intent(LLApplication.appContext, CorrectWebViewAty.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("url", correctUrl);
                    if (!TextUtils.isEmpty(correctTitle)) {
                        intent.putExtra("title", correctTitle);
                    }
                    startActivity(intent);
                }
                break;
            }
        }
    }
}
