/*
 * Connects the group notification settings screen to its layout. bind looks up each of the three
 * option rows and the three checkmark images by id in source, then stores them in the matching
 * fields of target. unbind sets the same six fields back to null. The activity calls
 * ButterKnife.bind in onCreate before it reads any of these fields, so they are filled by the time
 * its click listeners are attached.
 */
package com.easemob.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.brarolix.community.R;

public class GroupMessageNotifiesSettingAty$$ViewBinder<T extends GroupMessageNotifiesSettingAty> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the id is not in the layout, so
    // every field is non-null once bind returns. castView then narrows the View to the field's
    // declared type, RelativeLayout or ImageView.
    view = finder.findRequiredView(source, R.id.receive_and_notify_rl, "field 'receive_and_notify_rl'");
    target.receive_and_notify_rl = finder.castView(view, R.id.receive_and_notify_rl, "field 'receive_and_notify_rl'");
    view = finder.findRequiredView(source, R.id.receive_no_notify_rl, "field 'receive_no_notify_rl'");
    target.receive_no_notify_rl = finder.castView(view, R.id.receive_no_notify_rl, "field 'receive_no_notify_rl'");
    view = finder.findRequiredView(source, R.id.shield_msg_rl, "field 'shield_msg_rl'");
    target.shield_msg_rl = finder.castView(view, R.id.shield_msg_rl, "field 'shield_msg_rl'");
    view = finder.findRequiredView(source, R.id.receive_and_notify_status, "field 'receive_and_notify_status'");
    target.receive_and_notify_status = finder.castView(view, R.id.receive_and_notify_status, "field 'receive_and_notify_status'");
    view = finder.findRequiredView(source, R.id.receive_no_notify_status, "field 'receive_no_notify_status'");
    target.receive_no_notify_status = finder.castView(view, R.id.receive_no_notify_status, "field 'receive_no_notify_status'");
    view = finder.findRequiredView(source, R.id.shield_msg_status, "field 'shield_msg_status'");
    target.shield_msg_status = finder.castView(view, R.id.shield_msg_status, "field 'shield_msg_status'");
  }

  /**
   * After this runs the activity's view fields are null and must not be used.
   */
  @Override public void unbind(T target) {
    target.receive_and_notify_rl = null;
    target.receive_no_notify_rl = null;
    target.shield_msg_rl = null;
    target.receive_and_notify_status = null;
    target.receive_no_notify_status = null;
    target.shield_msg_status = null;
  }
}
