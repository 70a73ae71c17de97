/*
 * Drives a two-page tab. One page is a pull-to-refresh list of interaction blocks, loaded page by
 * page from /app/notice/comment-list. The other is a SystemNotificationFragment, which is added
 * only when that page is first opened. showPage switches the visible page and the tab colors.
 * onUnreadChanged either reloads the page on screen at once or marks it stale and shows a count,
 * and onHiddenChanged calls showPage again so a stale page is loaded when the tab comes back.
 * requestList shares page, lastTime and dataList with the pull-to-refresh callbacks: page 1
 * replaces the list, later pages append to it.
 */
package com.brarolix.community.fragment;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.brarolix.community.R;
import com.brarolix.community.activity.LLApplication;
import com.brarolix.community.adapter.RelatedToMeAdapter;
import com.brarolix.community.model.CommonBean;
import com.brarolix.community.model.RelatedToMeBean;
import com.brarolix.community.net.ApiClient;
import com.brarolix.community.net.ApiObserver;
import com.brarolix.community.net.QueryEncoder;
import com.brarolix.community.ui.pullToRefresh.PullToRefreshLayout;
import com.brarolix.community.ui.pullToRefresh.PullableListView;
import com.brarolix.community.util.GotoRouter;
import com.brarolix.community.util.GsonUtils;
import com.brarolix.community.util.SignedParams;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * MainAty's tab 1, two pages: what others did to my posts and comments (comments, replies,
 * likes, mentions: /app/notice/comment-list, rows by RelatedToMeAdapter) and the system notices
 * (SystemNotificationFragment). MainAty's new-count polling reaches it through onUnreadChanged.
 */
public class RelatedToMeFragment extends BaseFragment implements View.OnClickListener {

    /** Kinds of unread counts MainAty passes to onUnreadChanged. */
    private static final int UNREAD_INTERACTIONS = 1;
    private static final int UNREAD_NOTICES = 2;

    private PullToRefreshLayout pullToRefreshLayout;
    private PullableListView listView;
    private TextView relatedTab;
    private TextView noticeTab;
    private TextView relatedNum;
    private TextView noticeNum;
    private View noticeContainer;
    private SystemNotificationFragment noticeFragment;

    private RelatedToMeAdapter adapter;
    /**
     * The adapter is built over this list, and requestList changes it in place before calling
     * notifyDataSetChanged.
     */
    private ArrayList<CommonBean> dataList = new ArrayList<>();
    /**
     * One-based page number sent as "page". Refresh and reload reset it to 1, load-more raises it,
     * and a failed request lowers it again when it is above 1.
     */
    private int page = 1;
    /**
     * Cursor taken from the last response's getLastTime and sent back as last_time. A first page
     * always goes out with the empty string.
     */
    private String lastTime = "";
    /**
     * Remembers the current page so that onHiddenChanged can show the same page again.
     */
    private boolean showingNotices;
    /** New interactions came while their page was not shown; they are loaded when it is. */
    private boolean relatedStale;

    @Override
    public View createView(ViewGroup container, LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.fragment_related_to_me, container, false);
        pullToRefreshLayout = (PullToRefreshLayout) view.findViewById(R.id.pull_to_refresh_layout);
        listView = (PullableListView) view.findViewById(R.id.related_to_me_lv);
        relatedTab = (TextView) view.findViewById(R.id.related_to_me_tab_tv);
        noticeTab = (TextView) view.findViewById(R.id.related_to_me_notice_tab_tv);
        relatedNum = (TextView) view.findViewById(R.id.related_to_me_num_tv);
        noticeNum = (TextView) view.findViewById(R.id.related_to_me_notice_num_tv);
        noticeContainer = view.findViewById(R.id.related_to_me_notice_fl);
        relatedTab.setTypeface(LLApplication.defaultTypeface);
        noticeTab.setTypeface(LLApplication.defaultTypeface);

