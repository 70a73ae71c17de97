/*
 * Shows a detail screen built from two signed requests, one to the govern detail endpoint and one
 * to the data-list endpoint. A single ListView carries a large inflated header (banner, office
 * name, service grid, phone list, SMS row, map row, staff list), then a notice section header, the
 * paged posts, and a load-more footer. onCreate reads the intent to set the title and the optional
 * correction button. It inflates the header pieces, attaches them and the adapter through
 * refreshPostList, and then starts both requests. The base-info response fills the header
 * sections, and each post response fills postList. The paging state (page, lastTime, canLoadMore)
 * is shared between the footer click handler and the post request callbacks.
 */
package com.brarolix.community.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.easemob.activity.BaiduMapActivity;
import com.brarolix.community.R;
import com.brarolix.community.adapter.CommonPostAdapter;
import com.brarolix.community.adapter.CommonSerivceAdapter;
import com.brarolix.community.adapter.MemborListAdapter;
import com.brarolix.community.adapter.PhoneListAdapter;
import com.brarolix.community.base.StatusBroadcastActivity;
import com.brarolix.community.model.CommonBean;
import com.brarolix.community.model.CommonTimePageBean;
import com.brarolix.community.model.PhoneListBean;
import com.brarolix.community.model.PoliceBaseInfoBean;
import com.brarolix.community.model.UserInfoBean;
import com.brarolix.community.net.ApiClient;
import com.brarolix.community.net.ApiObserver;
import com.brarolix.community.net.QueryEncoder;
import com.brarolix.community.ui.CustomListView;
import com.brarolix.community.ui.LoadingDialog;
import com.brarolix.community.ui.MyGridView;
import com.brarolix.community.util.CallDialogUtil;
import com.brarolix.community.util.GotoRouter;
import com.brarolix.community.util.ImageLoader;
import com.brarolix.community.util.GsonUtils;
import com.brarolix.community.util.LayoutParamsUtils;
import com.brarolix.community.util.SignedParams;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import io.reactivex.schedulers.Schedulers;

/**
 * 政务详情
 */
public class GovementInfoAty extends StatusBroadcastActivity implements View.OnClickListener {

    /**
     * These four fields are assigned by ButterKnife.bind(this) in onCreate and are null before
     * that call.
     */
    @Bind(R.id.govement_info_back)
    ImageView back;
    @Bind(R.id.govement_info_correct)
    TextView correct;
    @Bind(R.id.govement_info_title_tv)
    TextView title_tv;
    @Bind(R.id.govement_info_postinfo_clv)
    ListView postinfo_clv;

