/*
 * Pager for expression pages that keeps a page indicator in step. The constructor sets one
 * indicator per view, and each time the pager reports its current page, that page's indicator is
 * highlighted.
 */
package com.easemob.chatuidemo.adapter;

import android.view.ViewGroup;
import android.view.View;

import com.brarolix.activity.brarolix.MyViewPagerAdapter;
import com.brarolix.main.RingletChangeLight;

import java.util.List;

/**
 * 表情页的ViewPager适配器，翻页时点亮对应的页码圆点
 */
public class ExpressionPagerAdapter extends MyViewPagerAdapter {

	private final RingletChangeLight ringlet;

	public ExpressionPagerAdapter(List<View> views, RingletChangeLight ringlet) {
		super(views);
		this.ringlet = ringlet;
		ringlet.setIndicatorCount(views.size());
	}

	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		super.setPrimaryItem(container, position, object);
		ringlet.setHightlightIndicator(position);
	}
}
