/*
 * Turns vertical drags on a list into two offsets, one for pulling down and one for pulling up,
 * and moves the list and two hint texts by their sum. dispatchTouchEvent grows an offset while the
 * list sits at an edge. On release it either starts a refresh or load, or springs back to zero.
 * The state field blocks new pulls until the matching finish call resets it.
 */
package com.brarolix.community.ui.pullToRefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Wraps a PullableListView (its child in the layout). Pulling the list down from its top past the
 * header's height and letting go refreshes; pulling it up from its bottom the same way loads more.
 * The layout holds the list open and calls the listener; refreshFinish / loadMoreFinish close it
 * again, whatever the result code. autoRefresh opens the header and refreshes without a pull.
 */
public class PullToRefreshLayout extends FrameLayout {

    /**
     * At INIT, pulls are tracked. REFRESHING and LOADING hold the list open and let moves go
     * straight to the list.
     */
    private static final int INIT = 0;
    private static final int REFRESHING = 1;
    private static final int LOADING = 2;

    public interface OnRefreshListener {
        void onRefresh(PullToRefreshLayout pullToRefreshLayout);

        void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
    }

    private OnRefreshListener listener;
    private PullableListView content;
    private final TextView header;
    private final TextView footer;
    /**
     * 60dp in px, rounded: at density 3 it is 180. Both hint views are this tall.
     */
    private final int triggerDistance;
    private int state = INIT;
    private float lastY;
    /**
     * The pull-down distance is zero or more, and pullUpY, the pull up, is zero or less. The move
     * code only starts one of them while the other is zero.
     */
    private float pullDownY;
    private float pullUpY;
    private boolean cancelSent;

    public PullToRefreshLayout(Context context) {
        this(context, null);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        triggerDistance = (int) (60 * getResources().getDisplayMetrics().density + 0.5f);
        // createHint reads triggerDistance, so that field must be set first.
        header = createHint(context, Gravity.TOP);
        footer = createHint(context, Gravity.BOTTOM);
    }

    private TextView createHint(Context context, int gravity) {
        TextView hint = new TextView(context);
        hint.setGravity(Gravity.CENTER);
        hint.setTextColor(0xff888888);
        hint.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, triggerDistance, gravity));
        return hint;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // With several PullableListView children, the last one wins. With none, every touch passes
        // straight through.
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof PullableListView) {
                content = (PullableListView) getChildAt(i);
            }
        }
        // They are added after the inflated children, so they draw above the list.
        addView(header);
        addView(footer);
        // With both offsets at zero, this parks the header one triggerDistance above the top and
        // the footer one below the bottom, out of sight.
        applyOffset();
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (content == null) {
            return super.dispatchTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                cancelSent = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Halved so the list trails the finger: a 100px move shifts it 50px.
                float dy = (ev.getY() - lastY) / 2;
                lastY = ev.getY();
                if (state != INIT) {
                    break;
                }
                // Once a pull has started it continues whatever the list's scroll state. Dragging
                // back then lowers the offset until the clamp at zero ends it.
                if (pullDownY > 0 || (dy > 0 && pullUpY == 0 && content.canPullDown())) {
                    pullDownY = Math.max(0, pullDownY + dy);
                } else if (pullUpY < 0 || (dy < 0 && pullDownY == 0 && content.canPullUp())) {
                    pullUpY = Math.min(0, pullUpY + dy);
                }
                if (pullDownY > 0 || pullUpY < 0) {
                    applyOffset();
                    if (!cancelSent) {
                        // the list stops its own scrolling while the layout is pulled
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                        cancelSent = true;
                    }
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A release at or past the trigger starts the action. With trigger 180, a 200px
                // finger pull (100 after halving) springs back.
                if (state == INIT && pullDownY >= triggerDistance) {
                    startRefresh();
                } else if (state == INIT && -pullUpY >= triggerDistance) {
                    state = LOADING;
                    // Holds the list up by exactly the footer's height while loading.
                    pullUpY = -triggerDistance;
                    applyOffset();
                    if (listener != null) {
                        listener.onLoadMore(this);
                    }
                } else if (state == INIT) {
                    pullDownY = 0;
                    pullUpY = 0;
                    applyOffset();
                }
                // The list already got a cancel for this gesture, so the up is consumed here.
                if (cancelSent) {
                    return true;
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void startRefresh() {
        state = REFRESHING;
        pullUpY = 0;
        // Pins the header fully in view, whether it was reached by a pull past the trigger or by
        // autoRefresh.
        pullDownY = triggerDistance;
        applyOffset();
        if (listener != null) {
            listener.onRefresh(this);
        }
    }

    private void applyOffset() {
        float offset = pullDownY + pullUpY;
        if (content != null) {
            content.setTranslationY(offset);
        }
        // The header sits at pullDownY - triggerDistance. With trigger 180 and pullDownY 90, its
        // lower half shows above the list.
        header.setTranslationY(pullDownY - triggerDistance);
        footer.setTranslationY(triggerDistance + pullUpY);
        if (state == REFRESHING) {
            header.setText("正在刷新...");
        } else {
            header.setText(pullDownY >= triggerDistance ? "释放立即刷新" : "下拉刷新");
        }
        if (state == LOADING) {
            footer.setText("正在加载...");
        } else {
            footer.setText(-pullUpY >= triggerDistance ? "释放立即加载" : "上拉加载更多");
        }
    }

    public void autoRefresh() {
        if (state == INIT) {
            startRefresh();
        }
    }

    public void refreshFinish(int result) {
        if (state == REFRESHING) {
            state = INIT;
        }
        // The offset clears even when no refresh was running, and a load in progress keeps its
        // state.
        pullDownY = 0;
        applyOffset();
    }

    public void loadMoreFinish(int result) {
        if (state == LOADING) {
            state = INIT;
        }
        pullUpY = 0;
        applyOffset();
    }

    public void finishRefresh(int result) {
        refreshFinish(result);
    }

    public void finishLoadMore(int result) {
        loadMoreFinish(result);
    }
}
