/*
 * Assigns the five view fields of MeSearhNeighborAty from the layout and clears them again. bind
 * finds each required id in source, throwing with the quoted field name if one is missing, and
 * casts it to the field's declared type, so searchneighbor_search_btn must be a TextView; unbind
 * sets the same five fields to null.
 */
package com.brarolix.community.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.brarolix.community.R;

public class MeSearhNeighborAty$$ViewBinder<T extends MeSearhNeighborAty> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Stores the PullToRefreshListView wrapper; the activity takes the inner ListView from it
    // afterwards.
    view = finder.findRequiredView(source, R.id.searchneighbor_list, "field 'pulltolistview'");
    target.pulltolistview = finder.castView(view, R.id.searchneighbor_list, "field 'pulltolistview'");
    view = finder.findRequiredView(source, R.id.searchneighbor_search_btn, "field 'btn_search'");
    target.btn_search = finder.castView(view, R.id.searchneighbor_search_btn, "field 'btn_search'");
    view = finder.findRequiredView(source, R.id.searchneighbor_edit, "field 'et_search'");
    target.et_search = finder.castView(view, R.id.searchneighbor_edit, "field 'et_search'");
    view = finder.findRequiredView(source, R.id.lousearch_nofound, "field 'tv_nofound'");
    target.tv_nofound = finder.castView(view, R.id.lousearch_nofound, "field 'tv_nofound'");
    view = finder.findRequiredView(source, R.id.searchneighbor_edit_back, "field 'back'");
    target.back = finder.castView(view, R.id.searchneighbor_edit_back, "field 'back'");
  }

  @Override public void unbind(T target) {
    target.pulltolistview = null;
    target.btn_search = null;
    target.et_search = null;
    target.tv_nofound = null;
    target.back = null;
  }
}
