/*
 * Assigns twelve views of TaskAty's layout to its fields by resource id: the header icons, the
 * banner, both tab containers with their labels and underlines, the list and the empty-state text.
 * unbind sets the same twelve fields back to null.
 */
package com.brarolix.community.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.brarolix.community.R;

public class TaskAty$$ViewBinder<T extends TaskAty> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so a layout that lacks any of these ids fails here, and the quoted
   * field name appears in the error. castView converts each found view to its field's declared
   * type, such as ImageView, RelativeLayout, ListView or TextView.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.task_back_iv, "field 'task_back_iv'");
    target.task_back_iv = finder.castView(view, R.id.task_back_iv, "field 'task_back_iv'");
    view = finder.findRequiredView(source, R.id.task_title_tv, "field 'task_title_tv'");
    target.task_title_tv = finder.castView(view, R.id.task_title_tv, "field 'task_title_tv'");
    view = finder.findRequiredView(source, R.id.task_rule_iv, "field 'task_rule_iv'");
    target.task_rule_iv = finder.castView(view, R.id.task_rule_iv, "field 'task_rule_iv'");
    view = finder.findRequiredView(source, R.id.task_banner_iv, "field 'task_banner_iv'");
    target.task_banner_iv = finder.castView(view, R.id.task_banner_iv, "field 'task_banner_iv'");
    view = finder.findRequiredView(source, R.id.task_normal_rl, "field 'task_normal_rl'");
    target.task_normal_rl = finder.castView(view, R.id.task_normal_rl, "field 'task_normal_rl'");
    view = finder.findRequiredView(source, R.id.task_normal_tv, "field 'task_normal_tv'");
    target.task_normal_tv = finder.castView(view, R.id.task_normal_tv, "field 'task_normal_tv'");
    view = finder.findRequiredView(source, R.id.task_normal_line_v, "field 'task_normal_line_v'");
    // The two tab underlines are plain View fields, so the found view is assigned without a cast.
    target.task_normal_line_v = view;
    view = finder.findRequiredView(source, R.id.task_newbie_rl, "field 'task_newbie_rl'");
    target.task_newbie_rl = finder.castView(view, R.id.task_newbie_rl, "field 'task_newbie_rl'");
    view = finder.findRequiredView(source, R.id.task_newbie_tv, "field 'task_newbie_tv'");
    target.task_newbie_tv = finder.castView(view, R.id.task_newbie_tv, "field 'task_newbie_tv'");
    view = finder.findRequiredView(source, R.id.task_newbie_line_v, "field 'task_newbie_line_v'");
    target.task_newbie_line_v = view;
    view = finder.findRequiredView(source, R.id.task_lv, "field 'task_lv'");
    target.task_lv = finder.castView(view, R.id.task_lv, "field 'task_lv'");
    view = finder.findRequiredView(source, R.id.task_null_tv, "field 'task_null_tv'");
    target.task_null_tv = finder.castView(view, R.id.task_null_tv, "field 'task_null_tv'");
  }

  /**
   * Once these fields are nulled, the activity drops its references to the views; any later use of
   * them from TaskAty would see null.
   */
  @Override public void unbind(T target) {
    target.task_back_iv = null;
    target.task_title_tv = null;
    target.task_rule_iv = null;
    target.task_banner_iv = null;
    target.task_normal_rl = null;
    target.task_normal_tv = null;
    target.task_normal_line_v = null;
    target.task_newbie_rl = null;
    target.task_newbie_tv = null;
    target.task_newbie_line_v = null;
    target.task_lv = null;
    target.task_null_tv = null;
  }
}
