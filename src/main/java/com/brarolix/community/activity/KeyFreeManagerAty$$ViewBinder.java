/*
 * Gives the key-free manager activity its eleven view fields from its layout and clears them
 * again. bind looks up each required id in source through the ButterKnife Finder. It casts the
 * view to the field's type and stores it on the target. unbind sets the same eleven fields back to
 * null.
 */
package com.brarolix.community.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brarolix.community.R;
import com.brarolix.community.ui.swipelistview.SwipeListView;

public class KeyFreeManagerAty$$ViewBinder<T extends com.brarolix.community.activity.KeyFreeManagerAty> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when the id is not in source and puts the "field '...'" text in its
   * error. castView fails in the same way when the view is not of the cast type. So the layout
   * must hold every id below, each with a matching widget class.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.keyfreemanager_list = (SwipeListView) finder.castView((View) finder.findRequiredView(
        source, R.id.keyfreemanager_listview, "field 'keyfreemanager_list'"), R.id.keyfreemanager_listview, "field 'keyfreemanager_list'");
    // The field addAcount is filled from the id keyfreemanager_bottom_ll, so the view with that id
    // must be a Button.
    target.addAcount = (Button) finder.castView((View) finder.findRequiredView(
        source, R.id.keyfreemanager_bottom_ll, "field 'addAcount'"), R.id.keyfreemanager_bottom_ll, "field 'addAcount'");
    target.name = (TextView) finder.castView((View) finder.findRequiredView(
        source, R.id.keyfreemanager_name, "field 'name'"), R.id.keyfreemanager_name, "field 'name'");
    // tipll is the ScrollView with the id keyfreemanager_listview_ll. The activity shows or hides
    // it around the list.
    target.tipll = (ScrollView) finder.castView((View) finder.findRequiredView(
        source, R.id.keyfreemanager_listview_ll, "field 'tipll'"), R.id.keyfreemanager_listview_ll, "field 'tipll'");
    target.nullbg = (ImageView) finder.castView((View) finder.findRequiredView(
        source, R.id.keyfreemanager_null, "field 'nullbg'"), R.id.keyfreemanager_null, "field 'nullbg'");
    target.phone = (TextView) finder.castView((View) finder.findRequiredView(
        source, R.id.keyfreemanager_telephone, "field 'phone'"), R.id.keyfreemanager_telephone, "field 'phone'");
    target.identifiy = (TextView) finder.castView((View) finder.findRequiredView(
        source, R.id.keyfreemanager_identifiy, "field 'identifiy'"), R.id.keyfreemanager_identifiy, "field 'identifiy'");
    target.back = (ImageView) finder.castView((View) finder.findRequiredView(
        source, R.id.keyfreemanager_back, "field 'back'"), R.id.keyfreemanager_back, "field 'back'");
    target.card_desc_tv = (TextView) finder.castView((View) finder.findRequiredView(
        source, R.id.keyfreemanager_card_desc_tv, "field 'card_desc_tv'"), R.id.keyfreemanager_card_desc_tv, "field 'card_desc_tv'");
    target.status_tv = (TextView) finder.castView((View) finder.findRequiredView(
        source, R.id.status_tv, "field 'status_tv'"), R.id.status_tv, "field 'status_tv'");
    target.delete_desc_tv = (TextView) finder.castView((View) finder.findRequiredView(
        source, R.id.key_free_manager_delete_desc_tv, "field 'delete_desc_tv'"), R.id.key_free_manager_delete_desc_tv, "field 'delete_desc_tv'");
  }

  /**
   * Clears every field set in bind. After this call the target's view fields are null and must not
   * be used.
   */
  @Override public void unbind(T target) {
    target.keyfreemanager_list = null;
    target.addAcount = null;
    target.name = null;
    target.tipll = null;
    target.nullbg = null;
    target.phone = null;
    target.identifiy = null;
    target.back = null;
    target.card_desc_tv = null;
    target.status_tv = null;
    target.delete_desc_tv = null;
  }
}
