/*
 * A screen that shows only one text view with its title, built in code without a layout resource.
 */
package com.brarolix.activity.service;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * 物业缴费
 */
public class WuYePay extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView text = new TextView(this);
		text.setText("物业缴费");
		setContentView(text);
	}
}
