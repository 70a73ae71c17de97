/*
 * Fills a notification row holder with its thirteen child views: the avatar, verification mark,
 * time, name and message text, a sex icon and seven badge images. Every lookup is required, so the
 * row layout must contain all thirteen ids with matching view types, or binding fails. unbind sets
 * each field back to null.
 */
package com.brarolix.community.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brarolix.community.R;
import com.rockerhieu.emojicon.EmojiconTextView;

public class SystemNotificationFragment$TipViewHolder$$ViewBinder<T extends SystemNotificationFragment.TipViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tip_fragment_lvitem_userlogo, "field 'userlogo'");
    target.userlogo = (ImageView) finder.castView(view, R.id.tip_fragment_lvitem_userlogo, "field 'userlogo'");
    view = finder.findRequiredView(source, R.id.tip_fragment_lvitem_level, "field 'level'");
    target.level = (ImageView) finder.castView(view, R.id.tip_fragment_lvitem_level, "field 'level'");
    view = finder.findRequiredView(source, R.id.tip_fragment_lvitem_time, "field 'time'");
    target.time = (TextView) finder.castView(view, R.id.tip_fragment_lvitem_time, "field 'time'");
    view = finder.findRequiredView(source, R.id.tip_fragment_lvitem_username, "field 'username'");
    target.username = (TextView) finder.castView(view, R.id.tip_fragment_lvitem_username, "field 'username'");
    view = finder.findRequiredView(source, R.id.tip_fragment_lvitem_content, "field 'content'");
    // The message view is cast to the emoji-capable text view type, so a plain TextView under this
    // id fails the cast.
    target.content = (EmojiconTextView) finder.castView(view, R.id.tip_fragment_lvitem_content, "field 'content'");
    // From here on the ids lack the row prefix the first five use, but the lookups still search
    // only the given row view.
    view = finder.findRequiredView(source, R.id.usersex, "field 'userSex'");
    target.userSex = (ImageView) finder.castView(view, R.id.usersex, "field 'userSex'");
    view = finder.findRequiredView(source, R.id.isofficial, "field 'isoff'");
    target.isoff = (ImageView) finder.castView(view, R.id.isofficial, "field 'isoff'");
    view = finder.findRequiredView(source, R.id.isleader, "field 'isleader'");
    target.isleader = (ImageView) finder.castView(view, R.id.isleader, "field 'isleader'");
    view = finder.findRequiredView(source, R.id.ispolice, "field 'ispolice'");
    target.ispolice = (ImageView) finder.castView(view, R.id.ispolice, "field 'ispolice'");
    view = finder.findRequiredView(source, R.id.isbangbangtuan, "field 'isbangbangtuan'");
    target.isbangbangtuan = (ImageView) finder.castView(view, R.id.isbangbangtuan, "field 'isbangbangtuan'");
    view = finder.findRequiredView(source, R.id.istown, "field 'istown'");
    target.istown = (ImageView) finder.castView(view, R.id.istown, "field 'istown'");
    view = finder.findRequiredView(source, R.id.isvillage, "field 'isvillage'");
    target.isvillage = (ImageView) finder.castView(view, R.id.isvillage, "field 'isvillage'");
    view = finder.findRequiredView(source, R.id.isPropertyTeam, "field 'isPropertyTeam'");
    target.isPropertyTeam = (ImageView) finder.castView(view, R.id.isPropertyTeam, "field 'isPropertyTeam'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields drops the holder's references to the row's views, so the holder must be
    // bound again before it is used.
    target.userlogo = null;
    target.level = null;
    target.time = null;
    target.username = null;
    target.content = null;
    target.userSex = null;
    target.isoff = null;
    target.isleader = null;
    target.ispolice = null;
    target.isbangbangtuan = null;
    target.istown = null;
    target.isvillage = null;
    target.isPropertyTeam = null;
  }
}
