/*
 * Binds the five views of the invite-success screen into an InvitedSuccess (or a subclass) by
 * resource id, casting each one to its field's declared type, and unbind sets those fields back to
 * null. A missing id or a view of the wrong class makes bind fail with the quoted field name.
 */
package com.brarolix.community.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.brarolix.community.R;

public class InvitedSuccess$$ViewBinder<T extends InvitedSuccess> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.aty_invitesucess_back, "field 'back'");
    target.back = finder.castView(view, R.id.aty_invitesucess_back, "field 'back'");
    view = finder.findRequiredView(source, R.id.aty_invitesucess_but, "field 'butt'");
    target.butt = finder.castView(view, R.id.aty_invitesucess_but, "field 'butt'");
    view = finder.findRequiredView(source, R.id.aty_invitesucess_contenttv, "field 'contenttv'");
    target.contenttv = finder.castView(view, R.id.aty_invitesucess_contenttv, "field 'contenttv'");
    view = finder.findRequiredView(source, R.id.aty_invitesucess_rule, "field 'rule'");
    target.rule = finder.castView(view, R.id.aty_invitesucess_rule, "field 'rule'");
    view = finder.findRequiredView(source, R.id.aty_invitesucess_titletv, "field 'titletv'");
    target.titletv = finder.castView(view, R.id.aty_invitesucess_titletv, "field 'titletv'");
  }

  @Override public void unbind(T target) {
    // After unbind all five view fields are null, so nothing may touch them until bind runs again.
    target.back = null;
    target.butt = null;
    target.contenttv = null;
    target.rule = null;
    target.titletv = null;
  }
}
