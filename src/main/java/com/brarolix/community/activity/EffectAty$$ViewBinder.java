/*
 * Connects EffectAty's ten view fields to the views with matching ids in the given source, and
 * releases them again. bind looks up each id and casts the view to the type of the field it fills;
 * unbind sets every one of those fields back to null.
 */
package com.brarolix.community.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.brarolix.community.R;

public class EffectAty$$ViewBinder<T extends EffectAty> implements ButterKnife.ViewBinder<T> {
  /**
   * Each required lookup fails with an error naming the field when the id is not in the source, so
   * a layout that lacks any of these ids stops binding at that point. The quoted text only feeds
   * that error message.
   */
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.aty_effect_back, "field 'back'");
    target.back = finder.castView(view, R.id.aty_effect_back, "field 'back'");
    view = finder.findRequiredView(source, R.id.aty_effect_effectrule, "field 'rule'");
    target.rule = finder.castView(view, R.id.aty_effect_effectrule, "field 'rule'");
    view = finder.findRequiredView(source, R.id.aty_effect_signsuccess, "field 'signsuccess'");
    target.signsuccess = finder.castView(view, R.id.aty_effect_signsuccess, "field 'signsuccess'");
    view = finder.findRequiredView(source, R.id.aty_effect_psts, "field 'tabs'");
    target.tabs = finder.castView(view, R.id.aty_effect_psts, "field 'tabs'");
    view = finder.findRequiredView(source, R.id.aty_effect_vp, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.aty_effect_vp, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.aty_effect_userlogo, "field 'userlogo'");
    target.userlogo = finder.castView(view, R.id.aty_effect_userlogo, "field 'userlogo'");
    view = finder.findRequiredView(source, R.id.aty_effect_totalpointtv, "field 'totalpointtv'");
    target.totalpointtv = finder.castView(view, R.id.aty_effect_totalpointtv, "field 'totalpointtv'");
    view = finder.findRequiredView(source, R.id.aty_effect_totalpoint, "field 'totalpoint'");
    target.totalpoint = finder.castView(view, R.id.aty_effect_totalpoint, "field 'totalpoint'");
    view = finder.findRequiredView(source, R.id.aty_effect_rank, "field 'rank'");
    target.rank = finder.castView(view, R.id.aty_effect_rank, "field 'rank'");
    view = finder.findRequiredView(source, R.id.aty_effect_ranktv, "field 'ranktv'");
    target.ranktv = finder.castView(view, R.id.aty_effect_ranktv, "field 'ranktv'");
  }

  /**
   * Clears the same ten fields that bind set, so the activity no longer refers to its views;
   * reading any of them after this returns null.
   */
  @Override public void unbind(T target) {
    target.back = null;
    target.rule = null;
    target.signsuccess = null;
    target.tabs = null;
    target.viewPager = null;
    target.userlogo = null;
    target.totalpointtv = null;
    target.totalpoint = null;
    target.rank = null;
    target.ranktv = null;
  }
}
