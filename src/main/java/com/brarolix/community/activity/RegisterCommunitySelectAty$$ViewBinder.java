/*
 * Binds the fifteen view fields of a RegisterCommunitySelectAty to views in its layout and later
 * releases them. bind looks each view up by resource id through the Butter Knife finder, casts it
 * to the type of the field it is assigned to, and stores it on the target. unbind sets the same
 * fields back to null, so the activity stops holding the views.
 */
package com.brarolix.community.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brarolix.community.R;

/**
 * The fields are written directly, so they must stay non-private and in this package; the type
 * bound lets one binder serve the activity and any subclass of it.
 */
public class RegisterCommunitySelectAty$$ViewBinder<T extends RegisterCommunitySelectAty> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // A single scratch variable is reused for every lookup, so each assignment must directly
        // follow its own lookup.
        View view;
        view = finder.findRequiredView(source, R.id.register_community_select_tips_tv, "field 'tipsText'");
        target.tipsText = finder.castView(view, R.id.register_community_select_tips_tv, "field 'tipsText'");
        view = finder.findRequiredView(source, R.id.register_community_streetrl, "field 'streetrl'");
        target.streetrl = finder.castView(view, R.id.register_community_streetrl, "field 'streetrl'");
        view = finder.findRequiredView(source, R.id.register_community_select_btn_rl, "field 'areaSelectBtn'");
        target.areaSelectBtn = finder.castView(view, R.id.register_community_select_btn_rl, "field 'areaSelectBtn'");
        view = finder.findRequiredView(source, R.id.register_community_select_areaname_tv, "field 'areaName'");
        target.areaName = finder.castView(view, R.id.register_community_select_areaname_tv, "field 'areaName'");
        view = finder.findRequiredView(source, R.id.register_community_selectn, "field 'selectn'");
        target.selectn = finder.castView(view, R.id.register_community_selectn, "field 'selectn'");
        view = finder.findRequiredView(source, R.id.register_community_select_ok_btn_tv, "field 'okBtn'");
        target.okBtn = finder.castView(view, R.id.register_community_select_ok_btn_tv, "field 'okBtn'");
        view = finder.findRequiredView(source, R.id.register_community_namerl, "field 'xqnamerl'");
        target.xqnamerl = finder.castView(view, R.id.register_community_namerl, "field 'xqnamerl'");
        view = finder.findRequiredView(source, R.id.register_community_streettv, "field 'streettv'");
        target.streettv = finder.castView(view, R.id.register_community_streettv, "field 'streettv'");
        view = finder.findRequiredView(source, R.id.register_community_select_back_iv, "field 'logoutBtn'");
        target.logoutBtn = finder.castView(view, R.id.register_community_select_back_iv, "field 'logoutBtn'");
        // The four cityView fields use temp_city_view ids and are bound like the rest, so those
        // ids must also exist in the layout.
        view = finder.findRequiredView(source, R.id.temp_city_view, "field 'cityView'");
        target.cityView = finder.castView(view, R.id.temp_city_view, "field 'cityView'");
        view = finder.findRequiredView(source, R.id.temp_city_view2, "field 'cityView2'");
        target.cityView2 = finder.castView(view, R.id.temp_city_view2, "field 'cityView2'");
        view = finder.findRequiredView(source, R.id.temp_city_view3, "field 'cityView3'");
        target.cityView3 = finder.castView(view, R.id.temp_city_view3, "field 'cityView3'");
        view = finder.findRequiredView(source, R.id.register_community_village_rl, "field 'village_rl'");
        target.village_rl = finder.castView(view, R.id.register_community_village_rl, "field 'village_rl'");
        view = finder.findRequiredView(source, R.id.temp_city_view4, "field 'cityView4'");
        target.cityView4 = finder.castView(view, R.id.temp_city_view4, "field 'cityView4'");
        view = finder.findRequiredView(source, R.id.register_community_village_tv, "field 'village_tv'");
        target.village_tv = finder.castView(view, R.id.register_community_village_tv, "field 'village_tv'");
    }

    /**
     * Must clear exactly the fields set in bind; a field added to bind without a matching line
     * here keeps its view alive after unbind.
     */
    @Override
    public void unbind(T target) {
        target.tipsText = null;
        target.streetrl = null;
        target.areaSelectBtn = null;
        target.areaName = null;
        target.selectn = null;
        target.okBtn = null;
        target.xqnamerl = null;
        target.streettv = null;
        target.logoutBtn = null;
        target.cityView = null;
        target.cityView2 = null;
        target.cityView3 = null;
        target.village_rl = null;
        target.cityView4 = null;
        target.village_tv = null;
    }
}
