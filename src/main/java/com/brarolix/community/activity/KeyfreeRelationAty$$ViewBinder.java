/*
 * Binds the three relation text views and the back icon of activity_keyfree_relation_aty to
 * KeyfreeRelationAty's fields, and sets them back to null in unbind. Each id is required, and the
 * quoted field name appears in the error if an id cannot be found.
 */
package com.brarolix.community.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brarolix.community.R;

public class KeyfreeRelationAty$$ViewBinder<T extends KeyfreeRelationAty> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.family_tv, "field 'family_tv'");
    target.family_tv = finder.castView(view, R.id.family_tv, "field 'family_tv'");
    view = finder.findRequiredView(source, R.id.friend_tv, "field 'friend_tv'");
    target.friend_tv = finder.castView(view, R.id.friend_tv, "field 'friend_tv'");
    view = finder.findRequiredView(source, R.id.tenement_tv, "field 'tenement_tv'");
    target.tenement_tv = finder.castView(view, R.id.tenement_tv, "field 'tenement_tv'");
    view = finder.findRequiredView(source, R.id.back_iv, "field 'back_iv'");
    target.back_iv = finder.castView(view, R.id.back_iv, "field 'back_iv'");
  }

  @Override public void unbind(T target) {
    target.family_tv = null;
    target.friend_tv = null;
    target.tenement_tv = null;
    target.back_iv = null;
  }
}
