/*
 * Copies views of the activity's layout into its eighteen annotated fields, and clears those
 * fields again. bind looks up each id in source through the finder, casts the view to the field's
 * declared type and stores it in target. unbind sets the same fields back to null. Both methods
 * must cover the same fields. bind must run after the layout holding these ids has been set, as
 * InviteAty.onCreate does before any field is read.
 */
package com.brarolix.community.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.brarolix.community.R;

public class InviteAty$$ViewBinder<T extends com.brarolix.community.activity.InviteAty> implements ButterKnife.ViewBinder<T>{

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    // One local is reused for every lookup. Each pair first finds the view, which fails with an
    // error naming the field when the id is absent from source. It then casts the view, which
    // fails the same way when the view's class does not match the field's type.
    View view;
    view = finder.findRequiredView(source, R.id.aty_invite_nulltip, "field 'nulltip'");
    target.nulltip = finder.castView(view, R.id.aty_invite_nulltip, "field 'nulltip'");
    view = finder.findRequiredView(source, R.id.aty_invite_llqq, "field 'qqll'");
    target.qqll = finder.castView(view, R.id.aty_invite_llqq, "field 'qqll'");
    view = finder.findRequiredView(source, R.id.aty_invite_llwx, "field 'wxll'");
    target.wxll = finder.castView(view, R.id.aty_invite_llwx, "field 'wxll'");
    view = finder.findRequiredView(source, R.id.aty_invite_llpyq, "field 'pyqll'");
    target.pyqll = finder.castView(view, R.id.aty_invite_llpyq, "field 'pyqll'");
    view = finder.findRequiredView(source, R.id.aty_invite_back, "field 'back'");
    target.back = finder.castView(view, R.id.aty_invite_back, "field 'back'");
    view = finder.findRequiredView(source, R.id.aty_invite_banner, "field 'banner'");
    target.banner = finder.castView(view, R.id.aty_invite_banner, "field 'banner'");
    view = finder.findRequiredView(source, R.id.aty_invite_rule, "field 'rule'");
    target.rule = finder.castView(view, R.id.aty_invite_rule, "field 'rule'");
    view = finder.findRequiredView(source, R.id.aty_invite_titletv, "field 'titletv'");
    target.titletv = finder.castView(view, R.id.aty_invite_titletv, "field 'titletv'");
    view = finder.findRequiredView(source, R.id.aty_invite_lv, "field 'lv'");
    target.lv = finder.castView(view, R.id.aty_invite_lv, "field 'lv'");
    view = finder.findRequiredView(source, R.id.aty_invite_finishrl, "field 'finishrl'");
    target.finishrl = finder.castView(view, R.id.aty_invite_finishrl, "field 'finishrl'");
    view = finder.findRequiredView(source, R.id.aty_invite_finishtv, "field 'finishtv'");
    target.finishtv = finder.castView(view, R.id.aty_invite_finishtv, "field 'finishtv'");
    view = finder.findRequiredView(source, R.id.aty_invite_finishview, "field 'finishview'");
    // finishview is declared as a plain View, so the found view is stored without a cast;
    // processview and activityview below are handled the same way.
    target.finishview = view;
    view = finder.findRequiredView(source, R.id.aty_invite_processrl, "field 'processrl'");
    target.processrl = finder.castView(view, R.id.aty_invite_processrl, "field 'processrl'");
    view = finder.findRequiredView(source, R.id.aty_invite_processtv, "field 'processtv'");
    target.processtv = finder.castView(view, R.id.aty_invite_processtv, "field 'processtv'");
    view = finder.findRequiredView(source, R.id.aty_invite_processview, "field 'processview'");
    target.processview = view;
    view = finder.findRequiredView(source, R.id.aty_invite_activityrl, "field 'activityrl'");
    target.activityrl = finder.castView(view, R.id.aty_invite_activityrl, "field 'activityrl'");
    view = finder.findRequiredView(source, R.id.aty_invite_activitytv, "field 'activitytv'");
    target.activitytv = finder.castView(view, R.id.aty_invite_activitytv, "field 'activitytv'");
    view = finder.findRequiredView(source, R.id.aty_invite_activityview, "field 'activityview'");
    target.activityview = view;
  }

  @Override
  public void unbind(T target) {
    // Nulling every bound field drops the target's references to the views, so reading one of them
    // after unbind gives null rather than a view of the old layout.
    target.nulltip = null;
    target.qqll = null;
    target.wxll = null;
    target.pyqll = null;
    target.back = null;
    target.banner = null;
    target.rule = null;
    target.titletv = null;
    target.lv = null;
    target.finishrl = null;
    target.finishtv = null;
    target.finishview = null;
    target.processrl = null;
    target.processtv = null;
    target.processview = null;
    target.activityrl = null;
    target.activitytv = null;
    target.activityview = null;
  }
}
