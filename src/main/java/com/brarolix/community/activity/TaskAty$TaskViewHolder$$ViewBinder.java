/*
 * Fills the seven view fields of a TaskAty.TaskViewHolder from one inflated task row, looking each
 * one up by resource id in the given source. unbind nulls the same seven fields. TaskViewHolder's
 * constructor binds against its row, so each row created by the list adapter gets its own holder
 * with these fields set.
 */
package com.brarolix.community.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.brarolix.community.R;

public class TaskAty$TaskViewHolder$$ViewBinder<T extends TaskAty.TaskViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so a row layout missing one of the ids fails binding and names the
   * field. The tip container is cast to LinearLayout to match the holder's field type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.task_icon_iv, "field 'task_icon_iv'");
    target.task_icon_iv = finder.castView(view, R.id.task_icon_iv, "field 'task_icon_iv'");
    view = finder.findRequiredView(source, R.id.task_status_iv, "field 'task_status_iv'");
    target.task_status_iv = finder.castView(view, R.id.task_status_iv, "field 'task_status_iv'");
    view = finder.findRequiredView(source, R.id.task_name_tv, "field 'task_name_tv'");
    target.task_name_tv = finder.castView(view, R.id.task_name_tv, "field 'task_name_tv'");
    view = finder.findRequiredView(source, R.id.task_desc_tv, "field 'task_desc_tv'");
    target.task_desc_tv = finder.castView(view, R.id.task_desc_tv, "field 'task_desc_tv'");
    view = finder.findRequiredView(source, R.id.task_tip_tv, "field 'task_tip_tv'");
    target.task_tip_tv = finder.castView(view, R.id.task_tip_tv, "field 'task_tip_tv'");
    view = finder.findRequiredView(source, R.id.task_tip_contain_bg_tv, "field 'task_tip_contain_bg_tv'");
    target.task_tip_contain_bg_tv = finder.castView(view, R.id.task_tip_contain_bg_tv, "field 'task_tip_contain_bg_tv'");
    view = finder.findRequiredView(source, R.id.task_tip_contain_bg_ll, "field 'task_tip_contain_bg_ll'");
    target.task_tip_contain_bg_ll = finder.castView(view, R.id.task_tip_contain_bg_ll, "field 'task_tip_contain_bg_ll'");
  }

  /**
   * This clears only the holder's references; the row views themselves stay unchanged.
   */
  @Override public void unbind(T target) {
    target.task_icon_iv = null;
    target.task_status_iv = null;
    target.task_name_tv = null;
    target.task_desc_tv = null;
    target.task_tip_tv = null;
    target.task_tip_contain_bg_tv = null;
    target.task_tip_contain_bg_ll = null;
  }
}
