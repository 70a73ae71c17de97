/*
 * Connects the seven view fields of the address edit screen to their layout views. bind looks each
 * id up in the source and casts the view into the matching field of the target, and unbind clears
 * the same fields again.
 */
package com.brarolix.community.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brarolix.community.R;

public class MyAddressAty$$ViewBinder<T extends MyAddressAty> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls finds the view by id, using the quoted field description when the view is
   * absent. It then casts the view to the field's declared type, such as ImageView for addressback
   * and EditText for the three contact inputs.
   */
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.me_address_back, "field 'addressback'");
    target.addressback = finder.castView(view, R.id.me_address_back, "field 'addressback'");
    view = finder.findRequiredView(source, R.id.me_address_city_name, "field 'meAddressCityName'");
    target.meAddressCityName = finder.castView(view, R.id.me_address_city_name, "field 'meAddressCityName'");
    view = finder.findRequiredView(source, R.id.me_address_save_btn, "field 'meAddressSaveBtn'");
    target.meAddressSaveBtn = finder.castView(view, R.id.me_address_save_btn, "field 'meAddressSaveBtn'");
    view = finder.findRequiredView(source, R.id.me_address_community_name, "field 'meAddressCommunityName'");
    target.meAddressCommunityName = finder.castView(view, R.id.me_address_community_name, "field 'meAddressCommunityName'");
    view = finder.findRequiredView(source, R.id.me_address_name, "field 'contactname'");
    target.contactname = finder.castView(view, R.id.me_address_name, "field 'contactname'");
    view = finder.findRequiredView(source, R.id.me_address_door, "field 'contactdoor'");
    target.contactdoor = finder.castView(view, R.id.me_address_door, "field 'contactdoor'");
    view = finder.findRequiredView(source, R.id.me_address_telnumber, "field 'contactnumber'");
    target.contactnumber = finder.castView(view, R.id.me_address_telnumber, "field 'contactnumber'");
  }

  /**
   * Nulls every bound field so the activity holds no view references once unbound; the views
   * themselves are left untouched.
   */
  @Override public void unbind(T target) {
    target.addressback = null;
    target.meAddressCityName = null;
    target.meAddressSaveBtn = null;
    target.meAddressCommunityName = null;
    target.contactname = null;
    target.contactdoor = null;
    target.contactnumber = null;
  }
}
