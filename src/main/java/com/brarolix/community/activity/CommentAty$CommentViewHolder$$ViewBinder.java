/*
 * Fills a CommentAty.CommentViewHolder with the nine views of one comment list row, and clears
 * them again in unbind. The holder's constructor calls ButterKnife.bind(this, view) with a row
 * that was just inflated, so source is that row view rather than a window, and lookups only search
 * its children. The adapter keeps one holder per inflated row in the row's tag, so this binding
 * runs once per inflated row, not once per displayed item.
 */
package com.brarolix.community.activity;

import butterknife.ButterKnife;

import com.brarolix.community.R;

public class CommentAty$CommentViewHolder$$ViewBinder<T extends CommentAty.CommentViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field gets the child view with the matching id, cast to the field's declared type. If a
   * row layout lacks one of these ids, binding stops, and the quoted field name shows which one is
   * missing.
   */
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    target.userlogo = finder.castView(finder.findRequiredView(source, R.id.comment_fragment_lvitem_userlogo, "field 'userlogo'"), R.id.comment_fragment_lvitem_userlogo, "field 'userlogo'");
    target.level = finder.castView(finder.findRequiredView(source, R.id.comment_fragment_lvitem_level, "field 'level'"), R.id.comment_fragment_lvitem_level, "field 'level'");
    target.sex = finder.castView(finder.findRequiredView(source, R.id.comment_fragment_lvitem_sex, "field 'sex'"), R.id.comment_fragment_lvitem_sex, "field 'sex'");
    target.status = finder.castView(finder.findRequiredView(source, R.id.comment_fragment_lvitem_status, "field 'status'"), R.id.comment_fragment_lvitem_status, "field 'status'");
    target.time = finder.castView(finder.findRequiredView(source, R.id.comment_fragment_lvitem_time, "field 'time'"), R.id.comment_fragment_lvitem_time, "field 'time'");
    target.username = finder.castView(finder.findRequiredView(source, R.id.comment_fragment_lvitem_username, "field 'username'"), R.id.comment_fragment_lvitem_username, "field 'username'");
    target.content = finder.castView(finder.findRequiredView(source, R.id.comment_fragment_lvitem_content, "field 'content'"), R.id.comment_fragment_lvitem_content, "field 'content'");
    target.comment = finder.castView(finder.findRequiredView(source, R.id.comment_fragment_lvitem_comment, "field 'comment'"), R.id.comment_fragment_lvitem_comment, "field 'comment'");
    target.callto = finder.castView(finder.findRequiredView(source, R.id.comment_fragment_lvitem_callto, "field 'callto'"), R.id.comment_fragment_lvitem_callto, "field 'callto'");
  }

  /**
   * Sets all nine fields back to null; after this the holder can no longer update its row.
   */
  @Override
  public void unbind(T target) {
    target.userlogo = null;
    target.level = null;
    target.sex = null;
    target.status = null;
    target.time = null;
    target.username = null;
    target.content = null;
    target.comment = null;
    target.callto = null;
  }
}
