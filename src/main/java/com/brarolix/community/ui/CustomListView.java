/*
 * A ListView that measures itself tall enough for all of its rows, and on finger release lets its
 * grandparent intercept touches again.
 */
package com.brarolix.community.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

public class CustomListView extends ListView {

	public CustomListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public CustomListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomListView(Context context) {
		super(context);
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		boolean isOnTouch = true;
		switch (ev.getAction()) {
		// getParent().getParent() needs at least two ancestors, or it throws NullPointerException.
		// Nothing in this class disallows interception in the first place.
		case MotionEvent.ACTION_UP:
			// 手指抬起时允许外层父容器重新拦截触摸事件
			getParent().getParent().requestDisallowInterceptTouchEvent(false);
			break;
		}
		isOnTouch = super.onTouchEvent(ev);
		return isOnTouch;

	}

	// 以最大高度测量，使列表展开显示全部条目
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Integer.MAX_VALUE >> 2 is about the largest size that fits in a MeasureSpec's size bits.
		// With AT_MOST, the list adds up the heights of all its rows instead of limiting itself to
		// the parent's height.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(
				Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}

}
