/*
 * Copies the ten views of the aty_historylifepay layout into the matching fields of a
 * HistoryLifePayAty, and clears them again in unbind. HistoryLifePayAty.onCreate triggers bind
 * through ButterKnife.bind(this) right after setContentView, so source is the activity and every
 * id must be present in that layout. Several field names differ from their ids: historytitle is
 * bound to aty_historylifepay_title, tipstr to aty_historylifepay_tip and zhangqi to
 * aty_historylifepay_zhq. Renaming a field or an id therefore means changing both the annotation
 * and the line here.
 */
package com.brarolix.community.activity;

import butterknife.ButterKnife;

import com.brarolix.community.R;

public class HistoryLifePayAty$$ViewBinder<T extends HistoryLifePayAty> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up by id, cast to the field's type and assigned. The quoted name
   * identifies the field if its id is absent or the type does not match.
   */
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    target.back = finder.castView(finder.findRequiredView(source, R.id.aty_historylifepay_back, "field 'back'"), R.id.aty_historylifepay_back, "field 'back'");
    target.history = finder.castView(finder.findRequiredView(source, R.id.aty_historylifepay_history, "field 'history'"), R.id.aty_historylifepay_history, "field 'history'");
    target.historytitle = finder.castView(finder.findRequiredView(source, R.id.aty_historylifepay_title, "field 'historytitle'"), R.id.aty_historylifepay_title, "field 'historytitle'");
    target.tipll = finder.castView(finder.findRequiredView(source, R.id.aty_historylifepay_tipll, "field 'tipll'"), R.id.aty_historylifepay_tipll, "field 'tipll'");
    target.tipstr = finder.castView(finder.findRequiredView(source, R.id.aty_historylifepay_tip, "field 'tipstr'"), R.id.aty_historylifepay_tip, "field 'tipstr'");
    target.nextbut = finder.castView(finder.findRequiredView(source, R.id.aty_historylifepay_nextbut, "field 'nextbut'"), R.id.aty_historylifepay_nextbut, "field 'nextbut'");
    target.zhqrl = finder.castView(finder.findRequiredView(source, R.id.aty_historylifepay_zhqrl, "field 'zhqrl'"), R.id.aty_historylifepay_zhqrl, "field 'zhqrl'");
    target.company = finder.castView(finder.findRequiredView(source, R.id.aty_historylifepay_company, "field 'company'"), R.id.aty_historylifepay_company, "field 'company'");
    target.number = finder.castView(finder.findRequiredView(source, R.id.aty_historylifepay_number, "field 'number'"), R.id.aty_historylifepay_number, "field 'number'");
    target.zhangqi = finder.castView(finder.findRequiredView(source, R.id.aty_historylifepay_zhq, "field 'zhangqi'"), R.id.aty_historylifepay_zhq, "field 'zhangqi'");
  }

  /**
   * Clears all ten fields; views must not be used through them afterwards.
   */
  @Override
  public void unbind(T target) {
    target.back = null;
    target.history = null;
    target.historytitle = null;
    target.tipll = null;
    target.tipstr = null;
    target.nextbut = null;
    target.zhqrl = null;
    target.company = null;
    target.number = null;
    target.zhangqi = null;
  }
}
