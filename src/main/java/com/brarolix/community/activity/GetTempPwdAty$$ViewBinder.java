/*
 * ButterKnife binder for GetTempPwdAty. bind finds the back image, the password button and the
 * door list by id in the source, and it fails if any is missing. It casts each view and stores it
 * on the target. unbind sets the three fields back to null so the activity drops its view
 * references.
 */
package com.brarolix.community.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.brarolix.community.R;

public class GetTempPwdAty$$ViewBinder<T extends GetTempPwdAty> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.aty_get_pwd_back_iv, "field 'backIv'");
    target.backIv = finder.castView(view, R.id.aty_get_pwd_back_iv, "field 'backIv'");
    view = finder.findRequiredView(source, R.id.aty_get_pwd_btn, "field 'getPwdBtn'");
    target.getPwdBtn = finder.castView(view, R.id.aty_get_pwd_btn, "field 'getPwdBtn'");
    view = finder.findRequiredView(source, R.id.aty_get_pwd_lv, "field 'doorLv'");
    target.doorLv = finder.castView(view, R.id.aty_get_pwd_lv, "field 'doorLv'");
  }

  @Override public void unbind(T target) {
    target.backIv = null;
    target.getPwdBtn = null;
    target.doorLv = null;
  }
}
