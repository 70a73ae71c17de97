/*
 * Connects three views from the police info layout to fields of the activity, and disconnects them
 * again. bind finds each id with findRequiredView and then converts it with castView. unbind sets
 * the same three fields back to null.
 */
package com.brarolix.community.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brarolix.community.R;

public class PoliceInfoAty$$ViewBinder<T extends PoliceInfoAty> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.police_info_back, "field 'back'");
        target.back = finder.castView(view, R.id.police_info_back, "field 'back'");
        view = finder.findRequiredView(source, R.id.police_info_postinfo_clv, "field 'postinfo_clv'");
        target.postinfo_clv = finder.castView(view, R.id.police_info_postinfo_clv, "field 'postinfo_clv'");
        view = finder.findRequiredView(source, R.id.police_info_correct, "field 'correct'");
        target.correct = finder.castView(view, R.id.police_info_correct, "field 'correct'");
    }

    /**
     * Clears exactly the fields set in bind, so the activity stops holding the view tree after
     * unbinding.
     */
    @Override public void unbind(T target) {
        target.back = null;
        target.postinfo_clv = null;
        target.correct = null;
    }
}
