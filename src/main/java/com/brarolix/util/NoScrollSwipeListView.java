/*
 * SwipeListView that measures itself to the height of all its rows.
 */
package com.brarolix.util;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 可左滑删除、以全部行的高度显示的列表（放在ScrollView中时）
 */
public class NoScrollSwipeListView extends SwipeListView {

	public NoScrollSwipeListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The height spec becomes AT_MOST with a huge size that still fits in a MeasureSpec, so
		// the list takes the height of all its rows instead of the parent's limit.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
