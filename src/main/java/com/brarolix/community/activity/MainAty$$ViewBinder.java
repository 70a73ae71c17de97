package com.brarolix.community.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brarolix.community.R;

public class MainAty$$ViewBinder<T extends MainAty> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.aty_main_lj, "field 'ljBtn'");
    target.ljBtn = (RelativeLayout) finder.castView(view, R.id.aty_main_lj, "field 'ljBtn'");
    view = finder.findRequiredView(source, R.id.aty_lj_iv, "field 'ljiv'");
    target.ljiv = (ImageView) finder.castView(view, R.id.aty_lj_iv, "field 'ljiv'");
    view = finder.findRequiredView(source, R.id.aty_lj_tv, "field 'ljtv'");
    target.ljtv = (TextView) finder.castView(view, R.id.aty_lj_tv, "field 'ljtv'");
    view = finder.findRequiredView(source, R.id.aty_brarolix_iv, "field 'louliiv'");
    target.louliiv = (ImageView) finder.castView(view, R.id.aty_brarolix_iv, "field 'louliiv'");
    view = finder.findRequiredView(source, R.id.aty_brarolix_tv, "field 'loulitv'");
    target.loulitv = (TextView) finder.castView(view, R.id.aty_brarolix_tv, "field 'loulitv'");
    view = finder.findRequiredView(source, R.id.aty_me_iv, "field 'meiv'");
    target.meiv = (ImageView) finder.castView(view, R.id.aty_me_iv, "field 'meiv'");
    view = finder.findRequiredView(source, R.id.aty_me_tv, "field 'metv'");
    target.metv = (TextView) finder.castView(view, R.id.aty_me_tv, "field 'metv'");
    view = finder.findRequiredView(source, R.id.aty_msg_iv, "field 'msgiv'");
    target.msgiv = (ImageView) finder.castView(view, R.id.aty_msg_iv, "field 'msgiv'");
    view = finder.findRequiredView(source, R.id.aty_msg_tv, "field 'msgtv'");
    target.msgtv = (TextView) finder.castView(view, R.id.aty_msg_tv, "field 'msgtv'");
    view = finder.findRequiredView(source, R.id.aty_main_brarolix, "field 'brarolixBtn'");
    target.brarolixBtn = (RelativeLayout) finder.castView(view, R.id.aty_main_brarolix, "field 'brarolixBtn'");
    view = finder.findRequiredView(source, R.id.aty_main_msg, "field 'msgBtn'");
    target.msgBtn = (RelativeLayout) finder.castView(view, R.id.aty_main_msg, "field 'msgBtn'");
    view = finder.findRequiredView(source, R.id.aty_main_send_post_rl, "field 'send_post_rl'");
    target.send_post_rl = (RelativeLayout) finder.castView(view, R.id.aty_main_send_post_rl, "field 'send_post_rl'");
    view = finder.findRequiredView(source, R.id.aty_main_me, "field 'meBtn'");
    target.meBtn = (RelativeLayout) finder.castView(view, R.id.aty_main_me, "field 'meBtn'");
    view = finder.findRequiredView(source, R.id.aty_main_msgnum, "field 'msgnum'");
    target.msgnum = (ImageView) finder.castView(view, R.id.aty_main_msgnum, "field 'msgnum'");
    view = finder.findRequiredView(source, R.id.aty_main_menum, "field 'meNum'");
    target.meNum = (ImageView) finder.castView(view, R.id.aty_main_menum, "field 'meNum'");
    view = finder.findRequiredView(source, R.id.aty_main_bottomll, "field 'aty_main_bottomll'");
    target.aty_main_bottomll = (LinearLayout) finder.castView(view, R.id.aty_main_bottomll, "field 'aty_main_bottomll'");
    view = finder.findRequiredView(source, R.id.aty_main_line, "field 'aty_main_line'");
    target.aty_main_line = view;
  }

  @Override public void unbind(T target) {
    target.ljBtn = null;
    target.ljiv = null;
    target.ljtv = null;
    target.louliiv = null;
    target.loulitv = null;
    target.meiv = null;
    target.metv = null;
    target.msgiv = null;
    target.msgtv = null;
    target.brarolixBtn = null;
    target.msgBtn = null;
    target.send_post_rl = null;
    target.meBtn = null;
    target.msgnum = null;
    target.meNum = null;
    target.aty_main_bottomll = null;
    target.aty_main_line = null;
  }
}
