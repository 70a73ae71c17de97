/*
 * Fills the six TextView fields of one list-row holder from the row view passed as source. unbind
 * nulls them again. The source is the row view that the holder's constructor passes to
 * ButterKnife.bind(this, view).
 */
package com.brarolix.community.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brarolix.community.R;

public class KeyFreeManagerAty$ViewHolder$$ViewBinder<T extends com.brarolix.community.activity.KeyFreeManagerAty.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Each lookup fails with its "field '...'" text if the row layout lacks the id or the view is
    // not a TextView.
    target.name = (TextView) finder.castView((View) finder.findRequiredView(
        source, R.id.aty_keyfreemanager_name, "field 'name'"), R.id.aty_keyfreemanager_name, "field 'name'");
    target.phone = (TextView) finder.castView((View) finder.findRequiredView(
        source, R.id.aty_keyfreemanager_phone, "field 'phone'"), R.id.aty_keyfreemanager_phone, "field 'phone'");
    target.state = (TextView) finder.castView((View) finder.findRequiredView(
        source, R.id.aty_keyfreemanager_state, "field 'state'"), R.id.aty_keyfreemanager_state, "field 'state'");
    // del is a TextView, yet it is bound as the row's delete control. The activity sets its click
    // listener.
    target.del = (TextView) finder.castView((View) finder.findRequiredView(
        source, R.id.aty_kmitem_del, "field 'del'"), R.id.aty_kmitem_del, "field 'del'");
    target.relation_tv = (TextView) finder.castView((View) finder.findRequiredView(
        source, R.id.relation_tv, "field 'relation_tv'"), R.id.relation_tv, "field 'relation_tv'");
    target.card_desc_tv = (TextView) finder.castView((View) finder.findRequiredView(
        source, R.id.aty_keyfree_manager_card_desc_tv, "field 'card_desc_tv'"), R.id.aty_keyfree_manager_card_desc_tv, "field 'card_desc_tv'");
  }

  /**
   * Clears the same six fields that bind set.
   */
  @Override public void unbind(T target) {
    target.name = null;
    target.phone = null;
    target.state = null;
    target.del = null;
    target.relation_tv = null;
    target.card_desc_tv = null;
  }
}
