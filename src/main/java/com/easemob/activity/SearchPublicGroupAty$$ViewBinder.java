/*
 * Binds the four views of the group search screen's layout to the target's fields by resource id,
 * and clears those fields again on unbind.
 */
package com.easemob.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brarolix.community.R;
import com.brarolix.community.ui.CustomClearEditText;
import com.brarolix.community.ui.CustomHeaderListView;

public class SearchPublicGroupAty$$ViewBinder<T extends SearchPublicGroupAty> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field is looked up as a required view, so ButterKnife fails when its id is missing from
   * the layout. The quoted string names the field in that failure message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.search_et = (CustomClearEditText) finder.castView((View) finder.findRequiredView(source, R.id.group_public_search_et, "field 'search_et'"), R.id.group_public_search_et, "field 'search_et'");
    target.search_rl = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.search_rl, "field 'search_rl'"), R.id.search_rl, "field 'search_rl'");
    target.listView = (CustomHeaderListView) finder.castView((View) finder.findRequiredView(source, R.id.group_public_search_lv, "field 'listView'"), R.id.group_public_search_lv, "field 'listView'");
    target.hotTipTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.search_public_group_hot_tip_tv, "field 'hotTipTv'"), R.id.search_public_group_hot_tip_tv, "field 'hotTipTv'");
  }

  /**
   * Nulling every field drops the target's references to the views once they are no longer needed.
   */
  @Override public void unbind(T target) {
    target.search_et = null;
    target.search_rl = null;
    target.listView = null;
    target.hotTipTv = null;
  }
}
