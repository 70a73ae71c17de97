/*
 * Binds the six view fields of MeSearchNeighborAty to their layout views and later clears them.
 * bind looks up each view by id in the source through the Finder and casts it to the field's
 * declared type. unbind sets the same six fields to null so the activity stops holding the views.
 * Both methods list the same fields, so a field added or removed in one must be changed in the
 * other.
 */
package com.brarolix.community.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.brarolix.community.R;

public class MeSearchNeighborAty$$ViewBinder<T extends MeSearchNeighborAty> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The "field '...'" text names the field in the error ButterKnife raises when a required id is
    // missing from the layout.
    target.pulltolistview = finder.castView((View) finder.findRequiredView(source, R.id.searchneighbor_list, "field 'pulltolistview'"), R.id.searchneighbor_list, "field 'pulltolistview'");
    target.btn_search = finder.castView((View) finder.findRequiredView(source, R.id.searchneighbor_search_btn, "field 'btn_search'"), R.id.searchneighbor_search_btn, "field 'btn_search'");
    target.et_search = finder.castView((View) finder.findRequiredView(source, R.id.searchneighbor_edit, "field 'et_search'"), R.id.searchneighbor_edit, "field 'et_search'");
    target.tv_nofound = finder.castView((View) finder.findRequiredView(source, R.id.lousearch_nofound, "field 'tv_nofound'"), R.id.lousearch_nofound, "field 'tv_nofound'");
    target.back = finder.castView((View) finder.findRequiredView(source, R.id.searchneighbor_edit_back, "field 'back'"), R.id.searchneighbor_edit_back, "field 'back'");
    target.rl_search = finder.castView((View) finder.findRequiredView(source, R.id.search_rl, "field 'rl_search'"), R.id.search_rl, "field 'rl_search'");
  }

  @Override public void unbind(T target) {
    target.pulltolistview = null;
    target.btn_search = null;
    target.et_search = null;
    target.tv_nofound = null;
    target.back = null;
    target.rl_search = null;
  }
}
