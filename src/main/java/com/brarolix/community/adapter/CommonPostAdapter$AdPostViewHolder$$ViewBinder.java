/*
 * Connects an AdPostViewHolder's view fields to the views of its item layout through ButterKnife.
 * The library calls bind with a Finder and a source object. Each field is filled by looking up a
 * resource id and then casting the result to the field's declared type. unbind later clears the
 * same fields. The binder keeps no state of its own, since everything it touches lives on the
 * holder passed in, so bind must run before the holder's fields are read and unbind only after
 * they are no longer needed.
 */
package com.brarolix.community.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.brarolix.community.R;

/**
 * The type bound T lets one binder serve AdPostViewHolder or any subclass of it, because only the
 * fields it inherits are written.
 */
public class CommonPostAdapter$AdPostViewHolder$$ViewBinder<T extends CommonPostAdapter.AdPostViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Fills the fields in a fixed order, with one required lookup and one cast per field. If an id
   * is missing from source, or its view has the wrong type, the call throws at that point, so
   * fields earlier in the list are already set and later ones keep their old values.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text only labels the field in the exception message when the lookup or cast
    // fails. The local view is reused for every lookup.
    view = finder.findRequiredView(source, R.id.userlogo_sdv, "field 'userlogo_sdv'");
    target.userlogo_sdv = finder.castView(view, R.id.userlogo_sdv, "field 'userlogo_sdv'");
    view = finder.findRequiredView(source, R.id.userlogo_tag_sdv, "field 'userlogo_tag_sdv'");
    target.userlogo_tag_sdv = finder.castView(view, R.id.userlogo_tag_sdv, "field 'userlogo_tag_sdv'");
    view = finder.findRequiredView(source, R.id.username_tv, "field 'username_tv'");
    target.username_tv = finder.castView(view, R.id.username_tv, "field 'username_tv'");
    view = finder.findRequiredView(source, R.id.community_tv, "field 'community_tv'");
    target.community_tv = finder.castView(view, R.id.community_tv, "field 'community_tv'");
    view = finder.findRequiredView(source, R.id.isgood_iv, "field 'isgood_iv'");
    target.isgood_iv = finder.castView(view, R.id.isgood_iv, "field 'isgood_iv'");
    view = finder.findRequiredView(source, R.id.istop_iv, "field 'istop_iv'");
    target.istop_iv = finder.castView(view, R.id.istop_iv, "field 'istop_iv'");
    view = finder.findRequiredView(source, R.id.msgcontent_etv, "field 'msgcontent_etv'");
    target.msgcontent_etv = finder.castView(view, R.id.msgcontent_etv, "field 'msgcontent_etv'");
    view = finder.findRequiredView(source, R.id.sendmsg_ll, "field 'sendmsg_ll'");
    target.sendmsg_ll = finder.castView(view, R.id.sendmsg_ll, "field 'sendmsg_ll'");
    view = finder.findRequiredView(source, R.id.sendmsg_tv, "field 'sendmsg_tv'");
    target.sendmsg_tv = finder.castView(view, R.id.sendmsg_tv, "field 'sendmsg_tv'");
    view = finder.findRequiredView(source, R.id.isleader, "field 'isleader'");
    target.isleader = finder.castView(view, R.id.isleader, "field 'isleader'");
    view = finder.findRequiredView(source, R.id.isofficial, "field 'isofficial'");
    target.isofficial = finder.castView(view, R.id.isofficial, "field 'isofficial'");
    view = finder.findRequiredView(source, R.id.ispolice, "field 'ispolice'");
    target.ispolice = finder.castView(view, R.id.ispolice, "field 'ispolice'");
    // The id is usersex but the field is userSex. The message names the field, so a failure here
    // is reported as userSex rather than by the id's spelling.
    view = finder.findRequiredView(source, R.id.usersex, "field 'userSex'");
    target.userSex = finder.castView(view, R.id.usersex, "field 'userSex'");
    view = finder.findRequiredView(source, R.id.isbangbangtuan, "field 'isbangbangtuan'");
    target.isbangbangtuan = finder.castView(view, R.id.isbangbangtuan, "field 'isbangbangtuan'");
    view = finder.findRequiredView(source, R.id.ispolicestation, "field 'ispolicestation'");
    target.ispolicestation = finder.castView(view, R.id.ispolicestation, "field 'ispolicestation'");
    view = finder.findRequiredView(source, R.id.istown, "field 'istown'");
    target.istown = finder.castView(view, R.id.istown, "field 'istown'");
    view = finder.findRequiredView(source, R.id.isvillage, "field 'isvillage'");
    target.isvillage = finder.castView(view, R.id.isvillage, "field 'isvillage'");
    view = finder.findRequiredView(source, R.id.isPropertyWorker, "field 'isPropertyWorker'");
    target.isPropertyWorker = finder.castView(view, R.id.isPropertyWorker, "field 'isPropertyWorker'");
    view = finder.findRequiredView(source, R.id.isPropertyTeam, "field 'isPropertyTeam'");
    target.isPropertyTeam = finder.castView(view, R.id.isPropertyTeam, "field 'isPropertyTeam'");
    view = finder.findRequiredView(source, R.id.ad_post_sdv, "field 'ad_post_sdv'");
    target.ad_post_sdv = finder.castView(view, R.id.ad_post_sdv, "field 'ad_post_sdv'");
    // underlineV takes a View without a cast, so the found view is stored as is. The lookup still
    // throws if underline_v is absent.
    view = finder.findRequiredView(source, R.id.underline_v, "field 'underlineV'");
    target.underlineV = view;
  }

  /**
   * Clears every field that bind sets, so the holder stops referencing the layout's views. A field
   * added to bind must also be cleared here, or the holder would keep that view after unbinding.
   */
  @Override public void unbind(T target) {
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
    target.ad_post_sdv = null;
    target.underlineV = null;
  }
}
