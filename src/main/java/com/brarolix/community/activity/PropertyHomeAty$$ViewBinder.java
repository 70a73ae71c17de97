/*
 * Connects PropertyHomeAty's list, back icon and correction text fields to their layout views and
 * later clears them. Each lookup fails with the quoted field description if the view is missing.
 * The cast fails if the view does not match the field type, and unbind nulls all three fields.
 */
package com.brarolix.community.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brarolix.community.R;
import com.brarolix.community.ui.CustomHeaderListView;

public class PropertyHomeAty$$ViewBinder<T extends PropertyHomeAty> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.property_lv, "field 'propertyLv'");
        target.propertyLv = finder.castView(view, R.id.property_lv, "field 'propertyLv'");
        view = finder.findRequiredView(source, R.id.property_back_iv, "field 'backIv'");
        target.backIv = finder.castView(view, R.id.property_back_iv, "field 'backIv'");
        view = finder.findRequiredView(source, R.id.property_info_correct_tv, "field 'correctTv'");
        target.correctTv = finder.castView(view, R.id.property_info_correct_tv, "field 'correctTv'");
    }

    @Override
    public void unbind(T target) {
        target.propertyLv = null;
        target.backIv = null;
        target.correctTv = null;
    }
}
