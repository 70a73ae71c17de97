/*
 * Backs a ViewPager with a caller-supplied list of BaseFragment pages; a page's position is its
 * index in that list, and the page count is the list size, read again on each call.
 */
package com.brarolix.community.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.brarolix.community.fragment.BaseFragment;

import java.util.List;

public class FragmentPageAdapter extends FragmentPagerAdapter {
    private List<BaseFragment> fragments;

    public FragmentPageAdapter(FragmentManager fm, List<BaseFragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
