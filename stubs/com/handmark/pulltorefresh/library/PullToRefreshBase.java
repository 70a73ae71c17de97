// Stand-in for pull-to-refresh's PullToRefreshBase (com.handmark.pulltorefresh.library, not served
// by any registry): holds the refreshable view and a header and footer. Dragging down at the
// top (or up at the end) past a threshold and letting go shows the refreshing label and calls the
// refresh listener; onRefreshComplete hides the header/footer again.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean allowsStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean allowsEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private static final float FRICTION = 2f;

    private final T refreshableView;
    private final LoadingLayout header;
    private final LoadingLayout footer;
    private final int touchSlop;
    private final int refreshDistance;

    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener<T> onRefreshListener;
    private OnRefreshListener2<T> onRefreshListener2;

    private boolean dragging;
    private boolean refreshing;
    private boolean pullingFromStart;
    private float downY;

    protected PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Refresh needs a fixed 64 dp of pull after friction, unlike the library, whose threshold
        // is the header or footer's own height.
        refreshDistance = (int) (64 * context.getResources().getDisplayMetrics().density);
        // Fixed Chinese labels, unlike the library, which reads its default pull, release and
        // refreshing labels from string resources.
        header = new LoadingLayout(context, "下拉刷新", "松开刷新");
        footer = new LoadingLayout(context, "上拉加载", "松开加载");
        refreshableView = createRefreshableView(context, attrs);
        addView(refreshableView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addLoadingLayouts(refreshableView, header, footer);
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** Places the header (shown while pulling from the start) and footer in or around the view. */
    protected abstract void addLoadingLayouts(T refreshableView, View header, View footer);

    protected abstract boolean isReadyForPullStart();

    protected abstract boolean isReadyForPullEnd();

    /** Called when the footer appears, so the view can bring it into sight. */
    protected void onFooterShown() {
    }

    public final T getRefreshableView() {
        return refreshableView;
    }

    public final void setMode(Mode mode) {
        this.mode = mode;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        onRefreshListener = listener;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        onRefreshListener2 = listener;
    }

    public final ILoadingLayout getLoadingLayoutProxy() {
        return getLoadingLayoutProxy(true, true);
    }

    public final ILoadingLayout getLoadingLayoutProxy(final boolean includeStart, final boolean includeEnd) {
        return new ILoadingLayout() {
            @Override
            public void setLastUpdatedLabel(CharSequence label) {
                if (includeStart) header.lastUpdated = label;
                if (includeEnd) footer.lastUpdated = label;
                refreshLabels();
            }

            @Override
            public void setPullLabel(CharSequence label) {
                if (includeStart) header.pull = label;
                if (includeEnd) footer.pull = label;
                refreshLabels();
            }

            @Override
            public void setRefreshingLabel(CharSequence label) {
                if (includeStart) header.refreshingText = label;
                if (includeEnd) footer.refreshingText = label;
                refreshLabels();
            }

            @Override
            public void setReleaseLabel(CharSequence label) {
                if (includeStart) header.release = label;
                if (includeEnd) footer.release = label;
                refreshLabels();
            }
        };
    }

    /** Ends the refresh: header and footer are hidden and pulling works again. */
    public final void onRefreshComplete() {
        // Hides at once, unlike the library, which scrolls the header or footer back out of sight
        // with an animation.
        refreshing = false;
        dragging = false;
        header.hide();
        footer.hide();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Never intercepts during a refresh, so the list still scrolls; the library by default
        // intercepts moves while refreshing, which blocks that scroll.
        if (refreshing || mode == Mode.DISABLED) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (dy > touchSlop && mode.allowsStart() && isReadyForPullStart()) {
                    dragging = true;
                    pullingFromStart = true;
                } else if (dy < -touchSlop && mode.allowsEnd() && isReadyForPullEnd()) {
                    dragging = true;
                    pullingFromStart = false;
                }
                break;
            default:
                dragging = false;
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!dragging) {
            return false;
        }
        float pulled = Math.abs(ev.getY() - downY) / FRICTION;
        LoadingLayout layout = pullingFromStart ? header : footer;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                boolean wasHidden = layout.getVisibility() != VISIBLE;
                // Only shows the layout with a label; the library moves it with the finger by
                // scrolling this view by the pulled distance.
                layout.showPulling(pulled >= refreshDistance);
                if (wasHidden && !pullingFromStart) {
                    onFooterShown();
                }
                return true;
            case MotionEvent.ACTION_UP:
                dragging = false;
                if (pulled >= refreshDistance) {
                    startRefresh(pullingFromStart);
                } else {
                    layout.hide();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                layout.hide();
                return true;
            default:
                return true;
        }
    }

    private void startRefresh(boolean fromStart) {
        refreshing = true;
        (fromStart ? header : footer).showRefreshing();
        // OnRefreshListener2 wins when both are set; in the library each setter clears the other,
        // so only the last one set is called.
        if (onRefreshListener2 != null) {
            if (fromStart) {
                onRefreshListener2.onPullDownToRefresh(this);
            } else {
                onRefreshListener2.onPullUpToRefresh(this);
            }
        } else if (onRefreshListener != null) {
            onRefreshListener.onRefresh(this);
        }
    }

    private void refreshLabels() {
        header.update();
        footer.update();
    }

    /** Header or footer: the state label and, below it, the last-updated label. */
    private static final class LoadingLayout extends LinearLayout {
        private final TextView label;
        private final TextView sub;
        CharSequence pull;
        CharSequence release;
        CharSequence refreshingText = "正在加载...";
        CharSequence lastUpdated;
        private CharSequence shown;

        LoadingLayout(Context context, CharSequence pull, CharSequence release) {
            super(context);
            this.pull = pull;
            this.release = release;
            setOrientation(VERTICAL);
            setGravity(Gravity.CENTER);
            int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
            setPadding(0, pad, 0, pad);
            label = new TextView(context);
            label.setTextColor(Color.DKGRAY);
            sub = new TextView(context);
            sub.setTextColor(Color.GRAY);
            addView(label);
            addView(sub);
            setVisibility(GONE);
        }

        void showPulling(boolean pastThreshold) {
            show(pastThreshold ? release : pull);
        }

        void showRefreshing() {
            show(refreshingText);
        }

        void hide() {
            shown = null;
            setVisibility(GONE);
        }

        private void show(CharSequence text) {
            shown = text;
            update();
            setVisibility(VISIBLE);
        }

        void update() {
            label.setText(shown);
            sub.setText(lastUpdated);
            sub.setVisibility(lastUpdated == null || lastUpdated.length() == 0 ? GONE : VISIBLE);
        }
    }
}
