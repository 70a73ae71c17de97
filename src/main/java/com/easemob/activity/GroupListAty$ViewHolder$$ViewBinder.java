/*
 * Fills a GroupListAty.ViewHolder's name text and avatar image from one inflated group row. Each
 * lookup is required and fails with the quoted field name if its id is missing. Unbinding clears
 * both references.
 */
package com.easemob.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brarolix.community.R;

public class GroupListAty$ViewHolder$$ViewBinder<T extends GroupListAty.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.name, "field 'group_name'");
    target.group_name = finder.castView(view, R.id.name, "field 'group_name'");
    view = finder.findRequiredView(source, R.id.avatar, "field 'groupAvatar'");
    target.groupAvatar = finder.castView(view, R.id.avatar, "field 'groupAvatar'");
  }

  @Override
  public void unbind(T target) {
    target.group_name = null;
    target.groupAvatar = null;
  }
}
