/*
 * Looks up each view a donation-post row needs in its layout, by resource ID, and stores it in the
 * matching field of the holder passed in; unbind later clears those same fields. The holder type
 * is a parameter bounded by CommonPostAdapter.DonateClothesViewHolder, so the binder also serves
 * subclasses of that holder. bind must run before the holder reads any of these fields, and after
 * unbind each of them is null again.
 */
package com.brarolix.community.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.brarolix.community.R;

/**
 * Keeps no state of its own; every result is written into the target's fields, so one instance can
 * bind many holders in turn.
 */
public class CommonPostAdapter$DonateClothesViewHolder$$ViewBinder<T extends CommonPostAdapter.DonateClothesViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Reused for every lookup; it only carries a found view from findRequiredView to castView.
        View view;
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
        // The resource ID is usersex but the field is userSex, so the description names the field,
        // which is what a failure message points to.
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
        // The four donate views below are the ones this holder adds; the IDs above are also looked
        // up by the normal post holder's binder.
        view = finder.findRequiredView(source, R.id.donate_icon_sdv, "field 'donate_icon_sdv'");
        target.donate_icon_sdv = finder.castView(view, R.id.donate_icon_sdv, "field 'donate_icon_sdv'");
        view = finder.findRequiredView(source, R.id.donate_info_title_tv, "field 'donate_info_title_tv'");
        target.donate_info_title_tv = finder.castView(view, R.id.donate_info_title_tv, "field 'donate_info_title_tv'");
        view = finder.findRequiredView(source, R.id.donate_info_sponsor_tv, "field 'donate_info_sponsor_tv'");
        target.donate_info_sponsor_tv = finder.castView(view, R.id.donate_info_sponsor_tv, "field 'donate_info_sponsor_tv'");
        view = finder.findRequiredView(source, R.id.donate_info_donate_count_tv, "field 'donate_info_donate_count_tv'");
        target.donate_info_donate_count_tv = finder.castView(view, R.id.donate_info_donate_count_tv, "field 'donate_info_donate_count_tv'");
        // The found view is assigned without castView, so no type check happens here. It is still
        // required, so a layout without underline_v fails at this line.
        view = finder.findRequiredView(source, R.id.underline_v, "field 'underlineV'");
        target.underlineV = view;
    }

    /**
     * Sets each of the 24 fields that bind fills back to null, in the same order, so the holder
     * stops referencing the layout's views. It does no lookup and cannot fail on a missing view.
     */
    @Override
    public void unbind(T target) {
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
        target.donate_icon_sdv = null;
        target.donate_info_title_tv = null;
        target.donate_info_sponsor_tv = null;
        target.donate_info_donate_count_tv = null;
        // underlineV is also the last field bind sets. Any field added to bind needs a matching
        // line here, or it keeps its view after unbind.
        target.underlineV = null;
    }
}
