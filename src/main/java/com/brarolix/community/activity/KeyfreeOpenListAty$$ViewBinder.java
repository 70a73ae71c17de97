/*
 * Copies the list view, back icon and title text of aty_keyfreelist_main into KeyfreeOpenListAty's
 * fields, and clears them in unbind. Each lookup is required, so a missing id makes binding fail,
 * and the quoted description identifies the field in the error.
 */
package com.brarolix.community.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brarolix.community.R;

public class KeyfreeOpenListAty$$ViewBinder<T extends KeyfreeOpenListAty> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.aty_keyfreelist_list, "field 'keyfreeopen_list'");
    target.keyfreeopen_list = finder.castView(view, R.id.aty_keyfreelist_list, "field 'keyfreeopen_list'");
    view = finder.findRequiredView(source, R.id.aty_keyfreelist_back, "field 'back'");
    target.back = finder.castView(view, R.id.aty_keyfreelist_back, "field 'back'");
    view = finder.findRequiredView(source, R.id.aty_keyfreelist_toptv, "field 'toptv'");
    target.toptv = finder.castView(view, R.id.aty_keyfreelist_toptv, "field 'toptv'");
  }

  @Override public void unbind(T target) {
    target.keyfreeopen_list = null;
    target.back = null;
    target.toptv = null;
  }
}
