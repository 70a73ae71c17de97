/*
 * Connects the role-selection screen's nine view fields to its layout. bind finds each required
 * view by id, casts it to the field's declared type and assigns it into the target activity, while
 * unbind sets the same nine fields back to null. The quoted field text passed with each lookup
 * labels the error ButterKnife raises when a view is absent or has another type.
 */
package com.brarolix.community.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brarolix.community.R;

public class ReAuthAty$$ViewBinder<T extends ReAuthAty> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Lookups run in field order and are all required, so a layout lacking any one of these ids
    // fails binding at that id.
    target.radioBtnYezhu = (RadioButton) finder.castView((View) finder.findRequiredView(source, R.id.renzheng_yezhu_radiobtn, "field 'radioBtnYezhu'"), R.id.renzheng_yezhu_radiobtn, "field 'radioBtnYezhu'");
    target.authback = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.aty_reauth_back, "field 'authback'"), R.id.aty_reauth_back, "field 'authback'");
    target.radioBtnZhuhu = (RadioButton) finder.castView((View) finder.findRequiredView(source, R.id.renzheng_zhuhu_radiobtn, "field 'radioBtnZhuhu'"), R.id.renzheng_zhuhu_radiobtn, "field 'radioBtnZhuhu'");
    target.radioBtnLaoban = (RadioButton) finder.castView((View) finder.findRequiredView(source, R.id.renzheng_laoban_radiobtn, "field 'radioBtnLaoban'"), R.id.renzheng_laoban_radiobtn, "field 'radioBtnLaoban'");
    target.radioBtnYuangong = (RadioButton) finder.castView((View) finder.findRequiredView(source, R.id.renzheng_yuangong_radiobtn, "field 'radioBtnYuangong'"), R.id.renzheng_yuangong_radiobtn, "field 'radioBtnYuangong'");
    target.radioBtnWuyeJingli = (RadioButton) finder.castView((View) finder.findRequiredView(source, R.id.renzheng_wuye_jingli_radiobtn, "field 'radioBtnWuyeJingli'"), R.id.renzheng_wuye_jingli_radiobtn, "field 'radioBtnWuyeJingli'");
    target.radioBtnWuyeYuangong = (RadioButton) finder.castView((View) finder.findRequiredView(source, R.id.renzheng_wuye_yuangong_radiobtn, "field 'radioBtnWuyeYuangong'"), R.id.renzheng_wuye_yuangong_radiobtn, "field 'radioBtnWuyeYuangong'");
    target.renzhengSecrecy = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.renzheng_secrecy, "field 'renzhengSecrecy'"), R.id.renzheng_secrecy, "field 'renzhengSecrecy'");
    // renzhengOneNextBtn is cast to TextView, so the view with this id must be a TextView or a
    // subclass of it.
    target.renzhengOneNextBtn = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.me_renzheng_one_next_btn, "field 'renzhengOneNextBtn'"), R.id.me_renzheng_one_next_btn, "field 'renzhengOneNextBtn'");
  }

  @Override
  public void unbind(T target) {
    // ReAuthAty's listeners and resetRadioButtons dereference these fields, so they must not run
    // after unbind.
    target.radioBtnYezhu = null;
    target.authback = null;
    target.radioBtnZhuhu = null;
    target.radioBtnLaoban = null;
    target.radioBtnYuangong = null;
    target.radioBtnWuyeJingli = null;
    target.radioBtnWuyeYuangong = null;
    target.renzhengSecrecy = null;
    target.renzhengOneNextBtn = null;
  }
}
