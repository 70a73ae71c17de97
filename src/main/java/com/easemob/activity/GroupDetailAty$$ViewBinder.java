/*
 * Copies each view that GroupDetailAty marks with @Bind out of its layout into the matching field,
 * and clears those fields again. bind must run after the layout is set. Every lookup uses
 * findRequiredView, which fails with an error naming the field when the id is absent from the
 * layout. castView then converts the found view to the field's declared type. unbind nulls the
 * same fields, so the activity stops referring to its views.
 */
package com.easemob.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.brarolix.community.R;

/**
 * Typed on T, so one binder fills the bound fields for GroupDetailAty or any subclass of it.
 */
public class GroupDetailAty$$ViewBinder<T extends GroupDetailAty> implements ButterKnife.ViewBinder<T> {
  /**
   * For an activity target, source is the object whose view hierarchy is searched. Each field
   * takes two steps, a required lookup and then a cast, and both reuse the single local view
   * variable.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field. A layout that lacks this id therefore reports which
    // field could not be filled, not just the numeric id.
    view = finder.findRequiredView(source, R.id.aty_sendcard_gv_photo, "field 'userGridview'");
    target.userGridview = finder.castView(view, R.id.aty_sendcard_gv_photo, "field 'userGridview'");
    view = finder.findRequiredView(source, R.id.group_clear_recorder_rl, "field 'clearAllHistory'");
    target.clearAllHistory = finder.castView(view, R.id.group_clear_recorder_rl, "field 'clearAllHistory'");
    view = finder.findRequiredView(source, R.id.group_blacklist_rl, "field 'blacklistLayout'");
    target.blacklistLayout = finder.castView(view, R.id.group_blacklist_rl, "field 'blacklistLayout'");
    view = finder.findRequiredView(source, R.id.reset_groupname_rl, "field 'changeGroupNameLayout'");
    target.changeGroupNameLayout = finder.castView(view, R.id.reset_groupname_rl, "field 'changeGroupNameLayout'");
    view = finder.findRequiredView(source, R.id.groupchat_recoder_rl, "field 'searchLayout'");
    target.searchLayout = finder.castView(view, R.id.groupchat_recoder_rl, "field 'searchLayout'");
    view = finder.findRequiredView(source, R.id.group_msg_remind_set_rl, "field 'rl_switch_block_groupmsg'");
    target.rl_switch_block_groupmsg = finder.castView(view, R.id.group_msg_remind_set_rl, "field 'rl_switch_block_groupmsg'");
    view = finder.findRequiredView(source, R.id.group_msg_remind_set_iv, "field 'switchButton'");
    target.switchButton = finder.castView(view, R.id.group_msg_remind_set_iv, "field 'switchButton'");
    view = finder.findRequiredView(source, R.id.group_id_rl, "field 'idLayout'");
    target.idLayout = finder.castView(view, R.id.group_id_rl, "field 'idLayout'");
    view = finder.findRequiredView(source, R.id.group_id, "field 'idText'");
    target.idText = finder.castView(view, R.id.group_id, "field 'idText'");
    view = finder.findRequiredView(source, R.id.group_mem_count, "field 'mem_count'");
    target.mem_count = finder.castView(view, R.id.group_mem_count, "field 'mem_count'");
    view = finder.findRequiredView(source, R.id.btn_exit_grp, "field 'exitBtn'");
    target.exitBtn = finder.castView(view, R.id.btn_exit_grp, "field 'exitBtn'");
    view = finder.findRequiredView(source, R.id.btn_exitdel_grp, "field 'deleteBtn'");
    target.deleteBtn = finder.castView(view, R.id.btn_exitdel_grp, "field 'deleteBtn'");
    view = finder.findRequiredView(source, R.id.group_name, "field 'groupDetail_title'");
    target.groupDetail_title = finder.castView(view, R.id.group_name, "field 'groupDetail_title'");
    view = finder.findRequiredView(source, R.id.group_msg_remind_set_tv, "field 'msg_remind_set_name'");
    target.msg_remind_set_name = finder.castView(view, R.id.group_msg_remind_set_tv, "field 'msg_remind_set_name'");
    view = finder.findRequiredView(source, R.id.reset_groupname_desc, "field 'reset_groupname_desc'");
    target.reset_groupname_desc = finder.castView(view, R.id.reset_groupname_desc, "field 'reset_groupname_desc'");
    view = finder.findRequiredView(source, R.id.group_ispublic_desc, "field 'group_ispublic_desc'");
    target.group_ispublic_desc = finder.castView(view, R.id.group_ispublic_desc, "field 'group_ispublic_desc'");
    view = finder.findRequiredView(source, R.id.add_more, "field 'add_more'");
    target.add_more = finder.castView(view, R.id.add_more, "field 'add_more'");
    view = finder.findRequiredView(source, R.id.group_msg_remind_set_desc, "field 'group_msg_remind_set_desc'");
    target.group_msg_remind_set_desc = finder.castView(view, R.id.group_msg_remind_set_desc, "field 'group_msg_remind_set_desc'");
    view = finder.findRequiredView(source, R.id.reset_group_desc_rl, "field 'reset_group_desc_rl'");
    target.reset_group_desc_rl = finder.castView(view, R.id.reset_group_desc_rl, "field 'reset_group_desc_rl'");
    view = finder.findRequiredView(source, R.id.reset_group_desc, "field 'reset_group_desc'");
    target.reset_group_desc = finder.castView(view, R.id.reset_group_desc, "field 'reset_group_desc'");
    // arrow1 and arrow3 are declared as plain View in the activity, so the found view is assigned
    // with no cast.
    view = finder.findRequiredView(source, R.id.arrow1, "field 'arrow1'");
    target.arrow1 = view;
    view = finder.findRequiredView(source, R.id.arrow3, "field 'arrow3'");
    target.arrow3 = view;
    // The avatar row and image are bound for every user. Only their click listener, set later in
    // GroupDetailAty.getGroupInfo, depends on whether the user owns the group.
    view = finder.findRequiredView(source, R.id.group_avatar_rl, "field 'group_avatar_rl'");
    target.group_avatar_rl = finder.castView(view, R.id.group_avatar_rl, "field 'group_avatar_rl'");
    view = finder.findRequiredView(source, R.id.group_avatar_iv, "field 'group_avatar_iv'");
    target.group_avatar_iv = finder.castView(view, R.id.group_avatar_iv, "field 'group_avatar_iv'");
  }

  /**
   * Nulls every field that bind set, in the same order. The activity's view fields must not be
   * read again until bind runs once more.
   */
  @Override public void unbind(T target) {
    target.userGridview = null;
    target.clearAllHistory = null;
    target.blacklistLayout = null;
    target.changeGroupNameLayout = null;
    target.searchLayout = null;
    target.rl_switch_block_groupmsg = null;
    target.switchButton = null;
    target.idLayout = null;
    target.idText = null;
    target.mem_count = null;
    target.exitBtn = null;
    target.deleteBtn = null;
    target.groupDetail_title = null;
    target.msg_remind_set_name = null;
    target.reset_groupname_desc = null;
    target.group_ispublic_desc = null;
    target.add_more = null;
    target.group_msg_remind_set_desc = null;
    target.reset_group_desc_rl = null;
    target.reset_group_desc = null;
    target.arrow1 = null;
    target.arrow3 = null;
    target.group_avatar_rl = null;
    target.group_avatar_iv = null;
  }
}
