/*
 * Connects the push-setting screen's view fields to views in its layout. bind looks up each of
 * eight required views by resource id, casts it to the field's declared type and assigns it into
 * the target activity. unbind sets the same eight fields back to null. The quoted field text
 * passed with each lookup labels the error ButterKnife raises when a view is absent or has another
 * type.
 */
package com.brarolix.community.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.brarolix.community.R;

public class PushTypeActivity$$ViewBinder<T extends PushTypeActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Every lookup is required, so binding fails at the first id missing from source rather
        // than leaving a field null. rl_no_bother is read from an id with the privacy-setting
        // prefix, so that id must exist in the layout passed as source.
        target.iv_msg = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.aty_push_setting_iv_msg, "field 'iv_msg'"), R.id.aty_push_setting_iv_msg, "field 'iv_msg'");
        target.iv_reply = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.aty_push_setting_iv_reply, "field 'iv_reply'"), R.id.aty_push_setting_iv_reply, "field 'iv_reply'");
        target.iv_callsomeone = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.aty_push_setting_iv_callsomeone, "field 'iv_callsomeone'"), R.id.aty_push_setting_iv_callsomeone, "field 'iv_callsomeone'");
        target.iv_praise = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.aty_push_setting_iv_praise, "field 'iv_praise'"), R.id.aty_push_setting_iv_praise, "field 'iv_praise'");
        target.iv_back = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.aty_push_setting_iv_back, "field 'iv_back'"), R.id.aty_push_setting_iv_back, "field 'iv_back'");
        target.rl_no_bother = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.aty_privacy_setting_rl_nobother, "field 'rl_no_bother'"), R.id.aty_privacy_setting_rl_nobother, "field 'rl_no_bother'");
        target.iv_group_notice_state = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.push_type_group_notice_state_iv, "field 'iv_group_notice_state'"), R.id.push_type_group_notice_state_iv, "field 'iv_group_notice_state'");
        target.iv_message_notice_state = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.push_type_message_notice_state_iv, "field 'iv_message_notice_state'"), R.id.push_type_message_notice_state_iv, "field 'iv_message_notice_state'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields drops the target's references to its views, so PushTypeActivity code
        // that touches them must not run after this.
        target.iv_msg = null;
        target.iv_reply = null;
        target.iv_callsomeone = null;
        target.iv_praise = null;
        target.iv_back = null;
        target.rl_no_bother = null;
        target.iv_group_notice_state = null;
        target.iv_message_notice_state = null;
    }
}
