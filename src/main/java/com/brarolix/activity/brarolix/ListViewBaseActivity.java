/*
 * Adds pull-to-refresh paging to a list screen: pulls set status and pageCount, then call the
 * subclass's loadData, which reports back through loadSucess, loadZeroDate or loadFalt to update
 * getList, refresh getAdapter and close the spinner. The static UP_OR_DOWN flag, shared by every
 * instance, decides which end reloads page 1 and where new pages go. revertDigg undoes a local
 * like toggle.
 */
package com.brarolix.activity.brarolix;

import android.os.Message;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.brarolix.activity.util.BaseActivity;
import com.brarolix.community.R;
import com.brarolix.model.BrarolixFeed;

import java.text.SimpleDateFormat;
import java.util.List;

public abstract class ListViewBaseActivity extends BaseActivity {
	/**
	 * Page loadData should fetch: set to 1 on a reload, raised by one on a load-more pull.
	 */
	public int pageCount = 1;
	/**
	 * true 的时候为下拉到页尾，拉刷新（order 排序）0.1.2....false 的时候为 stack 的排序（0代表头，往底部添加 ）上拉小于0，下拉为大于0
	 */
	public static boolean UP_OR_DOWN = true;
	/**
	 * Set to 1 before a page-1 reload and -1 before a next-page load; only written in this class.
	 */
	public int status;

	public int getPageCount() {
		return pageCount;
	}

	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}

	/**
	 * 根据控件id工厂获取控件
	 * 
	 * @param vId
	 * @return 初始化后的控件，找不到时为 null
	 */
	protected PullToRefreshListView initListView(int vId) {
		PullToRefreshListView listView = (PullToRefreshListView) findViewById(vId);

		return listView == null ? null : initListView(listView);
	}

	/**
	 * 根据控件工厂初始化控件
	 * 
	 * @param listView
	 * @return 初始化后的控件，传入 null 时为 null
	 */
	protected PullToRefreshListView initListView(PullToRefreshListView listView) {
		if (listView == null)
			return null;

		listView.setMode(Mode.BOTH);

		// Proxy (false, true) reaches only the bottom loading view, so it gets push_label; (true,
		// false) below is the top view and gets pull_label.
		listView.getLoadingLayoutProxy(false, true).setPullLabel(getResources().getString(R.string.push_label));
		listView.getLoadingLayoutProxy(false, true).setRefreshingLabel(getResources().getString(R.string.refreshing_label));
		listView.getLoadingLayoutProxy(false, true).setReleaseLabel(getResources().getString(R.string.release_label));

		listView.getLoadingLayoutProxy(true, false).setPullLabel(getResources().getString(R.string.pull_label));
		listView.getLoadingLayoutProxy(true, false).setRefreshingLabel(getResources().getString(R.string.refreshing_label));
		listView.getLoadingLayoutProxy(true, false).setReleaseLabel(getResources().getString(R.string.release_label));

		listView.setOnRefreshListener(new OnRefreshListener2Impl());

		return listView;
	}

	private class OnRefreshListener2Impl implements OnRefreshListener2<ListView> {

		SimpleDateFormat sdf = new SimpleDateFormat(getResources().getString(R.string.refresh_for) + ":MM-dd HH:mm");

		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			// 下拉刷新
			if (UP_OR_DOWN) {
				status = 1;
				setPageCount(1);
				loadData();
				String label = sdf.format(System.currentTimeMillis());
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
			}
			else {
				status = -1;
				// Raised before loadData so it fetches the next page; loadZeroDate or loadFalt
				// lower it again if nothing arrives.
				setPageCount(getPageCount() + 1);
				loadData();
				String label = sdf.format(System.currentTimeMillis());
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
			}
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

			// 上拉加载
			if (UP_OR_DOWN) {
				status = -1;
				setPageCount(getPageCount() + 1);
				loadData();
				String label = sdf.format(System.currentTimeMillis());
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
			}
			else {
				status = 1;
				setPageCount(1);
				loadData();
				String label = sdf.format(System.currentTimeMillis());
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
			}
		}
	}

	public abstract void loadData();

	/**
	 * 获取ListView
	 * 
	 * @return 列表控件
	 */
	public abstract PullToRefreshListView getListView();

	/**
	 * 数据加载成功
	 * 
	 * @param obj
	 *            //加载成功后的数据
	 */
	protected void loadSucess(Object obj) {

		// A null obj leaves ls null, so on page 1 the list is only cleared.
		List ls = (List) obj;
		if (getPageCount() == 1 && getList() != null) {
			getList().clear();
			getListView().setMode(Mode.BOTH);
		}
		// 数据是否为空
		if (ls != null && getList() != null) {
			// With UP_OR_DOWN false, later pages go on top: list [a, b], page 2, ls [c] gives [c,
			// a, b]; otherwise it gives [a, b, c].
			if (!UP_OR_DOWN && getPageCount() > 1) {
				getList().addAll(0, ls);
			}
			else {
				getList().addAll(ls);
			}
		}
		// 容器刷新
		getAdapter().notifyDataSetChanged();
		// 关闭刷新
		getListView().onRefreshComplete();

	}

	/**
	 * 数据记录为0
	 */
	protected void loadZeroDate() {

		// Takes back the increment for an empty page so the next pull asks for that page again; 3
		// becomes 2, and page 1 stays 1.
		if (getPageCount() > 1)
			setPageCount(getPageCount() - 1);

		getAdapter().notifyDataSetChanged();
		getListView().onRefreshComplete();
	}

	/**
	 * Same rollback as loadZeroDate after a load_error toast; msg is not read.
	 */
	protected void loadFalt(Message msg) {
		Toast.makeText(this, R.string.load_error, Toast.LENGTH_SHORT).show();
		if (getPageCount() > 1)
			setPageCount(getPageCount() - 1);
		getAdapter().notifyDataSetChanged();
		getListView().onRefreshComplete();
	}

	/** Flips back a like that was changed locally before the server refused or failed it. */
	protected void revertDigg(BrarolixFeed.FeedInfo item) {
		// Toggles the flag and moves the count with it: digged true with count 5 becomes false
		// with 4; false with 5 becomes true with 6.
		boolean digged = item.isDigged();
		item.setDigged(!digged);
		item.setDiggcount(item.getDiggcount() + (digged ? -1 : 1));
		getAdapter().notifyDataSetChanged();
	}

	/**
	 * loadSucess edits this list in place and only calls notifyDataSetChanged, so it should be the
	 * list behind getAdapter.
	 */
	public abstract List<?> getList();

	/**
	 * list 中数据的容器
	 * 
	 * @return 列表适配器
	 */
	public abstract BaseAdapter getAdapter();
}
