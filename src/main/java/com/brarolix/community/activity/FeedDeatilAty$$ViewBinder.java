/*
 * Connects FeedDeatilAty to its layout. bind finds each of the nine views in the source by id,
 * casts it to the field's type and stores it in the matching field. unbind sets those same fields
 * back to null. The quoted field names serve as descriptions when a lookup or a cast fails.
 */
package com.brarolix.community.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.brarolix.community.R;

public class FeedDeatilAty$$ViewBinder<T extends FeedDeatilAty> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is absent. castView then casts
    // the view to the declared field type, so a mismatch between layout and field type is reported
    // at bind time rather than at first use.
    view = finder.findRequiredView(source, R.id.aty_feeddetail_lv, "field 'listView'");
    target.listView = finder.castView(view, R.id.aty_feeddetail_lv, "field 'listView'");
    view = finder.findRequiredView(source, R.id.aty_feeddetail_comment, "field 'commentbtn'");
    target.commentbtn = finder.castView(view, R.id.aty_feeddetail_comment, "field 'commentbtn'");
    view = finder.findRequiredView(source, R.id.aty_feeddetail_back, "field 'back'");
    target.back = finder.castView(view, R.id.aty_feeddetail_back, "field 'back'");
    view = finder.findRequiredView(source, R.id.aty_feeddetail_commentll, "field 'commentll'");
    target.commentll = finder.castView(view, R.id.aty_feeddetail_commentll, "field 'commentll'");
    view = finder.findRequiredView(source, R.id.aty_feeddetail_prisell, "field 'praisell'");
    target.praisell = finder.castView(view, R.id.aty_feeddetail_prisell, "field 'praisell'");
    view = finder.findRequiredView(source, R.id.aty_feeddetail_remind, "field 'remind'");
    target.remind = finder.castView(view, R.id.aty_feeddetail_remind, "field 'remind'");
    view = finder.findRequiredView(source, R.id.aty_feed_detail_praise_iv, "field 'praiseIv'");
    target.praiseIv = finder.castView(view, R.id.aty_feed_detail_praise_iv, "field 'praiseIv'");
    view = finder.findRequiredView(source, R.id.aty_feed_detail_more_ll, "field 'moreLL'");
    target.moreLL = finder.castView(view, R.id.aty_feed_detail_more_ll, "field 'moreLL'");
    view = finder.findRequiredView(source, R.id.aty_feed_detail_share_ll, "field 'shareLL'");
    target.shareLL = finder.castView(view, R.id.aty_feed_detail_share_ll, "field 'shareLL'");
  }

  @Override
  public void unbind(T target) {
    // Clearing each field drops the activity's references to the views, so none of them is used
    // after unbinding.
    target.listView = null;
    target.commentbtn = null;
    target.back = null;
    target.commentll = null;
    target.praisell = null;
    target.remind = null;
    target.praiseIv = null;
    target.moreLL = null;
    target.shareLL = null;
  }
}
