/*
 * Connects the send-card screen's layout to its view fields through ButterKnife. bind looks up
 * each required view by id in source, casts it to the field's declared type, and stores it on the
 * target activity. unbind sets the same fifteen fields back to null. The two methods cover the
 * same fields, so a field added to or removed from one needs the same change in the other.
 */
package com.brarolix.community.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.brarolix.community.R;

public class SendCardAty$$ViewBinder<T extends SendCardAty> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails when the id is absent from source, and the quoted field text
        // names the field in that error. castView then checks the view against the field's type,
        // so a layout with another view class at this id fails here rather than later. Each lookup
        // is independent, so their order carries no meaning.
        target.photoGv = finder.castView((View) finder.findRequiredView(source, R.id.aty_sendcard_gv_photo, "field 'photoGv'"), R.id.aty_sendcard_gv_photo, "field 'photoGv'");
        target.send = finder.castView((View) finder.findRequiredView(source, R.id.aty_sendcard_tv_send, "field 'send'"), R.id.aty_sendcard_tv_send, "field 'send'");
        target.number = finder.castView((View) finder.findRequiredView(source, R.id.aty_sendcard_tv_num, "field 'number'"), R.id.aty_sendcard_tv_num, "field 'number'");
        target.mainll = finder.castView((View) finder.findRequiredView(source, R.id.aty_sendcard_mainll, "field 'mainll'"), R.id.aty_sendcard_mainll, "field 'mainll'");
        target.emojiIcon = finder.castView((View) finder.findRequiredView(source, R.id.aty_sendcard_iv_emojiicon, "field 'emojiIcon'"), R.id.aty_sendcard_iv_emojiicon, "field 'emojiIcon'");
        target.aty_sendcard_addition_ll = finder.castView((View) finder.findRequiredView(source, R.id.aty_sendcard_addition_ll, "field 'aty_sendcard_addition_ll'"), R.id.aty_sendcard_addition_ll, "field 'aty_sendcard_addition_ll'");
        target.content = finder.castView((View) finder.findRequiredView(source, R.id.aty_sendcard_et_content, "field 'content'"), R.id.aty_sendcard_et_content, "field 'content'");
        target.emojicons = finder.castView((View) finder.findRequiredView(source, R.id.aty_sendcard_emojicons, "field 'emojicons'"), R.id.aty_sendcard_emojicons, "field 'emojicons'");
        target.back = finder.castView((View) finder.findRequiredView(source, R.id.aty_sendcard_iv_back, "field 'back'"), R.id.aty_sendcard_iv_back, "field 'back'");
        target.tv_title = finder.castView((View) finder.findRequiredView(source, R.id.aty_sendcard_title_tv, "field 'tv_title'"), R.id.aty_sendcard_title_tv, "field 'tv_title'");
        target.select_topic_in_iv = finder.castView((View) finder.findRequiredView(source, R.id.select_topic_in_iv, "field 'select_topic_in_iv'"), R.id.select_topic_in_iv, "field 'select_topic_in_iv'");
        target.select_people_iv = finder.castView((View) finder.findRequiredView(source, R.id.select_people_iv, "field 'select_people_iv'"), R.id.select_people_iv, "field 'select_people_iv'");
        target.select_photo_iv = finder.castView((View) finder.findRequiredView(source, R.id.select_photo_iv, "field 'select_photo_iv'"), R.id.select_photo_iv, "field 'select_photo_iv'");
        target.shareIv = finder.castView((View) finder.findRequiredView(source, R.id.aty_sendcard_share_iv, "field 'shareIv'"), R.id.aty_sendcard_share_iv, "field 'shareIv'");
        target.scopeTv = finder.castView((View) finder.findRequiredView(source, R.id.aty_sendcard_scope_tv, "field 'scopeTv'"), R.id.aty_sendcard_scope_tv, "field 'scopeTv'");
    }

    @Override
    public void unbind(T target) {
        // Dropping every reference lets the views be freed once the activity is gone. After this
        // call any use of these fields finds null, so it must come after the screen stops touching
        // its views.
        target.photoGv = null;
        target.send = null;
        target.number = null;
        target.mainll = null;
        target.emojiIcon = null;
        target.aty_sendcard_addition_ll = null;
        target.content = null;
        target.emojicons = null;
        target.back = null;
        target.tv_title = null;
        target.select_topic_in_iv = null;
        target.select_people_iv = null;
        target.select_photo_iv = null;
        target.shareIv = null;
        target.scopeTv = null;
    }
}
