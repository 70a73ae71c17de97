/*
 * Wires the four view fields of a SetVote3 instance to the views in its layout, and clears them
 * again on unbind. Each lookup passes a field description that ButterKnife puts into its error
 * message when the view is absent.
 */
package com.brarolix.community.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brarolix.community.R;

public class SetVote3$$ViewBinder<T extends SetVote3> implements ButterKnife.ViewBinder<T> {
  /**
   * Each id must resolve under source, and castView converts the found View to the field's
   * declared type, so a layout that uses a different view class for one of these ids fails here.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.aty_setvote3_back, "field 'back'");
    target.back = finder.castView(view, R.id.aty_setvote3_back, "field 'back'");
    view = finder.findRequiredView(source, R.id.aty_setvote3_send, "field 'send'");
    target.send = finder.castView(view, R.id.aty_setvote3_send, "field 'send'");
    view = finder.findRequiredView(source, R.id.aty_setvote3_time, "field 'time'");
    target.time = finder.castView(view, R.id.aty_setvote3_time, "field 'time'");
    view = finder.findRequiredView(source, R.id.aty_setvote3_select, "field 'select'");
    target.select = finder.castView(view, R.id.aty_setvote3_select, "field 'select'");
  }

  @Override public void unbind(T target) {
    target.back = null;
    target.send = null;
    target.time = null;
    target.select = null;
  }
}
