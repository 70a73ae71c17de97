/*
 * Connects a CompoundPostViewHolder's fields to a post item layout through ButterKnife. Beyond the
 * header fields it shares with the ad binder, it also binds a tip text, a price row with new and
 * old prices, and a single image plus an image grid. bind runs one required lookup and cast per
 * field against the source the library supplies, and unbind drops all those references. Because
 * all state lives on the holder, the fields are usable only after bind and before unbind.
 */
package com.brarolix.community.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.brarolix.community.R;

/**
 * T can be CompoundPostViewHolder or any subclass, since only the holder's own named fields are
 * assigned.
 */
public class CommonPostAdapter$CompoundPostViewHolder$$ViewBinder<T extends CommonPostAdapter.CompoundPostViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Binds twenty-four fields in order. The first id that is missing, or whose view does not match
   * its field's type, makes the call throw, leaving earlier fields set and later ones unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text is used only in the exception message if the lookup or cast fails. It names
    // the Java field, not the resource id.
    view = finder.findRequiredView(source, R.id.msgtip_tv, "field 'msgtip_tv'");
    target.msgtip_tv = finder.castView(view, R.id.msgtip_tv, "field 'msgtip_tv'");
    view = finder.findRequiredView(source, R.id.userlogo_sdv, "field 'userlogo_sdv'");
    target.userlogo_sdv = finder.castView(view, R.id.userlogo_sdv, "field 'userlogo_sdv'");
    view = finder.findRequiredView(source, R.id.userlogo_tag_sdv, "field 'userlogo_tag_sdv'");
    target.userlogo_tag_sdv = finder.castView(view, R.id.userlogo_tag_sdv, "field 'userlogo_tag_sdv'");
    // The price container and both price texts are each required, so a layout without a price row
    // cannot be bound by this class, even if the prices are hidden when shown.
    view = finder.findRequiredView(source, R.id.price_ll, "field 'price_ll'");
    target.price_ll = finder.castView(view, R.id.price_ll, "field 'price_ll'");
    view = finder.findRequiredView(source, R.id.price_new_tv, "field 'price_new_tv'");
    target.price_new_tv = finder.castView(view, R.id.price_new_tv, "field 'price_new_tv'");
    view = finder.findRequiredView(source, R.id.price_old_tv, "field 'price_old_tv'");
    target.price_old_tv = finder.castView(view, R.id.price_old_tv, "field 'price_old_tv'");
    view = finder.findRequiredView(source, R.id.username_tv, "field 'username_tv'");
    target.username_tv = finder.castView(view, R.id.username_tv, "field 'username_tv'");
    view = finder.findRequiredView(source, R.id.community_tv, "field 'community_tv'");
    target.community_tv = finder.castView(view, R.id.community_tv, "field 'community_tv'");
    view = finder.findRequiredView(source, R.id.msgcontent_etv, "field 'msgcontent_etv'");
    target.msgcontent_etv = finder.castView(view, R.id.msgcontent_etv, "field 'msgcontent_etv'");
    // Both the single image and the image grid must exist in the layout. Each is looked up
    // separately from source.
    view = finder.findRequiredView(source, R.id.imgone_sdv, "field 'imgone_sdv'");
    target.imgone_sdv = finder.castView(view, R.id.imgone_sdv, "field 'imgone_sdv'");
    view = finder.findRequiredView(source, R.id.imgs_mgv, "field 'imgs_mgv'");
    target.imgs_mgv = finder.castView(view, R.id.imgs_mgv, "field 'imgs_mgv'");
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
    // The id usersex differs in case from the field userSex. A failure is reported under the
    // field's name.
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
    // underlineV takes the found View directly, with no cast, but the lookup still requires
    // underline_v to be present.
    view = finder.findRequiredView(source, R.id.underline_v, "field 'underlineV'");
    target.underlineV = view;
  }

  /**
   * Clears all twenty-four fields assigned in bind. A field added there must be nulled here too,
   * or the holder keeps that view after unbinding.
   */
  @Override public void unbind(T target) {
    target.msgtip_tv = null;
    target.userlogo_sdv = null;
    target.userlogo_tag_sdv = null;
    target.price_ll = null;
    target.price_new_tv = null;
    target.price_old_tv = null;
    target.username_tv = null;
    target.community_tv = null;
    target.msgcontent_etv = null;
    target.imgone_sdv = null;
    target.imgs_mgv = null;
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
    target.underlineV = null;
  }
}
