/*
 * Shows a police station's details for the user's community above a paged list of interaction
 * posts, all inside one ListView. onCreate binds views, then registerPostReceiver inflates the
 * header and footer views. After that, refreshPostList attaches them with the adapter, and two
 * requests start. loadDetail fills the header sections: banner, phones, SMS contact, map address,
 * staff list and service grid. loadPostList fills postList page by page, and the footer's click
 * drives further pages. The fields page, canLoad and lastTime are shared between the footer click,
 * the request and its callbacks. onPostChanged removes or redraws posts, and onClick dispatches
 * taps on the back, correction, SMS and map views.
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
import com.brarolix.community.util.GotoRouter;
import com.brarolix.community.util.GsonUtils;
import com.brarolix.community.util.ImageLoader;
import com.brarolix.community.util.LayoutParamsUtils;
import com.brarolix.community.util.SignedParams;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class PoliceInfoAty extends StatusBroadcastActivity implements View.OnClickListener {

    @Bind(R.id.police_info_back)
    ImageView back;
    private LayoutInflater inflater;
    private View headerView;
    private View interactHeaderView;
    private ImageView banner;
    private TextView addressNameView;
    private ImageView instancyMsgIcon;
    private ImageView toMapIcon;
    private LinearLayout instancyMsgLayout;
    private LinearLayout toMapLayout;
    private LinearLayout serviceLayout;

    private CustomListView phoneListView;
    private CustomListView userListView;
    private MyGridView serviceGrid;
    private TextView instancyMsgName;
    private TextView instancyMsgPhone;
    private TextView toMapName;
    private TextView toMapAddress;
    private ArrayList<PhoneListBean> phoneList;
    private ArrayList<UserInfoBean> userList;
    private ArrayList<CommonBean> serviceList;
    @Bind(R.id.police_info_postinfo_clv)
    ListView postinfo_clv;
    private ImageView serviceIcon;
    private TextView serviceTitle;
    private View arrow;
    @Bind(R.id.police_info_correct)
    TextView correct;
    private String correctUrl;
    private String correctTitle;

    private PoliceBaseInfoBean baseInfo;
    private CommonPostAdapter postAdapter;
    /**
     * One-based page number sent with each post request. It is incremented before a load-more
     * request and stepped back if that request fails.
     */
    private int page = 1;
    private View moreFooterView;
    private TextView loadMoreText;
    private CircularProgressBar loadingBar;
    /**
     * Guards the footer so only one load-more request runs at a time. It is cleared on click and
     * set again in onFinished.
     */
    private boolean canLoad = true;
    /**
     * Value returned by the last post response as getLastTime. It is sent back as last_time with
     * the next page request.
     */
    private long lastTime = 0;
    /**
     * Backing list of the post adapter, shared by reference. Loads, removals and item clicks all
     * work on this same instance.
     */
    private ArrayList<CommonBean> postList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_police_info_aty);
        ButterKnife.bind(this);
        inflater = LayoutInflater.from(this);
        Intent intent = getIntent();
        // Only exttype 2 shows the correction entry, and it takes its label, title and URL from
        // the extras. A missing or empty label keeps the layout's own text.
        if (intent.getIntExtra("exttype", 0) == 2) {
            String text = intent.getStringExtra("correcttext");
            correctTitle = intent.getStringExtra("correcttitle");
            correctUrl = intent.getStringExtra("correcturl");
            correct.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(text))
                correct.setText(text);
        } else {
            // INVISIBLE rather than GONE, so the header keeps its space when the entry is hidden.
            correct.setVisibility(View.INVISIBLE);
        }
        LoadingDialog.create(this, "").show();
        // This must run before refreshPostList, because that method uses headerView,
        // interactHeaderView and moreFooterView, which are created here.
        registerPostReceiver();
        // Called with postList still empty, this attaches the headers, footer and adapter and
        // hides the interaction header and footer until posts arrive.
        refreshPostList();
        loadDetail();
        loadPostList();
    }


    @Override
    protected void onDestroy() {
        // The adapter may never have been created, so it is checked before stopping its auto
        // scroll.
        if (postAdapter != null)
            postAdapter.stopAutoScroll();


        super.onDestroy();
    }

    private void registerPostReceiver() {
        // The footer doubles as the load-more button. Its text and progress bar are toggled by the
        // click handler and by loadPostList's onFinished.
        moreFooterView = inflater.inflate(R.layout.topic_detail_fragment_showmore, null);
        loadMoreText = (TextView) moreFooterView.findViewById(R.id.showmore);
        loadingBar = (CircularProgressBar) moreFooterView.findViewById(R.id.footer_cpb);
        headerView = inflater.inflate(R.layout.police_info_aty_header, null);

        banner = (ImageView) headerView.findViewById(R.id.police_info_banner);
        addressNameView = (TextView) headerView.findViewById(R.id.police_info_address_name);

        serviceLayout = (LinearLayout) headerView.findViewById(R.id.police_service_ll);
        headerView.findViewById(R.id.police_service_tip_ll);
        serviceGrid = (MyGridView) headerView.findViewById(R.id.police_service_mgv);
        phoneListView = (CustomListView) headerView.findViewById(R.id.police_phone_clv);
        instancyMsgLayout = (LinearLayout) headerView.findViewById(R.id.police_info_instancy_msg_ll);
        instancyMsgName = (TextView) headerView.findViewById(R.id.police_info_instancy_msg_name);
        instancyMsgPhone = (TextView) headerView.findViewById(R.id.police_info_instancy_msg_phonenum);
        instancyMsgIcon = (ImageView) headerView.findViewById(R.id.police_info_instancy_msg_iv);

        toMapLayout = (LinearLayout) headerView.findViewById(R.id.police_info_tomap_ll);
        toMapName = (TextView) headerView.findViewById(R.id.police_info_tomap_name);
        toMapAddress = (TextView) headerView.findViewById(R.id.police_info_tomap_address);
        toMapIcon = (ImageView) headerView.findViewById(R.id.police_info_tomap_iv);
        userListView = (CustomListView) headerView.findViewById(R.id.police_info_personinfo_clv);
        serviceIcon = (ImageView) headerView.findViewById(R.id.image);
        serviceTitle = (TextView) headerView.findViewById(R.id.text);
        arrow = headerView.findViewById(R.id.arrow);

        // Second header that titles the post section. refreshPostList shows it only while postList
        // has items.
        interactHeaderView = inflater.inflate(R.layout.image_text_header, null);
        ImageView iconView = (ImageView) interactHeaderView.findViewById(R.id.image);
        TextView titleView = (TextView) interactHeaderView.findViewById(R.id.text);
        iconView.setImageResource(R.mipmap.property_notice_icon);
        titleView.setText("警民互动");
        back.setOnClickListener(this);
        instancyMsgIcon.setOnClickListener(this);
        toMapIcon.setOnClickListener(this);
        correct.setOnClickListener(this);
        postinfo_clv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Subtract the header views first, or the first post would be shifted. For
                // example, with the two headers added in refreshPostList, position 2 maps to index
                // 0. The footer row gives index == size and is rejected by the bound check.
                int headerCount = postinfo_clv.getHeaderViewsCount();
                int index = position - headerCount;
                if (index >= 0 && index <= postList.size() - 1) {
                    GotoRouter.openGotoLink(PoliceInfoAty.this, postList.get(index));
                }
            }
        });
    }

    private void initPhoneList() {
        // phoneList was just set from the detail response, and the caller has already checked that
        // it is non-empty.
        phoneListView.setAdapter(new PhoneListAdapter(this, phoneList));
    }

    /**
     * 服务事项：
     */
    private void initServiceViews() {
        // The service section header reuses the shared image/text ids found in
        // registerPostReceiver. The arrow is hidden because the header itself is not clickable.
        serviceIcon.setImageResource(R.mipmap.police_service_icon);
        serviceTitle.setText("办事指南");
        arrow.setVisibility(View.INVISIBLE);
        serviceGrid.setAdapter(new CommonSerivceAdapter(this, serviceList));
        serviceGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The upper bound is 0 when serviceList is null, so no position can pass the
                // check.
                if (position > -1 && position < (serviceList == null ? 0 : serviceList.size())) {
                    GotoRouter.openGotoLink(PoliceInfoAty.this, serviceList.get(position));
                }
            }
        });
    }

    /**
     * Shows the interaction header and footer only when there are posts. The first call also wires
     * the footer click, adds the views and creates the adapter. Later calls just hand the same
     * list back to the adapter.
     */
    private void refreshPostList() {
        // Example: after a removal empties postList, both views become GONE while staying attached
        // to the ListView.
        if (postList.size() > 0) {
            interactHeaderView.setVisibility(View.VISIBLE);
            moreFooterView.setVisibility(View.VISIBLE);
        } else {
            interactHeaderView.setVisibility(View.GONE);
            moreFooterView.setVisibility(View.GONE);
        }
        if (postAdapter == null) {
            moreFooterView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (canLoad) {
                        // The page advances before the request, and canLoad blocks further clicks
                        // until onFinished resets it.
                        page++;
                        canLoad = false;
                        loadingBar.setVisibility(View.VISIBLE);
                        loadMoreText.setText("正在加载...");
                        loadPostList();
                    }
                }
            });
            loadMoreText.setText("加载更多>>");
            // Order matters: the detail header comes first, then the interaction title. This gives
            // the two-header offset used in the item click handler.
            postinfo_clv.addHeaderView(headerView);
            postinfo_clv.addHeaderView(interactHeaderView);
            postinfo_clv.addFooterView(moreFooterView);
            postAdapter = new CommonPostAdapter(new WeakReference<Context>(this).get(), postList, null);
            postinfo_clv.setAdapter(postAdapter);
        } else {
            postAdapter.setData(postList);
        }

    }

    @Override
    protected void onPostChanged(int id, int from) {
        // id 2 removes the posts whose index id equals from, and id 1 only redraws the current
        // list.
        if (id == 2) {
            removePostsByIndex(from);
        } else if (id == 1) {
            refreshPostList();
        }
    }

    /**
     * Deletes every post whose block data info has the given index id, skipping entries with
     * missing parts. It then redraws the list; any exception leaves the list as far as it got.
     */
    private void removePostsByIndex(int id) {
        try {
            int count = postList.size();
            if (count > 0)
                for (int i = 0; i < count; i++) {
                    if (postList.get(i) != null && postList.get(i).getBlockData() != null && postList.get(i).getBlockData().getDataInfo() != null && postList.get(i).getBlockData().getDataInfo().getIndexId() == id) {
                        postList.remove(i);
                        // Stepping i and count back after a removal rechecks the element that
                        // shifted into slot i. For example, with matches at 0 and 1, removing 0
                        // moves the old 1 to 0, and it is tested next.
                        i--;
                        count--;
                    }
                }
            refreshPostList();
        } catch (Exception e) {
        }
    }

    /**
     * 初始化工作人员listView
     */
    private void initUserList() {
        // Adds a titled header above the staff rows, so clicks must subtract the header count
        // before indexing userList.
        View view = inflater.inflate(R.layout.image_text_header, null);
        ImageView iconView = (ImageView) view.findViewById(R.id.image);
        TextView titleView = (TextView) view.findViewById(R.id.text);
        iconView.setImageResource(R.mipmap.property_person_icon);
        titleView.setText("工作人员");
        userListView.addHeaderView(view);
        userListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With one header, position 1 maps to userList index 0. The header itself gives -1
                // and is ignored.
                int index = position - userListView.getHeaderViewsCount();
                if (index < userList.size() && index > -1) {
                    Intent intent = new Intent(LLApplication.appContext, HomeAty.class);
                    // The selected member's user id goes to HomeAty under the extra key
                    // "authroid".
                    intent.putExtra("authroid", userList.get(index).getUserId());
                    startActivity(intent);
                }
            }
        });
        userListView.setAdapter(new MemborListAdapter(this, userList));
    }

    /**
     * 加载基本信息
     */
    private void loadDetail() {
        // The user and community ids come from preferences, with 0 when they are absent.
        int userId = LLApplication.configPrefs.getInt("userId", 0);
        int communityId = LLApplication.configPrefs.getInt("communityId", 0);
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", userId);
        map.put("community_id", communityId);
        String params = "";
        try {
            // If encoding fails, params stays empty and the request is sent with no query string.
            params = QueryEncoder.encode(SignedParams.buildSignedParams(map));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The request runs on the io scheduler and results arrive on the main thread, so the
        // callbacks can update views directly.
        ApiClient.getInstance().createService().get("/app/police/detail?" + params)
                .subscribeOn(Schedulers.io()).compose(bindToLifecycle()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver() {
                    @Override
                    public void onSuccess(String result) {
                        if (!TextUtils.isEmpty(result)) {
                            try {
                                // A parse failure is swallowed, leaving baseInfo as it was before:
                                // null on the first load, so nothing is shown.
                                baseInfo = GsonUtils.getGson().fromJson(result, PoliceBaseInfoBean.class);
                            } catch (Exception e) {

                            }
                            if (baseInfo != null) {
                                // Each section below is shown or hidden on its own data, so a
                                // partial response still fills what it can.
                                String address = baseInfo.getTitle();
                                String pic = baseInfo.getImage();
                                phoneList = baseInfo.getPhoneList();
                                if (!TextUtils.isEmpty(address)) {
                                    addressNameView.setVisibility(View.VISIBLE);
                                    addressNameView.setText(address);
                                } else {
                                    addressNameView.setVisibility(View.GONE);
                                }
                                if (TextUtils.isEmpty(pic)) {
                                    banner.setVisibility(View.GONE);
                                } else {
                                    banner.setVisibility(View.VISIBLE);
                                    banner.setLayoutParams(LayoutParamsUtils.createScreenRatioLinearParams(PoliceInfoAty.this, 2.14));
                                    ImageLoader.load(PoliceInfoAty.this, pic, banner);
                                }
                                if (phoneList != null && phoneList.size() > 0) {
                                    initPhoneList();
                                    phoneListView.setVisibility(View.VISIBLE);
                                } else {
                                    phoneListView.setVisibility(View.GONE);
                                }
                                //紧急联系方式
                                PoliceBaseInfoBean.SmsInfoBean smsInfo = baseInfo.getSmsInfo();
                                if (smsInfo != null) {
                                    String name = smsInfo.getTitle();
                                    String phoneNum = smsInfo.getTel();
                                    // The SMS row is hidden when there is no title. An empty phone
                                    // number keeps whatever text the view already had.
                                    if (TextUtils.isEmpty(name)) {
                                        instancyMsgLayout.setVisibility(View.GONE);
                                    } else {
                                        instancyMsgLayout.setVisibility(View.VISIBLE);
                                        instancyMsgName.setText(name);
                                    }
                                    if (!TextUtils.isEmpty(phoneNum)) {
                                        instancyMsgPhone.setText(phoneNum);
                                    }
                                }
                                //地点
                                PoliceBaseInfoBean.AddressInfoBean addressInfo = baseInfo.getAddressInfo();
                                if (addressInfo != null) {
                                    String addressName = addressInfo.getTitle();
                                    String addressDetail = addressInfo.getAddress();

                                    // The map row follows the same rule: its visibility depends on
                                    // the title, and the address text is set only when present.
                                    if (!TextUtils.isEmpty(addressName)) {
                                        toMapLayout.setVisibility(View.VISIBLE);
                                        toMapName.setText(addressName);
                                    } else {
                                        toMapLayout.setVisibility(View.GONE);
                                    }
                                    if (!TextUtils.isEmpty(addressDetail)) {
                                        toMapAddress.setText(addressDetail);
                                    }
                                }
                                //工作人员
                                userList = baseInfo.getUserList();
                                if (userList != null && userList.size() > 0) {
                                    initUserList();
                                    userListView.setVisibility(View.VISIBLE);
                                } else {
                                    userListView.setVisibility(View.GONE);
                                }
                                //服务项
                                serviceList = baseInfo.getServiceList();
                                if (serviceList != null && serviceList.size() > 0) {
                                    initServiceViews();
                                    serviceLayout.setVisibility(View.VISIBLE);
                                } else {
                                    serviceLayout.setVisibility(View.GONE);
                                }
                            }
                        }

                    }

                    @Override
                    public void onFinished() {
                        // Both requests dismiss the dialog opened in onCreate when they finish,
                        // whether they succeeded or not.
                        LoadingDialog.dismiss();
                    }


                });
    }

    /**
     * 加载警民互动列表
     */
    private void loadPostList() {
        int userId = LLApplication.configPrefs.getInt("userId", 0);
        int communityId = LLApplication.configPrefs.getInt("communityId", 0);
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", userId);
        map.put("community_id", communityId);
        map.put("page", page);
        // On the first request lastTime is still 0. Later requests send the value from the
        // previous response.
        map.put("last_time", lastTime);
        String params = "";
        try {
            params = QueryEncoder.encode(SignedParams.buildSignedParams(map));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        ApiClient.getInstance().createService().get("/app/police/data-list?" + params)
                .subscribeOn(Schedulers.io()).compose(bindToLifecycle()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver() {
                    // Records whether onSuccess ran, so that onFinished can tell a failed request
                    // from a completed one.
                    private boolean succeeded;

                    @Override
                    public void onSuccess(String result) {
                        succeeded = true;
                        if (!TextUtils.isEmpty(result)) {
                            CommonTimePageBean temp = null;
                            try {
                                temp = GsonUtils.getGson().fromJson(result, CommonTimePageBean.class);
                            } catch (Exception e) {

                            }
                            if (temp != null) {
                                lastTime = temp.getLastTime();
                                List<CommonBean> list = temp.getList();
                                if (list != null) {
                                    // Page 1 replaces the list and later pages append. A null list
                                    // in the response changes nothing but still redraws.
                                    if (page == 1)
                                        postList.clear();
                                    postList.addAll(list);
                                }
                                refreshPostList();
                            }

                        }

                    }

                    @Override
                    public void onFinished() {
                        LoadingDialog.dismiss();
                        // A failed load-more steps the page back so the next click asks for the
                        // same page again. For example, if page 2 fails, page returns to 1 and the
                        // next click requests 2.
                        if (!succeeded && page > 1)
                            page--;
                        // The footer is re-enabled and reset here in every case, which ends the
                        // loading state set by the click handler.
                        canLoad = true;
                        loadingBar.setVisibility(View.GONE);
                        loadMoreText.setText("加载更多>>");
                    }


                });
    }

    private void sendSms(String num) {
        // The smsto URI with ACTION_SENDTO opens a messaging app addressed to num.
        Uri uri = Uri.parse("smsto:" + num);
        startActivity(new Intent(Intent.ACTION_SENDTO, uri));
    }

    private void openMap(double lat, double lng, String title) {
        // Coordinates and label are passed as extras named latitude, longitude and address.
        Intent intent = new Intent(this, BaiduMapActivity.class);
        intent.putExtra("latitude", lat);
        intent.putExtra("longitude", lng);
        intent.putExtra("address", title);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.police_info_back:
                finish();
                break;
            case R.id.police_info_correct:
                // Without a URL the tap does nothing. The title extra is added only when it is
                // non-empty.
                if (!TextUtils.isEmpty(correctUrl)) {
                    Intent intent = new Intent(LLApplication.appContext, CorrectWebViewAty.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("url", correctUrl);
                    if (!TextUtils.isEmpty(correctTitle))
                        intent.putExtra("title", correctTitle);
                    startActivity(intent);
                }
                break;
            case R.id.police_info_instancy_msg_iv:
                // The SMS tap uses the stored response, so it does nothing until loadDetail has
                // parsed a result that includes SMS info.
                if (baseInfo != null && baseInfo.getSmsInfo() != null)
                    sendSms(baseInfo.getSmsInfo().getTel());
                break;
            case R.id.police_info_tomap_iv:
                // Both coordinates must be present as non-empty strings before parsing is
                // attempted.
                if (baseInfo != null && baseInfo.getAddressInfo() != null
                        && !TextUtils.isEmpty(baseInfo.getAddressInfo().getLatitude())
                        && !TextUtils.isEmpty(baseInfo.getAddressInfo().getLongitude())) {
                    // If either value isn't a valid number, the exception is caught and no map is
                    // opened.
                    try {
                        openMap(Double.parseDouble(baseInfo.getAddressInfo().getLatitude()), Double.parseDouble(baseInfo.getAddressInfo().getLongitude()), baseInfo.getAddressInfo().getMarker());
                    } catch (NumberFormatException e) {
                    }
                }
                break;
            default:

                break;

        }

    }
}
