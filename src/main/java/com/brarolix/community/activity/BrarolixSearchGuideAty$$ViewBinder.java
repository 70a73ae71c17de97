/*
 * Connects the search screen's view fields to the views in its layout. bind looks up each ID in
 * the source, casts the view to the field's type and assigns it. unbind sets the same ten fields
 * back to null. bind has to run after the layout is set, because each lookup needs the view to
 * exist; the two methods list the same fields, so no view stays referenced after unbind.
 */
package com.brarolix.community.activity;

import butterknife.ButterKnife;

import com.brarolix.community.R;

/**
 * T can be the search activity or a subclass. The fields are assigned directly, so they must not
 * be private in the target.
 */
public class BrarolixSearchGuideAty$$ViewBinder<T extends com.brarolix.community.activity.BrarolixSearchGuideAty> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails if the layout lacks the ID. Every bound ID must therefore exist in
    // activity_brarolix_search_guide_aty.
    target.hotmsgll = finder.castView(finder.findRequiredView(source, R.id.brarolixSearch_hotmsg, "field 'hotmsgll'"), R.id.brarolixSearch_hotmsg, "field 'hotmsgll'");
    // castView converts to the field's declared type, so a view type change in the layout needs a
    // matching field type change.
    target.hotgv = finder.castView(finder.findRequiredView(source, R.id.brarolixSearch_hotgv, "field 'hotgv'"), R.id.brarolixSearch_hotgv, "field 'hotgv'");
    target.searchedt = finder.castView(finder.findRequiredView(source, R.id.loulisearch_content, "field 'searchedt'"), R.id.loulisearch_content, "field 'searchedt'");
    target.postClv = finder.castView(finder.findRequiredView(source, R.id.loulisearch_listiew, "field 'postClv'"), R.id.loulisearch_listiew, "field 'postClv'");
    target.neighborClv = finder.castView(finder.findRequiredView(source, R.id.loulisearch_listiew_neighbor, "field 'neighborClv'"), R.id.loulisearch_listiew_neighbor, "field 'neighborClv'");
    target.groupClv = finder.castView(finder.findRequiredView(source, R.id.loulisearch_listiew_group, "field 'groupClv'"), R.id.loulisearch_listiew_group, "field 'groupClv'");
    target.searchbut = finder.castView(finder.findRequiredView(source, R.id.brarolixSearch_search, "field 'searchbut'"), R.id.brarolixSearch_search, "field 'searchbut'");
    target.back = finder.castView(finder.findRequiredView(source, R.id.aty_loulisearch_back, "field 'back'"), R.id.aty_loulisearch_back, "field 'back'");
    target.notfound = finder.castView(finder.findRequiredView(source, R.id.lousearch_nofound, "field 'notfound'"), R.id.lousearch_nofound, "field 'notfound'");
    target.rl_search = finder.castView(finder.findRequiredView(source, R.id.search_rl, "field 'rl_search'"), R.id.search_rl, "field 'rl_search'");
  }

  /**
   * After this, every bound field on the target is null until bind runs again, so no code may
   * touch these views in between.
   */
  @Override
  public void unbind(T target) {
    target.hotmsgll = null;
    target.hotgv = null;
    target.searchedt = null;
    target.postClv = null;
    target.neighborClv = null;
    target.groupClv = null;
    target.searchbut = null;
    target.back = null;
    target.notfound = null;
    target.rl_search = null;
  }
}
