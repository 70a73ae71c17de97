/*
 * Binds SelectArea1's list and back-button fields: bind finds each required view by ID in the
 * source and casts it to the field's type, and unbind sets both fields to null.
 */
package com.brarolix.community.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.brarolix.community.R;

public class SelectArea1$$ViewBinder<T extends SelectArea1> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.aty_sarea1_lv, "field 'lv'");
        target.lv = finder.castView(view, R.id.aty_sarea1_lv, "field 'lv'");
        view = finder.findRequiredView(source, R.id.aty_sarea1_back, "field 'back'");
        target.back = finder.castView(view, R.id.aty_sarea1_back, "field 'back'");
    }

    @Override public void unbind(T target) {
        target.lv = null;
        target.back = null;
    }
}
