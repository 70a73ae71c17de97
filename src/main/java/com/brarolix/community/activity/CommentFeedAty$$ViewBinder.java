/*
 * Binds the comment screen's eleven view fields on CommentFeedAty to their views by resource id,
 * and clears them again. bind must run before the activity touches any of these fields, and unbind
 * reverses it field by field.
 */
package com.brarolix.community.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.brarolix.community.R;

/**
 * The type parameter lets the same binder fill any subclass of CommentFeedAty, since it only
 * writes fields declared there.
 */
public class CommentFeedAty$$ViewBinder<T extends CommentFeedAty> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each pair looks up the view by id in source and casts it to the field's type; the quoted
        // text names the field in the error ButterKnife raises when a required view is missing.
        view = finder.findRequiredView(source, R.id.aty_commentvoted_back, "field 'back'");
        target.back = finder.castView(view, R.id.aty_commentvoted_back, "field 'back'");
        view = finder.findRequiredView(source, R.id.aty_commentvoted_mainll, "field 'mainll'");
        target.mainll = finder.castView(view, R.id.aty_commentvoted_mainll, "field 'mainll'");
        view = finder.findRequiredView(source, R.id.aty_commentvoted_okbut, "field 'okbut'");
        target.okbut = finder.castView(view, R.id.aty_commentvoted_okbut, "field 'okbut'");
        view = finder.findRequiredView(source, R.id.aty_commentvoted_commentedt, "field 'commentedt'");
        target.commentedt = finder.castView(view, R.id.aty_commentvoted_commentedt, "field 'commentedt'");
        view = finder.findRequiredView(source, R.id.aty_commentvoted_emojicon, "field 'emojicon'");
        target.emojicon = finder.castView(view, R.id.aty_commentvoted_emojicon, "field 'emojicon'");
        view = finder.findRequiredView(source, R.id.aty_commentvoted_emojifl, "field 'emojiFrame'");
        target.emojiFrame = finder.castView(view, R.id.aty_commentvoted_emojifl, "field 'emojiFrame'");
        view = finder.findRequiredView(source, R.id.aty_commentvoted_textnum, "field 'number'");
        target.number = finder.castView(view, R.id.aty_commentvoted_textnum, "field 'number'");
        view = finder.findRequiredView(source, R.id.aty_comment_action_ll, "field 'actionLL'");
        target.actionLL = finder.castView(view, R.id.aty_comment_action_ll, "field 'actionLL'");
        view = finder.findRequiredView(source, R.id.aty_comment_select_people_iv, "field 'selectPeopleIv'");
        target.selectPeopleIv = finder.castView(view, R.id.aty_comment_select_people_iv, "field 'selectPeopleIv'");
        view = finder.findRequiredView(source, R.id.comment_send_to_index_iv, "field 'sendToIndexIv'");
        target.sendToIndexIv = finder.castView(view, R.id.comment_send_to_index_iv, "field 'sendToIndexIv'");
        view = finder.findRequiredView(source, R.id.comment_send_to_index_tv, "field 'sendToIndexTv'");
        target.sendToIndexTv = finder.castView(view, R.id.comment_send_to_index_tv, "field 'sendToIndexTv'");
    }

    @Override
    public void unbind(T target) {
        // Nulling every bound field drops the activity's references to its views once binding
        // ends.
        target.back = null;
        target.mainll = null;
        target.okbut = null;
        target.commentedt = null;
        target.emojicon = null;
        target.emojiFrame = null;
        target.number = null;
        target.actionLL = null;
        target.selectPeopleIv = null;
        target.sendToIndexIv = null;
        target.sendToIndexTv = null;
    }
}
