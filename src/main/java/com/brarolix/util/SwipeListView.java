package com.brarolix.util;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The swipe-to-reveal list under the name the service list's layout uses.
 */
public class SwipeListView extends com.brarolix.community.ui.swipelistview.SwipeListView {

    public SwipeListView(Context context) {
        super(context);
    }

    public SwipeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
