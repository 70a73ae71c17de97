/*
 * Fills the eight view fields of one message-row holder from an inflated row, and clears them on
 * unbind. Every row uses the same ids, so each inflated row gets its own holder bound to its own
 * views.
 */
package com.brarolix.community.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brarolix.community.R;
import com.rockerhieu.emojicon.EmojiconTextView;

public class SystemMsgAty$TipViewHolder$$ViewBinder<T extends SystemMsgAty.TipViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Here source is the row view passed to the holder's constructor, not an activity, so lookups
   * search only within that row. All eight ids are required even though SystemMsgAty writes only
   * content, time, status, userlogo and level, so the row layout must still contain sex, username
   * and tip.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tip_fragment_lvitem_userlogo, "field 'userlogo'");
    target.userlogo = finder.castView(view, R.id.tip_fragment_lvitem_userlogo, "field 'userlogo'");
    view = finder.findRequiredView(source, R.id.tip_fragment_lvitem_level, "field 'level'");
    target.level = finder.castView(view, R.id.tip_fragment_lvitem_level, "field 'level'");
    view = finder.findRequiredView(source, R.id.tip_fragment_lvitem_sex, "field 'sex'");
    target.sex = finder.castView(view, R.id.tip_fragment_lvitem_sex, "field 'sex'");
    view = finder.findRequiredView(source, R.id.tip_fragment_lvitem_status, "field 'status'");
    target.status = finder.castView(view, R.id.tip_fragment_lvitem_status, "field 'status'");
    view = finder.findRequiredView(source, R.id.tip_fragment_lvitem_time, "field 'time'");
    target.time = finder.castView(view, R.id.tip_fragment_lvitem_time, "field 'time'");
    view = finder.findRequiredView(source, R.id.tip_fragment_lvitem_username, "field 'username'");
    target.username = finder.castView(view, R.id.tip_fragment_lvitem_username, "field 'username'");
    view = finder.findRequiredView(source, R.id.tip_fragment_lvitem_tip, "field 'tip'");
    target.tip = finder.castView(view, R.id.tip_fragment_lvitem_tip, "field 'tip'");
    view = finder.findRequiredView(source, R.id.tip_fragment_lvitem_content, "field 'content'");
    target.content = finder.castView(view, R.id.tip_fragment_lvitem_content, "field 'content'");
  }

  /**
   * Setting the fields to null lets a discarded holder stop referencing its row's views.
   */
  @Override public void unbind(T target) {
    target.userlogo = null;
    target.level = null;
    target.sex = null;
    target.status = null;
    target.time = null;
    target.username = null;
    target.tip = null;
    target.content = null;
  }
}
