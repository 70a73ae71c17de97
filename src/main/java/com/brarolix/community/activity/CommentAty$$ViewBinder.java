/*
 * Copies eight views of the comment screen layout into the matching fields of a CommentAty, and
 * clears them again in unbind. bind runs when CommentAty.onCreate calls ButterKnife.bind(this)
 * after setContentView, so every id below must already be in the inflated layout.
 */
package com.brarolix.community.activity;

import butterknife.ButterKnife;

import com.brarolix.community.R;

public class CommentAty$$ViewBinder<T extends CommentAty> implements ButterKnife.ViewBinder<T> {
  /**
   * Each line looks the view up by id in source (for an activity, its window) and casts it to the
   * field's declared type. The quoted text names the field, so a missing id or a wrong type can be
   * traced to it.
   */
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    target.listView = finder.castView(finder.findRequiredView(source, R.id.comment_fragment_lv, "field 'listView'"), R.id.comment_fragment_lv, "field 'listView'");
    target.srefresh = finder.castView(finder.findRequiredView(source, R.id.comment_fragment_srefresh, "field 'srefresh'"), R.id.comment_fragment_srefresh, "field 'srefresh'");
    target.commenttext = finder.castView(finder.findRequiredView(source, R.id.comment_fragment_commenttext, "field 'commenttext'"), R.id.comment_fragment_commenttext, "field 'commenttext'");
    target.sendcomment = finder.castView(finder.findRequiredView(source, R.id.comment_fragment_sendcomment, "field 'sendcomment'"), R.id.comment_fragment_sendcomment, "field 'sendcomment'");
    target.ll = finder.castView(finder.findRequiredView(source, R.id.comment_fragment_ll, "field 'll'"), R.id.comment_fragment_ll, "field 'll'");
    target.emojifl = finder.castView(finder.findRequiredView(source, R.id.comment_fragment_emojifl, "field 'emojifl'"), R.id.comment_fragment_emojifl, "field 'emojifl'");
    target.openEmoji = finder.castView(finder.findRequiredView(source, R.id.comment_fragment_openemoji, "field 'openEmoji'"), R.id.comment_fragment_openemoji, "field 'openEmoji'");
    target.back = finder.castView(finder.findRequiredView(source, R.id.comment_fragment_back, "field 'back'"), R.id.comment_fragment_back, "field 'back'");
  }

  /**
   * Sets the same eight fields back to null, dropping the activity's references to its views; they
   * must not be used through these fields afterwards.
   */
  @Override
  public void unbind(T target) {
    target.listView = null;
    target.srefresh = null;
    target.commenttext = null;
    target.sendcomment = null;
    target.ll = null;
    target.emojifl = null;
    target.openEmoji = null;
    target.back = null;
  }
}
