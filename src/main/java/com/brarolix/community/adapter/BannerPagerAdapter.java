/*
 * Feeds a ViewPager with a fixed set of ImageViews used as a banner. pageMode picks how many pages
 * the pager reports. In the endless mode, pager positions wrap back onto the images by remainder,
 * so one ImageView serves many positions and is moved from slot to slot as the pager builds pages.
 */
package com.brarolix.community.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * 类描述：广告页适配器
 */
public class BannerPagerAdapter extends PagerAdapter {

    ArrayList<ImageView> images = new ArrayList<>();
    /**
     * 0 gives no pages, 1 a single page, and any other value Integer.MAX_VALUE pages for endless
     * swiping.
     */
    int pageMode;

    public BannerPagerAdapter(int pageMode, ArrayList<ImageView> images) {
        this.pageMode = pageMode;
        this.images = images;
    }

    @Override
    public int getCount() {
        if (pageMode == 0) {
            return 0;
        } else if (pageMode == 1) {
            return 1;
        } else {
            return Integer.MAX_VALUE;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Maps any pager position onto the list, e.g. position 7 with 3 images gives index 1; the
        // images list must not be empty for this remainder.
        position = position % images.size();
        ImageView v = images.get(position);
        v.setScaleType(ImageView.ScaleType.FIT_XY);
        // Nearby positions can map to an ImageView already in the container; it is detached
        // from its current parent before being added again.
        try {
            if (v.getParent() != null) {
                ((ViewGroup) v.getParent()).removeView(v);
            }
            container.addView(v);
        } catch (Exception e) {
        }

        return v;
    }
}
