/*
 * Connects each view field of LifePayDetailAty to its view in the inflated layout and clears those
 * fields again later. bind looks up each id in source through the ButterKnife finder, casts the
 * view to the field's declared type and stores it on target; unbind sets the same eighteen fields
 * back to null. bind must run after the layout is set, since every lookup is required. The
 * activity's fields must stay non-private, because this class writes them directly.
 */
package com.brarolix.community.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brarolix.community.R;

/**
 * The generic bound lets this binder serve LifePayDetailAty or any subclass;
 * ButterKnife.bind(this) in the activity finds this class by its name with the $$ViewBinder
 * suffix.
 */
public class LifePayDetailAty$$ViewBinder<T extends LifePayDetailAty> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; it only carries the found view to the cast on the
    // following line.
    View view;
    // findRequiredView throws an exception naming the quoted field if the id is absent from
    // source, so a layout missing any of these ids stops binding at that point.
    view = finder.findRequiredView(source, R.id.aty_lifepaydet_back, "field 'back'");
    // castView casts to the declared type of target.back, an ImageView; a view of another type
    // under this id fails here, with the same description in the error.
    target.back = finder.castView(view, R.id.aty_lifepaydet_back, "field 'back'");
    view = finder.findRequiredView(source, R.id.aty_lifepaydet_coupontitle, "field 'coupontitle'");
    target.coupontitle = finder.castView(view, R.id.aty_lifepaydet_coupontitle, "field 'coupontitle'");
    view = finder.findRequiredView(source, R.id.aty_lifepaydet_couponresult, "field 'couponresult'");
    target.couponresult = finder.castView(view, R.id.aty_lifepaydet_couponresult, "field 'couponresult'");
    view = finder.findRequiredView(source, R.id.aty_lifepaydet_couponrl, "field 'couponrl'");
    target.couponrl = finder.castView(view, R.id.aty_lifepaydet_couponrl, "field 'couponrl'");
    // Ids and field names do not always match in wording: this id ending in commit fills
    // commitorder.
    view = finder.findRequiredView(source, R.id.aty_lifepaydet_commit, "field 'commitorder'");
    target.commitorder = finder.castView(view, R.id.aty_lifepaydet_commit, "field 'commitorder'");
    view = finder.findRequiredView(source, R.id.aty_lifepaydet_countmoney, "field 'countmoney'");
    target.countmoney = finder.castView(view, R.id.aty_lifepaydet_countmoney, "field 'countmoney'");
    view = finder.findRequiredView(source, R.id.aty_lifepaydet_coupon, "field 'couponmoney'");
    target.couponmoney = finder.castView(view, R.id.aty_lifepaydet_coupon, "field 'couponmoney'");
    view = finder.findRequiredView(source, R.id.aty_lifepaydet_totalpay, "field 'totalpay'");
    target.totalpay = finder.castView(view, R.id.aty_lifepaydet_totalpay, "field 'totalpay'");
    view = finder.findRequiredView(source, R.id.aty_lifepaydet_currentcity, "field 'currentcity'");
    target.currentcity = finder.castView(view, R.id.aty_lifepaydet_currentcity, "field 'currentcity'");
    view = finder.findRequiredView(source, R.id.aty_lifepaydet_paycomp, "field 'paycomp'");
    target.paycomp = finder.castView(view, R.id.aty_lifepaydet_paycomp, "field 'paycomp'");
    view = finder.findRequiredView(source, R.id.aty_lifepaydet_countnum, "field 'countnum'");
    target.countnum = finder.castView(view, R.id.aty_lifepaydet_countnum, "field 'countnum'");
    view = finder.findRequiredView(source, R.id.aty_lifepaydet_num, "field 'num'");
    target.num = finder.castView(view, R.id.aty_lifepaydet_num, "field 'num'");
    view = finder.findRequiredView(source, R.id.aty_lifepaydet_paymoneyrl, "field 'paymoneyrl'");
    target.paymoneyrl = finder.castView(view, R.id.aty_lifepaydet_paymoneyrl, "field 'paymoneyrl'");
    view = finder.findRequiredView(source, R.id.aty_lifepaydet_paytimerl, "field 'paytimerl'");
    target.paytimerl = finder.castView(view, R.id.aty_lifepaydet_paytimerl, "field 'paytimerl'");
    view = finder.findRequiredView(source, R.id.aty_lifepaydet_paylistrl, "field 'paylistrl'");
    target.paylistrl = finder.castView(view, R.id.aty_lifepaydet_paylistrl, "field 'paylistrl'");
    // This id, ending in paytimerl_time, fills zhangqi.
    view = finder.findRequiredView(source, R.id.aty_lifepaydet_paytimerl_time, "field 'zhangqi'");
    target.zhangqi = finder.castView(view, R.id.aty_lifepaydet_paytimerl_time, "field 'zhangqi'");
    view = finder.findRequiredView(source, R.id.aty_lifepaydet_paylistrl_money, "field 'ordermoney'");
    target.ordermoney = finder.castView(view, R.id.aty_lifepaydet_paylistrl_money, "field 'ordermoney'");
    // The last binding is the EditText that the activity reads for a typed payment amount.
    view = finder.findRequiredView(source, R.id.aty_lifepaydet_paymoneyrl_et, "field 'payEdit'");
    target.payEdit = finder.castView(view, R.id.aty_lifepaydet_paymoneyrl_et, "field 'payEdit'");
  }

  /**
   * Drops the reference to every view set in bind, so the activity no longer holds the view tree;
   * any of these fields read after this call is null.
   */
  @Override public void unbind(T target) {
    target.back = null;
    target.coupontitle = null;
    target.couponresult = null;
    target.couponrl = null;
    target.commitorder = null;
    target.countmoney = null;
    target.couponmoney = null;
    target.totalpay = null;
    target.currentcity = null;
    target.paycomp = null;
    target.countnum = null;
    target.num = null;
    target.paymoneyrl = null;
    target.paytimerl = null;
    target.paylistrl = null;
    target.zhangqi = null;
    target.ordermoney = null;
    target.payEdit = null;
  }
}
