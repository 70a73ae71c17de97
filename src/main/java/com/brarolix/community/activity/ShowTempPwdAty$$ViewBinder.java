/*
 * Binds the three views of ShowTempPwdAty's layout to its fields by id and clears them again on
 * unbind.
 */
package com.brarolix.community.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brarolix.community.R;

public class ShowTempPwdAty$$ViewBinder<T extends com.brarolix.community.activity.ShowTempPwdAty> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is absent from the layout; the quoted field description is
    // used in that error message.
    view = finder.findRequiredView(source, R.id.aty_show_pwd_back_iv, "field 'backIv'");
    target.backIv = finder.castView(view, R.id.aty_show_pwd_back_iv, "field 'backIv'");
    view = finder.findRequiredView(source, R.id.aty_show_pwd_btn, "field 'finishBtn'");
    target.finishBtn = finder.castView(view, R.id.aty_show_pwd_btn, "field 'finishBtn'");
    view = finder.findRequiredView(source, R.id.aty_show_pwd_content_tv, "field 'contentTv'");
    target.contentTv = finder.castView(view, R.id.aty_show_pwd_content_tv, "field 'contentTv'");
  }

  @Override public void unbind(T target) {
    // Clearing the fields drops the activity's references to the bound views.
    target.backIv = null;
    target.finishBtn = null;
    target.contentTv = null;
  }
}
