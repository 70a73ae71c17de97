/*
 * Keeps at most one loading dialog in a static field: createLoadingDialog dismisses the previous
 * one before building a new one, and progressDismiss closes and forgets the current one.
 */
package com.brarolix.util;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载中的对话框，同一时间只有一个
 */
public class CustomProgress extends Dialog {

	private static CustomProgress dialog;

	/**
	 * Private, so createLoadingDialog is the only way to build one and the static field tracks
	 * each instance made.
	 */
	private CustomProgress(Context context, String msg) {
		super(context);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER);
		layout.addView(new ProgressBar(context));
		TextView text = new TextView(context);
		text.setText(msg);
		layout.addView(text);
		setContentView(layout);
		// Back and outside taps don't close it; progressDismiss has to.
		setCancelable(false);
	}

	public static CustomProgress createLoadingDialog(Context context, String msg) {
		progressDismiss();
		dialog = new CustomProgress(context, msg);
		// Returned unshown; the caller calls show().
		return dialog;
	}

	public static void progressDismiss() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		// Cleared even when the dialog was not showing.
		dialog = null;
	}
}
