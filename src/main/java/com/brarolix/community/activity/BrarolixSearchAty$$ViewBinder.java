/*
 * Connects eight views of the search screen's layout to the activity's fields. bind looks up each
 * id in source through the ButterKnife Finder and casts the view to the field's declared type;
 * unbind sets the same eight fields back to null. ButterKnife.bind in the activity relies on this
 * binder, so a field added to the activity with @Bind needs a matching pair of lines here.
 */
package com.brarolix.community.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brarolix.community.R;
import com.brarolix.community.ui.CustomClearEditText;
import com.brarolix.community.ui.CustomHeaderListView;
import com.brarolix.community.ui.MyGridView;

public class BrarolixSearchAty$$ViewBinder<T extends BrarolixSearchAty> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView does not hand back null: a missing id, or a view that cannot be cast, makes
    // ButterKnife raise an error, and the quoted string names the field in that message.
    view = finder.findRequiredView(source, R.id.brarolixSearch_hotmsg, "field 'hotmsgll'");
    target.hotmsgll = finder.castView(view, R.id.brarolixSearch_hotmsg, "field 'hotmsgll'");
    view = finder.findRequiredView(source, R.id.brarolixSearch_hotgv, "field 'hotgv'");
    target.hotgv = finder.castView(view, R.id.brarolixSearch_hotgv, "field 'hotgv'");
    view = finder.findRequiredView(source, R.id.loulisearch_content, "field 'searchedt'");
    target.searchedt = finder.castView(view, R.id.loulisearch_content, "field 'searchedt'");
    view = finder.findRequiredView(source, R.id.loulisearch_listiew, "field 'postLv'");
    target.postLv = finder.castView(view, R.id.loulisearch_listiew, "field 'postLv'");
    view = finder.findRequiredView(source, R.id.brarolixSearch_search, "field 'searchbut'");
    target.searchbut = finder.castView(view, R.id.brarolixSearch_search, "field 'searchbut'");
    view = finder.findRequiredView(source, R.id.aty_loulisearch_back, "field 'back'");
    target.back = finder.castView(view, R.id.aty_loulisearch_back, "field 'back'");
    view = finder.findRequiredView(source, R.id.lousearch_nofound, "field 'notfound'");
    target.notfound = finder.castView(view, R.id.lousearch_nofound, "field 'notfound'");
    view = finder.findRequiredView(source, R.id.search_rl, "field 'rl_search'");
    target.rl_search = finder.castView(view, R.id.search_rl, "field 'rl_search'");
  }

  /**
   * Clears exactly the fields that bind set, so after unbinding the activity holds no references
   * to those views.
   */
  @Override public void unbind(T target) {
    target.hotmsgll = null;
    target.hotgv = null;
    target.searchedt = null;
    target.postLv = null;
    target.searchbut = null;
    target.back = null;
    target.notfound = null;
    target.rl_search = null;
  }
}
