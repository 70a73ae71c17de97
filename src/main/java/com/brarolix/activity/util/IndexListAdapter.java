/*
 * Shows each name as one line in the platform's single-text list row, backed by the given list.
 */
package com.brarolix.activity.util;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * 小区名称列表，每行一个名称
 */
public class IndexListAdapter extends ArrayAdapter<String> {

	public IndexListAdapter(Context context, List<String> names) {
		super(context, android.R.layout.simple_list_item_1, names);
	}
}
