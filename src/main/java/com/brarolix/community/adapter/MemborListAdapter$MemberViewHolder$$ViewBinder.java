/*
 * Connects the sixteen MemberViewHolder fields to the views of a member row and disconnects them.
 * bind looks up each id in source through the ButterKnife Finder and casts the view to the field's
 * type. unbind sets the same sixteen fields back to null. MemborListAdapter.getView relies on bind
 * having run when the holder was constructed.
 */
package com.brarolix.community.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brarolix.community.R;

public class MemborListAdapter$MemberViewHolder$$ViewBinder<T extends MemborListAdapter.MemberViewHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * Every lookup is required. A row layout missing any of these ids makes bind fail, with the
     * quoted field name in the message. That includes sendMsgTv, ispolicestation and
     * isPropertyTeam, which MemborListAdapter.getView never reads.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // castView checks the found view against the field's type, so a layout that puts a
        // TextView at user_logo_iv would fail here rather than later in getView.
        target.userLogoIv = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.user_logo_iv,
                "field 'userLogoIv'"), R.id.user_logo_iv, "field 'userLogoIv'");
        target.verifyTypeIv = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.verify_type_iv,
                "field 'verifyTypeIv'"), R.id.verify_type_iv, "field 'verifyTypeIv'");
        target.nicknameTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.nickname_tv,
                "field 'nicknameTv'"), R.id.nickname_tv, "field 'nicknameTv'");
        target.contentTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.property_member_content_tv,
                "field 'contentTv'"), R.id.property_member_content_tv, "field 'contentTv'");
        target.sendMsgTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.send_msg_tv,
                "field 'sendMsgTv'"), R.id.send_msg_tv, "field 'sendMsgTv'");
        target.sendMsgLL = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.send_msg_ll,
                "field 'sendMsgLL'"), R.id.send_msg_ll, "field 'sendMsgLL'");
        target.isleader = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.isleader,
                "field 'isleader'"), R.id.isleader, "field 'isleader'");
        target.isofficial = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.isofficial,
                "field 'isofficial'"), R.id.isofficial, "field 'isofficial'");
        target.ispolice = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.ispolice,
                "field 'ispolice'"), R.id.ispolice, "field 'ispolice'");
        // The field userSex is bound to the id usersex. Field names and ids differ in case here,
        // so the quoted description names the field, not the id.
        target.userSex = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.usersex, "field 'userSex'"),
                R.id.usersex, "field 'userSex'");
        target.isbangbangtuan = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.isbangbangtuan,
                "field 'isbangbangtuan'"), R.id.isbangbangtuan, "field 'isbangbangtuan'");
        target.ispolicestation = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.ispolicestation,
                "field 'ispolicestation'"), R.id.ispolicestation, "field 'ispolicestation'");
        target.istown = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.istown, "field 'istown'"),
                R.id.istown, "field 'istown'");
        target.isvillage = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.isvillage,
                "field 'isvillage'"), R.id.isvillage, "field 'isvillage'");
        target.isPropertyWorker = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.isPropertyWorker,
                "field 'isPropertyWorker'"), R.id.isPropertyWorker, "field 'isPropertyWorker'");
        target.isPropertyTeam = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.isPropertyTeam,
                "field 'isPropertyTeam'"), R.id.isPropertyTeam, "field 'isPropertyTeam'");
    }

    /**
     * Mirrors bind. Any field added to bind has to be nulled here too, so the holder drops every
     * view it was given.
     */
    @Override
    public void unbind(T target) {
        target.userLogoIv = null;
        target.verifyTypeIv = null;
        target.nicknameTv = null;
        target.contentTv = null;
        target.sendMsgTv = null;
        target.sendMsgLL = null;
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
    }
}
