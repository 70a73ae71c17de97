// Stand-in for pull-to-refresh's PullToRefreshListView (com.handmark.pulltorefresh.library, not
// served by any registry): PullToRefreshBase around a real ListView. The header is the list's first
// header row and the footer its last footer row (both of no height while hidden), so the app's data
// rows start at position 1, as its item click listeners expect.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    public PullToRefreshListView(Context context) {
        super(context, null);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        // The layout's ListView attributes (divider, selector ...) apply to the inner list; the id
        // stays with this view.
        ListView list = attrs == null ? new ListView(context) : new ListView(context, attrs);
        list.setId(android.R.id.list);
        return list;
    }

    @Override
    protected void addLoadingLayouts(ListView list, View header, View footer) {
        FrameLayout headerRow = new FrameLayout(getContext());
        headerRow.addView(header, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        list.addHeaderView(headerRow, null, false);
        FrameLayout footerRow = new FrameLayout(getContext());
        footerRow.addView(footer, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        list.addFooterView(footerRow, null, false);
    }

    @Override
    protected void onFooterShown() {
        final ListView list = getRefreshableView();
        list.post(new Runnable() {
            @Override
            public void run() {
                list.setSelection(list.getCount() - 1);
            }
        });
    }

    /** Sets the item click listener of the inner ListView. */
    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        getRefreshableView().setOnItemClickListener(listener);
    }

    @Override
    protected boolean isReadyForPullStart() {
        ListView list = getRefreshableView();
        if (list.getChildCount() == 0) {
            return true;
        }
        View first = list.getChildAt(0);
        return list.getFirstVisiblePosition() == 0 && first.getTop() >= list.getPaddingTop();
    }

    @Override
    protected boolean isReadyForPullEnd() {
        ListView list = getRefreshableView();
        if (list.getChildCount() == 0) {
            return true;
        }
        // The hidden footer row has no height and may not be laid out; the last data row counts.
        int lastDataRow = list.getCount() - 1 - list.getFooterViewsCount();
        View last = list.getChildAt(list.getChildCount() - 1);
        return list.getLastVisiblePosition() >= lastDataRow
                && last.getBottom() <= list.getHeight() - list.getPaddingBottom();
    }
}