    /**
     * 列表头部视图（banner、电话列表等）
     */
    private View headerView;
    private LayoutInflater inflater;
    private TextView addressName;
    private LinearLayout serviceLayout;
    private MyGridView serviceGrid;
    private CustomListView phoneListView;
    private ImageView banner;
    private LinearLayout instancyMsgLayout;
    private LinearLayout toMapLayout;
    private TextView instancyMsgName;
    private TextView instancyMsgPhone;
    private TextView toMapName;
    private TextView toMapAddress;
    private ImageView instancyIcon;
    private ImageView toMapIcon;
    private CustomListView personListView;
    private ImageView sectionIcon;
    private TextView sectionText;
    private View arrow;
    private ArrayList<PhoneListBean> phoneList;
    /**
     * Holds the last parsed base-info response. onClick reads it for the SMS number and the map
     * coordinates, so those icons do nothing until a base-info request has parsed.
     */
    private PoliceBaseInfoBean baseInfo;
    /**
     * Replaced on each base-info success and read at tap time by the staff list's item-click
     * handler.
     */
    private ArrayList<UserInfoBean> personList;
    /**
     * Replaced on each base-info success and read at tap time by the service grid's item-click
     * handler.
     */
    private ArrayList<CommonBean> serviceList;
    /**
     * 公告
     */
    private View noticeHeader;
    private View moreFooter;
    private TextView showMoreText;
    private CircularProgressBar loadingBar;
    /**
     * One-based page index of the post list. The footer click increments it before the request,
     * and onFinished rolls it back if that request parsed nothing.
     */
    private int page = 1;
    /**
     * Lets only one load-more request run at a time. A footer tap clears it and every onFinished
     * sets it again.
     */
    private boolean canLoadMore = true;
    private CommonPostAdapter postAdapter;
    /**
     * Cursor taken from the last parsed post page and sent as last_time with the next request. It
     * starts at 0.
     */
    private long lastTime = 0;
    /**
     * Set only when the intent's exttype is 2, and the correction click does nothing while this is
     * empty.
     */
    private String correctUrl;
    private String correctTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_govement_info_aty);
        ButterKnife.bind(this);
        inflater = LayoutInflater.from(this);

        //从intent中获取ui状态
        Intent intent = getIntent();
        // An exttype of 2 turns on the correction button and reads its text, title and URL. Any
        // other value, including a missing extra (default 0), makes the button INVISIBLE, so it
        // still keeps its space in the layout.
        int extType = intent.getIntExtra("exttype", 0);
        if (extType == 2) {
            String correctText = intent.getStringExtra("correcttext");
            correctTitle = intent.getStringExtra("correcttitle");
            correctUrl = intent.getStringExtra("correcturl");
            correct.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(correctText)) {
                correct.setText(correctText);
            }
        } else {
            correct.setVisibility(View.INVISIBLE);
        }
        String title = intent.getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            title_tv.setText(title);
        } else {
            // Falls back to a fixed title when the intent carries none or an empty one.
            title_tv.setText("政务");
        }
        // Both requests started below call LoadingDialog.dismissDialog in their onFinished
        // callbacks.
        LoadingDialog.createDialog(this, "").show();
        // Must run before refreshPostList, which attaches the header and footer views that this
        // call inflates.
        registerPostReceiver();
        // postList is still empty here, so this first call hides the notice header and footer and
        // creates the adapter. Every later call takes the setData branch.
        refreshPostList();
        loadBaseInfo();
        loadPosts();
    }

    @Override
    protected void onDestroy() {
        // The adapter is created in refreshPostList, and its auto-scroll is stopped before the
        // activity is torn down.
        if (postAdapter != null) {
            postAdapter.stopAutoScroll();
        }
        super.onDestroy();
    }

    private void registerPostReceiver() {
        // Inflates the main header, the notice section header and the load-more footer, then
        // caches their child views. None of them is added to the list here; that happens in the
        // first refreshPostList call.
        headerView = inflater.inflate(R.layout.government_info_aty_header, null);
        banner = ((ImageView) headerView.findViewById(R.id.govement_info_banner));
        addressName = ((TextView)headerView.findViewById(R.id.govement_info_address_name));
        serviceLayout = (LinearLayout) headerView.findViewById(R.id.govement_service_ll);
        headerView.findViewById(R.id.govement_service_tip_ll);
        serviceGrid = ((MyGridView) headerView.findViewById(R.id.govement_service_mgv));
        phoneListView = ((CustomListView) headerView.findViewById(R.id.govement_phone_clv));
        instancyMsgLayout = ((LinearLayout) headerView.findViewById(R.id.govement_info_instancy_msg_ll));
        instancyMsgName = ((TextView) headerView.findViewById(R.id.govement_info_instancy_msg_name));
        instancyMsgPhone = ((TextView) headerView.findViewById(R.id.govement_info_instancy_msg_phonenum));
        instancyIcon = ((ImageView) headerView.findViewById(R.id.govement_info_instancy_msg_iv));
        toMapLayout = ((LinearLayout) headerView.findViewById(R.id.govement_info_tomap_ll));
        toMapName = ((TextView) headerView.findViewById(R.id.govement_info_tomap_name));
        toMapAddress = ((TextView) headerView.findViewById(R.id.govement_info_tomap_address));
        toMapIcon = ((ImageView) headerView.findViewById(R.id.govement_info_tomap_iv));
        personListView = ((CustomListView) headerView.findViewById(R.id.govement_info_personinfo_clv));
        // The generic image, text and arrow ids inside the main header form the title row of the
        // service-guide section, which setupServiceList fills in.
        sectionIcon = (ImageView) headerView.findViewById(R.id.image);
        sectionText = (TextView) headerView.findViewById(R.id.text);
        arrow = headerView.findViewById(R.id.arrow);
        moreFooter = inflater.inflate(R.layout.topic_detail_fragment_showmore, null);
        showMoreText = ((TextView) moreFooter.findViewById(R.id.showmore));
        loadingBar = (CircularProgressBar) moreFooter.findViewById(R.id.footer_cpb);
        noticeHeader = inflater.inflate(R.layout.image_text_header, null);
        ImageView segIcon = (ImageView) noticeHeader.findViewById(R.id.image);
        TextView segTv = (TextView) noticeHeader.findViewById(R.id.text);
        segIcon.setImageResource(R.mipmap.property_notice_icon);
        segTv.setText("便民通知");

        // Clicks on these four views all go to onClick, which switches on the view id.
        back.setOnClickListener(this);
        instancyIcon.setOnClickListener(this);
        toMapIcon.setOnClickListener(this);
        correct.setOnClickListener(this);
        postinfo_clv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The two header views come first in ListView positions, so position 2 maps to
                // postList index 0. Header taps give a negative index and the footer tap gives
                // postList.size(), so both fail the range check and are ignored.
                int index = position - postinfo_clv.getHeaderViewsCount();
                if (index >= 0 && index <= postList.size() - 1) {
                    GotoRouter.openGotoLink(GovementInfoAty.this, postList.get(index));
                }
            }
        });
    }

    private void setupPhoneList() {
        // A new adapter over the current phoneList is set on every base-info success, replacing
        // any earlier one.
        phoneListView.setAdapter(new PhoneListAdapter(this, phoneList));
    }

    private void setupServiceList() {
        sectionIcon.setImageResource(R.mipmap.service_tip_icon);
        sectionText.setText("办事指南");
        arrow.setVisibility(View.INVISIBLE);
        serviceGrid.setAdapter(new CommonSerivceAdapter(this, serviceList));
        serviceGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // serviceList is read at tap time, and a null list counts as size 0, so every tap
                // is ignored until a list arrives.
                if (position > -1 && position < (serviceList == null ? 0 : serviceList.size())) {
                    GotoRouter.openGotoLink(GovementInfoAty.this, serviceList.get(position));
                }
            }
        });
    }

    /**
     * 刷新动态列表
     */
    private void refreshPostList() {
        // The notice header and load-more footer are shown only when there is at least one post.
        // With zero posts both are GONE and take no space.
        if (postList.size() > 0) {
            noticeHeader.setVisibility(View.VISIBLE);
            moreFooter.setVisibility(View.VISIBLE);
        } else {
            noticeHeader.setVisibility(View.GONE);
            moreFooter.setVisibility(View.GONE);
        }
        // postAdapter is null only on the first call, so the footer listener, the two headers, the
        // footer and the adapter are attached once. Later calls pass the same postList to setData.
        if (postAdapter == null) {
            moreFooter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps made while a page is loading are dropped. page is advanced before
                    // loadPosts so the request asks for the next page, and onFinished restores the
                    // flag and the footer text.
                    if (canLoadMore) {
                        page++;
                        canLoadMore = false;
                        loadingBar.setVisibility(View.VISIBLE);
                        showMoreText.setText("正在加载...");
                        loadPosts();
                    }
                }
            });
            showMoreText.setText("加载更多>>");
            // The order of the headers fixes the position offset used by the item-click handler:
            // headerView first, then noticeHeader, then the posts.
            postinfo_clv.addHeaderView(headerView);
            postinfo_clv.addHeaderView(noticeHeader);
            postinfo_clv.addFooterView(moreFooter);
            // The adapter receives postList itself, and later updates pass that same list object
            // back to it.
            postAdapter = new CommonPostAdapter(new WeakReference<Context>(GovementInfoAty.this).get(), postList, null);
            postinfo_clv.setAdapter(postAdapter);
        } else {
            postAdapter.setData(postList);
        }
    }

    @Override
    protected void onPostChanged(int type, int indexId) {
        // Overrides the base-class hook. Type 2 removes the posts with the given indexId, type 1
        // just redraws the list, and any other type is ignored.
        if (type == 2) {
            removePostsById(indexId);
        } else if (type == 1) {
            refreshPostList();
        }
    }

    private void removePostsById(int indexIdint) {
        try {
            // Removes in place. After each removal both i and limit step back, so the element that
            // shifted into slot i is checked next. Example with indexIds [5,5,7] and target 5:
            // slot 0 is removed twice, then 7 is kept. Entries with a null anywhere in the getter
            // chain are kept.
            int limit = postList.size();
            if (limit > 0) {
                for (int i = 0; i < limit; i++) {
                    if (postList.get(i) != null && postList.get(i).getBlockData() != null && postList.get(i).getBlockData().getDataInfo() != null &&postList.get(i).getBlockData().getDataInfo().getIndexId() == indexIdint) {
                        postList.remove(i);
                        i--;
                        limit--;
                    }
                }
            }
            // The list is redrawn even when no post matched.
            refreshPostList();
        } catch (Exception e) {
        }
    }

    private void setupPersonList() {
        View segHeader = inflater.inflate(R.layout.image_text_header, null);
        ImageView segIcon = (ImageView) segHeader.findViewById(R.id.image);
        TextView segTv = (TextView) segHeader.findViewById(R.id.text);
        segIcon.setImageResource(R.mipmap.property_person_icon);
        segTv.setText("工作人员");
        personListView.addHeaderView(segHeader);
        personListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Subtracting the header count maps the first staff row to index 0. Header rows
                // give negative indexes and are ignored.
                int index = position - personListView.getHeaderViewsCount();
                if (index < personList.size() && index > -1) {
                    // Opens HomeAty for the tapped staff member, passing their user id under the
                    // extra key "authroid".
                    Intent topicIntent = new Intent(LLApplication.appContext, HomeAty.class);
                    topicIntent.putExtra("authroid", personList.get(index).getUserId());
                    startActivity(topicIntent);
                }
            }
        });
        personListView.setAdapter(new MemborListAdapter(this, personList));
    }

    /**
     * 加载政务基本信息
     */
    private void loadBaseInfo() {
        // The stored user and community ids default to 0 when they are not saved. The params are
        // then signed and encoded into the query string.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("user_id", LLApplication.configPrefs.getInt("userId", 0));
        params.put("community_id", LLApplication.configPrefs.getInt("communityId", 0));
        // If encoding throws, the query stays the empty string and the path is requested with
        // nothing after the question mark.
        String query = "";
        try {
            query = QueryEncoder.encode(SignedParams.buildSignedParams(params));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The request runs on an IO thread and delivers on the main thread, which the view updates
        // in onSuccess need. bindToLifecycle ties the subscription to this activity's lifecycle.
        ApiClient.getInstance().createService().get("/app/govern/detail?" + query)
                .subscribeOn(Schedulers.io()).compose(bindToLifecycle()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiObserver() {
            @Override
            public void onSuccess(String json) {
                if (!TextUtils.isEmpty(json)) {
                    try {
                        // A parse failure is swallowed and baseInfo keeps its earlier value. On
                        // the first load that value is null, so no header section is touched.
                        baseInfo = GsonUtils.getGson().fromJson(json, PoliceBaseInfoBean.class);
                    } catch (Exception e) {
                    }
                    PoliceBaseInfoBean policeBaseInfoBean = baseInfo;
                    if (policeBaseInfoBean != null) {
                        String policeName = policeBaseInfoBean.getTitle();
                        String bannerUrl = policeBaseInfoBean.getImage();
                        phoneList = policeBaseInfoBean.getPhoneList();
                        if(!TextUtils.isEmpty(policeName)) {
                            addressName.setVisibility(View.VISIBLE);
                            addressName.setText(policeName);
                        }else{
                            addressName.setVisibility(View.GONE);
                        }
                        if (TextUtils.isEmpty(bannerUrl)) {
                            banner.setVisibility(View.GONE);
                        } else {
                            banner.setVisibility(View.VISIBLE);
                            // The banner's layout params are rebuilt from the screen with the 2.14
                            // ratio argument before the image is loaded into it.
                            banner.setLayoutParams(LayoutParamsUtils.createScreenRatioLinearParams(GovementInfoAty.this, 2.14));
                            ImageLoader.load(GovementInfoAty.this, bannerUrl, banner);
                        }
                        // Each list section below is shown only when its list is non-null and
                        // non-empty; otherwise its view is GONE.
                        if(phoneList != null && phoneList.size() > 0) {
                            setupPhoneList();
                            phoneListView.setVisibility(View.VISIBLE);
                        }else{
                            phoneListView.setVisibility(View.GONE);
                        }
                        PoliceBaseInfoBean.SmsInfoBean smsInfoBean = policeBaseInfoBean.getSmsInfo();
                        if(smsInfoBean != null) {
                            String instacyName = smsInfoBean.getTitle();
                            String instacyPhone = smsInfoBean.getTel();
                            // The SMS row's visibility depends only on its title. The phone text
                            // is set only when present, and a null SMS block leaves the row as the
                            // layout defines it.
                            if(TextUtils.isEmpty(instacyName)) {
                                instancyMsgLayout.setVisibility(View.GONE);
                            }else {
                                instancyMsgLayout.setVisibility(View.VISIBLE);
                                instancyMsgName.setText(instacyName);
                            }
                            if(!TextUtils.isEmpty(instacyPhone)) {
                                instancyMsgPhone.setText(instacyPhone);
                            }
                        }
                        PoliceBaseInfoBean.AddressInfoBean addressInfoBean = baseInfo.getAddressInfo();
                        if (addressInfoBean != null) {
                            String toMapNameStr = addressInfoBean.getTitle();
                            String toMapAddressStr = addressInfoBean.getAddress();
                            // The map row follows the same rule: its visibility depends on the
                            // title, and the address text is set only when non-empty.
                            if(!TextUtils.isEmpty(toMapNameStr)) {
                                toMapLayout.setVisibility(View.VISIBLE);
                                toMapName.setText(toMapNameStr);
                            }else{
                                toMapLayout.setVisibility(View.GONE);
                            }
                            if(!TextUtils.isEmpty(toMapAddressStr)) {
                                toMapAddress.setText(toMapAddressStr);
                            }
                        }
                        personList = policeBaseInfoBean.getUserList();
                        if(personList != null && personList.size() > 0) {
                            // setupPersonList adds a section header and a click listener to
                            // personListView before its adapter is set.
                            setupPersonList();
                            personListView.setVisibility(View.VISIBLE);
                        }else{
                            personListView.setVisibility(View.GONE);
                        }
                        serviceList = policeBaseInfoBean.getServiceList();
                        if(serviceList != null && serviceList.size() > 0) {
                            setupServiceList();
                            serviceLayout.setVisibility(View.VISIBLE);
                        }else{
                            serviceLayout.setVisibility(View.GONE);
                        }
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
     * Holds the posts shown in the list and is shared by reference with postAdapter. Page 1
     * replaces its contents and later pages append to it.
     */
    private ArrayList<CommonBean> postList = new ArrayList<>();

    /**
     * 加载动态列表
     */
    private void loadPosts() {
        Map<String, Object> params = new HashMap<>();
        params.put("user_id", LLApplication.configPrefs.getInt("userId", 0));
        params.put("community_id", LLApplication.configPrefs.getInt("communityId", 0));
        // page and lastTime together select which slice of posts the server returns.
        params.put("page", page);
        params.put("last_time", lastTime);
        String query = "";
        try {
            query = QueryEncoder.encode(SignedParams.buildSignedParams(params));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        ApiClient.getInstance().createService().get("/app/govern/data-list?" + query)
                .subscribeOn(Schedulers.io()).compose(bindToLifecycle()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiObserver() {
            // A per-request flag that becomes true only when a page body parses. onFinished uses
            // it to decide whether to undo the page increment.
            private boolean loaded = false;

            @Override
            public void onSuccess(String json) {
                if (!TextUtils.isEmpty(json)) {
                    CommonTimePageBean postPageBean = null;
                    try {
                        postPageBean = GsonUtils.getGson().fromJson(json, CommonTimePageBean.class);
                    } catch (Exception ex) {
                    }
                    if (postPageBean != null) {
                        loaded = true;
                        // lastTime is updated from every parsed page, even when the page has no
                        // list.
                        lastTime = postPageBean.getLastTime();
                        List<CommonBean> replyList = postPageBean.getList();
                        if (replyList != null) {
                            // Page 1 clears the list first, so a reload replaces the posts instead
                            // of duplicating them. A null list leaves postList unchanged, but the
                            // view is still refreshed.
                            if (page == 1) {
                                postList.clear();
                            }
                            postList.addAll(replyList);
                        }
                        refreshPostList();
                    }
                }
            }

            @Override
            public void onFinished() {
                LoadingDialog.dismissDialog();
                // Example: a footer tap moves page from 1 to 2. If that request parses nothing,
                // loaded stays false and page returns to 1, so the next tap asks for page 2 again.
                // Page 1 is never decremented.
                if (!loaded && page > 1) {
                    page--;
                }
                // The footer is reset after every request, whether it succeeded or not.
                canLoadMore = true;
                loadingBar.setVisibility(View.GONE);
                showMoreText.setText("加载更多>>");
            }
        });
    }

    private void sendSms(String phoneNumber) {
        // The smsto: URI with ACTION_SENDTO opens an SMS composer addressed to the given number.
        Uri uri = Uri.parse("smsto:" + phoneNumber);
        Intent sendIntent = new Intent(Intent.ACTION_SENDTO, uri);
        startActivity(sendIntent);
    }

    private void dialPhone(String phoneNumber) {
        CallDialogUtil.showCallDialog(this, "", phoneNumber);
    }

    private void openMap(double toLatitude, double toLogitude, String name){
        // Passes the coordinates and display name to the map screen as extras.
        Intent intentToMap = new Intent(GovementInfoAty.this, BaiduMapActivity.class);
        intentToMap.putExtra("latitude", toLatitude);
        intentToMap.putExtra("longitude", toLogitude);
        intentToMap.putExtra("address", name);
        startActivity(intentToMap);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.govement_info_back:
                finish();
                break;
            case R.id.govement_info_correct:
                // The correction page opens only when the intent supplied a URL, which requires
                // exttype 2. The title extra is added only when one was given.
                if(!TextUtils.isEmpty(correctUrl)){
                    Intent toCorrect = new Intent(LLApplication.appContext, CorrectWebViewAty.class);
                    toCorrect.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    toCorrect.putExtra("url", correctUrl);
                    if(!TextUtils.isEmpty(correctTitle)) {
                        toCorrect.putExtra("title", correctTitle);
                    }
                    startActivity(toCorrect);
                }
                break;
            case R.id.govement_info_instancy_msg_iv:
                // Does nothing until base info with an SMS block has loaded.
                if (baseInfo != null && baseInfo.getSmsInfo() != null) {
                    sendSms(baseInfo.getSmsInfo().getTel());
                }
                break;
            case R.id.govement_info_tomap_iv:
                // Both coordinates must be non-empty and parse as doubles; a NumberFormatException
                // drops the tap. The marker text, not the title, is passed as the map's address
                // name.
                if (baseInfo != null && baseInfo.getAddressInfo() != null
                        && !TextUtils.isEmpty(baseInfo.getAddressInfo().getLatitude())
                        && !TextUtils.isEmpty(baseInfo.getAddressInfo().getLongitude())) {
                    try {
                        openMap(Double.parseDouble(baseInfo.getAddressInfo().getLatitude()), Double.parseDouble(baseInfo.getAddressInfo().getLongitude()), baseInfo.getAddressInfo().getMarker());
                    } catch (NumberFormatException e) {
                    }
                }
                break;
        }
    }
}
