/*
 * Copies the seven views of the comment input screen into the fields of a CommentVotedAty, and
 * clears them again in unbind. bind is reached from ButterKnife.bind(this) in onCreate after
 * setContentView, so each id must be in aty_commentvoted. The names emojiFrame and number do not
 * follow their ids (aty_commentvoted_emojifl and aty_commentvoted_textnum).
 */
package com.brarolix.community.activity;

import butterknife.ButterKnife;

import com.brarolix.community.R;

public class CommentVotedAty$$ViewBinder<T extends CommentVotedAty> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup casts the view it finds to the field's declared type; the quoted name identifies
   * the field if the id is missing.
   */
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    target.back = finder.castView(finder.findRequiredView(source, R.id.aty_commentvoted_back, "field 'back'"), R.id.aty_commentvoted_back, "field 'back'");
    target.mainll = finder.castView(finder.findRequiredView(source, R.id.aty_commentvoted_mainll, "field 'mainll'"), R.id.aty_commentvoted_mainll, "field 'mainll'");
    target.okbut = finder.castView(finder.findRequiredView(source, R.id.aty_commentvoted_okbut, "field 'okbut'"), R.id.aty_commentvoted_okbut, "field 'okbut'");
    target.commentedt = finder.castView(finder.findRequiredView(source, R.id.aty_commentvoted_commentedt, "field 'commentedt'"), R.id.aty_commentvoted_commentedt, "field 'commentedt'");
    target.emojicon = finder.castView(finder.findRequiredView(source, R.id.aty_commentvoted_emojicon, "field 'emojicon'"), R.id.aty_commentvoted_emojicon, "field 'emojicon'");
    target.emojiFrame = finder.castView(finder.findRequiredView(source, R.id.aty_commentvoted_emojifl, "field 'emojiFrame'"), R.id.aty_commentvoted_emojifl, "field 'emojiFrame'");
    target.number = finder.castView(finder.findRequiredView(source, R.id.aty_commentvoted_textnum, "field 'number'"), R.id.aty_commentvoted_textnum, "field 'number'");
  }

  /**
   * Sets all seven fields back to null.
   */
  @Override
  public void unbind(T target) {
    target.back = null;
    target.mainll = null;
    target.okbut = null;
    target.commentedt = null;
    target.emojicon = null;
    target.emojiFrame = null;
    target.number = null;
  }
}
