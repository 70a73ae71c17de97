/*
 * Connects the twelve widgets of the invite-card screen to the fields of an InviteCardAty (or a
 * subclass) and later clears them again. bind looks up each view by resource id inside the given
 * source through the ButterKnife Finder, casts it to the field's declared type and assigns it, and
 * unbind sets the same twelve fields to null. bind therefore has to run before any field is used,
 * and after unbind the fields must not be read.
 */
package com.brarolix.community.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.brarolix.community.R;

public class InviteCardAty$$ViewBinder<T extends InviteCardAty> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView stops binding with an error that names the quoted field when the id is not
    // found in source, so a layout lacking any of these ids fails here rather than at first use.
    view = finder.findRequiredView(source, R.id.aty_invitecard_back, "field 'back'");
    // castView converts the found View to the field's declared type; a widget of a different class
    // under this id fails at this point, again reported with the quoted field name.
    target.back = finder.castView(view, R.id.aty_invitecard_back, "field 'back'");
    view = finder.findRequiredView(source, R.id.aty_invitecard_sview, "field 'sview'");
    target.sview = finder.castView(view, R.id.aty_invitecard_sview, "field 'sview'");
    view = finder.findRequiredView(source, R.id.aty_invitecard_titletv, "field 'titletv'");
    target.titletv = finder.castView(view, R.id.aty_invitecard_titletv, "field 'titletv'");
    view = finder.findRequiredView(source, R.id.aty_invitecard_signtv, "field 'signtv'");
    target.signtv = finder.castView(view, R.id.aty_invitecard_signtv, "field 'signtv'");
    view = finder.findRequiredView(source, R.id.aty_invitecard_signet, "field 'signet'");
    target.signet = finder.castView(view, R.id.aty_invitecard_signet, "field 'signet'");
    view = finder.findRequiredView(source, R.id.aty_invitecard_toptip, "field 'toptiptv'");
    target.toptiptv = finder.castView(view, R.id.aty_invitecard_toptip, "field 'toptiptv'");
    view = finder.findRequiredView(source, R.id.aty_invitecard_communitytv, "field 'communitytv'");
    target.communitytv = finder.castView(view, R.id.aty_invitecard_communitytv, "field 'communitytv'");
    view = finder.findRequiredView(source, R.id.aty_invitecard_community, "field 'community'");
    target.community = finder.castView(view, R.id.aty_invitecard_community, "field 'community'");
    view = finder.findRequiredView(source, R.id.aty_invitecard_rule, "field 'rule'");
    target.rule = finder.castView(view, R.id.aty_invitecard_rule, "field 'rule'");
    view = finder.findRequiredView(source, R.id.aty_invitecard_additem, "field 'additem'");
    target.additem = finder.castView(view, R.id.aty_invitecard_additem, "field 'additem'");
    view = finder.findRequiredView(source, R.id.aty_invitecard_send, "field 'send'");
    target.send = finder.castView(view, R.id.aty_invitecard_send, "field 'send'");
    // listView is the list whose child rows InviteCardAty.submitCard walks to collect the address
    // texts.
    view = finder.findRequiredView(source, R.id.aty_invitecard_list, "field 'listView'");
    target.listView = finder.castView(view, R.id.aty_invitecard_list, "field 'listView'");
  }

  @Override public void unbind(T target) {
    // Every bound field is set back to null, so after this call the activity no longer refers to
    // the views, and code that reads these fields sees null.
    target.back = null;
    target.sview = null;
    target.titletv = null;
    target.signtv = null;
    target.signet = null;
    target.toptiptv = null;
    target.communitytv = null;
    target.community = null;
    target.rule = null;
    target.additem = null;
    target.send = null;
    target.listView = null;
  }
}
