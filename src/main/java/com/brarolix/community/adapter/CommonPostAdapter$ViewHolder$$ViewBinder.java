package com.brarolix.community.adapter;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.brarolix.community.R;

/**
 * Binds the pager row. viewPager and ll_points come from the loulifragment_viewpager ids, so that layout
 * has to keep those ids as they are.
 */
public class CommonPostAdapter$ViewHolder$$ViewBinder<T extends CommonPostAdapter.ViewHolder>
  implements ButterKnife.ViewBinder<T>
{
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source)
  {
    target.viewPager = ((ViewPager)finder.castView((View)finder.findRequiredView(source, R.id.loulifragment_viewpager, "field 'vp'"), R.id.loulifragment_viewpager, "field 'vp'"));
    target.ll_points = ((LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.loulifragment_viewpager_points, "field 'll_points'"), R.id.loulifragment_viewpager_points, "field 'll_points'"));
    target.underlineV = ((View)finder.findRequiredView(source, R.id.underline_v, "field 'underlineV'"));
  }

  @Override
  public void unbind(T target)
  {
    target.viewPager = null;
    target.ll_points = null;
    target.underlineV = null;
  }
}
