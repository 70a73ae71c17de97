/*
 * Connects ProductDetailAty's seven view fields to the views in its layout and later clears them.
 * bind must run after the content view is set, because each lookup searches the given source.
 * unbind drops the references so the activity no longer holds the views.
 */
package com.brarolix.community.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brarolix.community.R;

public class ProductDetailAty$$ViewBinder<T extends ProductDetailAty> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Each field takes two steps. The view is found by id, failing with the quoted field
        // description if the layout lacks it. It is then cast to the field's declared type, so a
        // view of another type also fails here.
        View view;
        view = finder.findRequiredView(source, R.id.aty_productdetail_close, "field 'close'");
        target.close = finder.castView(view, R.id.aty_productdetail_close, "field 'close'");
        view = finder.findRequiredView(source, R.id.aty_productdetail_proImage, "field 'imageViewPager'");
        target.imageViewPager = finder.castView(view, R.id.aty_productdetail_proImage, "field 'imageViewPager'");
        view = finder.findRequiredView(source, R.id.aty_productdetail_proname, "field 'name'");
        target.name = finder.castView(view, R.id.aty_productdetail_proname, "field 'name'");
        view = finder.findRequiredView(source, R.id.aty_productdetail_proprice, "field 'price'");
        target.price = finder.castView(view, R.id.aty_productdetail_proprice, "field 'price'");
        view = finder.findRequiredView(source, R.id.aty_productdetail_prostore, "field 'store'");
        target.store = finder.castView(view, R.id.aty_productdetail_prostore, "field 'store'");
        view = finder.findRequiredView(source, R.id.aty_productdetail_procontent, "field 'content'");
        target.content = finder.castView(view, R.id.aty_productdetail_procontent, "field 'content'");
        view = finder.findRequiredView(source, R.id.aty_productdetail_proImageNum, "field 'imageNum'");
        target.imageNum = finder.castView(view, R.id.aty_productdetail_proImageNum, "field 'imageNum'");
    }

    @Override
    public void unbind(T target) {
        // Nulls every field that bind set, so any later use of these fields sees null.
        target.close = null;
        target.imageViewPager = null;
        target.name = null;
        target.price = null;
        target.store = null;
        target.content = null;
        target.imageNum = null;
    }
}
