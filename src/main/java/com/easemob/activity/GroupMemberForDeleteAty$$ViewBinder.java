/*
 * Looks up the five views of the member-deletion screen by resource id and stores them in the
 * activity's fields, and clears those fields again on unbind. ButterKnife.bind(this) in the
 * activity is what runs bind, so the fields are only usable after that call.
 */
package com.easemob.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.brarolix.community.R;

public class GroupMemberForDeleteAty$$ViewBinder<T extends GroupMemberForDeleteAty> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws an exception quoting the description string if the id is absent from
    // the content view, so every id here must exist in the activity's layout.
    view = finder.findRequiredView(source, R.id.delete_members_lv, "field 'delete_members_lv'");
    target.delete_members_lv = finder.castView(view, R.id.delete_members_lv, "field 'delete_members_lv'");
    view = finder.findRequiredView(source, R.id.cancel_tv, "field 'cancel_tv'");
    target.cancel_tv = finder.castView(view, R.id.cancel_tv, "field 'cancel_tv'");
    view = finder.findRequiredView(source, R.id.delete_tv, "field 'delete_tv'");
    target.delete_tv = finder.castView(view, R.id.delete_tv, "field 'delete_tv'");
    view = finder.findRequiredView(source, R.id.delete_member_search_edit, "field 'delete_member_search_edit'");
    target.delete_member_search_edit = finder.castView(view, R.id.delete_member_search_edit, "field 'delete_member_search_edit'");
    view = finder.findRequiredView(source, R.id.add_member_search_tv, "field 'add_member_search_tv'");
    target.add_member_search_tv = finder.castView(view, R.id.add_member_search_tv, "field 'add_member_search_tv'");
  }

  /**
   * Nulling the references lets the views be released; the activity must not use these fields
   * afterwards.
   */
  @Override public void unbind(T target) {
    target.delete_members_lv = null;
    target.cancel_tv = null;
    target.delete_tv = null;
    target.delete_member_search_edit = null;
    target.add_member_search_tv = null;
  }
}
