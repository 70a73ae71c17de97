/*
 * Connects each view of the topic detail screen to its field on a TopicDetailAty instance, and
 * clears those fields again. bind finds every view by id in the source and casts it to the field's
 * type, so the layout must contain all seventeen ids. unbind nulls the same seventeen fields, and
 * the two methods must list the same fields: a field bound here but not cleared in unbind would
 * keep its view after unbinding.
 */
package com.brarolix.community.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.brarolix.community.R;

// Generated code from Butter Knife. Do not modify!
public class TopicDetailAty$$ViewBinder<T extends com.brarolix.community.activity.TopicDetailAty> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, so a missing id makes binding fail with the quoted field
   * description rather than leaving a null field; castView then converts the view to the declared
   * field type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.topic_detail_title, "field 'title'");
    target.title = finder.castView(view, R.id.topic_detail_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.topic_detail_back, "field 'back'");
    target.back = finder.castView(view, R.id.topic_detail_back, "field 'back'");
    view = finder.findRequiredView(source, R.id.topic_detail_scrollablelayout, "field 'scrollableLayout'");
    target.scrollableLayout = finder.castView(view, R.id.topic_detail_scrollablelayout, "field 'scrollableLayout'");
    view = finder.findRequiredView(source, R.id.topic_detail_local_tv, "field 'local_tv'");
    target.local_tv = finder.castView(view, R.id.topic_detail_local_tv, "field 'local_tv'");
    // local_line and all_line are declared as plain View, so the found view is assigned directly
    // with no cast.
    view = finder.findRequiredView(source, R.id.topic_detail_local_line, "field 'local_line'");
    target.local_line = view;
    view = finder.findRequiredView(source, R.id.topic_detail_all_line, "field 'all_line'");
    target.all_line = view;
    view = finder.findRequiredView(source, R.id.topic_detail_all_tv, "field 'all_tv'");
    target.all_tv = finder.castView(view, R.id.topic_detail_all_tv, "field 'all_tv'");
    view = finder.findRequiredView(source, R.id.topic_detail_banner_rl, "field 'banner_rl'");
    target.banner_rl = finder.castView(view, R.id.topic_detail_banner_rl, "field 'banner_rl'");
    view = finder.findRequiredView(source, R.id.topic_detail_banner, "field 'banner'");
    target.banner = finder.castView(view, R.id.topic_detail_banner, "field 'banner'");
    view = finder.findRequiredView(source, R.id.topic_detail_desc_ll, "field 'desc_ll'");
    target.desc_ll = finder.castView(view, R.id.topic_detail_desc_ll, "field 'desc_ll'");
    view = finder.findRequiredView(source, R.id.topic_detail_banner_content_tv, "field 'banner_content_tv'");
    target.banner_content_tv = finder.castView(view, R.id.topic_detail_banner_content_tv, "field 'banner_content_tv'");
    view = finder.findRequiredView(source, R.id.topic_detail_leader_lv, "field 'leader_lv'");
    target.leader_lv = finder.castView(view, R.id.topic_detail_leader_lv, "field 'leader_lv'");
    view = finder.findRequiredView(source, R.id.topic_detail_hot_lv, "field 'hot_lv'");
    target.hot_lv = finder.castView(view, R.id.topic_detail_hot_lv, "field 'hot_lv'");
    // The send_post field is bound to the topic_detail_right id; the description string carries
    // the field name, not the id.
    view = finder.findRequiredView(source, R.id.topic_detail_right, "field 'send_post'");
    target.send_post = finder.castView(view, R.id.topic_detail_right, "field 'send_post'");
    view = finder.findRequiredView(source, R.id.topic_detail_send_ll, "field 'send_ll'");
    target.send_ll = finder.castView(view, R.id.topic_detail_send_ll, "field 'send_ll'");
    view = finder.findRequiredView(source, R.id.topic_detail_share_ll, "field 'share_ll'");
    target.share_ll = finder.castView(view, R.id.topic_detail_share_ll, "field 'share_ll'");
    view = finder.findRequiredView(source, R.id.topic_detail_group_add_ll, "field 'add_group_ll'");
    target.add_group_ll = finder.castView(view, R.id.topic_detail_group_add_ll, "field 'add_group_ll'");
  }

  /**
   * Clears exactly the fields that bind set, in the same order, so the target holds no view
   * references after unbinding.
   */
  @Override public void unbind(T target) {
    target.title = null;
    target.back = null;
    target.scrollableLayout = null;
    target.local_tv = null;
    target.local_line = null;
    target.all_line = null;
    target.all_tv = null;
    target.banner_rl = null;
    target.banner = null;
    target.desc_ll = null;
    target.banner_content_tv = null;
    target.leader_lv = null;
    target.hot_lv = null;
    target.send_post = null;
    target.send_ll = null;
    target.share_ll = null;
    target.add_group_ll = null;
  }
}
