/*
 * Connects the privacy settings layout's back icon, two clickable rows and four text views to
 * matching fields of the activity. bind works through the seven ids in turn: findRequiredView
 * looks up each one, castView converts it to the field's declared type, and the result is
 * assigned. unbind sets each of the seven fields back to null. The activity relies on every field
 * being set before it applies typefaces and click listeners, so each id must exist in the layout
 * the activity loads.
 */
package com.brarolix.community.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brarolix.community.R;

public class PrivacySettingActivity$$ViewBinder<T extends PrivacySettingActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup passes a description naming the target field, which is used in the message
        // when a required view cannot be found.
        view = finder.findRequiredView(source, R.id.aty_privacy_setting_iv_back, "field 'iv_back'");
        target.iv_back = finder.castView(view, R.id.aty_privacy_setting_iv_back, "field 'iv_back'");
        view = finder.findRequiredView(source, R.id.aty_privacy_setting_rl_note, "field 'rl_note'");
        target.rl_note = finder.castView(view, R.id.aty_privacy_setting_rl_note, "field 'rl_note'");
        view = finder.findRequiredView(source, R.id.aty_privacy_setting_rl_nobother, "field 'rl_nobother'");
        target.rl_nobother = finder.castView(view, R.id.aty_privacy_setting_rl_nobother, "field 'rl_nobother'");
        view = finder.findRequiredView(source, R.id.aty_privacy_setting_tv_title, "field 'tv_title'");
        target.tv_title = finder.castView(view, R.id.aty_privacy_setting_tv_title, "field 'tv_title'");
        view = finder.findRequiredView(source, R.id.aty_privacy_setting_tv_newmsg, "field 'tv_newmsg'");
        target.tv_newmsg = finder.castView(view, R.id.aty_privacy_setting_tv_newmsg, "field 'tv_newmsg'");
        view = finder.findRequiredView(source, R.id.aty_privacy_setting_tv_note, "field 'tv_note'");
        target.tv_note = finder.castView(view, R.id.aty_privacy_setting_tv_note, "field 'tv_note'");
        view = finder.findRequiredView(source, R.id.aty_privacy_setting_tv_nobother, "field 'tv_nobother'");
        target.tv_nobother = finder.castView(view, R.id.aty_privacy_setting_tv_nobother, "field 'tv_nobother'");
    }

    /**
     * Nulls every bound field so the activity no longer keeps references to its views after
     * unbinding.
     */
    @Override public void unbind(T target) {
        target.iv_back = null;
        target.rl_note = null;
        target.rl_nobother = null;
        target.tv_title = null;
        target.tv_newmsg = null;
        target.tv_note = null;
        target.tv_nobother = null;
    }
}
