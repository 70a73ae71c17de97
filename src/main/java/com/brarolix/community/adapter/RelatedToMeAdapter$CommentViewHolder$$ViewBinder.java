/*
 * Connects each annotated view field of the comment row holder to its widget in an inflated row.
 * `bind` runs one lookup-and-cast pair per field, in declaration order, against the `source` view.
 * `unbind` nulls the same fields so the holder no longer references the row.
 * `RelatedToMeAdapter`'s holder constructor triggers `bind` through `ButterKnife.bind(this,
 * view)`, so every bound field is filled before `getView` touches it.
 */
package com.brarolix.community.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.brarolix.community.R;

/**
 * `T` is bounded by the holder class, so this binder can fill that holder or any subclass of it;
 * the fields it writes are package-private members of the holder.
 */
public class RelatedToMeAdapter$CommentViewHolder$$ViewBinder<T extends com.brarolix.community.adapter.RelatedToMeAdapter.CommentViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * `source` is the row view passed to the holder constructor. Each `findRequiredView` call fails
   * if the id is absent from the inflated layout. Each `castView` converts the widget to the
   * declared field type, so a layout whose widget type does not match the field fails here at bind
   * time rather than later in `getView`.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description is used only to name the field in the error raised when the id or
    // cast fails. The id and field pairing must stay in step with the holder's `@Bind`
    // annotations.
    view = finder.findRequiredView(source, R.id.comment_fragment_lvitem_commentUserLogo, "field 'commentUserLogo'");
    target.commentUserLogo = finder.castView(view, R.id.comment_fragment_lvitem_commentUserLogo, "field 'commentUserLogo'");
    view = finder.findRequiredView(source, R.id.comment_fragment_lvitem_commentUserTag, "field 'commentUserTag'");
    target.commentUserTag = finder.castView(view, R.id.comment_fragment_lvitem_commentUserTag, "field 'commentUserTag'");
    view = finder.findRequiredView(source, R.id.comment_fragment_lvitem_commentUserNickname, "field 'commentUserNickname'");
    target.commentUserNickname = finder.castView(view, R.id.comment_fragment_lvitem_commentUserNickname, "field 'commentUserNickname'");
    view = finder.findRequiredView(source, R.id.comment_fragment_lvitem_commentTime, "field 'commentTime'");
    target.commentTime = finder.castView(view, R.id.comment_fragment_lvitem_commentTime, "field 'commentTime'");
    view = finder.findRequiredView(source, R.id.comment_fragment_lvitem_callto_ll, "field 'callToLL'");
    target.callToLL = finder.castView(view, R.id.comment_fragment_lvitem_callto_ll, "field 'callToLL'");
    view = finder.findRequiredView(source, R.id.comment_fragment_lvitem_callto, "field 'callto'");
    target.callto = finder.castView(view, R.id.comment_fragment_lvitem_callto, "field 'callto'");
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
    // The field name and the id name differ here: `content_ll` is filled from the
    // `comment_fragment_lvitem_content` id.
    view = finder.findRequiredView(source, R.id.comment_fragment_lvitem_content, "field 'content_ll'");
    target.content_ll = finder.castView(view, R.id.comment_fragment_lvitem_content, "field 'content_ll'");
    // The two badge containers are bound here. The adapter then searches inside each one for its
    // individual badge icons, so both must be non-null once `bind` returns.
    view = finder.findRequiredView(source, R.id.comment_fragment_lvitem_commentUserSF, "field 'commentUserSF'");
    target.commentUserSF = finder.castView(view, R.id.comment_fragment_lvitem_commentUserSF, "field 'commentUserSF'");
    view = finder.findRequiredView(source, R.id.comment_fragment_lvitem_dataUserSF, "field 'dataUserSF'");
    target.dataUserSF = finder.castView(view, R.id.comment_fragment_lvitem_dataUserSF, "field 'dataUserSF'");
  }

  /**
   * Clears exactly the 15 fields that `bind` assigned. Holder fields found later with
   * `findViewById` are left untouched.
   */
  @Override public void unbind(T target) {
    target.commentUserLogo = null;
    target.commentUserTag = null;
    target.commentUserNickname = null;
    target.commentTime = null;
    target.callToLL = null;
    target.callto = null;
    target.commentContent = null;
    target.sourceContent = null;
    target.dataUserLogo = null;
    target.dataUserTag = null;
    target.dataUserNickname = null;
    target.dataContent = null;
    target.content_ll = null;
    target.commentUserSF = null;
    target.dataUserSF = null;
  }
}
