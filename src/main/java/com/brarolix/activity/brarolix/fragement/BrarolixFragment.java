/*
 * Shows a paged feed list with pull-to-refresh both ways, backed by the shared
 * Constants.feedlists. onCreateView inflates the layout, binds the adapter, installs click, retry,
 * scroll and refresh listeners, and makes the first load. loadBrarolixDate posts a JSON request
 * with user, community and life ids, the type, the offset start and, after the first page, the
 * saved lasttime. On the first page it also calls getTopicsData. Replies go through
 * successListener. Page 1 clears and refills the shared list, later pages append to it, and start
 * moves forward by each reply's listcount. The static adapter, list view and topic fields are also
 * reachable from other classes.
 */
package com.brarolix.activity.brarolix.fragement;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.TextHttpResponseHandler;
import com.brarolix.activity.brarolix.BrarolixActivity;
import com.brarolix.activity.brarolix.BrarolixDynamicAdapter;
import com.brarolix.activity.brarolix.BrarolixDynamicDetailActivity;
import com.brarolix.activity.brarolix.BrarolixSendMessageActivity;
import com.brarolix.community.R;
import com.brarolix.constant.Constants;
import com.brarolix.constant.RWSharedPreferencesConstants;
import com.brarolix.constant.UserCostants;
import com.brarolix.model.BrarolixFeed;
import com.brarolix.model.BrarolixFeedTopic;
import com.brarolix.net.NetWorkData;
import com.brarolix.util.CustomProgress;
import com.brarolix.util.RWSharedPreferences;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class BrarolixFragment extends BaseFragment {

	private Handler _handler;
	private int type = 0;

	/**
	 * 1 means the first page. Pull-down resets it to 1 and pull-up increments it before each load.
	 */
	protected int currentPage = 1;
	private PullToRefreshListView lv_brarolix;
	/**
	 * Aliases Constants.feedlists, the same list the adapter shows and the loader fills, so item
	 * clicks index into what is on screen.
	 */
	private List<BrarolixFeed.Feeds> feedlists;
	public static BrarolixDynamicAdapter adapter_brarolix;
	private RWSharedPreferences rwsp;// 本地存储类
	/**
	 * Replaced by getTopicsData only when the reply's total is above 0. Otherwise the earlier list
	 * stays.
	 */
	public static List<BrarolixFeedTopic.TopicInfo> topicsList;
	public static int topicsTotal;
			
	protected static final String STATE_PAUSE_ON_SCROLL = "STATE_PAUSE_ON_SCROLL"; // 是否调整扫描
	protected static final String STATE_PAUSE_ON_FLING = "STATE_PAUSE_ON_FLING"; // 拨动

	/**
	 * Saved in onSaveInstanceState. applyScrollListener passes its own true, true values.
	 */
	protected boolean pauseOnScroll = false; // 是否调整扫描
	protected boolean pauseOnFling = true; // 拨动
	public static ListView actualListView;
	/**
	 * Offset sent as "start". It is reset to 0 on page 1 and grows by listcount after each
	 * successful page, e.g. 0 then 20 then 40 for 20-item pages.
	 */
	private int start;
	private LinearLayout ll_loadFailed;

	public BrarolixFragment(Handler handler, int type) {
		super(handler, type);

		this.type = type;
		_handler = handler;
	}

	/* 初始化数据 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Each new view starts over from page 1. The dialog is closed by the success handler or by
		// errorListener.
		currentPage = 1;

		CustomProgress.createLoadingDialog(getActivity(), "网络联接中....")
				.show();

		View view = inflater.inflate(R.layout.brarolix_listview_layout, container,
				false);

		lv_brarolix = (PullToRefreshListView) view.findViewById(R.id.lv);

		feedlists = Constants.feedlists;

		adapter_brarolix = new BrarolixDynamicAdapter(getActivity(),
				Constants.feedlists, _handler, false, Constants.mainstag);

		// Later setup calls this inner ListView, so it must be set before initPagerData runs.
		actualListView = lv_brarolix.getRefreshableView();

		// Holds the time of the page-1 request, which later pages send as lasttime.
		rwsp = new RWSharedPreferences(getActivity(), "lasttimestamp");

		// The adapter and refresh listeners are set before the first load so its reply has a list
		// to fill.
		initPagerData();

		loadBrarolixDate();

		// The pattern puts the refresh_for text before month-day and hour:minute, all formatted
		// from the current time.
		SimpleDateFormat sdf = new SimpleDateFormat(getResources().getString(
				R.string.refresh_for) + ":MM-dd HH:mm");

		String label = sdf.format(System.currentTimeMillis());
		lv_brarolix.getLoadingLayoutProxy().setLastUpdatedLabel(label);

		applyScrollListener();
		actualListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Position 0 in the inner ListView is the pull-to-refresh header, so position 1
				// maps to index 0 of feedlists.
				int pos = position - 1;
				Intent detail = new Intent(getActivity(),
						BrarolixDynamicDetailActivity.class);
				detail.putExtra("feedId",
						feedlists.get(pos).getFeed().getFeedid() + "");
				detail.putExtra("pos", pos);
				getActivity().startActivity(detail);
			}
		});

		// Tapping the failure panel shows the loading dialog again and retries the current page.
		ll_loadFailed = (LinearLayout) view.findViewById(R.id.loading_failed);
		ll_loadFailed.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				CustomProgress.createLoadingDialog(getActivity(), "网络联接中....")
						.show();
				loadBrarolixDate();
			}
		});

		return view;
	}

	private void applyScrollListener() {
		// The true, true arguments make ImageLoader pause loading while the list scrolls and while
		// it flings.
		actualListView
				.setOnScrollListener(new PauseOnScrollListener(ImageLoader
						.getInstance(), true, true));
	}

	public void initPagerData() {

		actualListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		actualListView.setVerticalScrollBarEnabled(false);
		actualListView.setVerticalScrollBarEnabled(false);
		// BOTH turns on pull-down, which reloads page 1, and pull-up, which loads the next page.
		lv_brarolix.setMode(PullToRefreshBase.Mode.BOTH);

		actualListView.setAdapter(adapter_brarolix);

		lv_brarolix.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				currentPage = 1;
				loadBrarolixDate();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				currentPage++;
				loadBrarolixDate();
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		// The shared list can change while the fragment is hidden, so the view is redrawn on
		// return.
		adapter_brarolix.notifyDataSetChanged();

		// The flag is used once: scroll to the top, then clear it so later resumes keep their
		// position.
		if (BrarolixSendMessageActivity.istotop) {
			BrarolixActivity.scrolltotop();
			BrarolixSendMessageActivity.istotop = false;
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBoolean(STATE_PAUSE_ON_SCROLL, pauseOnScroll);
		outState.putBoolean(STATE_PAUSE_ON_FLING, pauseOnFling);
	}

	private void getTopicsData() {
		JSONObject jsonObject = new JSONObject();

		try {

			// Ids of 0 are left out of the request instead of being sent as 0.
			if (UserCostants.userId != 0) { // 用户id
				jsonObject.put("userid", UserCostants.userId);
			}

			if (UserCostants.communityId != 0) { // 小区ID
				jsonObject.put("communityid", UserCostants.communityId);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		// 获取 AsyncHttpClient
		AsyncHttpClient client = new AsyncHttpClient();
		StringEntity entity = null;
		try {
			// NetWorkData.requestMap builds the body. If the charset fails, entity stays null.
			entity = new StringEntity(NetWorkData.requestMap(jsonObject),
					"utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		client.post(context, this.getServiceURL("/api/ads/feedtopics"), entity,
				"application/json", new TextHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String responseString) {

						CustomProgress.progressDismiss();

						// A non-empty result means code 1000 with data. Anything else was already
						// handled inside successListener.
						if (!successListener(statusCode, responseString)
								.equals("")) {

							String data = successListener(statusCode,
									responseString);

							Gson gson = new Gson();
							BrarolixFeedTopic feeds;
							try {
								feeds = gson.fromJson(data, BrarolixFeedTopic.class);
								BrarolixFragment.topicsTotal = feeds.total;
								if (BrarolixFragment.topicsTotal > 0) {
									BrarolixFragment.topicsList = feeds.list;
									adapter_brarolix.notifyDataSetChanged();
								}
							} catch (Exception e) {
								e.printStackTrace();
							}

						}

					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {

						errorListener(responseString);
					}

				});

	}

	private void loadBrarolixDate() {
		// Topics are fetched only with the first page, so pull-up loads do not repeat them.
		if (currentPage - 1 == 0) {
			getTopicsData();
		}

		JSONObject jsonObject = new JSONObject();

		try {

			if (UserCostants.userId != 0) { // 用户id
				jsonObject.put("userid", UserCostants.userId);
			}

			if (UserCostants.communityId != 0) { // 小区ID
				jsonObject.put("communityid", UserCostants.communityId);
			}

			if (UserCostants.lifeId != 0) { // 生活圈ID
				jsonObject.put("lifeid", UserCostants.lifeId);
			}

			jsonObject.put("channel", 1);
			jsonObject.put("sort", 1);

			jsonObject.put("type", type);

			// Page 1 always starts at offset 0, whatever start holds from earlier pages.
			if (currentPage == 1)
				start = 0;

			jsonObject.put("start", start);

			// Page 1 saves the current time in seconds, milliseconds divided by 1000, and later
			// pages send it as lasttime. Paging is thus tied to when the first page was loaded.
			if (currentPage == 1) {
				rwsp.putStringValue(RWSharedPreferencesConstants.LAST_TIMESTAMP_FEED, String
						.valueOf(System.currentTimeMillis() / 1000));
			} else {
				String time = rwsp.getStringValue(RWSharedPreferencesConstants.LAST_TIMESTAMP_FEED);
				if (time != null && time.length() > 0)
					jsonObject.put("lasttime", time);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// 获取 AsyncHttpClient
		AsyncHttpClient client = new AsyncHttpClient();
		StringEntity entity = null;
		try {
			entity = new StringEntity(NetWorkData.requestMap(jsonObject),
					"utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		client.post(getActivity(), this.getServiceURL("/api/feed/getlist"),
				entity, "application/json", new TextHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String responseString) {

						CustomProgress.progressDismiss();

						if (!successListener(statusCode, responseString)
								.equals("")) {

							String data = successListener(statusCode,
									responseString);
							Gson gson = new Gson();
							BrarolixFeed feeds = gson.fromJson(data,
									BrarolixFeed.class);

							// Adds this reply's count to the offset before the items are stored,
							// so the next pull-up asks for the following block.
							start = start + feeds.listcount;
							ArrayList<BrarolixFeed.Feeds> myfeeds = (ArrayList<BrarolixFeed.Feeds>) feeds
									.getList();

							// Clearing only on page 1 makes pull-down replace the list and pull-up
							// append to it.
							if (currentPage == 1)
								Constants.feedlists.clear();

							for (int i = 0; i < myfeeds.size(); i++) {
								Constants.feedlists.add(myfeeds.get(i));
							}

							adapter_brarolix.notifyDataSetChanged();
							lv_brarolix.onRefreshComplete();
							ll_loadFailed.setVisibility(View.GONE);

						} else {
							// The refresh indicator is stopped even when no data came back, so it
							// does not spin forever.
							lv_brarolix.onRefreshComplete();
						}

					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {

						// A failed request also reveals the failure panel, which offers a retry.
						errorListener(responseString);
						lv_brarolix.onRefreshComplete();
						ll_loadFailed.setVisibility(View.VISIBLE);
					}

				});

	}

}
