/*
 * Connects a MeBlackUserFragment.BlackViewHolder to the views of one list row. bind finds each
 * required view by its id inside source, casts it to the field's type and stores it in the holder,
 * and unbind sets the same fourteen fields back to null. The quoted field names are only text used
 * to describe a missing view or a wrong type, so they must match the holder fields for those
 * errors to be readable.
 */
package com.brarolix.community.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brarolix.community.R;

public class MeBlackUserFragment$BlackViewHolder$$ViewBinder<T extends MeBlackUserFragment.BlackViewHolder>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.black_user_avatar_iv, "field 'black_user_avatar_iv'");
        target.black_user_avatar_iv = ((ImageView) finder.castView(view, R.id.black_user_avatar_iv, "field 'black_user_avatar_iv'"));
        // The id black_user_verify_typt_iv is stored in the field black_user_verify_type_iv; the
        // id and the field name differ, so a rename must change both places.
        view = (View) finder.findRequiredView(source, R.id.black_user_verify_typt_iv, "field 'black_user_verify_type_iv'");
        target.black_user_verify_type_iv = ((ImageView) finder.castView(view, R.id.black_user_verify_typt_iv, "field 'black_user_verify_type_iv'"));
        view = (View) finder.findRequiredView(source, R.id.black_username_tv, "field 'black_username_tv'");
        target.black_username_tv = ((TextView) finder.castView(view, R.id.black_username_tv, "field 'black_username_tv'"));
        view = (View) finder.findRequiredView(source, R.id.black_cancel_tv, "field 'black_cancel_tv'");
        target.black_cancel_tv = ((TextView) finder.castView(view, R.id.black_cancel_tv, "field 'black_cancel_tv'"));
        // The badge views from isleader onward are required as well, so each must be present in
        // the row layout even when it is hidden.
        view = (View) finder.findRequiredView(source, R.id.isleader, "field 'isleader'");
        target.isleader = ((ImageView) finder.castView(view, R.id.isleader, "field 'isleader'"));
        view = (View) finder.findRequiredView(source, R.id.isofficial, "field 'isofficial'");
        target.isofficial = ((ImageView) finder.castView(view, R.id.isofficial, "field 'isofficial'"));
        view = (View) finder.findRequiredView(source, R.id.ispolice, "field 'ispolice'");
        target.ispolice = ((ImageView) finder.castView(view, R.id.ispolice, "field 'ispolice'"));
        // The id usersex maps to the field userSex.
        view = (View) finder.findRequiredView(source, R.id.usersex, "field 'userSex'");
        target.userSex = ((ImageView) finder.castView(view, R.id.usersex, "field 'userSex'"));
        view = (View) finder.findRequiredView(source, R.id.isbangbangtuan, "field 'isbangbangtuan'");
        target.isbangbangtuan = ((ImageView) finder.castView(view, R.id.isbangbangtuan, "field 'isbangbangtuan'"));
        view = (View) finder.findRequiredView(source, R.id.ispolicestation, "field 'ispolicestation'");
        target.ispolicestation = ((ImageView) finder.castView(view, R.id.ispolicestation, "field 'ispolicestation'"));
        view = (View) finder.findRequiredView(source, R.id.istown, "field 'istown'");
        target.istown = ((ImageView) finder.castView(view, R.id.istown, "field 'istown'"));
        view = (View) finder.findRequiredView(source, R.id.isvillage, "field 'isvillage'");
        target.isvillage = ((ImageView) finder.castView(view, R.id.isvillage, "field 'isvillage'"));
        view = (View) finder.findRequiredView(source, R.id.isPropertyWorker, "field 'isPropertyWorker'");
        target.isPropertyWorker = ((ImageView) finder.castView(view, R.id.isPropertyWorker, "field 'isPropertyWorker'"));
        view = (View) finder.findRequiredView(source, R.id.isPropertyTeam, "field 'isPropertyTeam'");
        target.isPropertyTeam = ((ImageView) finder.castView(view, R.id.isPropertyTeam, "field 'isPropertyTeam'"));
    }

    @Override
    public void unbind(T target) {
        target.black_user_avatar_iv = null;
        target.black_user_verify_type_iv = null;
        target.black_username_tv = null;
        target.black_cancel_tv = null;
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
