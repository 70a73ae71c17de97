/*
 * A vertical LinearLayout, built in code, holding an ImageView above a TextView; setImage and
 * setText fill them, and the click listener reports the label.
 */
package com.brarolix.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 服务页的按钮：图标在上、文字在下，点击时报告按钮的文字
 */
public class CustomServiceButton extends LinearLayout {

	public interface OnCustomButtonListener {
		void customButtonListener(String btnText);
	}

	private final ImageView image;
	private final TextView text;

	/**
	 * The AttributeSet constructor is the one layout inflation uses.
	 */
	public CustomServiceButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER);
		image = new ImageView(context);
		text = new TextView(context);
		addView(image);
		addView(text);
	}

	public void setImage(Drawable drawable) {
		image.setImageDrawable(drawable);
	}

	public void setText(String label) {
		text.setText(label);
	}

	/**
	 * Replaces any click listener set earlier on this view, as a View keeps only one.
	 */
	public void setOnCustomButtonListener(final OnCustomButtonListener listener) {
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reads the label at click time, so a later setText is what gets reported.
				listener.customButtonListener(text.getText().toString());
			}
		});
	}
}
