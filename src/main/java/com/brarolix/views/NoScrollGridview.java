/*
 * MyGridView subclass whose touch handling checks where each event lands: on no cell, with a
 * listener set, the listener handles the event instead of the grid.
 */
package com.brarolix.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.brarolix.community.ui.MyGridView;

/**
 * 以全部行的高度显示的网格；点在格子以外时交给OnTouchInvalidPositionListener
 */
public class NoScrollGridview extends MyGridView {

	public interface OnTouchInvalidPositionListener {
		boolean onTouchInvalidPosition(int motionEvent);
	}

	private OnTouchInvalidPositionListener listener;

	public NoScrollGridview(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnTouchInvalidPositionListener(OnTouchInvalidPositionListener listener) {
		this.listener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Each event is tested on its own, so a drag that starts on a cell and moves off it passes
		// to the listener mid-gesture.
		if (listener != null && pointToPosition((int) event.getX(), (int) event.getY()) == INVALID_POSITION) {
			// The listener gets only the masked action, and its return value is what the view
			// system sees as consumed; the grid's own handling is skipped.
			return listener.onTouchInvalidPosition(event.getActionMasked());
		}
		return super.onTouchEvent(event);
	}
}
