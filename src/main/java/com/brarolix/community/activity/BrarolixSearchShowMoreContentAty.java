/*
 * Shows a paged list of search results for the "search" text from the launching intent, as posts,
 * neighbors or groups depending on the "searchType" extra. onCreate shows only the matching list
 * and starts the first request. requestSearch sends a signed query, merges the parsed reply into
 * the matching list on the main thread, and calls that list's show method, which builds the
 * adapter and listeners once and only refreshes afterwards. Each list's load-more callback raises
 * the shared page counter and requests again, and the last_time value from each reply goes out
 * with the next request.
 */
package com.brarolix.community.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.easemob.activity.ChatActivity;
import com.hyphenate.chat.EMGroup;
import com.brarolix.community.R;
import com.brarolix.community.adapter.CommonPostAdapter;
import com.brarolix.community.adapter.GroupListAdapter;
import com.brarolix.community.adapter.NeighborListAdapter;
import com.brarolix.community.base.StatusBroadcastActivity;
import com.brarolix.community.model.CommonBean;
import com.brarolix.community.model.GroupListInfoBean;
import com.brarolix.community.model.BrarolixSearchDetailBean;
import com.brarolix.community.model.UserInfoBean;
import com.brarolix.community.net.ApiClient;
import com.brarolix.community.net.ApiObserver;
import com.brarolix.community.net.QueryEncoder;
import com.brarolix.community.ui.CustomHeaderListView;
import com.brarolix.community.ui.LoadingDialog;
import com.brarolix.community.util.GotoRouter;
import com.brarolix.community.util.GsonUtils;
import com.brarolix.community.util.SignedParams;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import okhttp3.ResponseBody;

public class BrarolixSearchShowMoreContentAty extends StatusBroadcastActivity {

	@Bind(R.id.loulisearch_listiew)
	CustomHeaderListView postLv;

	@Bind(R.id.loulisearch_listiew_neighbor)
	CustomHeaderListView neighborLv;

	@Bind(R.id.loulisearch_listiew_group)
	CustomHeaderListView groupLv;

	@Bind(R.id.aty_loulisearch_back)
	ImageView back;

