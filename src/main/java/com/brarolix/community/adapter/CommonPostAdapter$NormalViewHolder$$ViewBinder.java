/*
 * Fills the fields of a CommonPostAdapter.NormalViewHolder, or a subclass, with views found by
 * resource ID in a post row's layout, and clears them again on unbind. It looks up the same
 * header, badge, message and send views as the donation holder's binder. It adds price, image and
 * time views, plus the browse, praise and comment groups. Every lookup goes through the
 * ButterKnife Finder and is required, so the source layout must contain all 36 IDs. bind has to
 * run before any of the fields is used, and unbind leaves every one of them null.
 */
package com.brarolix.community.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.brarolix.community.R;

/**
 * Holds no state; every view it finds is stored in the target, so a single instance can be reused
 * across holders.
 */
public class CommonPostAdapter$NormalViewHolder$$ViewBinder<T extends CommonPostAdapter.NormalViewHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * For each field, findRequiredView is followed by castView, and either call throws with the
     * quoted description if the ID is absent or the view has the wrong type. Binding stops at the
     * first failure: earlier fields stay assigned and later ones are left as they were.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.userlogo_sdv, "field 'userlogo_sdv'");
        target.userlogo_sdv = finder.castView(view, R.id.userlogo_sdv, "field 'userlogo_sdv'");
        view = finder.findRequiredView(source, R.id.userlogo_tag_sdv, "field 'userlogo_tag_sdv'");
        target.userlogo_tag_sdv = finder.castView(view, R.id.userlogo_tag_sdv, "field 'userlogo_tag_sdv'");
        // Both price views are required on every bind, so the layout must contain both IDs
        // whatever the post shows.
        view = finder.findRequiredView(source, R.id.price_new_tv, "field 'price_new_tv'");
        target.price_new_tv = finder.castView(view, R.id.price_new_tv, "field 'price_new_tv'");
        view = finder.findRequiredView(source, R.id.price_old_tv, "field 'price_old_tv'");
        target.price_old_tv = finder.castView(view, R.id.price_old_tv, "field 'price_old_tv'");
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
        // imgone_sdv and imgs_mgv are both bound on every call; this binder makes no choice
        // between them.
        view = finder.findRequiredView(source, R.id.imgone_sdv, "field 'imgone_sdv'");
        target.imgone_sdv = finder.castView(view, R.id.imgone_sdv, "field 'imgone_sdv'");
        view = finder.findRequiredView(source, R.id.imgs_mgv, "field 'imgs_mgv'");
        target.imgs_mgv = finder.castView(view, R.id.imgs_mgv, "field 'imgs_mgv'");
        view = finder.findRequiredView(source, R.id.sendmsg_ll, "field 'sendmsg_ll'");
        target.sendmsg_ll = finder.castView(view, R.id.sendmsg_ll, "field 'sendmsg_ll'");
        view = finder.findRequiredView(source, R.id.sendmsg_tv, "field 'sendmsg_tv'");
        target.sendmsg_tv = finder.castView(view, R.id.sendmsg_tv, "field 'sendmsg_tv'");
        view = finder.findRequiredView(source, R.id.time_tv, "field 'time_tv'");
        target.time_tv = finder.castView(view, R.id.time_tv, "field 'time_tv'");
        view = finder.findRequiredView(source, R.id.isleader, "field 'isleader'");
        target.isleader = finder.castView(view, R.id.isleader, "field 'isleader'");
        view = finder.findRequiredView(source, R.id.isofficial, "field 'isofficial'");
        target.isofficial = finder.castView(view, R.id.isofficial, "field 'isofficial'");
        view = finder.findRequiredView(source, R.id.ispolice, "field 'ispolice'");
        target.ispolice = finder.castView(view, R.id.ispolice, "field 'ispolice'");
        // The ID usersex maps to the field userSex, and the description names the field rather
        // than the ID.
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
        // The browse, praise and comment groups each bind a container, an icon and text views as
        // separate fields. Each child is looked up from source directly, not from its container
        // field, so the children are found even though the containers are bound first.
        view = finder.findRequiredView(source, R.id.browse_num_ll, "field 'browse_num_ll'");
        target.browse_num_ll = finder.castView(view, R.id.browse_num_ll, "field 'browse_num_ll'");
        view = finder.findRequiredView(source, R.id.browse_num_icon_iv, "field 'browse_num_icon_iv'");
        target.browse_num_icon_iv = finder.castView(view, R.id.browse_num_icon_iv, "field 'browse_num_icon_iv'");
        view = finder.findRequiredView(source, R.id.browse_num_tv, "field 'browse_num_tv'");
        target.browse_num_tv = finder.castView(view, R.id.browse_num_tv, "field 'browse_num_tv'");
        view = finder.findRequiredView(source, R.id.praise_ll, "field 'praise_ll'");
        target.praise_ll = finder.castView(view, R.id.praise_ll, "field 'praise_ll'");
        view = finder.findRequiredView(source, R.id.praise_icon_iv, "field 'praise_icon_iv'");
        target.praise_icon_iv = finder.castView(view, R.id.praise_icon_iv, "field 'praise_icon_iv'");
        view = finder.findRequiredView(source, R.id.praise_desc_tv, "field 'praise_desc_tv'");
        target.praise_desc_tv = finder.castView(view, R.id.praise_desc_tv, "field 'praise_desc_tv'");
        view = finder.findRequiredView(source, R.id.praise_count_tv, "field 'praise_count_tv'");
        target.praise_count_tv = finder.castView(view, R.id.praise_count_tv, "field 'praise_count_tv'");
        view = finder.findRequiredView(source, R.id.comment_ll, "field 'comment_ll'");
        target.comment_ll = finder.castView(view, R.id.comment_ll, "field 'comment_ll'");
        view = finder.findRequiredView(source, R.id.comment_icon_iv, "field 'comment_icon_iv'");
        target.comment_icon_iv = finder.castView(view, R.id.comment_icon_iv, "field 'comment_icon_iv'");
        view = finder.findRequiredView(source, R.id.comment_desc_tv, "field 'comment_desc_tv'");
        target.comment_desc_tv = finder.castView(view, R.id.comment_desc_tv, "field 'comment_desc_tv'");
        view = finder.findRequiredView(source, R.id.comment_count_tv, "field 'comment_count_tv'");
        target.comment_count_tv = finder.castView(view, R.id.comment_count_tv, "field 'comment_count_tv'");
        // Assigned without castView, so underlineV takes the view as a plain View with no type
        // check; the lookup is still required.
        view = finder.findRequiredView(source, R.id.underline_v, "field 'underlineV'");
        target.underlineV = view;
    }

    /**
     * Nulls each of the 36 fields that bind assigns, in the same order. It looks nothing up, so it
     * cannot fail on a layout change.
     */
    @Override
    public void unbind(T target) {
        target.userlogo_sdv = null;
        target.userlogo_tag_sdv = null;
        target.price_new_tv = null;
        target.price_old_tv = null;
        target.username_tv = null;
        target.community_tv = null;
        target.isgood_iv = null;
        target.istop_iv = null;
        target.msgcontent_etv = null;
        target.imgone_sdv = null;
        target.imgs_mgv = null;
        target.sendmsg_ll = null;
        target.sendmsg_tv = null;
        target.time_tv = null;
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
        target.browse_num_ll = null;
        target.browse_num_icon_iv = null;
        target.browse_num_tv = null;
        target.praise_ll = null;
        target.praise_icon_iv = null;
        target.praise_desc_tv = null;
        target.praise_count_tv = null;
        target.comment_ll = null;
        target.comment_icon_iv = null;
        target.comment_desc_tv = null;
        target.comment_count_tv = null;
        // underlineV is the last field in both methods; a field added to bind needs a matching
        // null here, or the holder keeps that view after unbind.
        target.underlineV = null;
    }
}
