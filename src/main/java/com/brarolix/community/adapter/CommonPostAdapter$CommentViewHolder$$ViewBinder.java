/*
 * Connects a CommentViewHolder's fields to the views of a comment item layout through ButterKnife.
 * Most ids share one long prefix and describe two groups: the commenter (logo, tag, nickname,
 * time, content) and the data being commented on (logo, tag, nickname, content). A second set of
 * unprefixed ids covers time, browse count, praise and comment counters. bind fills the fields
 * from the source passed by the library, and unbind clears them again. The binder holds no state
 * of its own, so the holder's fields are valid only between those two calls.
 */
package com.brarolix.community.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.brarolix.community.R;

/**
 * T may be CommentViewHolder or a subclass. Only the fields named below are written, and any other
 * field the holder has is left untouched.
 */
public class CommonPostAdapter$CommentViewHolder$$ViewBinder<T extends CommonPostAdapter.CommentViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs the lookups in order and stops at the first id that is missing or whose view cannot be
   * cast to its field's type. In that case the exception's message carries the quoted field name,
   * and the fields after it remain unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every prefixed id is looked up inside the same source, so the whole comment item must
    // provide all of them. An optional view would still make this call throw.
    view = finder.findRequiredView(source, R.id.comment_fragment_lvitem_commentUserLogo, "field 'commentUserLogo'");
    target.commentUserLogo = finder.castView(view, R.id.comment_fragment_lvitem_commentUserLogo, "field 'commentUserLogo'");
    view = finder.findRequiredView(source, R.id.comment_fragment_lvitem_commentUserTag, "field 'commentUserTag'");
    target.commentUserTag = finder.castView(view, R.id.comment_fragment_lvitem_commentUserTag, "field 'commentUserTag'");
    view = finder.findRequiredView(source, R.id.comment_fragment_lvitem_commentUserNickname, "field 'commentUserNickname'");
    target.commentUserNickname = finder.castView(view, R.id.comment_fragment_lvitem_commentUserNickname, "field 'commentUserNickname'");
    view = finder.findRequiredView(source, R.id.comment_fragment_lvitem_commentTime, "field 'commentTime'");
    target.commentTime = finder.castView(view, R.id.comment_fragment_lvitem_commentTime, "field 'commentTime'");
    view = finder.findRequiredView(source, R.id.comment_fragment_lvitem_commentContent, "field 'commentContent'");
    target.commentContent = finder.castView(view, R.id.comment_fragment_lvitem_commentContent, "field 'commentContent'");
    view = finder.findRequiredView(source, R.id.comment_fragment_lvitem_sourceContent, "field 'sourceContent'");
    target.sourceContent = finder.castView(view, R.id.comment_fragment_lvitem_sourceContent, "field 'sourceContent'");
    view = finder.findRequiredView(source, R.id.comment_fragment_lvitem_dataUserLogo, "field 'dataUserLogo'");
    target.dataUserLogo = finder.castView(view, R.id.comment_fragment_lvitem_dataUserLogo, "field 'dataUserLogo'");
    view = finder.findRequiredView(source, R.id.comment_fragment_lvitem_dataUserTag, "field 'dataUserTag'");
    target.dataUserTag = finder.castView(view, R.id.comment_fragment_lvitem_dataUserTag, "field 'dataUserTag'");
    view = finder.findRequiredView(source, R.id.comment_fragment_lvitem_dataUserNickname, "field 'dataUserNickname'");
    target.dataUserNickname = finder.castView(view, R.id.comment_fragment_lvitem_dataUserNickname, "field 'dataUserNickname'");
    view = finder.findRequiredView(source, R.id.comment_fragment_lvitem_dataContent, "field 'dataContent'");
    target.dataContent = finder.castView(view, R.id.comment_fragment_lvitem_dataContent, "field 'dataContent'");
    // The id ends in content while the field is content_ll. The message uses the field name, so a
    // failure here is reported as content_ll.
    view = finder.findRequiredView(source, R.id.comment_fragment_lvitem_content, "field 'content_ll'");
    target.content_ll = finder.castView(view, R.id.comment_fragment_lvitem_content, "field 'content_ll'");
    view = finder.findRequiredView(source, R.id.comment_fragment_lvitem_commentUserSF, "field 'commentUserSF'");
    target.commentUserSF = finder.castView(view, R.id.comment_fragment_lvitem_commentUserSF, "field 'commentUserSF'");
    view = finder.findRequiredView(source, R.id.comment_fragment_lvitem_dataUserSF, "field 'dataUserSF'");
    target.dataUserSF = finder.castView(view, R.id.comment_fragment_lvitem_dataUserSF, "field 'dataUserSF'");
    // These ids carry no prefix and appear elsewhere in this document (underline_v in the other
    // binders). The lookup is relative to source, so each holder finds the views in its own
    // layout.
    view = finder.findRequiredView(source, R.id.time_tv, "field 'time_tv'");
    target.time_tv = finder.castView(view, R.id.time_tv, "field 'time_tv'");
    view = finder.findRequiredView(source, R.id.browse_num_tv, "field 'browse_num_tv'");
    target.browse_num_tv = finder.castView(view, R.id.browse_num_tv, "field 'browse_num_tv'");
    // The praise row has a container plus three children. Each child is looked up directly from
    // source rather than from praise_ll, so only the ids matter, not their nesting.
    view = finder.findRequiredView(source, R.id.praise_ll, "field 'praise_ll'");
    target.praise_ll = finder.castView(view, R.id.praise_ll, "field 'praise_ll'");
    view = finder.findRequiredView(source, R.id.praise_icon_iv, "field 'praise_icon_iv'");
    target.praise_icon_iv = finder.castView(view, R.id.praise_icon_iv, "field 'praise_icon_iv'");
    view = finder.findRequiredView(source, R.id.praise_desc_tv, "field 'praise_desc_tv'");
    target.praise_desc_tv = finder.castView(view, R.id.praise_desc_tv, "field 'praise_desc_tv'");
    view = finder.findRequiredView(source, R.id.praise_count_tv, "field 'praise_count_tv'");
    target.praise_count_tv = finder.castView(view, R.id.praise_count_tv, "field 'praise_count_tv'");
    view = finder.findRequiredView(source, R.id.comment_desc_tv, "field 'comment_desc_tv'");
    target.comment_desc_tv = finder.castView(view, R.id.comment_desc_tv, "field 'comment_desc_tv'");
    view = finder.findRequiredView(source, R.id.comment_count_tv, "field 'comment_count_tv'");
    target.comment_count_tv = finder.castView(view, R.id.comment_count_tv, "field 'comment_count_tv'");
    // underlineV accepts a plain View, so no cast is done. The required lookup still throws when
    // underline_v is missing.
    view = finder.findRequiredView(source, R.id.underline_v, "field 'underlineV'");
    target.underlineV = view;
  }

  /**
   * Nulls exactly the twenty-two fields bind sets, releasing the holder's references to the item's
   * views. Keep this list matched to bind, because a field left out here keeps its view after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.commentUserLogo = null;
    target.commentUserTag = null;
    target.commentUserNickname = null;
    target.commentTime = null;
    target.commentContent = null;
    target.sourceContent = null;
    target.dataUserLogo = null;
    target.dataUserTag = null;
    target.dataUserNickname = null;
    target.dataContent = null;
    target.content_ll = null;
    target.commentUserSF = null;
    target.dataUserSF = null;
    target.time_tv = null;
    target.browse_num_tv = null;
    target.praise_ll = null;
    target.praise_icon_iv = null;
    target.praise_desc_tv = null;
    target.praise_count_tv = null;
    target.comment_desc_tv = null;
    target.comment_count_tv = null;
    target.underlineV = null;
  }
}
