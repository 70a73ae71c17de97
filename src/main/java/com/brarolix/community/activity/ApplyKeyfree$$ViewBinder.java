/*
 * Connects the views of an inflated ApplyKeyfree layout to the activity's fields and later
 * releases them. bind looks up each id in the source through the finder, casts the view to the
 * type of the receiving field and stores it. unbind sets the same fields back to null. bind needs
 * the layout to be in place first, because every lookup is required and fails when an id is
 * absent.
 */
package com.brarolix.community.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brarolix.community.R;

/**
 * Typed on T so the same binder serves ApplyKeyfree and any subclass of it. Fields are written
 * directly, so the matching fields in the activity must be visible from this package.
 */
public class ApplyKeyfree$$ViewBinder<T extends ApplyKeyfree> implements ButterKnife.ViewBinder<T> {
    /**
     * Runs the lookups in a fixed order. If a required id is missing, findRequiredView throws, and
     * the fields already assigned before it stay set while the rest remain unassigned. The string
     * argument only labels the field in that failure message.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // A single temporary holder, reused for each lookup before it is cast and stored.
        View view;
        // castView infers its result type from the field being assigned, so a view whose class
        // does not match the field's declared type fails here at bind time rather than later when
        // the field is used.
        view = finder.findRequiredView(source, R.id.aty_applykf_title, "field 'applytitle'");
        target.applytitle = finder.castView(view, R.id.aty_applykf_title, "field 'applytitle'");
        view = finder.findRequiredView(source, R.id.aty_applykf_otherll, "field 'otherll'");
        target.otherll = finder.castView(view, R.id.aty_applykf_otherll, "field 'otherll'");
        view = finder.findRequiredView(source, R.id.aty_applykf_yzll, "");
        target.yzll = finder.castView(view, R.id.aty_applykf_yzll, "");
        view = finder.findRequiredView(source, R.id.aty_meitemclick_rl_back, "field 'back'");
        target.back = finder.castView(view, R.id.aty_meitemclick_rl_back, "field 'back'");
        view = finder.findRequiredView(source, R.id.aty_applykf_mobile, "field 'mobile'");
        target.mobile = finder.castView(view, R.id.aty_applykf_mobile, "field 'mobile'");
        view = finder.findRequiredView(source, R.id.aty_applykf_agree, "field 'agree'");
        target.agree = finder.castView(view, R.id.aty_applykf_agree, "field 'agree'");
        view = finder.findRequiredView(source, R.id.aty_applykf_rule, "field 'rule'");
        target.rule = finder.castView(view, R.id.aty_applykf_rule, "field 'rule'");
        view = finder.findRequiredView(source, R.id.aty_applykf_select, "field 'select'");
        target.select = finder.castView(view, R.id.aty_applykf_select, "field 'select'");
        view = finder.findRequiredView(source, R.id.aty_applykf_ok, "field 'ok'");
        target.ok = finder.castView(view, R.id.aty_applykf_ok, "field 'ok'");
        view = finder.findRequiredView(source, R.id.aty_applykf_yztv, "");
        target.yztv = finder.castView(view, R.id.aty_applykf_yztv, "");
        view = finder.findRequiredView(source, R.id.aty_applykf_roomnumet, "field 'roomnum'");
        target.roomnum = finder.castView(view, R.id.aty_applykf_roomnumet, "field 'roomnum'");
        view = finder.findRequiredView(source, R.id.aty_applykf_phonebutton, "field 'phonebutton'");
        target.phonebutton = finder.castView(view, R.id.aty_applykf_phonebutton, "field 'phonebutton'");
        view = finder.findRequiredView(source, R.id.aty_applykf_yztext, "");
        target.yztext = finder.castView(view, R.id.aty_applykf_yztext, "");
        view = finder.findRequiredView(source, R.id.aty_applykf_othertext, "field 'othertext'");
        target.othertext = finder.castView(view, R.id.aty_applykf_othertext, "field 'othertext'");
        view = finder.findRequiredView(source, R.id.aty_applykf_tiptv, "field 'tiptv'");
        target.tiptv = finder.castView(view, R.id.aty_applykf_tiptv, "field 'tiptv'");
        view = finder.findRequiredView(source, R.id.aty_applykf_timell, "field 'timell'");
        target.timell = finder.castView(view, R.id.aty_applykf_timell, "field 'timell'");
        view = finder.findRequiredView(source, R.id.aty_applykf_time, "field 'timetext'");
        target.timetext = finder.castView(view, R.id.aty_applykf_time, "field 'timetext'");
        // The two divider views are declared as plain View in the activity, so the found view is
        // stored as is, with no cast.
        view = finder.findRequiredView(source, R.id.aty_applykf_othertextline, "field 'otherline'");
        target.otherline = view;
        view = finder.findRequiredView(source, R.id.aty_applykf_yztextline, "field 'yzline'");
        target.yzline = view;
        view = finder.findRequiredView(source, R.id.aty_applykf_arealistet, "field 'areaet'");
        target.areaet = finder.castView(view, R.id.aty_applykf_arealistet, "field 'areaet'");
        view = finder.findRequiredView(source, R.id.aty_applykf_unitlistet, "field 'unitet'");
        target.unitet = finder.castView(view, R.id.aty_applykf_unitlistet, "field 'unitet'");
        view = finder.findRequiredView(source, R.id.aty_applykf_buildinglistet, "field 'buildinget'");
        target.buildinget = finder.castView(view, R.id.aty_applykf_buildinglistet, "field 'buildinget'");
        view = finder.findRequiredView(source, R.id.aty_applykf_arealist, "field 'arearl'");
        target.arearl = finder.castView(view, R.id.aty_applykf_arealist, "field 'arearl'");
        view = finder.findRequiredView(source, R.id.aty_applykf_buildinglist, "field 'buildingrl'");
        target.buildingrl = finder.castView(view, R.id.aty_applykf_buildinglist, "field 'buildingrl'");
        view = finder.findRequiredView(source, R.id.aty_applykf_unitlist, "field 'unitrl'");
        target.unitrl = finder.castView(view, R.id.aty_applykf_unitlist, "field 'unitrl'");
    }

    /**
     * Clears every field that bind assigns, the same 25 references, so the activity no longer
     * holds its views. After this, those fields read as null until bind runs again.
     */
    @Override
    public void unbind(T target) {
        target.applytitle = null;
        target.otherll = null;
        target.yzll = null;
        target.back = null;
        target.mobile = null;
        target.agree = null;
        target.rule = null;
        target.select = null;
        target.ok = null;
        target.yztv = null;
        target.roomnum = null;
        target.phonebutton = null;
        target.yztext = null;
        target.othertext = null;
        target.tiptv = null;
        target.timell = null;
        target.timetext = null;
        target.otherline = null;
        target.yzline = null;
        target.areaet = null;
        target.unitet = null;
        target.buildinget = null;
        target.arearl = null;
        target.buildingrl = null;
        target.unitrl = null;
    }
}
