/*
 * Wires the ten widgets of NewCommunitySubmitAty to its fields through ButterKnife and releases
 * them again. The activity's ButterKnife.bind call after setContentView runs bind, which resolves
 * each resource id against source and casts the view to the declared field type. unbind sets the
 * same ten fields back to null.
 */
package com.brarolix.community.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brarolix.community.R;

public class NewCommunitySubmitAty$$ViewBinder<T extends com.brarolix.community.activity.NewCommunitySubmitAty> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field is resolved in two steps. findRequiredView locates the view by id and fails if it
   * is absent, and castView converts it to the field's type. The quoted field text only names the
   * field in the failure message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.new_community_tip_text, "field 'newCommunityTipText'");
    target.newCommunityTipText = finder.castView(view, R.id.new_community_tip_text, "field 'newCommunityTipText'");
    view = finder.findRequiredView(source, R.id.new_community_submit_streetrl, "field 'streetrl'");
    target.streetrl = finder.castView(view, R.id.new_community_submit_streetrl, "field 'streetrl'");
    view = finder.findRequiredView(source, R.id.new_community_submit_streettv, "field 'streettv'");
    target.streettv = finder.castView(view, R.id.new_community_submit_streettv, "field 'streettv'");
    view = finder.findRequiredView(source, R.id.new_community_submit_back, "field 'backBtn'");
    target.backBtn = finder.castView(view, R.id.new_community_submit_back, "field 'backBtn'");
    view = finder.findRequiredView(source, R.id.new_community_address_edit, "field 'addressStr'");
    target.addressStr = finder.castView(view, R.id.new_community_address_edit, "field 'addressStr'");
    view = finder.findRequiredView(source, R.id.new_community_city_area_btn, "field 'newCommunityCityAreaBtn'");
    target.newCommunityCityAreaBtn = finder.castView(view, R.id.new_community_city_area_btn, "field 'newCommunityCityAreaBtn'");
    view = finder.findRequiredView(source, R.id.new_community_city_area_textview, "field 'newCommunityCityAreaText'");
    target.newCommunityCityAreaText = finder.castView(view, R.id.new_community_city_area_textview, "field 'newCommunityCityAreaText'");
    view = finder.findRequiredView(source, R.id.new_community_submit_btn, "field 'submitBtn'");
    target.submitBtn = finder.castView(view, R.id.new_community_submit_btn, "field 'submitBtn'");
    view = finder.findRequiredView(source, R.id.new_committee_submit_rl, "field 'committee_submit_rl'");
    target.committee_submit_rl = finder.castView(view, R.id.new_committee_submit_rl, "field 'committee_submit_rl'");
    view = finder.findRequiredView(source, R.id.new_committee_submit_hint, "field 'committee_submit_hint'");
    target.committee_submit_hint = finder.castView(view, R.id.new_committee_submit_hint, "field 'committee_submit_hint'");
  }

  /**
   * Nulls every field bound above so the activity no longer holds its views after unbinding. This
   * list has to stay in step with bind whenever a field is added or removed.
   */
  @Override public void unbind(T target) {
    target.newCommunityTipText = null;
    target.streetrl = null;
    target.streettv = null;
    target.backBtn = null;
    target.addressStr = null;
    target.newCommunityCityAreaBtn = null;
    target.newCommunityCityAreaText = null;
    target.submitBtn = null;
    target.committee_submit_rl = null;
    target.committee_submit_hint = null;
  }
}
