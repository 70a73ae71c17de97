/*
 * Adds pull-to-refresh and pull-to-load-more to a ListView. A header and a footer are measured and
 * then hidden by a negative padding equal to their height. Drags shrink that padding to reveal
 * them, while the state field moves between the ready states. On release, a ready state becomes
 * REFRESHING or LOADING and the listener is called. While in either of those states, further drags
 * are not handled here, so the caller must call resetHeader or resetFooter when the work ends to
 * return to NORMAL. updateState only starts and stops the header's frame animation.
 */
package com.brarolix.community.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.brarolix.community.R;
import com.brarolix.community.ResourceStyleables;
import com.brarolix.community.util.FrameAnimations;

//带有动画的下拉刷新和上拉加载更多功能
public class CustomHeaderListView extends ListView {

    private Context context;

    private View headerView;
    private FrameAnimations.FrameAnimator loadingAnimator;
    private int headerHeight;
    private View footerView;
    private int footerHeight;
    /**
     * -1 means no baseline yet. ACTION_UP sets it, and the next ACTION_MOVE takes a fresh
     * baseline.
     */
    private int downY;

    private boolean headerEnabled = true;
    private boolean footerEnabled = true;

    private static final int STATE_NORMAL = 0;
    private static final int STATE_PULL_READY = 1;
    private static final int STATE_REFRESHING = 2;

    private static final int STATE_LOAD_READY = 3;
    private static final int STATE_LOAD_MORE_READY = 4;
    private static final int STATE_LOADING = 5;

    private OnRefreshingListener refreshListener;

    private int state = STATE_NORMAL;
    private int touchPhase = 1;
    /**
     * These flags make each baseline be taken only once per gesture, when the first item or last
     * item first becomes visible. ACTION_UP clears them.
     */
    boolean pullingDown = false;
    boolean pullingUp = false;
    int footerStartY = -1;

    public interface OnRefreshingListener {
        void onLoadingMore();

        void onRefreshing();
    }

    public CustomHeaderListView(Context context) {
        this(context, null);
    }

