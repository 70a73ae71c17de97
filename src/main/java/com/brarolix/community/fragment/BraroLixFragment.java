/*
 * Drives a community feed screen: a pull-to-refresh post list with three tabs, a filter popup, and
 * header blocks for today's info, a banner carousel, a topic guide and quick links. createView
 * binds the views, builds the headers, selects the starting tab, and fires the four header
 * requests plus the first post load. Each tab keeps its own post list, page and last time, while
 * displayList is the single list handed to the adapter and is refilled from the current tab.
 * Filter ids and the channel live in postFilterPrefs, which loadPosts() reads for each request,
 * and isLoading blocks tab and filter changes until a request ends.
 */
package com.brarolix.community.fragment;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brarolix.community.R;
import com.brarolix.community.activity.InviteAty;
import com.brarolix.community.activity.LLApplication;
import com.brarolix.community.activity.BrarolixSearchGuideAty;
import com.brarolix.community.activity.MainAty;
import com.brarolix.community.adapter.BannerPagerAdapter;
import com.brarolix.community.adapter.CommonPostAdapter;
import com.brarolix.community.adapter.CommonSerivceAdapter;
import com.brarolix.community.model.CommonBean;
import com.brarolix.community.model.IntValueListener;
import com.brarolix.community.model.PostDataListBean;
import com.brarolix.community.model.ShareDataModel;
import com.brarolix.community.model.TodayInfoBean;
import com.brarolix.community.net.ApiClient;
import com.brarolix.community.net.ApiObserver;
import com.brarolix.community.net.QueryEncoder;
import com.brarolix.community.ui.ConfirmDialog;
import com.brarolix.community.ui.MyGridView;
import com.brarolix.community.ui.pullToRefresh.PullToRefreshLayout;
import com.brarolix.community.ui.pullToRefresh.PullableListView;
import com.brarolix.community.util.GotoRouter;
import com.brarolix.community.util.GsonUtils;
import com.brarolix.community.util.ImageLoader;
import com.brarolix.community.util.LayoutParamsUtils;
import com.brarolix.community.util.ShareHelper;
import com.brarolix.community.util.SignedParams;
import com.readystatesoftware.viewbadger.BadgeView;
import com.zhuge.analysis.stat.ZhugeSDK;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class BraroLixFragment extends BaseFragment implements View.OnClickListener, IntValueListener {
    /**
     * Second list header, holding the three tab labels. Once it scrolls past the top, the pinned
     * indicatorLL copy is shown in its place.
     */
    private View indicatorHeaderView;
    private TextView headerCircleTv;
    private TextView headerMyCommunityTv;
    private TextView headerElitePostTv;
    /**
     * First list header, inflated in initHeaderViews(). It holds search, today info, the banner,
     * the quick-link grid and the topic-guide row.
     */
    private View headerView;
    private LinearLayout searchLayout, bannerLayout, bannerPointsLayout, sendPostLayout;
    private RelativeLayout bannerContainer, todayInfoLayout;
    private ViewPager bannerPager;
    private MyGridView fastLinkGrid;
    private ImageView sendPostImage, weatherIcon;
    private TextView sendPostText, monthTv, dayTv, weekTv, lunarTv, carLimitTv, weatherTv;
    @Bind(R.id.brarolix_fragment_arraw)
    ImageView arraw;
    @Bind(R.id.brarolix_fragment_invite)
    ImageView invite;
    @Bind(R.id.brarolix_fragment_send_message_iv)
    ImageView send_message_iv;
    @Bind(R.id.brarolix_fragment_titlell)
    LinearLayout titlell;
    @Bind(R.id.brarolix_fragment_titletext)
    TextView titleText;
    @Bind(R.id.brarolix_fragment_hint)
    TextView hint;
    @Bind(R.id.brarolix_fragment_msgnum)
    ImageView brarolix_fragment_msgnum;
    @Bind(R.id.brarolix_fragment_lv)
    PullableListView brarolix_fragment_lv;
    @Bind(R.id.pull_to_refresh_layout)
    PullToRefreshLayout pull_to_refresh_layout;
    @Bind(R.id.indicator_circle_tv)
    TextView circleTv;
    @Bind(R.id.indicator_my_communtiy_tv)
    TextView myCommunityTv;
    @Bind(R.id.indicator_elite_post_tv)
    TextView elitePostTv;
    @Bind(R.id.indicator_ll)
    LinearLayout indicatorLL;
    /**
     * Names shown in the filter popup, filled in createView(). The popup's click switch matches on
     * these exact strings, and its row highlight compares them with the stored nowType.
     */
    private List<String> filterTypeNames = new ArrayList<>();
    /**
     * Created in onResume() only when a share is pending. onPause() cancels it.
     */
    ConfirmDialog shareDialog;
    /**
     * Tab ids. currentTab and every per-tab branch in this class compare against these three
     * values.
     */
    private final int TAB_CIRCLE = 0;
    private final int TAB_MY_COMMUNITY = 1;
    private final int TAB_ELITE = 2;
    /**
     * Starts on the my-community tab. createView() passes it to switchTab() before the first load.
     */
    private int currentTab = TAB_MY_COMMUNITY;
    /**
     * Filter name each tab last loaded with. onClick() compares it with the stored nowType to
     * choose between a new-post check and a page-1 reload. loadPosts() only persists a tab's last
     * time while that tab's value is the all-types entry.
     */
    private String circleNowType = "全部类型", myCommunityNowType = "全部类型", elitePostNowType = "全部类型";
    /**
     * Set only in the matching onSuccess, so loadMissingData() re-requests just the header parts that have not
     * loaded yet.
     */
    private boolean todayInfoLoaded = false, bannerLoaded = false, topicGuideLoaded = false, fastLinksLoaded = false;
    /**
     * Target of the topic-guide row. It stays null until loadTopicGuide() parses a response, and
     * tapping the row does nothing until then.
     */
    private CommonBean topicGuideBean;
    private ShareDataModel shareData = null;
    /**
     * Popup width, computed on the first open as screen width / 2.5 and then reused. For a 1080 px
     * wide screen that gives 432.
     */
    private int popupWidth = 0;
    /**
     * Lets the first new-post check that finds nothing new still load a page. checkNewPosts()
     * clears it after that one use.
     */
    private boolean firstLoad = true;
    /**
     * Banner pages built in loadBanner(). When there are two or more banners, it holds each one
     * twice.
     */
    private ArrayList<ImageView> bannerViews = new ArrayList<>();
    /**
     * Parsed banner response. Each banner view's click listener reads from it when tapped.
     */
    private ArrayList<CommonBean> bannerList;
    /**
     * Index of the indicator dot that is currently enabled, so onPageSelected() can disable it
     * before enabling the next one.
     */
    private int bannerIndex = 0;
    /**
     * Toggled by onHiddenChanged(). The auto-play loop keeps running either way but only emits a
     * tick while this is true.
     */
    private boolean autoPlayEnabled = true;
    /**
     * Created on the first showPosts() call. Its presence tells showPosts() that the headers were
     * already added.
     */
    private CommonPostAdapter postAdapter;
    ShareHelper shareManager;
    /**
     * Set in onDestroy(). The banner auto-play loop checks it after each sleep and ends once it is
     * true.
     */
    private boolean isDestroyed;
    /**
     * True from the start of loadPosts() or checkNewPosts() until the list request finishes. Tab
     * and filter changes are ignored while it is set, because the response is stored by the
     * currentTab of the moment it arrives.
     */
    private boolean isLoading = false;
    /**
     * New-post count from the latest checkNewPosts() response. loadPosts() shows it for the circle
     * tab and resets it to 0 otherwise.
     */
    private int newPostCount = 0;
    /**
     * Next page to request for each tab. currentPage is the copy that loadPosts() actually sent,
     * and revertPage() reads it when that request fails.
     */
    private int myCommunityPage = 1, elitePage = 1, circlePage = 1, currentPage = circlePage;
    /**
     * Per-tab last_time values, taken from the latest list response and sent with that tab's next
     * loadPosts(). currentLastTime holds the value used for the request in flight.
     */
    private long currentLastTime = 0, circleLastTime, myCommunityLastTime, elitePostLastTime;
    /**
     * Sent as is_good. switchTab() and onClick() set it to 1 only for the elite tab.
     */
    private int goodFilter = 0;
    /**
     * displayList is the same list object the adapter receives, so it is cleared and refilled in
     * place rather than replaced. The other three lists keep each tab's posts while that tab is
     * not shown.
     */
    private List<CommonBean> displayList = new ArrayList<>(), circleList = new ArrayList<>(), myCommunityList = new ArrayList<>(), eliteList = new ArrayList<>();

    @Override
    public View createView(ViewGroup container, LayoutInflater inflater) {
        // Inflated with attachToRoot false: the view is returned to the caller rather than added
        // to container here.
        View view = inflater.inflate(R.layout.aty_main_brarolix_fragment, container, false);
        // Must run before any bound field is touched below, because each of them is null until
        // then.
        ButterKnife.bind(this, view);
        titleText.setTypeface(LLApplication.defaultTypeface);
        // The title shows the stored community name and falls back to the all-types entry when
        // none is saved.
        titleText.setText(LLApplication.configPrefs.getString("dynamicCommunityName", "全部类型"));
        hint.setTypeface(LLApplication.defaultTypeface);
        shareManager = ShareHelper.getInstance();
        shareManager.init(getActivity());
        // Seeds currentLastTime from the stored circle time. Before any request, loadPosts()
        // replaces it with the current tab's in-memory value.
        currentLastTime = LLApplication.configPrefs.getLong("lifeCircleLastTime", 0);
        filterTypeNames.add("全部类型");
        filterTypeNames.add("爆料台");
        filterTypeNames.add("求助求购");
        filterTypeNames.add("消费点评");
        filterTypeNames.add("大杂烩");
        filterTypeNames.add("闲置转让");
        filterTypeNames.add("商铺优惠");
        filterTypeNames.add("官方发布");
        // Filter state starts at "all types" on channel 2 each time the view is created.
        // switchTab(currentTab) below then overrides the channel for the starting tab.
        LLApplication.postFilterPrefs.edit().putString("nowType", "全部类型").putInt("channel", 2)
                .putInt("dataType", 0).putInt("tagId", 0).putInt("categoryId", 0).apply();
        // The badge wraps the message icon and is kept in a static on LLApplication. It is shown
        // when either the unread chat count or the group notify count is above 0; for example,
        // counts of 0 and 3 still show it.
        LLApplication.feedMessageBadge = new BadgeView(getActivity(), brarolix_fragment_msgnum);
        LLApplication.feedMessageBadge.setTextSize(7);
        LLApplication.feedMessageBadge.setBadgePosition(BadgeView.POSITION_TOP_LEFT);
        int unreadMessageNum = LLApplication.commonPrefs.getInt("unread_chat_num", 0);
        int groupNotifyNum = LLApplication.configPrefs.getInt("groupNotifyCount", 0);
        if(unreadMessageNum > 0 || groupNotifyNum > 0) {
            LLApplication.feedMessageBadge.show();
        }
        // Order matters: initHeaderViews() inflates the headers that initListeners() wires up.
        // showPosts() adds those headers and the adapter before any data arrives.
        initHeaderViews();
        initListeners();
        showPosts();
        switchTab(currentTab);
        // The four header requests run independently. Each one sets its loaded flag only in
        // onSuccess, so loadMissingData() can retry the ones that failed.
        loadTodayInfo();
        loadBanner();
        loadTopicGuide();
        loadFastLinks();
        // Restores the circle posts saved by cacheCirclePosts(). An empty or unparsable cache
        // leaves circleList empty. The saved page is restored only when at least one post came
        // back, so an empty cache starts again at page 1.
        String cachedPost = LLApplication.configPrefs.getString("lifeCirclePost", "");
        if (!TextUtils.isEmpty(cachedPost)) {
            try {
                // If parsing throws, circleList keeps the empty list it was given at field init.
                circleList = GsonUtils.getGson().fromJson(cachedPost, new com.google.gson.reflect.TypeToken<ArrayList<CommonBean>>() {}.getType());
            } catch (Exception e) {}
            if (circleList.size() != 0) {
                circlePage = LLApplication.configPrefs.getInt("lifeCirclePage", 1);
            }
        }
        // Requests page 1 of the starting tab with the filter seeded above. The restored circle
        // list and page are only used once the user switches to the circle tab.
        loadPosts();
        return view;
    }

    /**
     * Looks up every header child once. All of these header fields stay null until this runs.
     */
    private void initHeaderViews() {
        headerView = View.inflate(getActivity(), R.layout.brarolix_fragment_header, null);
        searchLayout = (LinearLayout) headerView.findViewById(R.id.search_ll);
        bannerLayout = (LinearLayout) headerView.findViewById(R.id.brarolix_fragment_banner_ll);
        bannerContainer = (RelativeLayout) headerView.findViewById(R.id.brarolix_fragment_banner_viewpager_rl);
        bannerPager = (ViewPager) headerView.findViewById(R.id.brarolix_fragment_banner_vp);
        bannerPointsLayout = (LinearLayout) headerView.findViewById(R.id.brarolix_fragment_banner_viewpager_points_ll);
        fastLinkGrid = (MyGridView) headerView.findViewById(R.id.brarolix_fragment_fastlint_mgv);
        sendPostLayout = (LinearLayout) headerView.findViewById(R.id.loulifragment_sendpost_ll);
        sendPostImage = (ImageView) headerView.findViewById(R.id.loulifragment_sendpost_sdv);
        sendPostText = (TextView) headerView.findViewById(R.id.loulifragment_sendpost_tv);
        todayInfoLayout = (RelativeLayout) headerView.findViewById(R.id.today_info_rl);
        monthTv = (TextView) headerView.findViewById(R.id.month_tv);
        dayTv = (TextView) headerView.findViewById(R.id.day_tv);
        weekTv = (TextView) headerView.findViewById(R.id.week_tv);
        lunarTv = (TextView) headerView.findViewById(R.id.lunar_calendar_tv);
        carLimitTv = (TextView) headerView.findViewById(R.id.car_limit_tv);
        weatherTv = (TextView) headerView.findViewById(R.id.weather_tv);
        weatherIcon = (ImageView) headerView.findViewById(R.id.weather_icon_iv);
        indicatorHeaderView = View.inflate(getActivity(), R.layout.brarolix_fragment_indicator_header, null);
        headerCircleTv = (TextView) indicatorHeaderView.findViewById(R.id.brarolix_fragment_circle_tv);
        headerMyCommunityTv = (TextView) indicatorHeaderView.findViewById(R.id.brarolix_fragment_my_communtiy_tv);
        headerElitePostTv = (TextView) indicatorHeaderView.findViewById(R.id.brarolix_fragment_elite_post_tv);
    }

    private void initListeners() {
        // The banner stays hidden until showBanner() decides whether to show it.
        bannerLayout.setVisibility(View.GONE);
        headerCircleTv.setOnClickListener(this);
        headerMyCommunityTv.setOnClickListener(this);
        headerElitePostTv.setOnClickListener(this);
        circleTv.setOnClickListener(this);
        myCommunityTv.setOnClickListener(this);
        elitePostTv.setOnClickListener(this);
        sendPostLayout.setOnClickListener(this);
        invite.setOnClickListener(this);
        searchLayout.setOnClickListener(this);
        sendPostText.setTypeface(LLApplication.defaultTypeface);
        headerCircleTv.setTypeface(LLApplication.defaultTypeface);
        headerMyCommunityTv.setTypeface(LLApplication.defaultTypeface);
        headerElitePostTv.setTypeface(LLApplication.defaultTypeface);
        sendPostText.setTypeface(LLApplication.defaultTypeface);
        circleTv.setTypeface(LLApplication.defaultTypeface);
        myCommunityTv.setTypeface(LLApplication.defaultTypeface);
        elitePostTv.setTypeface(LLApplication.defaultTypeface);
        // Hands off to the host activity's tab 5. The cast requires the fragment to be hosted by
        // MainAty.
        send_message_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainAty) getActivity()).selectTab(5);
            }
        });
        titlell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The width is computed on the first open only and cached in popupWidth.
                if (popupWidth == 0) {
                    WindowManager windowManager = getActivity().getWindowManager();
                    popupWidth = (int) (windowManager.getDefaultDisplay().getWidth() / 2.5);
                }
                final int width = titlell.getWidth();
                // Half the difference between the popup and title widths, passed negated to
                // showAsDropDown so the popup is centred under the title. For a 432 px popup under
                // a 200 px title, the offset is 116, and the popup starts 116 px to the left of
                // the title.
                final int offset = (popupWidth - width) >> 1;
                // The arrow points up while the popup is open. The dismiss listener turns it back
                // down.
                arraw.setImageResource(R.mipmap.arraw_white_up);
                View contentView = View.inflate(LLApplication.appContext, R.layout.fragment_brarolix_popupwin, null);
                ListView listView = (ListView) contentView.findViewById(R.id.fragment_brarolix_popupwin_lv);
                // The last argument makes the popup focusable. It is sized to popupWidth by
                // content height.
                PopupWindow popupWindow = new PopupWindow(contentView, popupWidth, LinearLayout.LayoutParams.WRAP_CONTENT, true);
                popupWindow.setBackgroundDrawable(new BitmapDrawable());
                popupWindow.setTouchable(true);
                popupWindow.showAsDropDown(titlell, -offset, 0);
                popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        arraw.setImageResource(R.mipmap.arraw_white_down);
                    }
                });
                // Filled after the popup is shown. The rows read the current nowType to mark the
                // active filter.
                setupPopupAdapter(listView, popupWindow);
            }
        });
        pull_to_refresh_layout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // A pull only checks for new posts. checkNewPosts() then decides whether a reload
                // is needed.
                checkNewPosts();
            }

            // Each tab pages on its own. Only the current tab's page is advanced before loadPosts()
            // reads it.
            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                if (currentTab == TAB_CIRCLE) {
                    circlePage++;
                }
                else if (currentTab == TAB_MY_COMMUNITY) {
                    myCommunityPage++;
                }
                else if (currentTab == TAB_ELITE) {
                    elitePage++;
                }
                // If this page fails, the onFinished() of loadPosts() calls revertPage(). For
                // example, page 3 falls back to 2, and the next load-more asks for 3 again.
                loadPosts();
            }
        });
        brarolix_fragment_lv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {}

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // With the two headers that showPosts() adds, this holds once the indicator header
                // reaches the top. The pinned copy then shows in its place. Before showPosts() the
                // header count is 0, so the test is always true.
                if(firstVisibleItem >= (brarolix_fragment_lv.getHeaderViewsCount() - 1)) {
                    indicatorLL.setVisibility(View.VISIBLE);
                }
                else {
                    indicatorLL.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    /**
     * Popup filter list. A tap stores the filter ids under postFilterPrefs for loadPosts() to send,
     * then reloads page 1 of the affected tab.
     */
    private void setupPopupAdapter(ListView listView, final PopupWindow popupWindow) {
        listView.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                // One row per filter name, in the order they were added in createView().
                return filterTypeNames.size();
            }

            @Override
            public Object getItem(int position) {
                return null;
            }

            @Override
            public long getItemId(int position) {
                return 0;
            }

            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                // A new row is inflated on every call rather than reusing convertView, so each
                // click listener binds its own row's position.
                convertView = View.inflate(LLApplication.appContext, R.layout.fragment_brarolix_popupwinitem, null);
                TextView text = (TextView) convertView.findViewById(R.id.fragment_brarolix_popupwin_lvitem);
                LinearLayout linearLayout = (LinearLayout) convertView.findViewById(R.id.fragment_brarolix_popupwin_ll);
                text.setTypeface(LLApplication.defaultTypeface);
                text.setText(filterTypeNames.get(position));
                // The entry that matches the stored nowType is drawn grey at size 16. All other
                // entries are transparent at size 14.
                if (filterTypeNames.get(position).equals(LLApplication.postFilterPrefs.getString("nowType", ""))) {
                    text.setBackgroundColor(0xff999999);
                    text.setTextSize(16);
                }
                else {
                    text.setBackgroundColor(0x00000000);
                    text.setTextSize(14);
                }
                linearLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each entry writes its own combination of dataType, tagId and categoryId.
                        // While isLoading is set, every write and tab move is skipped, and the tap
                        // only closes the popup.
                        switch (filterTypeNames.get(position)) {
                            case "全部类型":
                                if (!isLoading) {
                                    LLApplication.postFilterPrefs.edit().putInt("dataType", 0).putInt("tagId", 0)
                                            .putInt("categoryId", 0).putString("nowType", "全部类型").apply();
                                }
                                // "All types" also moves the feed to the circle tab and shows its
                                // cached posts.
                                if (currentTab != TAB_CIRCLE && !isLoading) {
                                    switchTab(TAB_CIRCLE);
                                    // switchTab() does not touch displayList, so the circle posts
                                    // are copied in here.
                                    displayList.clear();
                                    displayList.addAll(circleList);
                                }
                                break;
                            case "爆料台":
                                if (!isLoading) {
                                    LLApplication.postFilterPrefs.edit().putInt("dataType", 1).putInt("tagId", 1)
                                            .putInt("categoryId", 0).putString("nowType", "爆料台").apply();
                                }
                                break;
                            case "求助求购":
                                if (!isLoading) {
                                    LLApplication.postFilterPrefs.edit().putInt("dataType", 1).putInt("tagId", 2)
                                            .putInt("categoryId", 0).putString("nowType", "求助求购").apply();
                                }
                                break;
                            case "消费点评":
                                if (!isLoading) {
                                    LLApplication.postFilterPrefs.edit().putInt("dataType", 1).putInt("tagId", 6)
                                            .putInt("categoryId", 0).putString("nowType", "消费点评").apply();
                                }
                                break;
                            case "大杂烩":
                                if (!isLoading) {
                                    LLApplication.postFilterPrefs.edit().putInt("dataType", 1).putInt("tagId", 5)
                                            .putInt("categoryId", 0).putString("nowType", "大杂烩").apply();
                                }
                                break;
                            case "闲置转让":
                                if (!isLoading) {
                                    LLApplication.postFilterPrefs.edit().putInt("dataType", 3).putInt("tagId", 0)
                                            .putInt("categoryId", 0).putString("nowType", "闲置转让").apply();
                                }
                                break;
                            case "商铺优惠":
                                if (!isLoading) {
                                    LLApplication.postFilterPrefs.edit().putInt("dataType", 1).putInt("tagId", 4)
                                            .putInt("categoryId", 0).putString("nowType", "商铺优惠").apply();
                                }
                                break;
                            // Also writes channel 2, matching the move to the circle tab below.
                            case "官方发布":
                                if(!isLoading) {
                                    LLApplication.postFilterPrefs.edit().putInt("dataType", 0).putInt("tagId", 0)
                                            .putInt("categoryId", 1).putInt("channel", 2)
                                            .putString("nowType", "官方发布").apply();
                                }
                                if (currentTab != TAB_CIRCLE && !isLoading) {
                                    switchTab(TAB_CIRCLE);
                                    displayList.clear();
                                    displayList.addAll(circleList);
                                }
                                break;
                            default:
                                if (!isLoading) {
                                    LLApplication.postFilterPrefs.edit().putInt("dataType", 0).putInt("tagId", 0)
                                            .putInt("categoryId", 0).putString("nowType", "全部类型").apply();
                                }
                                if (currentTab != TAB_CIRCLE && !isLoading) {
                                    // Sets the tab by hand instead of calling switchTab(). Only
                                    // the header label colours change, and the channel is not
                                    // written.
                                    currentTab = TAB_CIRCLE;
                                    headerCircleTv.setTextColor(getResources().getColor(R.color.default_green_text_color));
                                    headerMyCommunityTv.setTextColor(getResources().getColor(R.color.default_black_text_color));
                                    headerElitePostTv.setTextColor(getResources().getColor(R.color.default_black_text_color));
                                    goodFilter = 0;
                                    displayList.clear();
                                    displayList.addAll(circleList);
                                }
                                break;
                        }
                        // Page 1 makes loadPosts() replace the tab's list instead of appending to
                        // it.
                        if (!isLoading) {
                            // The per-tab NowType fields are not updated here. So after filtering,
                            // switching to another tab and back sees a different nowType and
                            // reloads page 1.
                            if (currentTab == TAB_CIRCLE) {
                                circlePage = 1;
                            }
                            else if (currentTab == TAB_MY_COMMUNITY) {
                                myCommunityPage = 1;
                            }
                            else if (currentTab == TAB_ELITE) {
                                elitePage = 1;
                            }
                            // An empty list only reloads. Otherwise the current posts are redrawn
                            // and scrolled to the top before the reload starts.
                            if (displayList.size() == 0) {
                                pull_to_refresh_layout.autoRefresh();
                                loadPosts();
                            } else {
                                showPosts();
                                brarolix_fragment_lv.setSelection(0);
                                pull_to_refresh_layout.autoRefresh();
                                loadPosts();
                            }
                            // Picking all types restores the community name as the title. Any
                            // other entry shows its own name.
                            if ("全部类型".equals(filterTypeNames.get(position))) {
                                titleText.setText(LLApplication.configPrefs.getString("dynamicCommunityName", "全部类型"));
                            } else {
                                titleText.setText(filterTypeNames.get(position));
                            }
                            // Logs the tap to the tracking SDK, with the entry's name inside the
                            // event text.
                            trackEvent("点击" + filterTypeNames.get(position) + "筛选了帖子内容");
                        }
                        // Dismissal runs even while loading, and it fires the listener that
                        // restores the down arrow.
                        popupWindow.dismiss();
                    }
                });
                return convertView;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sets the global logged-in flag on every resume.
        LLApplication.loggedIn = true;
        // The share prompt appears only when both isShare and send are true in shareDataPrefs.
        if(LLApplication.shareDataPrefs.getBoolean("isShare", false) && LLApplication.shareDataPrefs.getBoolean("send", false)) {
            shareDialog = new ConfirmDialog(getActivity());
            shareDialog.show();
            shareDialog.setTitleText(getString(R.string.share_to_wechat_circle)).setMessageText(getString(R.string.is_share_to_wechat_circle))
                    .setCancelText(getString(R.string.common_cancel)).setOkText(getString(R.string.share));
            shareDialog.setOnBtnClickListener(new ConfirmDialog.ConfirmDialogListener() {
                @Override
                public void okBtnOnClickLinster() {
                    shareDialog.cancel();
                    shareData = new ShareDataModel();
                    shareData.setTitle(LLApplication.shareDataPrefs.getString("title", ""));
                    shareData.setImg(LLApplication.shareDataPrefs.getString("img", ""));
                    shareData.setContent(LLApplication.shareDataPrefs.getString("content", ""));
                    shareData.setUrl(LLApplication.shareDataPrefs.getString("url", ""));
                    shareManager.shareToWeixinCircle(shareData, null);
                    // Clearing the prefs after either button keeps the prompt from appearing again
                    // on the next resume.
                    LLApplication.shareDataPrefs.edit().clear().apply();
                }

                @Override
                public void cancelBtnOnClickLinster() {
                    shareDialog.cancel();
                    LLApplication.shareDataPrefs.edit().clear().apply();
                }
            });
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Once any dialog has been created, every later pause cancels it and clears
        // shareDataPrefs. A pending share left unanswered is therefore dropped.
        if (shareDialog != null) {
            shareDialog.cancel();
            LLApplication.shareDataPrefs.edit().clear().apply();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.indicator_circle_tv:
            case R.id.brarolix_fragment_circle_tv:
                // Switching shows the tab's cached list at once, then picks a refresh path. If the
                // tab was loaded with the same filter and has posts, checkNewPosts() checks for new
                // posts. Otherwise page 1 is reloaded.
                if (currentTab != TAB_CIRCLE && !isLoading) {
                    currentTab = TAB_CIRCLE;
                    headerCircleTv.setTextColor(getResources().getColor(R.color.default_green_text_color));
                    circleTv.setTextColor(getResources().getColor(R.color.default_green_text_color));
                    myCommunityTv.setTextColor(getResources().getColor(R.color.default_black_text_color));
                    headerMyCommunityTv.setTextColor(getResources().getColor(R.color.default_black_text_color));
                    elitePostTv.setTextColor(getResources().getColor(R.color.default_black_text_color));
                    headerElitePostTv.setTextColor(getResources().getColor(R.color.default_black_text_color));
                    // Circle uses channel 2 with goodFilter 0. loadPosts() reads the channel from
                    // the prefs.
                    LLApplication.postFilterPrefs.edit().putInt("channel", 2).apply();
                    goodFilter = 0;
                    // Refilled in place, so the adapter, which holds this same list, shows the
                    // cached circle posts straight away.
                    displayList.clear();
                    displayList.addAll(circleList);
                    showPosts();
                    if (circleNowType.equals(LLApplication.postFilterPrefs.getString("nowType", ""))) {
                        if (circleList.size() == 0) {
                            circlePage = 1;
                            pull_to_refresh_layout.autoRefresh();
                            loadPosts();
                        } else {
                            checkNewPosts();
                        }
                    } else {
                        // Records the filter this tab now loads with, so the next switch back
                        // compares against it.
                        circleNowType = LLApplication.postFilterPrefs.getString("nowType", "");
                        circlePage = 1;
                        pull_to_refresh_layout.autoRefresh();
                        loadPosts();
                    }
                }
                break;
            case R.id.indicator_elite_post_tv:
            case R.id.brarolix_fragment_elite_post_tv:
                // Same flow as the circle case, but for the elite tab: channel 2 with goodFilter
                // 1, and its own list, page and filter name.
                if (currentTab != TAB_ELITE && !isLoading) {
                    currentTab = TAB_ELITE;
                    headerCircleTv.setTextColor(getResources().getColor(R.color.default_black_text_color));
                    circleTv.setTextColor(getResources().getColor(R.color.default_black_text_color));
                    headerMyCommunityTv.setTextColor(getResources().getColor(R.color.default_black_text_color));
                    myCommunityTv.setTextColor(getResources().getColor(R.color.default_black_text_color));
                    headerElitePostTv.setTextColor(getResources().getColor(R.color.default_green_text_color));
                    elitePostTv.setTextColor(getResources().getColor(R.color.default_green_text_color));
                    LLApplication.postFilterPrefs.edit().putInt("channel", 2).apply();
                    goodFilter = 1;
                    displayList.clear();
                    displayList.addAll(eliteList);
                    showPosts();
                    if (elitePostNowType.equals(LLApplication.postFilterPrefs.getString("nowType", ""))) {
                        if (eliteList.size() == 0) {
                            elitePage = 1;
                            pull_to_refresh_layout.autoRefresh();
                            loadPosts();
                        } else {
                            checkNewPosts();
                        }
                    } else {
                        elitePostNowType = LLApplication.postFilterPrefs.getString("nowType", "");
                        elitePage = 1;
                        pull_to_refresh_layout.autoRefresh();
                        loadPosts();
                    }
                }
                break;
            case R.id.indicator_my_communtiy_tv:
            case R.id.brarolix_fragment_my_communtiy_tv:
                // Same flow again for my community, the only tab that sends channel 1.
                if (currentTab != TAB_MY_COMMUNITY && !isLoading) {
                    currentTab = TAB_MY_COMMUNITY;
                    headerCircleTv.setTextColor(getResources().getColor(R.color.default_black_text_color));
                    circleTv.setTextColor(getResources().getColor(R.color.default_black_text_color));
                    headerMyCommunityTv.setTextColor(getResources().getColor(R.color.default_green_text_color));
                    myCommunityTv.setTextColor(getResources().getColor(R.color.default_green_text_color));
                    headerElitePostTv.setTextColor(getResources().getColor(R.color.default_black_text_color));
                    elitePostTv.setTextColor(getResources().getColor(R.color.default_black_text_color));
                    LLApplication.postFilterPrefs.edit().putInt("channel", 1).apply();
                    goodFilter = 0;
                    displayList.clear();
                    displayList.addAll(myCommunityList);
                    showPosts();
                    if (myCommunityNowType.equals(LLApplication.postFilterPrefs.getString("nowType", ""))) {
                        if (myCommunityList.size() == 0) {
                            myCommunityPage = 1;
                            pull_to_refresh_layout.autoRefresh();
                            loadPosts();
                        } else {
                            checkNewPosts();
                        }
                    } else {
                        myCommunityNowType = LLApplication.postFilterPrefs.getString("nowType", "");
                        myCommunityPage = 1;
                        pull_to_refresh_layout.autoRefresh();
                        loadPosts();
                    }
                }
                break;
            case R.id.brarolix_fragment_invite:
                startActivity(new Intent(getActivity(), InviteAty.class));
                break;
            case R.id.loulifragment_sendpost_ll:
                // Ignored until loadTopicGuide() has parsed a guide.
                if (topicGuideBean != null) {
                    GotoRouter.openGotoLink(getActivity(), topicGuideBean);
                }
                break;
            case R.id.search_ll:
                startActivity(new Intent(getActivity(), BrarolixSearchGuideAty.class));
                break;
        }
    }

    @Override
    public void onValue(int value) {
        // Scrolls to the top only when there are posts to scroll.
        if (displayList.size() > 0) {
            brarolix_fragment_lv.setSelection(0);
        }
        int dataType = LLApplication.postFilterPrefs.getInt("dataType", 0);
        int tagId = LLApplication.postFilterPrefs.getInt("tagId", 0);
        int categoryId = LLApplication.postFilterPrefs.getInt("categoryId", 0);
        if (dataType == 3) {
            LLApplication.postFilterPrefs.edit().putString("nowType", "闲置转让").apply();
            titleText.setText("闲置转让");
        }
        else if (tagId == 4) {
            LLApplication.postFilterPrefs.edit().putString("nowType", "商铺优惠").apply();
            titleText.setText("商铺优惠");
        }
        else if (tagId == 0 && categoryId == 1) {
            LLApplication.postFilterPrefs.edit().putString("nowType", "官方发布").apply();
            titleText.setText("官方发布");
        }
        else if (tagId == 5) {
            LLApplication.postFilterPrefs.edit().putString("nowType", "大杂烩").apply();
            titleText.setText("大杂烩");
        }
        else if (tagId == 6) {
            LLApplication.postFilterPrefs.edit().putString("nowType", "消费点评").apply();
            titleText.setText("消费点评");
        }
        else if (tagId == 2) {
            LLApplication.postFilterPrefs.edit().putString("nowType", "求助求购").apply();
            titleText.setText("求助求购");
        }
        else if (tagId == 1) {
            LLApplication.postFilterPrefs.edit().putString("nowType", "爆料台").apply();
            titleText.setText("爆料台");
        }
        // Resets only the current tab's page before the reload.
        setPage(1);
        pull_to_refresh_layout.autoRefresh();
        loadPosts();
    }

    /**
     * Action 2 removes a post from every list, 1 redraws the current list, and 3 reloads page 1 of
     * the current tab unless a load is running. Any other code does nothing.
     */
    public void onDataEvent(int action, int postId) {
        if (action == 2) {
            removePostById(postId);
        }
        else if (action == 1) {
            showPosts();
        }
        else if (action == 3) {
            if (!isLoading) {
                if (currentTab == TAB_CIRCLE) {
                    circlePage = 1;
                }
                else if (currentTab == TAB_MY_COMMUNITY) {
                    myCommunityPage = 1;
                }
                else if (currentTab == TAB_ELITE) {
                    elitePage = 1;
                }
                brarolix_fragment_lv.setSelection(0);
                loadPosts();
            }
        }
	}

	/**
	 * Removes every post whose index id equals postId from all four lists, then redraws. After a
	 * removal, i and size both step back, so the element that shifted into slot i is checked too;
	 * matches at 2 and 3 are both removed. Entries with a null block or data info are skipped. Any
	 * exception is swallowed, and the redraw is skipped with it.
	 */
	private void removePostById(int postId) {
	    try {
            int size = circleList.size();
            if (size > 0) {
                for (int i = 0; i < size; i++) {
                    if (circleList.get(i) != null && circleList.get(i).getBlockData() != null && circleList.get(i).getBlockData().getDataInfo() != null
                            && circleList.get(i).getBlockData().getDataInfo().getIndexId() == postId) {
                        circleList.remove(i);
                        i--;
                        size--;
                    }
                }
            }
            size = myCommunityList.size();
            if (size > 0) {
                for (int i = 0; i < size; i++) {
                    if (myCommunityList.get(i) != null && myCommunityList.get(i).getBlockData() != null && myCommunityList.get(i).getBlockData().getDataInfo() != null
                            && myCommunityList.get(i).getBlockData().getDataInfo().getIndexId() == postId) {
                        myCommunityList.remove(i);
                        i--;
                        size--;
                    }
                }
            }
            size = eliteList.size();
            if (size > 0) {
                for (int i = 0; i < size; i++) {
                    if (eliteList.get(i) != null && eliteList.get(i).getBlockData() != null && eliteList.get(i).getBlockData().getDataInfo() != null
                            && eliteList.get(i).getBlockData().getDataInfo().getIndexId() == postId) {
                        eliteList.remove(i);
                        i--;
                        size--;
                    }
                }
            }
            size = displayList.size();
            if (size > 0) {
                for (int i = 0; i < size; i++) {
                    if (displayList.get(i) != null && displayList.get(i).getBlockData() != null && displayList.get(i).getBlockData().getDataInfo() != null
                            && displayList.get(i).getBlockData().getDataInfo().getIndexId() == postId) {
                        displayList.remove(i);
                        i--;
                        size--;
                    }
                }
            }
            showPosts();
        }
        catch (Exception e) {}
	}

    /**
     * 缓存生活圈的帖子列表
     */
    private void cacheCirclePosts() {
        // Serialises circleList as a JSON array on an io thread and stores it with circlePage for
        // createView() to restore. Brackets are added at the first and last elements, so one post
        // gives [a] and three give [a,b,c]. An empty list stores an empty string, which
        // createView() treats as no cache. If an exception is thrown, it is swallowed and nothing
        // is written.
        Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> e) throws Exception {
                try {
                    int size = circleList.size();
                    StringBuffer sb = new StringBuffer();
                    for (int i = 0; i < size; i++) {
                        if (i == 0 && i == size - 1) {
                            sb.append("[");
                            sb.append(GsonUtils.getGson().toJson(circleList.get(i)));
                            sb.append("]");
                        } else if (i == 0) {
                            sb.append("[");
                            sb.append(GsonUtils.getGson().toJson(circleList.get(i)));
                            sb.append(",");
                        } else if (i == size - 1) {
                            sb.append(GsonUtils.getGson().toJson(circleList.get(i)));
                            sb.append("]");
                        } else {
                            sb.append(GsonUtils.getGson().toJson(circleList.get(i)));
                            sb.append(",");
                        }
                    }
                    LLApplication.configPrefs.edit().putInt("lifeCirclePage", circlePage).apply();
                    LLApplication.configPrefs.edit().putString("lifeCirclePost", sb.toString()).apply();
                } catch (Exception e1) {}
            }
        }).subscribeOn(Schedulers.io()).subscribe();
    }

    @Override
    public void onDestroy() {
        // Set first, so the banner auto-play loop ends after its current sleep.
        isDestroyed = true;
        // Clears all filter prefs. createView() seeds them again the next time the view is
        // created.
        LLApplication.postFilterPrefs.edit().clear().apply();
        super.onDestroy();
    }

    /**
     * Sends a named event with empty properties to the tracking SDK.
     */
    private void trackEvent(String name) {
        ZhugeSDK.getInstance().track(LLApplication.appContext, name, new JSONObject());
    }

    /**
     * Shows the new-post count only for a refresh with at least one new post; for example, 5 gives
     * 新增 5 条帖子. A delayed message hides it 3000 ms later. Any other call hides it at once. The
     * count is reset either way.
     */
    public void showNewPostHint(boolean isRefresh, int newNum) {
        if (isRefresh && newNum > 0) {
            hint.setVisibility(View.VISIBLE);
            hint.setText(String.format("%s%d%s", "新增 ", newNum, " 条帖子"));
            new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    if (msg.what == 1) {
                        hint.setVisibility(View.GONE);
                    }
                }
            }.sendEmptyMessageDelayed(1, 3000);
        } else {
            hint.setVisibility(View.GONE);
        }
        newPostCount = 0;
    }

    /**
     * 获取今日信息
     */
    private void loadTodayInfo() {
        // Params are signed and encoded into the query string. If encoding throws, the query stays
        // empty and the request goes out without parameters.
        Map<String, Object> params = new HashMap<>();
        params.put("community_id", LLApplication.configPrefs.getInt("communityId", 0));
        params.put("user_id", LLApplication.configPrefs.getInt("userId", 0));
        String query = "";
        try {
            query = QueryEncoder.encode(SignedParams.buildSignedParams(params));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        ApiClient.getInstance().createService().requestUrl("/app/ads/today?" + query)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiObserver() {
            @Override
            public void onSuccess(String result) {
                // Marked loaded even when parsing fails, so loadMissingData() will not retry after a bad body.
                todayInfoLoaded = true;
                TodayInfoBean bean = null;
                try {
                    bean = GsonUtils.getGson().fromJson(result, TodayInfoBean.class);
                } catch (Exception e) {}
                if (bean != null) {
                    // Each text is set only when its field is present, so a missing field keeps
                    // whatever the view already shows.
                    if (bean.getWeekDay() != null) {
                        weekTv.setText(bean.getWeekDay());
                    }
                    if (bean.getCalendar() != null) {
                        lunarTv.setText(bean.getCalendar());
                    }
                    if (bean.getCarLimitNo() != null) {
                        carLimitTv.setText(bean.getCarLimitNo());
                    }
                    if (bean.getWeather() != null) {
                        weatherTv.setText(bean.getWeather());
                    }
                    if (bean.getWeatherImg() != null) {
                        ImageLoader.load(getActivity(), bean.getWeatherImg(), weatherIcon);
                    }
                    Calendar calendar = Calendar.getInstance();
                    // Calendar.MONTH counts from 0, hence the +1: January gives 1月. The date comes
                    // from the device clock, not from the response.
                    monthTv.setText(String.format("%d%s", calendar.get(Calendar.MONTH) + 1, "月"));
                    dayTv.setText(String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)));
                    todayInfoLayout.setVisibility(View.VISIBLE);
                } else {
                    // A body that does not parse hides the whole block.
                    todayInfoLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFinished() {}

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // On an error the block is hidden and todayInfoLoaded stays false, so
                // loadMissingData() retries it.
                todayInfoLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 获取banner滚动轮播信息
     */
    private void loadBanner() {
        Map<String, Object> params = new HashMap<>();
        params.put("user_id", LLApplication.configPrefs.getInt("userId", 0));
        params.put("community_id", LLApplication.configPrefs.getInt("communityId", 0));
        String query = "";
        try {
            query = QueryEncoder.encode(SignedParams.buildSignedParams(params));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        ApiClient.getInstance().createService().requestUrl("/app/ads/banner-slider?" + query)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiObserver() {
            @Override
            public void onSuccess(String result) {
                // Marked loaded before parsing. A parse failure hides the banner and is not
                // retried by loadMissingData().
                bannerLoaded = true;
                try {
                    bannerList = GsonUtils.getGson().fromJson(result, new com.google.gson.reflect.TypeToken<ArrayList<CommonBean>>() {}.getType());
                    // A null parse result counts as zero banners.
                    int size = null == bannerList ? 0 : bannerList.size();
                    if (size > 1) {
                        // size << 1 builds each banner twice, and view i opens banner i % size.
                        // With 3 banners, views 0 to 5 map to 0, 1, 2, 0, 1, 2. A banner without
                        // an image URL is skipped in both rounds.
                        for (int i = 0, length = size << 1; i < length; i++) {
                            if (bannerList.get(i % size) != null && bannerList.get(i % size).getBlockData() != null && bannerList.get(i % size).getBlockData().getImageUrl() != null) {
                                ImageView imageView = new ImageView(getActivity());
                                ImageLoader.load(getActivity(), bannerList.get(i % size).getBlockData().getImageUrl(), imageView);
                                // The position and size are captured per view, so a click opens
                                // the banner that view was built from.
                                final int position = i;
                                final int listLength = size;
                                imageView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        GotoRouter.openGotoLink(getActivity(), bannerList.get(position % listLength));
                                    }
                                });
                                bannerViews.add(imageView);
                            }
                        }
                        // Dots and auto-play need more than three views, which means at least two
                        // usable banners. With two banners of which only one has an image, there
                        // are 2 views and the banner is hidden.
                        if (bannerViews.size() > 3) {
                            showBanner(2);
                        } else {
                            showBanner(0);
                        }
                    } else if (size == 1) {
                        if (bannerList.get(0) != null && bannerList.get(0).getBlockData() != null && bannerList.get(0).getBlockData().getImageUrl() != null) {
                            ImageView imageView = new ImageView(getActivity());
                            ImageLoader.load(getActivity(), bannerList.get(0).getBlockData().getImageUrl(), imageView);
                            imageView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    GotoRouter.openGotoLink(getActivity(), bannerList.get(0));
                                }
                            });
                            bannerViews.add(imageView);
                            showBanner(1);
                        } else {
                            showBanner(0);
                        }
                    } else {
                        showBanner(0);
                    }
                } catch (Exception e) {
                    // Catches any exception from building the views or from showBanner() and hides
                    // the banner.
                    bannerLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFinished() {}
        });
    }

    /**
     * 显示banner
     * @param type 0代表不显示，1代表只显示单张，2代表带指示点并自动轮播
     */
    private void showBanner(final int type) {
        if (type == 0) {
            bannerLayout.setVisibility(View.GONE);
        } else {
            // Gives the container layout params from createScreenRatioLinearParams with ratio 4.0
            // before the banner is shown.
            bannerContainer.setLayoutParams(LayoutParamsUtils.createScreenRatioLinearParams(getActivity(), 4.0));
            bannerLayout.setVisibility(View.VISIBLE);
            if (type == 2) {
                // One dot per banner, which is half the view count because each banner was built
                // twice. For example, 4 views give 2 dots, each 10 px square and 10 px apart.
                for (int i = 0, length = bannerViews.size() >> 1; i < length; i++) {
                        ImageView pointImage = new ImageView(getActivity());
                        pointImage.setBackgroundResource(R.drawable.point_selector);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(10, 10);
                        if (i != 0) {
                            layoutParams.leftMargin = 10;
                        }
                        pointImage.setLayoutParams(layoutParams);
                        // Dots start disabled. Only the current banner's dot is enabled, first
                        // below and then in onPageSelected().
                        pointImage.setEnabled(false);
                        bannerPointsLayout.addView(pointImage);
                }
            }
            // bannerViews is handed over as is. With type 2 it holds each banner twice.
            BannerPagerAdapter bannerPagerAdapter = new BannerPagerAdapter(type, bannerViews);
            bannerPager.setAdapter(bannerPagerAdapter);
            if (type == 2) {
                bannerPointsLayout.getChildAt(0).setEnabled(true);
                // With 2 dots, 3072 % 2 is 0, which matches dot 0 being enabled just before.
                // onPageSelected() derives the dot the same way.
                bannerPager.setCurrentItem(3072);
                bannerPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int arg0, float arg1, int arg2) {}

                    @Override
                    public void onPageSelected(int position) {
                        if (type == 2) {
                            // The dot index is the page position modulo the banner count.
                            // bannerIndex holds the previous dot so that only one dot stays
                            // enabled.
                            int index = position % (bannerViews.size() >> 1);
                            bannerPointsLayout.getChildAt(bannerIndex).setEnabled(false);
                            bannerPointsLayout.getChildAt(index).setEnabled(true);
                            bannerIndex = index;
                        }
                    }

                    @Override
                    public void onPageScrollStateChanged(int arg0) {}
                });
                // 每5秒钟发一次通知
                Observable.create(new ObservableOnSubscribe<Integer>() {
                    @Override
                    public void subscribe(ObservableEmitter<Integer> e) throws Exception {
                        // Runs on its own new thread and wakes every 5000 ms. It emits only while
                        // autoPlayEnabled is true, and it stops after onDestroy() sets
                        // isDestroyed.
                        while (!isDestroyed) {
                            Thread.sleep(5000);
                            if (autoPlayEnabled) {
                                e.onNext(1);
                            }
                        }
                    }
                }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new io.reactivex.functions.Consumer<Object>() {
                    @Override
                    public void accept(Object aLong) throws Exception {
                        // Each tick advances the pager one page on the main thread.
                        bannerPager.setCurrentItem(bannerPager.getCurrentItem() + 1);
                    }
                });
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Pauses auto-play while the fragment is hidden and resumes it when the fragment is shown
        // again.
        if (hidden) {
            autoPlayEnabled = false;
        } else {
            autoPlayEnabled = true;
        }
    }

    /**
     * 获取话题引导
     */
    private void loadTopicGuide() {
        Map<String, Object> params = new HashMap<>();
        params.put("user_id", LLApplication.configPrefs.getInt("userId", 0));
        params.put("community_id", LLApplication.configPrefs.getInt("communityId", 0));
        String query = "";
        try {
            query = QueryEncoder.encode(SignedParams.buildSignedParams(params));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        ApiClient.getInstance().createService().requestUrl("/app/ads/topic-guide?" + query)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiObserver() {
            @Override
            public void onSuccess(String result) {
                // Marked loaded before parsing, so loadMissingData() does not retry a bad body.
                topicGuideLoaded = true;
                try {
                    // Gson returns null for an empty body. The getBlockData() call then throws,
                    // and the catch hides the row.
                    topicGuideBean = GsonUtils.getGson().fromJson(result, CommonBean.class);
                    sendPostLayout.setVisibility(View.VISIBLE);
                    if (topicGuideBean.getBlockData() != null && topicGuideBean.getBlockData().getContent() != null) {
                        // The row's image is the stored logo, not an image taken from the
                        // response.
                        ImageLoader.load(getActivity(), LLApplication.configPrefs.getString("logo", ""), sendPostImage);
                        sendPostText.setText(topicGuideBean.getBlockData().getContent());
                    } else {
                        sendPostLayout.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    sendPostLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFinished() {}

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // An error hides the row and leaves topicGuideLoaded false, so loadMissingData()
                // requests it again.
                sendPostLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 获取快捷连接
     */
    private void loadFastLinks() {
        Map<String, Object> params = new HashMap<>();
        params.put("user_id", LLApplication.configPrefs.getInt("userId", 0));
        params.put("community_id", LLApplication.configPrefs.getInt("communityId", 0));
        // Unlike the other requests, this one passes the signed params through requestWithParams
        // instead of an encoded query string.
        ApiClient.getInstance().createService().requestWithParams("/app/ads/fast-link", SignedParams.buildSignedParams(params))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiObserver() {
            @Override
            public void onSuccess(String result) {
                // Set before parsing, so a bad body hides the grid and is not retried later.
                fastLinksLoaded = true;
                try {
                    final ArrayList<CommonBean> fastLinks = GsonUtils.getGson().fromJson(result, new com.google.gson.reflect.TypeToken<ArrayList<CommonBean>>() {}.getType());
                    bindFastLinks(fastLinks);
                    fastLinkGrid.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    fastLinkGrid.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFinished() {}
        });
    }

    /**
     * Public entry point for retrying the header requests that have not yet succeeded. Each flag
     * is set only in its request's onSuccess, so a part whose request errored, or has not answered
     * yet, is requested again.
     */
    public void loadMissingData() {
        if(!todayInfoLoaded) {
            loadTodayInfo();
        }
        if(!bannerLoaded) {
            loadBanner();
        }
        if(!topicGuideLoaded) {
            loadTopicGuide();
        }
        if(!fastLinksLoaded) {
            loadFastLinks();
        }
    }

    /**
     * Sends the current tab's page and last_time together with the stored filter ids, channel and
     * goodFilter, then merges the response into that tab's list and into displayList. Page 1
     * replaces the lists and later pages append. isLoading stays true until onFinished().
     */
    private void loadPosts() {
        isLoading = true;
        // Copies the tab's page and time into currentPage and currentLastTime. onSuccess and
        // revertPage() read these when the response arrives.
        if(currentTab == TAB_CIRCLE) {
            currentPage = circlePage;
            currentLastTime = circleLastTime;
        } else if(currentTab == TAB_MY_COMMUNITY) {
            currentPage = myCommunityPage;
            currentLastTime = myCommunityLastTime;
        } else if(currentTab == TAB_ELITE) {
            currentPage = elitePage;
            currentLastTime = elitePostLastTime;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("user_id", LLApplication.configPrefs.getInt("userId", 0));
        params.put("community_id", LLApplication.configPrefs.getInt("communityId", 0));
        params.put("page", currentPage);
        params.put("last_time", currentLastTime);
        params.put("channel", LLApplication.postFilterPrefs.getInt("channel", 2));
        params.put("data_type", LLApplication.postFilterPrefs.getInt("dataType", 0));
        params.put("tag_id", LLApplication.postFilterPrefs.getInt("tagId", 0));
        params.put("category_id", LLApplication.postFilterPrefs.getInt("categoryId", 0));
        params.put("is_good", goodFilter);
        // The search param is always sent empty from this screen.
        params.put("search", "");
        String query = "";
        try {
            query = QueryEncoder.encode(SignedParams.buildSignedParams(params));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        ApiClient.getInstance().createService().requestUrl("/app/data/list?" + query)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiObserver() {
            // Set once a page was read. onSuccess is skipped for an error code or an empty body.
            private boolean loaded = false;

            @Override
            public void onSuccess(String result) {
                PostDataListBean bean = null;
                try {
                    bean = GsonUtils.getGson().fromJson(result, PostDataListBean.class);
                } catch (Exception e) {}
                // A body that fails to parse leaves bean null, so loaded stays false and
                // onFinished() reverts the page.
                if (bean != null) {
                    loaded = true;
                    long lastTime = bean.getLastTime();
                    bean.getPage();
                    if(currentTab == TAB_CIRCLE) {
                        circleLastTime = lastTime;
                    } else if(currentTab == TAB_MY_COMMUNITY) {
                        myCommunityLastTime = lastTime;
                    } else if(currentTab == TAB_ELITE) {
                        elitePostLastTime = lastTime;
                    }
                    // The stored last time, later used by checkNewPosts() for new-post counts, is
                    // updated only from a non-empty first page loaded with "all types".
                    if (currentPage == 1 && (null != bean.getList() && bean.getList().size() > 0)) {
                        // Each tab persists under its own key, and checkNewPosts() reads that key
                        // back for the same tab.
                        if(currentTab == TAB_CIRCLE && "全部类型".equals(circleNowType)) {
                            LLApplication.configPrefs.edit().putLong("lifeCircleLastTime", lastTime).apply();
                        } else if(currentTab == TAB_MY_COMMUNITY && "全部类型".equals(myCommunityNowType)) {
                            LLApplication.configPrefs.edit().putLong("ownCommunityLastTime", lastTime).apply();
                        } else if(currentTab == TAB_ELITE && "全部类型".equals(elitePostNowType)) {
                            LLApplication.configPrefs.edit().putLong("goodPostLastTime", lastTime).apply();
                        }
                    }
                    // Page 1 clears displayList and the current tab's list before adding, so a
                    // reload never duplicates posts.
                    if (currentPage == 1) {
                        displayList.clear();
                        if(currentTab == TAB_CIRCLE) {
                            circleList.clear();
                        } else if(currentTab == TAB_MY_COMMUNITY) {
                            myCommunityList.clear();
                        } else if(currentTab == TAB_ELITE) {
                            eliteList.clear();
                        }
                    }

                    if (null != bean.getList()) {
                        displayList.addAll(bean.getList());
                        if(currentTab == TAB_CIRCLE) {
                            circleList.addAll(bean.getList());
                            // Only circle posts are cached, and the cache is rewritten after every
                            // circle page, whether first or later.
                            cacheCirclePosts();
                        } else if(currentTab == TAB_MY_COMMUNITY) {
                            myCommunityList.addAll(bean.getList());
                        } else if(currentTab == TAB_ELITE) {
                            eliteList.addAll(bean.getList());
                        }
                    }
                    showPosts();
                    // Uses and resets the count set by checkNewPosts(). A plain load shows nothing
                    // because the count is then 0.
                    if(currentTab == TAB_CIRCLE) {
                        // Only the circle tab shows the hint. The other tabs drop the count.
                        showNewPostHint(true, newPostCount);
                    } else {
                        newPostCount = 0;
                    }
                }
            }

            @Override
            public void onFinished() {
                if (!loaded) {
                    // For example, a failed load-more of page 3 puts the tab back on page 2. A
                    // failed page 1 stays at 1.
                    revertPage();
                }
                isLoading = false;
                // Both indicators are ended, because this one method serves pull-to-refresh,
                // load-more and tab switches.
                pull_to_refresh_layout.refreshFinish(0);
                pull_to_refresh_layout.loadMoreFinish(0);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

    /**
     * Steps the current tab's page back when a page after the first could not be loaded.
     */
    private void revertPage() {
        if (currentPage > 1) {
            setPage(currentPage - 1);
        }
    }

    /** Sets the page that the current tab loads next. */
    private void setPage(int page) {
        if (currentTab == TAB_CIRCLE) {
            circlePage = page;
        } else if (currentTab == TAB_MY_COMMUNITY) {
            myCommunityPage = page;
        } else if (currentTab == TAB_ELITE) {
            elitePage = page;
        }
    }

    /**
     * Asks how many posts are newer than the stored last time for the current tab. New posts reset
     * the tab to page 1 and reload it through loadPosts(). isLoading stays set across that
     * hand-off and is cleared by the onFinished() of loadPosts().
     */
    private void checkNewPosts() {
        isLoading = true;
        if(currentTab == TAB_CIRCLE) {
            // Reads the persisted per-tab time written by loadPosts(), not the in-memory value.
            currentLastTime = LLApplication.configPrefs.getLong("lifeCircleLastTime", 0);
        } else if(currentTab == TAB_MY_COMMUNITY) {
            currentLastTime = LLApplication.configPrefs.getLong("ownCommunityLastTime", 0);
        } else if(currentTab == TAB_ELITE) {
            currentLastTime = LLApplication.configPrefs.getLong("goodPostLastTime", 0);
        }
        Map<String, Object> params = new HashMap<>();
        params.put("community_id", LLApplication.configPrefs.getInt("communityId", 0));
        // Only community_id and last_time are sent. Neither the channel nor the filter ids go with
        // this request.
        params.put("last_time", currentLastTime);
        String query = "";
        try {
            query = QueryEncoder.encode(SignedParams.buildSignedParams(params));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        ApiClient.getInstance().createService().requestUrl("/app/data/new-count?" + query)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiObserver() {
            // Set when onSuccess or onError ran. Neither runs for an error code or an empty body.
            private boolean handled = false;

            @Override
            public void onSuccess(String result) {
                handled = true;
                if (!TextUtils.isEmpty(result)) {
                    newPostCount = 0;
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        newPostCount = jsonObject.getInt("count");
                        // count is read first, so a body that has count but no lastTime still
                        // keeps its count. The exception only skips what follows.
                        jsonObject.getLong("lastTime");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The count read here is what showNewPostHint displays after loadPosts()
                    // succeeds. A body that fails to parse counts as 0.
                    if (newPostCount > 0) {
                        if(currentTab == TAB_CIRCLE) {
                            // Page 1 makes loadPosts() replace the tab's list with a fresh first
                            // page.
                            circlePage = 1;
                        } else if(currentTab == TAB_MY_COMMUNITY) {
                            myCommunityPage = 1;
                        } else if(currentTab == TAB_ELITE) {
                            elitePage = 1;
                        }
                        loadPosts();
                    } else {
                        // The first check without new posts still loads once. It resets the
                        // current tab's page. Later checks just end the refresh.
                        if (firstLoad) {
                            firstLoad = false;
                            setPage(1);
                            loadPosts();
                        } else {
                            // Ends the pull without a reload, and the posts already shown stay in
                            // place.
                            pull_to_refresh_layout.refreshFinish(0);
                            isLoading = false;
                        }
                    }
                }
            }

            // Ends the refresh when the response was rejected, so later loads are not ignored.
            @Override
            public void onFinished() {
                if (!handled) {
                    pull_to_refresh_layout.refreshFinish(0);
                    isLoading = false;
                }
            }

            @Override
            public void onError(Throwable e) {
                handled = true;
                super.onError(e);
                // A failed check falls back to a plain load of the tab's current page. That load
                // keeps isLoading set until its own onFinished().
                loadPosts();
            }
        });
    }

    /**
     * Creates the adapter and adds both headers on the first call. Later calls hand displayList to
     * setData(). Because the adapter receives displayList itself, callers refill that list in
     * place before calling this.
     */
    private void showPosts() {
        if (null == postAdapter) {
            postAdapter = new CommonPostAdapter(getActivity(), displayList, this);
            // Header order matters: the scroll listener in initListeners() assumes the indicator
            // header is the last header.
            brarolix_fragment_lv.addHeaderView(headerView);
            brarolix_fragment_lv.addHeaderView(indicatorHeaderView);
            brarolix_fragment_lv.setAdapter(postAdapter);
            brarolix_fragment_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Converts a list position into an index in displayList. With the two headers,
                    // position 2 is post 0. Header rows give negative indexes, and those and any
                    // index past the list are ignored.
                    position = position - brarolix_fragment_lv.getHeaderViewsCount();
                    if (position < displayList.size() && position > -1) {
                        GotoRouter.openGotoLink(getActivity(), displayList.get(position));
                    }
                }
            });
        } else {
            postAdapter.setData(displayList);
        }
    }

    /**
     * Each grid cell opens the link of the bean at the same position in fastLinkList.
     */
    private void bindFastLinks(final ArrayList<CommonBean> fastLinkList) {
        CommonSerivceAdapter commonSerivceAdapter = new CommonSerivceAdapter(getActivity(), fastLinkList);
        fastLinkGrid.setAdapter(commonSerivceAdapter);
        fastLinkGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                GotoRouter.openGotoLink(getActivity(), fastLinkList.get(position));
            }
        });
    }

    /**
     * Only sets the tab, the label colours, the channel and goodFilter. Unlike onClick(), it
     * neither swaps displayList nor loads posts, so callers do both themselves. Circle and elite
     * use channel 2, my community uses channel 1, and only elite sets goodFilter to 1.
     */
    private void switchTab(int type) {
	    if (type == TAB_CIRCLE) {
            currentTab = TAB_CIRCLE;
            headerCircleTv.setTextColor(getResources().getColor(R.color.default_green_text_color));
            circleTv.setTextColor(getResources().getColor(R.color.default_green_text_color));
            myCommunityTv.setTextColor(getResources().getColor(R.color.default_black_text_color));
            headerMyCommunityTv.setTextColor(getResources().getColor(R.color.default_black_text_color));
            elitePostTv.setTextColor(getResources().getColor(R.color.default_black_text_color));
            headerElitePostTv.setTextColor(getResources().getColor(R.color.default_black_text_color));
            LLApplication.postFilterPrefs.edit().putInt("channel", 2).apply();
            goodFilter = 0;
        } else if (type == TAB_MY_COMMUNITY) {
            currentTab = TAB_MY_COMMUNITY;
            headerCircleTv.setTextColor(getResources().getColor(R.color.default_black_text_color));
            circleTv.setTextColor(getResources().getColor(R.color.default_black_text_color));
            headerMyCommunityTv.setTextColor(getResources().getColor(R.color.default_green_text_color));
            myCommunityTv.setTextColor(getResources().getColor(R.color.default_green_text_color));
            headerElitePostTv.setTextColor(getResources().getColor(R.color.default_black_text_color));
            elitePostTv.setTextColor(getResources().getColor(R.color.default_black_text_color));
            LLApplication.postFilterPrefs.edit().putInt("channel", 1).apply();
            goodFilter = 0;
        } else if (type == TAB_ELITE) {
            currentTab = TAB_ELITE;
            headerCircleTv.setTextColor(getResources().getColor(R.color.default_black_text_color));
            circleTv.setTextColor(getResources().getColor(R.color.default_black_text_color));
            headerMyCommunityTv.setTextColor(getResources().getColor(R.color.default_black_text_color));
            myCommunityTv.setTextColor(getResources().getColor(R.color.default_black_text_color));
            headerElitePostTv.setTextColor(getResources().getColor(R.color.default_green_text_color));
            elitePostTv.setTextColor(getResources().getColor(R.color.default_green_text_color));
            LLApplication.postFilterPrefs.edit().putInt("channel", 2).apply();
            goodFilter = 1;
        }
    }
}
