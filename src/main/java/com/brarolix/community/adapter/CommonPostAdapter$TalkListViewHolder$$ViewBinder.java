/*
 * Binds a talk-list post row: the same author header, text and flag ImageViews that the sale row
 * binds, then a CustomListView for a nested list, and the underline view. bind fills each holder
 * field from source by resource id through the ButterKnife finder, and unbind resets the same
 * fields to null. The row layout must carry all of these ids with matching widget types, or bind
 * throws on the first one that is missing or of the wrong class.
 */
package com.brarolix.community.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brarolix.community.R;
import com.brarolix.community.ui.CustomListView;
import com.rockerhieu.emojicon.EmojiconTextView;

/**
 * Only the ids used in bind are required, so unlike the sale row this layout needs no sale_info,
 * time, browse, praise or comment views.
 */
public class CommonPostAdapter$TalkListViewHolder$$ViewBinder<T extends CommonPostAdapter.TalkListViewHolder>
  implements ButterKnife.ViewBinder<T>
{
  /**
   * Lookups run top to bottom, so when several ids are absent the error names the first one in
   * this order.
   */
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source)
  {
    target.userlogo_sdv = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.userlogo_sdv, "field 'userlogo_sdv'"), R.id.userlogo_sdv, "field 'userlogo_sdv'"));
    target.userlogo_tag_sdv = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.userlogo_tag_sdv, "field 'userlogo_tag_sdv'"), R.id.userlogo_tag_sdv, "field 'userlogo_tag_sdv'"));
    target.username_tv = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.username_tv, "field 'username_tv'"), R.id.username_tv, "field 'username_tv'"));
    target.community_tv = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.community_tv, "field 'community_tv'"), R.id.community_tv, "field 'community_tv'"));
    target.isgood_iv = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.isgood_iv, "field 'isgood_iv'"), R.id.isgood_iv, "field 'isgood_iv'"));
    target.istop_iv = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.istop_iv, "field 'istop_iv'"), R.id.istop_iv, "field 'istop_iv'"));
    target.msgcontent_etv = ((EmojiconTextView)finder.castView((View)finder.findRequiredView(source, R.id.msgcontent_etv, "field 'msgcontent_etv'"), R.id.msgcontent_etv, "field 'msgcontent_etv'"));
    target.sendmsg_ll = ((LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.sendmsg_ll, "field 'sendmsg_ll'"), R.id.sendmsg_ll, "field 'sendmsg_ll'"));
    target.sendmsg_tv = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.sendmsg_tv, "field 'sendmsg_tv'"), R.id.sendmsg_tv, "field 'sendmsg_tv'"));
    target.isleader = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.isleader, "field 'isleader'"), R.id.isleader, "field 'isleader'"));
    target.isofficial = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.isofficial, "field 'isofficial'"), R.id.isofficial, "field 'isofficial'"));
    target.ispolice = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.ispolice, "field 'ispolice'"), R.id.ispolice, "field 'ispolice'"));
    // As in the sale row, the field userSex is filled from R.id.usersex rather than an id matching
    // the field name.
    target.userSex = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.usersex, "field 'userSex'"), R.id.usersex, "field 'userSex'"));
    target.isbangbangtuan = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.isbangbangtuan, "field 'isbangbangtuan'"), R.id.isbangbangtuan, "field 'isbangbangtuan'"));
    target.ispolicestation = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.ispolicestation, "field 'ispolicestation'"), R.id.ispolicestation, "field 'ispolicestation'"));
    target.istown = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.istown, "field 'istown'"), R.id.istown, "field 'istown'"));
    target.isvillage = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.isvillage, "field 'isvillage'"), R.id.isvillage, "field 'isvillage'"));
    target.isPropertyWorker = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.isPropertyWorker, "field 'isPropertyWorker'"), R.id.isPropertyWorker, "field 'isPropertyWorker'"));
    target.isPropertyTeam = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.isPropertyTeam, "field 'isPropertyTeam'"), R.id.isPropertyTeam, "field 'isPropertyTeam'"));
    // talklist_clv must be a CustomListView in the layout, not just any list, because the holder
    // field's type fixes the cast.
    target.talklist_clv = ((CustomListView)finder.castView((View)finder.findRequiredView(source, R.id.talklist_clv, "field 'talklist_clv'"), R.id.talklist_clv, "field 'talklist_clv'"));
    // underlineV is taken as a plain View, so any widget with this id passes.
    target.underlineV = ((View)finder.findRequiredView(source, R.id.underline_v, "field 'underlineV'"));
  }

  /**
   * Nulls the 21 fields set by bind; a field added to bind but not here would keep its view
   * reachable after unbind.
   */
  @Override
  public void unbind(T target)
  {
    target.userlogo_sdv = null;
    target.userlogo_tag_sdv = null;
    target.username_tv = null;
    target.community_tv = null;
    target.isgood_iv = null;
    target.istop_iv = null;
    target.msgcontent_etv = null;
    target.sendmsg_ll = null;
    target.sendmsg_tv = null;
    target.isleader = null;
    target.isofficial = null;
    target.ispolice = null;
    target.userSex = null;
    target.isbangbangtuan = null;
    target.ispolicestation = null;
    target.istown = null;
    target.isvillage = null;
    target.isPropertyWorker = null;
    target.isPropertyTeam = null;
    target.talklist_clv = null;
    target.underlineV = null;
  }
}