    public CustomHeaderListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomHeaderListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        // Index 1 is read as the header switch and index 0 as the footer switch. Both default to
        // true, and a disabled part leaves its view null, which every use checks.
        TypedArray a = context.obtainStyledAttributes(attrs, ResourceStyleables.Styleable.CustomHeaderListView);
        // 默认设置为true
        headerEnabled = a.getBoolean(1, true);
        footerEnabled = a.getBoolean(0, true);
        a.recycle();
        if (headerEnabled) {
            initHeader();
        }
        if (footerEnabled) {
            initFooter();
        }
    }

    private void initHeader() {
        headerView = View.inflate(context, R.layout.custom_header, null);
        ImageView loadingAnimationImageView = (ImageView) headerView.findViewById(R.id.custom_header_iv);
        loadingAnimator = FrameAnimations.create()
                .setFrames(R.array.loading_anim, 150)
                .into(loadingAnimationImageView);
        // Measuring with unspecified specs gives the natural height. That height is the hiding
        // offset and the threshold for the pull distance.
        headerView.measure(0, 0);
        headerHeight = headerView.getMeasuredHeight();
        headerView.setPadding(0, -headerHeight, 0, 0);
        addHeaderView(headerView);
    }

    private void initFooter() {
        footerView = View.inflate(context, R.layout.fragment_brarolix_footer, null);
        footerView.measure(0, 0);
        footerHeight = footerView.getMeasuredHeight();
        // The footer starts collapsed by a negative bottom padding of its own height.
        footerView.setPadding(0, 0, 0, -footerHeight);
        addFooterView(footerView);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
    	boolean isOnTouch = true;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = (int) ev.getY();
                touchPhase = 1;
                break;
            case MotionEvent.ACTION_MOVE:
                if (downY == -1) {
                    downY = (int) ev.getY();
                }
                // 第一个条目可见
                if (getFirstVisiblePosition() == 0 && !pullingDown) {
                    pullingDown = true;
                    downY = (int) ev.getY();
                }
                // footerStartY plays the same part for upward drags, starting once the last item
                // is visible.
                if (getLastVisiblePosition() == getCount() - 1 && !pullingUp) {
                    pullingUp = true;
                    footerStartY = (int) ev.getY();
                }
                int moveY = (int) ev.getY();
                    if (headerView != null) {
                        int currentDownY = moveY - downY; // 得到的偏移量
                        // 判断listView是否滚动到头
                        if (currentDownY > 0 && getFirstVisiblePosition() == 0
                                && state != STATE_LOADING
                                && state != STATE_REFRESHING) {
                            // This padding is the drag minus the header height. With a 100 px
                            // header, a 60 px drag gives -40, so the header is partly shown and
                            // the state is NORMAL. A 130 px drag gives 30 and the state becomes
                            // PULL_READY.
                            int paddingTop = currentDownY - headerHeight;
                            if (paddingTop < 0 && state != STATE_NORMAL) {
                                state = STATE_NORMAL;
                                updateState(state);
                            } else if (paddingTop > 0
                                    && state != STATE_PULL_READY) {
                                state = STATE_PULL_READY;
                                updateState(state);
                            }
                            // The padding stops growing once it would reach headerHeight, so the
                            // header stretches to under twice its height.
                            if (paddingTop < headerHeight) {
                                headerView.setPadding(0, paddingTop, 0, 0);
                            }
                            // The ListView still gets the event for its own tracking, but true is
                            // returned so the pull is not treated as unhandled.
                            super.onTouchEvent(ev);
                            return true;
                        }
                    }
                    int currentUpY = footerStartY - moveY;
                    if (footerView != null && currentUpY > 0 && pullingUp
                            && state != STATE_REFRESHING
                            && state != STATE_LOADING) {
                        // With an 80 px footer, a 50 px upward drag gives -30 and LOAD_READY. A
                        // 100 px drag gives 20 and LOAD_MORE_READY.
                        int paddingBottom = currentUpY - footerHeight;
                        if (paddingBottom < 0 && state != STATE_LOAD_READY) {
                            state = STATE_LOAD_READY;
                            updateState(state);
                        } else if (paddingBottom > 0
                                && state != STATE_LOAD_MORE_READY) {
                            state = STATE_LOAD_MORE_READY;
                            updateState(state);
                        }
                        footerView.setPadding(0, 0, 0, paddingBottom);
                        // Selecting past the last index keeps the list pinned to its end while the
                        // footer grows.
                        setSelection(getCount());
                        super.onTouchEvent(ev);
                        return true;
                    }
                break;
            case MotionEvent.ACTION_UP:
                downY = -1;
                pullingDown = false;
                pullingUp = false;
                // On release, only the ready states trigger work. Each one settles the padding
                // that matches its outcome before the listener is called.
                if (state == STATE_PULL_READY) {
                    state = STATE_REFRESHING;
                    updateState(state);
                    if (headerView != null) {
                        headerView.setPadding(0, 0, 0, 0);
                    }
                    if (refreshListener != null) {
                        refreshListener.onRefreshing();
                    }
                } else if (state == STATE_LOAD_READY) {
                    state = STATE_NORMAL;
                    updateState(state);
                    if (footerView != null) {
                        footerView.setPadding(0, -footerHeight, 0, 0);
                    }
                } else if (state == STATE_LOAD_MORE_READY) {
                    state = STATE_LOADING;
                    updateState(state);
                    if (footerView != null) {
                        footerView.setPadding(0, 0, 0, 0);
                    }
                    setSelection(getCount());
                    if (refreshListener != null) {
                        refreshListener.onLoadingMore();
                    }
                } else if (state == STATE_NORMAL) {
                    if (headerView != null) {
                        headerView.setPadding(0, -headerHeight, 0, 0);
                    }
                }
                break;
        }
        // Every event that was not consumed above, including DOWN and UP, still reaches the
        // ListView.
        isOnTouch = super.onTouchEvent(ev);
        return isOnTouch;
    }


    // 根据状态更新UI
    private void updateState(int state) {
        // Only the header states affect the animator. Footer states fall through to default with
        // no UI change.
        switch (state) {
            case STATE_NORMAL:
                if (loadingAnimator != null) {
                    loadingAnimator.stop();
                }
                break;
            case STATE_PULL_READY:
                if (loadingAnimator != null) {
                    loadingAnimator.stop();
                }
                break;
            case STATE_REFRESHING:
                if (loadingAnimator != null) {
                    loadingAnimator.start();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Call this after a refresh ends. It stops the animation, sets the state to NORMAL and hides
     * the header, which allows new pulls.
     */
    public void resetHeader() {
        if (loadingAnimator != null) {
            loadingAnimator.stop();
        }
        state = STATE_NORMAL;
        if (headerView != null) {
            headerView.setPadding(0, -headerHeight, 0, 0);
        }
    }

    /**
     * Call this after a load-more ends. It sets the state to NORMAL, which lets drags start again.
     */
    public void resetFooter() {
        state = STATE_NORMAL;
        if (footerView != null) {
            footerView.setPadding(0, -footerHeight, 0, 0);
        }
    }

    /**
     * Shows the header in its refreshing state from code. Unlike a release, it does not call
     * onRefreshing.
     */
    public void startRefresh() {
        if (loadingAnimator != null) {
            loadingAnimator.start();
        }
        state = STATE_REFRESHING;
        if (headerView != null) {
            headerView.setPadding(0, 0, 0, 0);
        }
    }

    public void setOnRefreshingListener(OnRefreshingListener listener) {
        this.refreshListener = listener;
    }
}
