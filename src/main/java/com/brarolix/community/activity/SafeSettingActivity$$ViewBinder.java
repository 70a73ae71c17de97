/*
 * Connects SafeSettingActivity's view fields to its layout. bind looks up each of fourteen views
 * by resource ID in the given source and stores it, cast to the field's declared type, straight
 * into the activity's package-private field. unbind sets the same fourteen fields back to null.
 * The finder decides how the source is searched, so the same code serves whatever source
 * ButterKnife.bind passes in. Each label such as "field 'back'" only names the field in the error
 * reported when a lookup or cast fails.
 */
package com.brarolix.community.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brarolix.community.R;

public class SafeSettingActivity$$ViewBinder<T extends SafeSettingActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Every lookup uses findRequiredView, so a layout without one of these IDs makes binding fail
     * at that point instead of leaving a null field. castView then converts the plain View to the
     * target field's type (ImageView, RelativeLayout or TextView) through generic inference, and a
     * view of another class fails the cast.
     */
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.aty_safe_setting_iv_back, "field 'back'");
        target.back = finder.castView(view, R.id.aty_safe_setting_iv_back, "field 'back'");
        view = finder.findRequiredView(source, R.id.aty_safe_setting_rl_info, "field 'info'");
        target.info = finder.castView(view, R.id.aty_safe_setting_rl_info, "field 'info'");
        view = finder.findRequiredView(source, R.id.aty_safe_setting_rl_address, "field 'address'");
        target.address = finder.castView(view, R.id.aty_safe_setting_rl_address, "field 'address'");
        view = finder.findRequiredView(source, R.id.aty_safe_setting_rl_changepassword, "field 'password'");
        target.password = finder.castView(view, R.id.aty_safe_setting_rl_changepassword, "field 'password'");
        view = finder.findRequiredView(source, R.id.aty_safe_setting_rl_otherload, "field 'otherload'");
        target.otherload = finder.castView(view, R.id.aty_safe_setting_rl_otherload, "field 'otherload'");
        view = finder.findRequiredView(source, R.id.aty_safe_setting_rl_messagescope, "field 'messagescope'");
        target.messagescope = finder.castView(view, R.id.aty_safe_setting_rl_messagescope, "field 'messagescope'");
        view = finder.findRequiredView(source, R.id.aty_safe_setting_rl_blacklist, "field 'blacklist'");
        target.blacklist = finder.castView(view, R.id.aty_safe_setting_rl_blacklist, "field 'blacklist'");
        view = finder.findRequiredView(source, R.id.aty_safe_setting_message_rl, "field 'messageSettingRl'");
        target.messageSettingRl = finder.castView(view, R.id.aty_safe_setting_message_rl, "field 'messageSettingRl'");
        view = finder.findRequiredView(source, R.id.me_setting_about_btn, "field 'aboutBtn'");
        target.aboutBtn = finder.castView(view, R.id.me_setting_about_btn, "field 'aboutBtn'");
        view = finder.findRequiredView(source, R.id.user_logout_btn, "field 'userLogoutBtn'");
        target.userLogoutBtn = finder.castView(view, R.id.user_logout_btn, "field 'userLogoutBtn'");
        view = finder.findRequiredView(source, R.id.me_setting_del_cache, "field 'delcache'");
        target.delcache = finder.castView(view, R.id.me_setting_del_cache, "field 'delcache'");
        view = finder.findRequiredView(source, R.id.me_setting_check_update_btn_rl, "field 'checkUpdetBtn'");
        target.checkUpdetBtn = finder.castView(view, R.id.me_setting_check_update_btn_rl, "field 'checkUpdetBtn'");
        view = finder.findRequiredView(source, R.id.me_setting_cache_size, "field 'cacheSize'");
        target.cacheSize = finder.castView(view, R.id.me_setting_cache_size, "field 'cacheSize'");
        view = finder.findRequiredView(source, R.id.me_setting_now_version_tv, "field 'nowVersion'");
        target.nowVersion = finder.castView(view, R.id.me_setting_now_version_tv, "field 'nowVersion'");
    }

    /**
     * Clears all fourteen fields that bind filled, so the activity stops holding its views; any
     * use of these fields afterwards meets null.
     */
    @Override public void unbind(T target) {
        target.back = null;
        target.info = null;
        target.address = null;
        target.password = null;
        target.otherload = null;
        target.messagescope = null;
        target.blacklist = null;
        target.messageSettingRl = null;
        target.aboutBtn = null;
        target.userLogoutBtn = null;
        target.delcache = null;
        target.checkUpdetBtn = null;
        target.cacheSize = null;
        target.nowVersion = null;
    }
}
