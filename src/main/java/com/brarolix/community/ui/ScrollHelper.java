package com.brarolix.community.ui;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ScrollView;

/**
 * Tells a ScrollableLayout whether the scrolling view of the page now shown (the "scrollable
 * container", a fragment) is at its top, so that a pull down may bring the header back.
 */
public class ScrollHelper {

    /**
     * A page that names its scrolling view itself.
     */
    public interface ListViewProvider {
        View getListView();
    }

    private Fragment container;

    public void setScrollableContainer(Fragment container) {
        this.container = container;
    }

    /**
     * True when there is no scrolling view or it cannot scroll further up.
     */
    public boolean isTop() {
        View view = scrollableView();
        return view == null || !view.canScrollVertically(-1);
    }

    private View scrollableView() {
        if (container == null) {
            return null;
        }
        if (container instanceof ListViewProvider) {
            return ((ListViewProvider) container).getListView();
        }
        return findScrollable(container.getView());
    }

    private static View findScrollable(View view) {
        if (view instanceof AbsListView || view instanceof ScrollView) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findScrollable(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