	@Bind(R.id.aty_loulisearch_title)
	TextView titil;
	private LayoutInflater inflater;
	/**
	 * These lists are handed to the adapters when they are built; requestSearch clears the
	 * matching one on page 1 and appends to it on later pages.
	 */
	private List<CommonBean> posts = new ArrayList<>();
	private List<GroupListInfoBean> groups = new ArrayList<>();
	private List<UserInfoBean> neighbors = new ArrayList<>();
	/**
	 * A single page counter is shared by all three lists' load-more callbacks; it starts at 1 and
	 * only grows.
	 */
	private int page = 1;
	private String searchText = "";
	/**
	 * It is also sent as search_type and decides which list is cleared, filled and shown.
	 */
	private int searchType = 1;// 1是帖子，2是邻居，3是群组
	private CommonPostAdapter postAdapter;
	private GroupListAdapter groupAdapter;
	private BaseAdapter neighborAdapter;
	/**
	 * Set to false when a request starts and back to true in onFinished.
	 */
	private boolean requesting = true;
	/**
	 * A server-supplied value copied from each reply and sent back as last_time; it is 0 on the
	 * first request.
	 */
	private long lastTime = 0;
	private BrarolixSearchDetailBean searchResult;
	private EMGroup currentGroup;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_brarolix_search_show_more_content);
		ButterKnife.bind(this);
		
		inflater = LayoutInflater.from(this);
		
		searchText = getIntent().getStringExtra("search");
		// searchType defaults to 1, so an intent without it shows posts; a value outside 1 to 3
		// leaves the title and list visibility as the layout defines them.
		searchType = getIntent().getIntExtra("searchType", 1);

		if (searchType == 1) {
			titil.setText("更多帖子");
			postLv.setVisibility(View.VISIBLE);
			neighborLv.setVisibility(View.GONE);
			groupLv.setVisibility(View.GONE);
		} else if (searchType == 2) {
			titil.setText("更多邻居");
			postLv.setVisibility(View.GONE);
			neighborLv.setVisibility(View.VISIBLE);
			groupLv.setVisibility(View.GONE);
		} else if (searchType == 3) {
			titil.setText("更多群组");
			postLv.setVisibility(View.GONE);
			neighborLv.setVisibility(View.GONE);
			groupLv.setVisibility(View.VISIBLE);
		}

		// onFinished of the first request closes this dialog; later load-more requests open no
		// dialog.
		LoadingDialog.createDialog(BrarolixSearchShowMoreContentAty.this,"正在搜索，请稍后...").show();

		requestSearch();

		registerPostReceiver();
	}

	@Override
	protected void onDestroy() {
		// The post adapter exists only after a reply has filled the post list, hence the null
		// check before stopping its auto-scroll.
		if (postAdapter != null) {
			postAdapter.stopAutoScroll();
		}
		super.onDestroy();
	}

	/**
	 * Only wires the back button so that a tap closes the screen.
	 */
	private void registerPostReceiver() {
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void showPostList() {

		// The header, adapter and listeners are added on the first call only, while postAdapter is
		// null; later calls just pass the list again through setData.
		if (postAdapter == null) {
			View headerView = inflater.inflate(R.layout.temp_msg_header, null);
			postLv.addHeaderView(headerView);

			WeakReference<Context> contextRef = new WeakReference<>(
					BrarolixSearchShowMoreContentAty.this);
			postAdapter = new CommonPostAdapter(contextRef.get(),posts,null);
			postLv.setAdapter(postAdapter);

			postLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					int headerViewsCount = postLv.getHeaderViewsCount();
					// Positions include header rows, so with one header a tap at position 3 opens
					// posts.get(2), and a tap on the header gives -1, which the bounds check
					// ignores.
					int p = position - headerViewsCount;

					if (p < posts.size() && p > -1) {
						GotoRouter.openGotoLink(BrarolixSearchShowMoreContentAty.this, posts.get(p));
					}
				}
			});

			postLv.setOverScrollMode(View.OVER_SCROLL_NEVER);
			postLv.setOnRefreshingListener(new CustomHeaderListView.OnRefreshingListener() {
				@Override
				public void onRefreshing() {

				}

				@Override
				public void onLoadingMore() {
					// The counter is raised before requesting so that the request asks for the
					// next page; only page 1 clears the list.
					page++;
					requestSearch();
				}
			});
		} else {
			postAdapter.setData(posts);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// The back key closes the screen; any other key returns false without calling super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}

		return false;
	}

	@Override
	public void onResume() {
		super.onResume();

		// Sets the application-wide loggedIn flag every time this screen resumes.
		LLApplication.loggedIn = true;
	}

	private void requestSearch() {
		requesting = false;

		Map<String,Object> params = new HashMap<>();
		// user_id and community_id come from saved preferences and fall back to 0 when unset.
		params.put("user_id",LLApplication.configPrefs.getInt("userId", 0));
		params.put("community_id", LLApplication.configPrefs.getInt("communityId", 0));
		params.put("search_type", searchType);
		params.put("search_text", searchText);
		params.put("page", page);
		params.put("last_time", lastTime);

		String encodeParams = "";
		// If encoding throws, encodeParams stays empty and the request is sent with nothing after
		// the question mark.
		try {
			encodeParams = QueryEncoder.encode(SignedParams.buildSignedParams(params));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		// The network call runs on the io scheduler, the callbacks run on the main thread so the
		// lists and views can be updated, and bindToLifecycle ties the subscription to this
		// activity.
		ApiClient.getInstance()
				.createService()
				.get("/app/common/search?" + encodeParams)
				.subscribeOn(Schedulers.io())
				.compose(this.<ResponseBody>bindToLifecycle())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new ApiObserver() {
					@Override
					public void onSuccess(String t) {
						// An empty body, or one Gson cannot parse into a search result, leaves
						// every list unchanged.
						if (!TextUtils.isEmpty(t)) {
							try {
								searchResult = GsonUtils.getGson().fromJson(t,
										BrarolixSearchDetailBean.class);

							} catch (Exception e) {
								searchResult = null;

							}

							if (searchResult != null) {
								lastTime = searchResult.getLastTime();

								// Page 1 replaces the list while later pages append: a first reply
								// of 10 posts gives 10 rows, and a page-2 reply of 10 more gives
								// 20.
								if (page == 1) {
									if (searchType == 1) {
										posts.clear();
									} else if (searchType == 2) {
										neighbors.clear();
									} else if (searchType == 3) {
										groups.clear();
									}
								}

								if (searchType == 1) {
									posts.addAll(searchResult.getDataList());
								} else if (searchType == 2) {
									neighbors.addAll(searchResult.getNeighborList());
								} else if (searchType == 3) {
									groups.addAll(searchResult.getMsgGroupList());
								}

								// Only the list matching searchType is ever filled, so this chain
								// reaches that list's show method; if that list is still empty, no
								// show method runs.
								if (posts.size() > 0) {
									showPostList();
								} else if (neighbors.size() > 0) {
									showNeighborList();
								} else if (groups.size() > 0) {
									showGroupList();
								}
							}
						}
					}

					@Override
					public void onFinished() {
						// All three footers are reset, hidden lists included, so whichever list is
						// visible leaves its load-more state.
						requesting = true;

						LoadingDialog.closeDialog();

						postLv.resetFooter();
						neighborLv.resetFooter();
						groupLv.resetFooter();
					}
				});
	}

	@Override
	protected void onPostChanged(int type, int feedId) {
		// Type 2 drops the post whose index id matches feedId, type 1 rebuilds or refreshes the
		// post list, and any other type is ignored.
		if (type == 2) {
			removeFeedById(feedId);
		} else if (type == 1) {
			showPostList();
		}
	}

	/**
	 * Walks the posts and drops each one whose block data's index id equals feedId, skipping
	 * entries where any link in that chain is null. After a removal, i and size both step back so
	 * that the element shifted into slot i is checked next: removing b from [a, b, c] at index 1
	 * then checks c at index 1. An exception in the loop skips the showPostList call.
	 */
	private void removeFeedById(int feedId) {
		try {
			int size = posts.size();
			if (size > 0) {
				for (int i = 0; i < size; i++) {
					if (posts.get(i) != null) {
						if (posts.get(i).getBlockData() != null) {
							if (posts.get(i).getBlockData().getDataInfo() != null) {
								if (posts.get(i).getBlockData().getDataInfo().getIndexId() == feedId) {
									posts.remove(i);
									i--;
									size--;
								}
							}
						}
					}
				}
			}

			// This builds the post adapter if none exists yet, otherwise it passes the shortened
			// list to the adapter.
			showPostList();

		} catch (Exception e) {

		}
	}

	private void showNeighborList() {
		// The adapter is built once; later calls only notify it that neighbors has changed.
		if (neighborAdapter == null) {
			neighborAdapter = new NeighborListAdapter(BrarolixSearchShowMoreContentAty.this,neighbors,false,null);
			neighborLv.setAdapter(neighborAdapter);

			neighborLv.setOverScrollMode(View.OVER_SCROLL_NEVER);
			neighborLv.setOnRefreshingListener(new CustomHeaderListView.OnRefreshingListener() {
				@Override
				public void onRefreshing() {

				}

				@Override
				public void onLoadingMore() {
					page++;
					requestSearch();
				}
			});
			neighborLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					Intent intent = new Intent(BrarolixSearchShowMoreContentAty.this, HomeAty.class);
					// The tapped neighbor's user id is passed to HomeAty as the "authroid" extra.
					int userId = neighbors.get(position).getUserId();
					intent.putExtra("authroid", userId);
					startActivity(intent);
				}
			});
		} else {
			neighborAdapter.notifyDataSetChanged();
		}
	}

	private void showGroupList() {
		if (groupAdapter == null) {
			// The group adapter is built once with its join button shown; later calls hand it the
			// list again through setGroups.
			groupAdapter = new GroupListAdapter(BrarolixSearchShowMoreContentAty.this,groups).setShowJoinButton(true);
			groupLv.setAdapter(groupAdapter);

			groupLv.setOverScrollMode(View.OVER_SCROLL_NEVER);
			groupLv.setOnRefreshingListener(new CustomHeaderListView.OnRefreshingListener() {
				@Override
				public void onRefreshing() {

				}

				@Override
				public void onLoadingMore() {
					page++;
					requestSearch();
				}
			});
			groupLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// Only groups whose getIsMember is 1 open a group chat (chatType 2) with the
					// group's id and name; taps on other groups do nothing here.
					if (groups.get(position).getIsMember() == 1) {
						// 进入群聊
						Intent intent = new Intent(LLApplication.appContext, ChatActivity.class);
						intent.putExtra("chatType", 2);
						intent.putExtra("groupid", groups.get(position)
								.getGroupId());
						intent.putExtra("nickname", groups.get(position).getGroupName());
						startActivity(intent);
					}
				}
			});
		} else {
			groupAdapter.setGroups(groups);
		}
	}
}
