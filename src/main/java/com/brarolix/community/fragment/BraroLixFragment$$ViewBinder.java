/*
 * Binds the fragment's annotated view fields to views in an inflated layout and later clears them.
 * bind() looks up each id in the source view and casts the result to the field's type. unbind()
 * sets the same thirteen fields back to null, so bind() must run again before any of them is used.
 */
package com.brarolix.community.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.brarolix.community.R;

public class BraroLixFragment$$ViewBinder<T extends com.brarolix.community.fragment.BraroLixFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for every lookup. It only carries the found view into the cast that follows it.
    View view;
    // findRequiredView throws when the id is missing from source, and the quoted field text goes
    // into that error message. castView likewise throws when the view is not of the field's type.
    // A layout missing any of these ids therefore stops the bind at that point, and the fields
    // after it stay unset.
    view = finder.findRequiredView(source, R.id.brarolix_fragment_send_message_iv, "field 'send_message_iv'");
    target.send_message_iv = finder.castView(view, R.id.brarolix_fragment_send_message_iv, "field 'send_message_iv'");
    view = finder.findRequiredView(source, R.id.brarolix_fragment_titletext, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.brarolix_fragment_titletext, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.brarolix_fragment_arraw, "field 'arraw'");
    target.arraw = finder.castView(view, R.id.brarolix_fragment_arraw, "field 'arraw'");
    view = finder.findRequiredView(source, R.id.brarolix_fragment_invite, "field 'invite'");
    target.invite = finder.castView(view, R.id.brarolix_fragment_invite, "field 'invite'");
    view = finder.findRequiredView(source, R.id.brarolix_fragment_titlell, "field 'titlell'");
    target.titlell = finder.castView(view, R.id.brarolix_fragment_titlell, "field 'titlell'");
    view = finder.findRequiredView(source, R.id.brarolix_fragment_hint, "field 'hint'");
    target.hint = finder.castView(view, R.id.brarolix_fragment_hint, "field 'hint'");
    view = finder.findRequiredView(source, R.id.brarolix_fragment_msgnum, "field 'brarolix_fragment_msgnum'");
    target.brarolix_fragment_msgnum = finder.castView(view, R.id.brarolix_fragment_msgnum, "field 'brarolix_fragment_msgnum'");
    view = finder.findRequiredView(source, R.id.pull_to_refresh_layout, "field 'pull_to_refresh_layout'");
    target.pull_to_refresh_layout = finder.castView(view, R.id.pull_to_refresh_layout, "field 'pull_to_refresh_layout'");
    view = finder.findRequiredView(source, R.id.brarolix_fragment_lv, "field 'brarolix_fragment_lv'");
    target.brarolix_fragment_lv = finder.castView(view, R.id.brarolix_fragment_lv, "field 'brarolix_fragment_lv'");
    view = finder.findRequiredView(source, R.id.indicator_circle_tv, "field 'circleTv'");
    target.circleTv = finder.castView(view, R.id.indicator_circle_tv, "field 'circleTv'");
    view = finder.findRequiredView(source, R.id.indicator_my_communtiy_tv, "field 'myCommunityTv'");
    target.myCommunityTv = finder.castView(view, R.id.indicator_my_communtiy_tv, "field 'myCommunityTv'");
    view = finder.findRequiredView(source, R.id.indicator_elite_post_tv, "field 'elitePostTv'");
    target.elitePostTv = finder.castView(view, R.id.indicator_elite_post_tv, "field 'elitePostTv'");
    view = finder.findRequiredView(source, R.id.indicator_ll, "field 'indicatorLL'");
    target.indicatorLL = finder.castView(view, R.id.indicator_ll, "field 'indicatorLL'");
  }

  @Override
  public void unbind(T target) {
    target.send_message_iv = null;
    target.titleText = null;
    target.arraw = null;
    target.invite = null;
    target.titlell = null;
    target.hint = null;
    target.brarolix_fragment_msgnum = null;
    target.pull_to_refresh_layout = null;
    target.brarolix_fragment_lv = null;
    target.circleTv = null;
    target.myCommunityTv = null;
    target.elitePostTv = null;
    target.indicatorLL = null;
  }
}
