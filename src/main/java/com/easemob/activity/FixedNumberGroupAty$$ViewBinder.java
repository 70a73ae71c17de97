/*
 * Connects the views in FixedNumberGroupAty's layout to its fields, and releases them again. bind
 * looks up each of ten views by resource id, casts it to the type of the matching field and stores
 * it on the target. unbind nulls the same ten fields, so the activity no longer holds references
 * to its views.
 */
package com.easemob.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.brarolix.community.R;

public class FixedNumberGroupAty$$ViewBinder<T extends FixedNumberGroupAty> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so a layout in source that lacks one of these ids makes binding
   * fail. The quoted field text names the field in that failure. castView converts the found View
   * to the type the target field declares, so a view of a different type is reported at this
   * point.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fixed_number_group_next_tv, "field 'next_tv'");
    target.next_tv = finder.castView(view, R.id.fixed_number_group_next_tv, "field 'next_tv'");
    view = finder.findRequiredView(source, R.id.edit_group_name, "field 'groupname'");
    target.groupname = finder.castView(view, R.id.edit_group_name, "field 'groupname'");
    view = finder.findRequiredView(source, R.id.edit_group_desc, "field 'groupdesc'");
    target.groupdesc = finder.castView(view, R.id.edit_group_desc, "field 'groupdesc'");
    view = finder.findRequiredView(source, R.id.set_group_public_rl, "field 'is_public'");
    target.is_public = finder.castView(view, R.id.set_group_public_rl, "field 'is_public'");
    view = finder.findRequiredView(source, R.id.set_group_public_iv, "field 'set_group_public_iv'");
    target.set_group_public_iv = finder.castView(view, R.id.set_group_public_iv, "field 'set_group_public_iv'");
    view = finder.findRequiredView(source, R.id.set_group_public_desc, "field 'set_group_public_desc'");
    target.set_group_public_desc = finder.castView(view, R.id.set_group_public_desc, "field 'set_group_public_desc'");
    view = finder.findRequiredView(source, R.id.group_avatar_iv, "field 'group_avatar_iv'");
    target.group_avatar_iv = finder.castView(view, R.id.group_avatar_iv, "field 'group_avatar_iv'");
    view = finder.findRequiredView(source, R.id.set_permission_rl, "field 'setPermissionRl'");
    target.setPermissionRl = finder.castView(view, R.id.set_permission_rl, "field 'setPermissionRl'");
    view = finder.findRequiredView(source, R.id.set_permission_tv, "field 'setPermissionTv'");
    target.setPermissionTv = finder.castView(view, R.id.set_permission_tv, "field 'setPermissionTv'");
    view = finder.findRequiredView(source, R.id.set_permission_iv, "field 'setPermissionIv'");
    target.setPermissionIv = finder.castView(view, R.id.set_permission_iv, "field 'setPermissionIv'");
  }

  /**
   * Clears exactly the fields that bind set. After this the target's view fields are null, so any
   * code that touches them must run only while the target is bound.
   */
  @Override public void unbind(T target) {
    target.next_tv = null;
    target.groupname = null;
    target.groupdesc = null;
    target.is_public = null;
    target.set_group_public_iv = null;
    target.set_group_public_desc = null;
    target.group_avatar_iv = null;
    target.setPermissionRl = null;
    target.setPermissionTv = null;
    target.setPermissionIv = null;
  }
}
