/*
 * Binds the icon ImageView and the name TextView of the item that CommonSerivceAdapter inflates
 * from fast_link_item, and sets both back to null in unbind.
 */
package com.brarolix.community.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brarolix.community.R;

public class CommonSerivceAdapter$FastViewHolder$$ViewBinder<T extends CommonSerivceAdapter.FastViewHolder>
  implements ButterKnife.ViewBinder<T>
{
  /**
   * ButterKnife.bind in FastViewHolder's constructor reaches this method, so a missing id or a
   * wrong widget class makes that constructor throw.
   */
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source)
  {
    target.brarolix_fast_link_icon_sdv = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.brarolix_fast_link_icon_sdv, "field 'brarolix_fast_link_icon_sdv'"), R.id.brarolix_fast_link_icon_sdv, "field 'brarolix_fast_link_icon_sdv'"));
    target.brarolix_fast_link_name_tv = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.brarolix_fast_link_name_tv, "field 'brarolix_fast_link_name_tv'"), R.id.brarolix_fast_link_name_tv, "field 'brarolix_fast_link_name_tv'"));
  }

  @Override
  public void unbind(T target)
  {
    target.brarolix_fast_link_icon_sdv = null;
    target.brarolix_fast_link_name_tv = null;
  }
}
