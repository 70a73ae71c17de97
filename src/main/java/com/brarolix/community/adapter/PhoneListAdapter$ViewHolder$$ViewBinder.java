/*
 * Copies the area text, phone-number text and phone icon of a phone list row into a
 * PhoneListAdapter.ViewHolder, failing with the quoted field description if the layout lacks one.
 * unbind clears the three fields again.
 */
package com.brarolix.community.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.brarolix.community.R;

public class PhoneListAdapter$ViewHolder$$ViewBinder<T extends PhoneListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    target.areaTv = finder.castView((View) finder.findRequiredView(source, R.id.property_area_tv, "field 'areaTv'"), R.id.property_area_tv, "field 'areaTv'");
    target.phoneNumTv = finder.castView((View) finder.findRequiredView(source, R.id.property_phone_num_tv, "field 'phoneNumTv'"), R.id.property_phone_num_tv, "field 'phoneNumTv'");
    target.phoneIconIv = finder.castView((View) finder.findRequiredView(source, R.id.phone_icon_iv, "field 'phoneIconIv'"), R.id.phone_icon_iv, "field 'phoneIconIv'");
  }

  @Override public void unbind(T target) {
    target.areaTv = null;
    target.phoneNumTv = null;
    target.phoneIconIv = null;
  }
}
