/*
 * Generated ButterKnife binder for EMConversationAdapter.ConversationViewHolder. bind() finds each
 * conversation row view by resource id, casts it to the holder field's type and assigns it.
 * unbind() nulls all seven fields, so the holder stops pointing at the row's views.
 */
package com.brarolix.community.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.brarolix.community.R;

public class EMConversationAdapter$ConversationViewHolder$$ViewBinder<T extends EMConversationAdapter.ConversationViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails with the quoted field name if the row layout lacks that id.
    view = finder.findRequiredView(source, R.id.msg_fragment_ll, "field 'relativeLayout'");
    target.relativeLayout = finder.castView(view, R.id.msg_fragment_ll, "field 'relativeLayout'");
    view = finder.findRequiredView(source, R.id.msg_fragment_userlogo, "field 'userlogo'");
    target.userlogo = finder.castView(view, R.id.msg_fragment_userlogo, "field 'userlogo'");
    view = finder.findRequiredView(source, R.id.msg_fragment_username, "field 'username'");
    target.username = finder.castView(view, R.id.msg_fragment_username, "field 'username'");
    view = finder.findRequiredView(source, R.id.msg_fragment_time, "field 'time'");
    target.time = finder.castView(view, R.id.msg_fragment_time, "field 'time'");
    view = finder.findRequiredView(source, R.id.msg_fragment_msgnumber, "field 'msgnum'");
    target.msgnum = finder.castView(view, R.id.msg_fragment_msgnumber, "field 'msgnum'");
    // The delete_msg view is bound as delMsg, the only lookup whose id does not use the
    // msg_fragment_ prefix.
    view = finder.findRequiredView(source, R.id.delete_msg, "field 'delMsg'");
    target.delMsg = finder.castView(view, R.id.delete_msg, "field 'delMsg'");
    view = finder.findRequiredView(source, R.id.msg_fragment_content, "field 'content'");
    target.content = finder.castView(view, R.id.msg_fragment_content, "field 'content'");
  }

  /**
   * Clears exactly the seven fields that bind() assigns.
   */
  @Override public void unbind(T target) {
    target.relativeLayout = null;
    target.userlogo = null;
    target.username = null;
    target.time = null;
    target.msgnum = null;
    target.delMsg = null;
    target.content = null;
  }
}
