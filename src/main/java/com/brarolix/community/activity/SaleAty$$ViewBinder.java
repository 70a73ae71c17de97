/*
 * Implements ButterKnife's ViewBinder for SaleAty. bind looks up each of seventeen required views
 * in the source by resource id, casts it to the declared type of the matching field and assigns it
 * on the target. unbind sets the same seventeen fields back to null. bind must run before any code
 * reads those fields, and after unbind they are null again, so these fields are the only state the
 * binder and the activity share.
 */
package com.brarolix.community.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.brarolix.community.R;

public class SaleAty$$ViewBinder<T extends com.brarolix.community.activity.SaleAty> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup: each pair of lines finds a view, then casts and stores
    // it before the next lookup overwrites the local.
    View view;
    // The quoted text names the field in the exception ButterKnife throws when the id is absent
    // from the layout or the view cannot be cast to the field's type, so a missing view fails
    // binding instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.aty_sale_content, "field 'content'");
    target.content = finder.castView(view, R.id.aty_sale_content, "field 'content'");
    view = finder.findRequiredView(source, R.id.aty_sale_emojiconll, "field 'emojiconll'");
    target.emojiconll = finder.castView(view, R.id.aty_sale_emojiconll, "field 'emojiconll'");
    view = finder.findRequiredView(source, R.id.aty_sale_emojicon, "field 'emojiIcon'");
    target.emojiIcon = finder.castView(view, R.id.aty_sale_emojicon, "field 'emojiIcon'");
    view = finder.findRequiredView(source, R.id.aty_sale_titlename, "field 'titlename'");
    target.titlename = finder.castView(view, R.id.aty_sale_titlename, "field 'titlename'");
    view = finder.findRequiredView(source, R.id.aty_sale_mainll, "field 'mainll'");
    target.mainll = finder.castView(view, R.id.aty_sale_mainll, "field 'mainll'");
    view = finder.findRequiredView(source, R.id.aty_sale_imggv, "field 'gv'");
    target.gv = finder.castView(view, R.id.aty_sale_imggv, "field 'gv'");
    view = finder.findRequiredView(source, R.id.aty_sale_priceet, "field 'priceet'");
    target.priceet = finder.castView(view, R.id.aty_sale_priceet, "field 'priceet'");
    view = finder.findRequiredView(source, R.id.aty_sale_costet, "field 'costet'");
    target.costet = finder.castView(view, R.id.aty_sale_costet, "field 'costet'");
    view = finder.findRequiredView(source, R.id.aty_sale_send, "field 'send'");
    target.send = finder.castView(view, R.id.aty_sale_send, "field 'send'");
    view = finder.findRequiredView(source, R.id.aty_sale_pricetiptv, "field 'pricetiptv'");
    target.pricetiptv = finder.castView(view, R.id.aty_sale_pricetiptv, "field 'pricetiptv'");
    view = finder.findRequiredView(source, R.id.aty_sale_textnum, "field 'number'");
    target.number = finder.castView(view, R.id.aty_sale_textnum, "field 'number'");
    view = finder.findRequiredView(source, R.id.aty_sale_back, "field 'back'");
    target.back = finder.castView(view, R.id.aty_sale_back, "field 'back'");
    view = finder.findRequiredView(source, R.id.aty_sale_emojiconfl, "field 'emojicons'");
    target.emojicons = finder.castView(view, R.id.aty_sale_emojiconfl, "field 'emojicons'");
    view = finder.findRequiredView(source, R.id.aty_sale_titletiptext, "field 'titletiptext'");
    target.titletiptext = finder.castView(view, R.id.aty_sale_titletiptext, "field 'titletiptext'");
    view = finder.findRequiredView(source, R.id.aty_sale_costtiptv, "field 'costtiptv'");
    target.costtiptv = finder.castView(view, R.id.aty_sale_costtiptv, "field 'costtiptv'");
    view = finder.findRequiredView(source, R.id.aty_sale_channel_rl, "field 'channel_rl'");
    target.channel_rl = finder.castView(view, R.id.aty_sale_channel_rl, "field 'channel_rl'");
    view = finder.findRequiredView(source, R.id.aty_sale_channel_iv, "field 'channel_iv'");
    target.channel_iv = finder.castView(view, R.id.aty_sale_channel_iv, "field 'channel_iv'");
  }

  @Override
  public void unbind(T target) {
    target.content = null;
    target.emojiconll = null;
    target.emojiIcon = null;
    target.titlename = null;
    target.mainll = null;
    target.gv = null;
    target.priceet = null;
    target.costet = null;
    target.send = null;
    target.pricetiptv = null;
    target.number = null;
    target.back = null;
    target.emojicons = null;
    target.titletiptext = null;
    target.costtiptv = null;
    target.channel_rl = null;
    target.channel_iv = null;
  }
}
