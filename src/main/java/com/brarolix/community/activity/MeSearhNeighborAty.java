/*
 * Lets the user search for neighbours by keyword and shows the matches in a pull to refresh list.
 * onCreate binds the views, wraps the list in setupListView, schedules keyboard focus and attaches
 * the search, editor action and back listeners. requestNeighborList sends a signed GET with the
 * search text and the start offset. showNeighbors appends a page of results to neighborList, or
 * replaces the list when refreshData has set isRefresh first.
 */
package com.brarolix.community.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.duowan.mobile.netroid.request.JsonObjectRequest;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.brarolix.community.R;
import com.brarolix.community.adapter.NeighborAdapter;
import com.brarolix.community.base.BaseActivity;
import com.brarolix.community.model.LinJuinfo;
import com.brarolix.community.util.ApiUtil;
import com.brarolix.community.util.RequestManager;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 搜索邻居页面
 */
public class MeSearhNeighborAty extends BaseActivity {

	@Bind(R.id.searchneighbor_list)
	PullToRefreshListView pulltolistview;
	@Bind(R.id.searchneighbor_search_btn)
	TextView btn_search;
	@Bind(R.id.searchneighbor_edit)
	EditText et_search;
	@Bind(R.id.lousearch_nofound)
	TextView tv_nofound;
	@Bind(R.id.searchneighbor_edit_back)
	ImageView back;
	private ListView listView;
	private NeighborAdapter adapter;
	private boolean isLoading;
	ArrayList<LinJuinfo> neighborList = new ArrayList<LinJuinfo>();
	/**
	 * Paging offset sent as start; refreshData resets it to 0.
	 */
	int start = 0;
	/**
	 * Set by refreshData and cleared by the next showNeighbors, which then empties neighborList
	 * before adding the new page.
	 */
	private boolean isRefresh = false;
	String intentTag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_meneighbor_searchneighbor);
		ButterKnife.bind(this);
		btn_search.setTypeface(LLApplication.defaultTypeface);
		et_search.setTypeface(LLApplication.defaultTypeface);
		tv_nofound.setTypeface(LLApplication.defaultTypeface);
		intentTag = getIntent().getStringExtra("intentTag");
		// setupListView must run before the item click listener is set, because it returns the
		// inner ListView that receives that listener.
		listView = setupListView(pulltolistview);
		listView.setOnItemClickListener(new NeighborItemClickListener(
				MeSearhNeighborAty.this));
		scheduleFocus();
		bindListeners();
	}


	private void scheduleFocus() {
		// The TimerTask runs on the Timer's own background thread, not on the UI thread.
		new Timer().schedule(new FocusKeyboardTask(this), 300L); // 延迟300毫秒后获取焦点
	}

	private void bindListeners() {
		btn_search.setOnClickListener(new SearchClickListener(this));// 搜索点击事件
		et_search
				.setOnEditorActionListener(new SearchEditorActionListener(this));
		back.setOnClickListener(new MeSearchBackListener(this));
	}

	/**
	 * 请求搜索出的邻居列表
	 */
	final void requestNeighborList() {
		JSONObject object = new JSONObject();
		try {
			object.put("userid", LLApplication.configPrefs.getInt("userid", 0));
			object.put("communityid", LLApplication.configPrefs.getInt("communityid", 0));
			object.put("lifeid", LLApplication.configPrefs.getInt("lifeid", 0));
			object.put("start", start);
			// An empty search box ends the method with no request sent, so a refresh or load more
			// with no text leaves the list and isRefresh as they are.
			if (!TextUtils.isEmpty(et_search.getText().toString())) {
				object.put("search", et_search.getText().toString());
			} else {
				return;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// 0 为 GET 请求
		JsonObjectRequest request = new JsonObjectRequest(0,
				ApiUtil.baseUrl + "/api/message/neighborlist?"
						+ URLEncoder.encode(ApiUtil.signParams(object).toString()),
				null, new NeighborListResponseListener(this));
		RequestManager.getRequestQueue().add(request);
	}

	/**
	 * 显示邻居列表
	 */
	final void showNeighbors(List<LinJuinfo> list) {
		// Checked before addAll, so a refresh replaces the old results instead of adding to them.
		if (isRefresh) {
			neighborList.clear();
			isRefresh = false;
		}
		neighborList.addAll(list);
		// The adapter is created on the first result with neighborList and the showhi argument;
		// later pages only notify it, so neighborList must stay the same list object.
		if (adapter == null) {
			adapter = new NeighborAdapter(MeSearhNeighborAty.this, neighborList,
					"showhi");
			this.listView.setAdapter(adapter);
			adapter.notifyDataSetChanged();
		} else {
			adapter.notifyDataSetChanged();
		}
		// Ends the pull indicator in either direction.
		pulltolistview.onRefreshComplete();
	}


	/**
	 * 设置查询结果的listview
	 */
	protected ListView setupListView(PullToRefreshListView pulltorefreshlistview) {
		// BOTH allows pulling down and pulling up; both directions go to NeighborRefreshListener.
		pulltorefreshlistview.setMode(PullToRefreshBase.Mode.BOTH);
		pulltorefreshlistview
				.setOnRefreshListener(new NeighborRefreshListener(this));
		ListView myPullListView = pulltorefreshlistview
				.getRefreshableView();
		ListView myListView = myPullListView;
		// Turns off the over-scroll effect on the inner list.
		myListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		return myListView;
	}

	final void refreshData(){
		isRefresh = true;
		start = 0;
		requestNeighborList();
	}

	/**
	 * Reuses the current start and leaves isRefresh false, so the results are appended.
	 */
	final void loadMore(){
		requestNeighborList();
	}
	public void hideKeyboard() {
		InputMethodManager m = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Hides the keyboard only when the window's soft input mode is not the hidden state and a
		// view has focus, since the window token comes from the focused view; HIDE_NOT_ALWAYS
		// leaves a keyboard that was forced open showing.
		if ((this.getWindow().getAttributes().softInputMode) != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
			if (this.getCurrentFocus() != null)
				m.hideSoftInputFromWindow(this.getCurrentFocus()
						.getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

}
