/*
 * Binds the nine view fields of a SubmitNewStoreAty to their layout views and releases them on
 * unbind. Lookups run in field order, and every one is required, so the first absent id stops
 * binding with an error that names that field and leaves the later fields unset.
 */
package com.brarolix.community.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brarolix.community.R;

public class SubmitNewStoreAty$$ViewBinder<T extends SubmitNewStoreAty> implements ButterKnife.ViewBinder<T> {
  /**
   * The casts target the declared field types. storeTypeBtn must be a RelativeLayout,
   * storeSendCheckBox a CheckBox, and storeName, storeAddress, storeTel and storeMoreEdit
   * EditTexts; a layout that uses another class for any of these ids fails at this point.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.about_back_btn, "field 'backBtn'");
    target.backBtn = finder.castView(view, R.id.about_back_btn, "field 'backBtn'");
    view = finder.findRequiredView(source, R.id.submit_new_store_name, "field 'storeName'");
    target.storeName = finder.castView(view, R.id.submit_new_store_name, "field 'storeName'");
    view = finder.findRequiredView(source, R.id.submit_new_store_address, "field 'storeAddress'");
    target.storeAddress = finder.castView(view, R.id.submit_new_store_address, "field 'storeAddress'");
    view = finder.findRequiredView(source, R.id.submit_new_store_phone, "field 'storeTel'");
    target.storeTel = finder.castView(view, R.id.submit_new_store_phone, "field 'storeTel'");
    view = finder.findRequiredView(source, R.id.submit_new_store_type_btn, "field 'storeTypeBtn'");
    target.storeTypeBtn = finder.castView(view, R.id.submit_new_store_type_btn, "field 'storeTypeBtn'");
    view = finder.findRequiredView(source, R.id.submit_new_store_type_name, "field 'storeTypeName'");
    target.storeTypeName = finder.castView(view, R.id.submit_new_store_type_name, "field 'storeTypeName'");
    view = finder.findRequiredView(source, R.id.submit_new_store_send_checkbox, "field 'storeSendCheckBox'");
    target.storeSendCheckBox = finder.castView(view, R.id.submit_new_store_send_checkbox, "field 'storeSendCheckBox'");
    view = finder.findRequiredView(source, R.id.submit_new_store_more_edit, "field 'storeMoreEdit'");
    target.storeMoreEdit = finder.castView(view, R.id.submit_new_store_more_edit, "field 'storeMoreEdit'");
    view = finder.findRequiredView(source, R.id.submit_btn, "field 'submitBtn'");
    target.submitBtn = finder.castView(view, R.id.submit_btn, "field 'submitBtn'");
  }

  /**
   * Setting every field to null drops the activity's references to its views. Any use of them
   * after unbind then throws a NullPointerException instead of touching a detached view.
   */
  @Override public void unbind(T target) {
    target.backBtn = null;
    target.storeName = null;
    target.storeAddress = null;
    target.storeTel = null;
    target.storeTypeBtn = null;
    target.storeTypeName = null;
    target.storeSendCheckBox = null;
    target.storeMoreEdit = null;
    target.submitBtn = null;
  }
}
