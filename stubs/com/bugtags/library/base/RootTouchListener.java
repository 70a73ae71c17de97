// Stand-in for the absent parts of the Bugtags SDK (not served by any registry; the tree holds the
// rest under com.bugtags.library): the root view's touch listener of a
// fragment: it takes every touch, so touches do not fall through to a fragment underneath.
package com.bugtags.library.base;

import android.view.MotionEvent;
import android.view.View;

public class RootTouchListener implements View.OnTouchListener {
    final BaseFragment fragment;

    public RootTouchListener(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
