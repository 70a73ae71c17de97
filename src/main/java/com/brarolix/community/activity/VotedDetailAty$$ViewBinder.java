/*
 * Connects VotedDetailAty's annotated view fields to the views of its inflated layout. bind looks
 * up each id in the given source through the ButterKnife finder, casts the view to the field's
 * declared type and stores it on the target. unbind clears the same ten fields so the target no
 * longer holds those views. bind has to run before any code touches these fields, and after unbind
 * every one of them is null again.
 */
package com.brarolix.community.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.brarolix.community.R;

public class VotedDetailAty$$ViewBinder<T extends VotedDetailAty> implements ButterKnife.ViewBinder<T> {

    /**
     * Each required lookup fails with the quoted field text if the id is absent from source, so a
     * layout missing any of these ten views stops binding at that field. castView takes its target
     * type from the field being assigned.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.aty_votedetail_lv, "field 'listView'");
        target.listView = finder.castView(view, R.id.aty_votedetail_lv, "field 'listView'");
        view = finder.findRequiredView(source, R.id.aty_votedetail_more, "field 'more'");
        target.more = finder.castView(view, R.id.aty_votedetail_more, "field 'more'");
        view = finder.findRequiredView(source, R.id.aty_votedetail_prisell, "field 'prisell'");
        target.prisell = finder.castView(view, R.id.aty_votedetail_prisell, "field 'prisell'");
        view = finder.findRequiredView(source, R.id.aty_votedetail_commentll, "field 'commentll'");
        target.commentll = finder.castView(view, R.id.aty_votedetail_commentll, "field 'commentll'");
        view = finder.findRequiredView(source, R.id.aty_votedetail_votell, "field 'votell'");
        target.votell = finder.castView(view, R.id.aty_votedetail_votell, "field 'votell'");
        view = finder.findRequiredView(source, R.id.aty_votedetail_swipe, "field 'swipe'");
        target.swipe = finder.castView(view, R.id.aty_votedetail_swipe, "field 'swipe'");
        view = finder.findRequiredView(source, R.id.aty_votedetail_votebut, "field 'votebut'");
        target.votebut = finder.castView(view, R.id.aty_votedetail_votebut, "field 'votebut'");
        view = finder.findRequiredView(source, R.id.aty_votedetail_comment, "field 'commentbut'");
        target.commentbut = finder.castView(view, R.id.aty_votedetail_comment, "field 'commentbut'");
        view = finder.findRequiredView(source, R.id.aty_votedetail_prise, "field 'prisebut'");
        target.prisebut = finder.castView(view, R.id.aty_votedetail_prise, "field 'prisebut'");
        view = finder.findRequiredView(source, R.id.aty_votedetail_back, "field 'back'");
        target.back = finder.castView(view, R.id.aty_votedetail_back, "field 'back'");
    }

    /**
     * Clears exactly the fields that bind assigned, in the same order.
     */
    @Override public void unbind(T target) {
        target.listView = null;
        target.more = null;
        target.prisell = null;
        target.commentll = null;
        target.votell = null;
        target.swipe = null;
        target.votebut = null;
        target.commentbut = null;
        target.prisebut = null;
        target.back = null;
    }
}
