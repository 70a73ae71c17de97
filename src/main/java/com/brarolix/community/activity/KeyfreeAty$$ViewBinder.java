/*
 * Copies view references from an inflated layout into the package-visible fields of a KeyfreeAty,
 * and clears them again on unbind. ButterKnife.bind(this) in KeyfreeAty.onCreate runs bind after
 * setContentView, so every id below must exist in aty_keyfree_main. KeyfreeAty code that runs
 * later, such as setFonts and the click-listener setup, reads these fields and assumes they are
 * filled. The type bound on T lets this binder write fields that are not private because it sits
 * in the same package as the activity.
 */
package com.brarolix.community.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brarolix.community.R;

public class KeyfreeAty$$ViewBinder<T extends KeyfreeAty> implements ButterKnife.ViewBinder<T> {
  /**
   * Handles each field in two steps. findRequiredView looks up the id in source, and ButterKnife
   * fails with an error containing the quoted field description when the id is missing. castView
   * then converts the View to the field's declared widget type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is used only in error messages, so it must name the field it belongs
    // to for those messages to point at the right place.
    view = finder.findRequiredView(source, R.id.aty_keyfree_list, "field 'keyfree_list_rl'");
    target.keyfree_list_rl = finder.castView(view, R.id.aty_keyfree_list, "field 'keyfree_list_rl'");
    view = finder.findRequiredView(source, R.id.right_arrow2, "field 'rightArrow'");
    // No castView here, because rightArrow is declared as a plain View and needs no narrowing.
    target.rightArrow = view;
    view = finder.findRequiredView(source, R.id.aty_keyfree_tiptv, "field 'tiptv'");
    target.tiptv = finder.castView(view, R.id.aty_keyfree_tiptv, "field 'tiptv'");
    view = finder.findRequiredView(source, R.id.aty_keyfree_back, "field 'keyfreeBack'");
    target.keyfreeBack = finder.castView(view, R.id.aty_keyfree_back, "field 'keyfreeBack'");
    view = finder.findRequiredView(source, R.id.aty_keyfree_accountmanager, "field 'keyfree_accountmanager_rl'");
    target.keyfree_accountmanager_rl = finder.castView(view, R.id.aty_keyfree_accountmanager, "field 'keyfree_accountmanager_rl'");
    view = finder.findRequiredView(source, R.id.aty_keyfree_accountmanager_tv, "field 'aManagerTv'");
    target.aManagerTv = finder.castView(view, R.id.aty_keyfree_accountmanager_tv, "field 'aManagerTv'");
    view = finder.findRequiredView(source, R.id.aty_keyfree_addacount_btn, "field 'keyfree_addacount'");
    target.keyfree_addacount = finder.castView(view, R.id.aty_keyfree_addacount_btn, "field 'keyfree_addacount'");
    view = finder.findRequiredView(source, R.id.aty_keyfree_tip, "field 'keyfree_tip'");
    target.keyfree_tip = finder.castView(view, R.id.aty_keyfree_tip, "field 'keyfree_tip'");
    view = finder.findRequiredView(source, R.id.aty_keyfree_listnum, "field 'tv_listnum'");
    target.tv_listnum = finder.castView(view, R.id.aty_keyfree_listnum, "field 'tv_listnum'");
    view = finder.findRequiredView(source, R.id.aty_keyfree_accountnum, "field 'tv_accountnum'");
    target.tv_accountnum = finder.castView(view, R.id.aty_keyfree_accountnum, "field 'tv_accountnum'");
    view = finder.findRequiredView(source, R.id.aty_keyfree_describle, "field 'tv_decrible'");
    target.tv_decrible = finder.castView(view, R.id.aty_keyfree_describle, "field 'tv_decrible'");
    view = finder.findRequiredView(source, R.id.aty_keyfree_ownaccount_rl, "field 'ownccount_rl'");
    target.ownccount_rl = finder.castView(view, R.id.aty_keyfree_ownaccount_rl, "field 'ownccount_rl'");
    view = finder.findRequiredView(source, R.id.aty_keyfree_own, "field 'ownccount_tv'");
    target.ownccount_tv = finder.castView(view, R.id.aty_keyfree_own, "field 'ownccount_tv'");
    view = finder.findRequiredView(source, R.id.aty_keyfree_phone_num_desc_tv, "field 'phone_num_desc_tv'");
    target.phone_num_desc_tv = finder.castView(view, R.id.aty_keyfree_phone_num_desc_tv, "field 'phone_num_desc_tv'");
    view = finder.findRequiredView(source, R.id.aty_keyfree_phone_num_tv, "field 'phone_num_tv'");
    target.phone_num_tv = finder.castView(view, R.id.aty_keyfree_phone_num_tv, "field 'phone_num_tv'");
    view = finder.findRequiredView(source, R.id.aty_keyfree_id_desc_tv, "field 'id_desc_tv'");
    target.id_desc_tv = finder.castView(view, R.id.aty_keyfree_id_desc_tv, "field 'id_desc_tv'");
    view = finder.findRequiredView(source, R.id.aty_keyfree_id_tv, "field 'id_tv'");
    target.id_tv = finder.castView(view, R.id.aty_keyfree_id_tv, "field 'id_tv'");
    view = finder.findRequiredView(source, R.id.aty_keyfree_own_desc_tv, "field 'own_desc_tv'");
    target.own_desc_tv = finder.castView(view, R.id.aty_keyfree_own_desc_tv, "field 'own_desc_tv'");
    view = finder.findRequiredView(source, R.id.aty_keyfree_get_temp_pwd_btn, "field 'get_temp_pwd_btn'");
    target.get_temp_pwd_btn = finder.castView(view, R.id.aty_keyfree_get_temp_pwd_btn, "field 'get_temp_pwd_btn'");
  }

  /**
   * Sets every field that bind assigned back to null, so that after unbinding the activity no
   * longer holds references into the old view tree.
   */
  @Override public void unbind(T target) {
    target.keyfree_list_rl = null;
    target.rightArrow = null;
    target.tiptv = null;
    target.keyfreeBack = null;
    target.keyfree_accountmanager_rl = null;
    target.aManagerTv = null;
    target.keyfree_addacount = null;
    target.keyfree_tip = null;
    target.tv_listnum = null;
    target.tv_accountnum = null;
    target.tv_decrible = null;
    target.ownccount_rl = null;
    target.ownccount_tv = null;
    target.phone_num_desc_tv = null;
    target.phone_num_tv = null;
    target.id_desc_tv = null;
    target.id_tv = null;
    target.own_desc_tv = null;
    target.get_temp_pwd_btn = null;
  }
}
