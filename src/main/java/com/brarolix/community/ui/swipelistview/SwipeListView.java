package com.brarolix.community.ui.swipelistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListView;

/**
 * A ListView whose rows slide left to show the buttons on their right (delete, favourite...).
 * A row is a layout whose last child is the right-hand pane laid out past the row's right edge;
 * a left swipe of more than half that pane's width leaves the row open, anything less springs
 * back. One row is open at a time; touching another row or calling closeOpenedItems closes it.
 */
public class SwipeListView extends ListView {

    /** Whether a row is open now. */
    public boolean mIsShown;
    /** The open row, or the last one that was. */
    public View mPreItemView;

    private final int rightViewWidth;
    private final int touchSlop;
    private SwipeListViewListener listener;

    private float downX;
    private float downY;
    private View touchedItem;
    private int touchedPosition;
    private boolean swiping;

    public SwipeListView(Context context) {
        this(context, null);
    }

    public SwipeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        rightViewWidth = (int) (80 * getResources().getDisplayMetrics().density + 0.5f);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Width in px that adapters give the right-hand pane of each row.
     */
    public int getRightViewWidth() {
        return rightViewWidth;
    }

    public void setSwipeListViewListener(SwipeListViewListener listener) {
        this.listener = listener;
    }

    public void closeOpenedItems() {
        hiddenRight(mPreItemView);
    }

    public void hiddenRight(View item) {
        if (item != null) {
            item.scrollTo(0, 0);
        }
        mIsShown = false;
    }

    private int paneWidth(View item) {
        if (item instanceof ViewGroup && ((ViewGroup) item).getChildCount() > 1) {
            ViewGroup row = (ViewGroup) item;
            int width = row.getChildAt(row.getChildCount() - 1).getWidth();
            if (width > 0) {
                return width;
            }
        }
        return rightViewWidth;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            swiping = false;
            touchedPosition = pointToPosition((int) downX, (int) downY);
            touchedItem = touchedPosition == INVALID_POSITION ? null
                    : getChildAt(touchedPosition - getFirstVisiblePosition());
            if (mIsShown && touchedItem != mPreItemView) {
                hiddenRight(mPreItemView);
            }
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE && isHorizontalSwipe(ev)) {
            swiping = true;
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    private boolean isHorizontalSwipe(MotionEvent ev) {
        float dx = Math.abs(ev.getX() - downX);
        float dy = Math.abs(ev.getY() - downY);
        return touchedItem != null && dx > touchSlop && dx > dy;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!swiping && ev.getAction() == MotionEvent.ACTION_MOVE && isHorizontalSwipe(ev)) {
            swiping = true;
            // the list stops scrolling and pressing the row
            MotionEvent cancel = MotionEvent.obtain(ev);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.onTouchEvent(cancel);
            cancel.recycle();
        }
        if (!swiping) {
            return super.onTouchEvent(ev);
        }
        int width = paneWidth(touchedItem);
        int start = touchedItem == mPreItemView && mIsShown ? width : 0;
        int scroll = Math.max(0, Math.min(width, start + (int) (downX - ev.getX())));
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                touchedItem.scrollTo(scroll, 0);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                swiping = false;
                if (scroll > width / 2) {
                    touchedItem.scrollTo(width, 0);
                    mPreItemView = touchedItem;
                    mIsShown = true;
                    if (listener != null) {
                        listener.onItemAction(touchedPosition);
                    }
                } else {
                    hiddenRight(touchedItem);
                }
                break;
            default:
                break;
        }
        return true;
    }
}
