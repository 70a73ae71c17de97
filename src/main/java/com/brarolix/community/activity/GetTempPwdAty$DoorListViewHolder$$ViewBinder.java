/*
 * ButterKnife binder for each door row holder. bind requires the name text and the selection icon
 * inside the row view and assigns them to the holder's fields, and unbind clears both fields.
 */
package com.brarolix.community.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brarolix.community.R;

public class GetTempPwdAty$DoorListViewHolder$$ViewBinder<T extends GetTempPwdAty.DoorListViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.door_name_tv, "field 'doorNameTv'");
    target.doorNameTv = finder.castView(view, R.id.door_name_tv, "field 'doorNameTv'");
    view = finder.findRequiredView(source, R.id.door_select_status_iv, "field 'statusIv'");
    target.statusIv = finder.castView(view, R.id.door_select_status_iv, "field 'statusIv'");
  }

  @Override public void unbind(T target) {
    target.doorNameTv = null;
    target.statusIv = null;
  }
}
