/*
 * Abstract fragment that leaves view building to a subclass and wires a pull-to-refresh list so
 * that pulling down calls refresh() and pulling up calls loadMore(). A subclass supplies
 * createContentView, usually calling setupPullToRefresh there to get the inner ListView. It may
 * also wrap its adapter with attachAdapter so rows swing in from the bottom.
 */
package com.brarolix.community.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public abstract class BaseRefreshFragment extends Fragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The view comes entirely from the subclass; container and inflater are passed in the
        // reverse order of this method's parameters.
        return createContentView(container, inflater);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    public abstract View createContentView(ViewGroup container, LayoutInflater inflater);

    public com.nhaarman.listviewanimations.appearance.simple.SwingBottomInAnimationAdapter attachAdapter(ListView lv, BaseAdapter adapter) {
        com.nhaarman.listviewanimations.appearance.simple.SwingBottomInAnimationAdapter adp = new com.nhaarman.listviewanimations.appearance.simple.SwingBottomInAnimationAdapter(adapter);
        adp.setAbsListView(lv);
        // The animator is read only after setAbsListView has attached the list, and the assert
        // states that it is non-null at this point.
        assert (adp.getViewAnimator() != null);
        // Waits 100 ms before the first row animates.
        adp.getViewAnimator().setInitialDelayMillis(100);
        return adp;
    }

    protected ListView setupPullToRefresh(PullToRefreshListView pullRefreshList) {
        // BOTH enables both the pull-down header and the pull-up footer, which the listener below
        // maps to refresh and loadMore.
        pullRefreshList.setMode(PullToRefreshBase.Mode.BOTH);

        ILoadingLayout endLabels = pullRefreshList
                .getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel("上拉加载更多");

        // 下拉刷新，上拉加载更多
        pullRefreshList
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
                    @Override
                    public void onPullDownToRefresh(
                            PullToRefreshBase<ListView> refreshView) {

                        BaseRefreshFragment.this.refresh();
                    }

                    @Override
                    public void onPullUpToRefresh(
                            PullToRefreshBase<ListView> refreshView) {

                        BaseRefreshFragment.this.loadMore();
                    }
                });
        pullRefreshList.getRefreshableView()
                .setOverScrollMode(View.OVER_SCROLL_NEVER);

        // Returns the wrapped ListView so the caller can set its adapter on it directly.
        return pullRefreshList.getRefreshableView();
    }

    public abstract void loadMore();

    public abstract void refresh();
}
