/*
 * Scrolls the feed list back to its first row, when that list exists.
 */
package com.brarolix.activity.brarolix;

import com.brarolix.activity.brarolix.fragement.BrarolixFragment;

/**
 * 动态页
 */
public class BrarolixActivity {

	/** 动态列表回到顶部 */
	public static void scrolltotop() {
		if (BrarolixFragment.actualListView != null) {
			BrarolixFragment.actualListView.setSelection(0);
		}
	}
}