        adapter = new RelatedToMeAdapter(getActivity(), dataList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // position counts header rows, so they are subtracted. With one header, a tap at
                // position 1 opens dataList item 0. The bounds check drops taps on headers or on
                // rows past the data.
                int realPos = position - listView.getHeaderViewsCount();
                if (realPos > -1 && realPos < dataList.size()) {
                    GotoRouter.openGotoLink(getActivity(), dataList.get(realPos));
                }
            }
        });
        pullToRefreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout layout) {
                // A pull-down starts over: page 1 clears the list when its response arrives, and
                // the empty cursor asks for the newest items.
                page = 1;
                lastTime = "";
                requestList();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout layout) {
                // The page is raised before the request. onError lowers it back, so a failed
                // load-more asks for the same page next time.
                page++;
                requestList();
            }
        });
        relatedTab.setOnClickListener(this);
        noticeTab.setOnClickListener(this);

        // The tab is being shown, so the global message badge is hidden. onUnreadChanged shows it
        // again only while this tab is off screen.
        LLApplication.messageBadge.hide();
        showPage(false);
        requestList();
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.related_to_me_tab_tv:
                showPage(false);
                break;
            case R.id.related_to_me_notice_tab_tv:
                showPage(true);
                break;
        }
    }

    /**
     * Shows the notices page or the interactions page; a page whose list went stale while hidden
     * is loaded again.
     */
    private void showPage(boolean notices) {
        showingNotices = notices;
        // The selected tab is drawn green and the other grey.
        relatedTab.setTextColor(notices ? 0xff777777 : 0xff8ac255);
        noticeTab.setTextColor(notices ? 0xff8ac255 : 0xff777777);
        pullToRefreshLayout.setVisibility(notices ? View.GONE : View.VISIBLE);
        noticeContainer.setVisibility(notices ? View.VISIBLE : View.GONE);
        if (notices) {
            // Opening the notices page clears its unread count.
            noticeNum.setVisibility(View.GONE);
            // The notices fragment is created on the first visit. Later visits refresh it only
            // when getLoadStatus is not 0, and onUnreadChanged sets it to 1 when notices arrive
            // while that page is hidden.
            if (noticeFragment == null) {
                noticeFragment = new SystemNotificationFragment();
                getChildFragmentManager().beginTransaction().add(R.id.related_to_me_notice_fl, noticeFragment).commit();
            } else if (noticeFragment.getLoadStatus() != 0) {
                noticeFragment.refresh();
            }
        } else if (relatedStale) {
            reload();
        }
    }

    /**
     * Resets the same state as pull-to-refresh but starts the request without the refresh
     * animation.
     */
    private void reload() {
        page = 1;
        lastTime = "";
        requestList();
    }

    /**
     * MainAty's polling found unread items. shown is 1 while this tab is on screen, else 0; type is
     * 1 for comments/likes/mentions and 2 for system notices; count is how many.
     */
    public void onUnreadChanged(int shown, int type, int count) {
        if (shown == 0) {
            LLApplication.messageBadge.show();
        }
        // Before the views exist, only the global badge is updated and the count is not kept.
        if (getView() == null) {
            return;
        }
        if (type == UNREAD_INTERACTIONS) {
            // For example, type 1, shown 1 with the interactions page visible reloads at once.
            // With shown 0 or the notices page visible, it sets relatedStale and shows the count,
            // say "3", until requestList hides it.
            if (shown == 1 && !showingNotices) {
                reload();
            } else {
                relatedStale = true;
                relatedNum.setText(String.valueOf(count));
                relatedNum.setVisibility(View.VISIBLE);
            }
        } else if (type == UNREAD_NOTICES) {
            // Notices are refreshed at once only when the notices page is on screen and its
            // fragment exists. Otherwise the fragment is marked with status 1 so the next
            // showPage(true) refreshes it.
            if (shown == 1 && showingNotices && noticeFragment != null) {
                noticeFragment.refresh();
            } else {
                if (noticeFragment != null) {
                    noticeFragment.setLoadStatus(1);
                }
                noticeNum.setText(String.valueOf(count));
                noticeNum.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // showPage touches views, so it runs only once the view exists. Re-applying the current
        // page reloads whatever went stale while the tab was hidden.
        if (!hidden && getView() != null) {
            LLApplication.messageBadge.hide();
            showPage(showingNotices);
        }
    }

    private void requestList() {
        // The stale flag and count are cleared when the request starts, not when it succeeds.
        relatedStale = false;
        relatedNum.setVisibility(View.GONE);
        Map<String, Object> params = new HashMap<>();
        // User and community ids come from saved preferences and default to 0.
        params.put("user_id", LLApplication.configPrefs.getInt("userId", 0));
        params.put("community_id", LLApplication.configPrefs.getInt("communityId", 0));
        // The page is captured so the callback knows which page this response answers even if page
        // changes meanwhile.
        final int requestPage = page;
        params.put("page", requestPage);
        params.put("last_time", lastTime);
        String query = "";
        try {
            query = QueryEncoder.encode(SignedParams.buildSignedParams(params));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // The call runs on the io scheduler and its callbacks run on the main thread, because they
        // touch the list and layout.
        ApiClient.getInstance().createService().get("/app/notice/comment-list?" + query)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver() {
                    @Override
                    public void onSuccess(String result) {
                        // An empty body, or one Gson cannot parse into RelatedToMeBean, leaves the
                        // list and the cursor unchanged.
                        if (TextUtils.isEmpty(result)) {
                            return;
                        }
                        RelatedToMeBean response = null;
                        try {
                            response = GsonUtils.getGson().fromJson(result, RelatedToMeBean.class);
                        } catch (Exception e) {
                        }
                        if (response != null) {
                            // A first-page response replaces the list; later pages are appended
                            // after it.
                            if (requestPage == 1) {
                                dataList.clear();
                            }
                            if (response.getList() != null) {
                                dataList.addAll(response.getList());
                            }
                            // The next load-more sends this value as last_time.
                            lastTime = response.getLastTime();
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFinished() {
                        // Both the refresh and the load-more indicators are stopped, since either
                        // one may have started this request.
                        pullToRefreshLayout.finishRefresh(0);
                        pullToRefreshLayout.finishLoadMore(0);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // For example, a failed load-more of page 3 sets page back to 2, so the
                        // next pull-up asks for page 3 again.
                        if (page > 1) {
                            page--;
                        }
                    }
                });
    }
}
