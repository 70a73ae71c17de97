/*
 * Shows a single text view with fixed help text as the whole screen, built in code.
 */
package com.brarolix.activity.me;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * 客服帮助
 */
public class HelpActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView text = new TextView(this);
		text.setText("帮助与反馈");
		setContentView(text);
	}
}
