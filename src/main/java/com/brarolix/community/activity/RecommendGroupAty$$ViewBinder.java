/*
 * Wires the eight view fields of RecommendGroupAty to their layout views and clears them again.
 * bind finds each id in the source through the ButterKnife finder and casts it to the field's
 * type. unbind sets the same eight fields to null, so the two methods must list the same fields.
 */
package com.brarolix.community.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.brarolix.community.R;

public class RecommendGroupAty$$ViewBinder<T extends RecommendGroupAty>
    implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView throws, with the field name in its message, when the id is not in the
    // layout, rather than leaving the field null; castView then casts the found view to the
    // field's declared type.
    target.backIv = finder.castView((View) finder.findRequiredView(source, R.id.aty_recommend_group_back_iv, "field 'backIv'"), R.id.aty_recommend_group_back_iv, "field 'backIv'");
    target.moreFriendTv = finder.castView((View) finder.findRequiredView(source, R.id.aty_recommend_group_konw_more_friend_tv, "field 'moreFriendTv'"), R.id.aty_recommend_group_konw_more_friend_tv, "field 'moreFriendTv'");
    target.jumpOutTv = finder.castView((View) finder.findRequiredView(source, R.id.aty_recommend_group_jump_out_tv, "field 'jumpOutTv'"), R.id.aty_recommend_group_jump_out_tv, "field 'jumpOutTv'");
    target.applyJoinTv = finder.castView((View) finder.findRequiredView(source, R.id.aty_recommend_group_apply_join_tv, "field 'applyJoinTv'"), R.id.aty_recommend_group_apply_join_tv, "field 'applyJoinTv'");
    target.groupNameTv = finder.castView((View) finder.findRequiredView(source, R.id.aty_recommend_group_name_tv, "field 'groupNameTv'"), R.id.aty_recommend_group_name_tv, "field 'groupNameTv'");
    target.groupMemberInfoTv = finder.castView((View) finder.findRequiredView(source, R.id.aty_recommend_group_member_info_tv, "field 'groupMemberInfoTv'"), R.id.aty_recommend_group_member_info_tv, "field 'groupMemberInfoTv'");
    target.groupAvatarIv = finder.castView((View) finder.findRequiredView(source, R.id.aty_recommend_group_avatar_iv, "field 'groupAvatarIv'"), R.id.aty_recommend_group_avatar_iv, "field 'groupAvatarIv'");
    target.groupTipTv = finder.castView((View) finder.findRequiredView(source, R.id.aty_recommend_group_tip_tv, "field 'groupTipTv'"), R.id.aty_recommend_group_tip_tv, "field 'groupTipTv'");
  }

  @Override
  public void unbind(T target) {
    // After this, any use of these fields reads null, so the activity must not touch its views
    // once unbound.
    target.backIv = null;
    target.moreFriendTv = null;
    target.jumpOutTv = null;
    target.applyJoinTv = null;
    target.groupNameTv = null;
    target.groupMemberInfoTv = null;
    target.groupAvatarIv = null;
    target.groupTipTv = null;
  }
}
