/*
 * Finds each of the four detail-screen views by id in the source, casts it to the field's type and
 * stores it on the target activity. The unbind method clears the same four fields.
 */
package com.brarolix.community.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brarolix.community.R;

public class GovementInfoAty$$ViewBinder<T extends com.brarolix.community.activity.GovementInfoAty> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    // Each lookup is required, so binding stops here if the layout lacks one of these ids; the
    // field string names the missing field in the resulting error.
    target.postinfo_clv = finder.castView((View) finder.findRequiredView(source, R.id.govement_info_postinfo_clv, "field 'postinfo_clv'"), R.id.govement_info_postinfo_clv, "field 'postinfo_clv'");
    target.correct = finder.castView((View) finder.findRequiredView(source, R.id.govement_info_correct, "field 'correct'"), R.id.govement_info_correct, "field 'correct'");
    target.title_tv = finder.castView((View) finder.findRequiredView(source, R.id.govement_info_title_tv, "field 'title_tv'"), R.id.govement_info_title_tv, "field 'title_tv'");
    target.back = finder.castView((View) finder.findRequiredView(source, R.id.govement_info_back, "field 'back'"), R.id.govement_info_back, "field 'back'");
  }

  @Override
  public void unbind(T target) {
    // After unbind the target's view fields are null, so any later use of them must wait for a new
    // bind.
    target.postinfo_clv = null;
    target.correct = null;
    target.title_tv = null;
    target.back = null;
  }
}
