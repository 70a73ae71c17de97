/*
 * Binds the twelve views of the add-account screen to KeyFreeAddaccountAty's fields and releases
 * them again. bind looks up each id in the source, fails through the Finder with the quoted field
 * description if one is missing, and casts the view to the field's type. unbind sets the same
 * twelve fields to null, so the activity stops referencing its views.
 */
package com.brarolix.community.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.brarolix.community.R;

public class KeyFreeAddaccountAty$$ViewBinder<T extends KeyFreeAddaccountAty> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Ids and field names differ in places: the name, phone and accept ids carry the
        // keyfreeaddaccount_ prefix, while the id number, relation and description ids use
        // keyfree_add_account_; each description string names the field, not the id.
        view = finder.findRequiredView(source, R.id.keyfreeaddaccount_name_et, "field 'name_et'");
        // castView types the view by the target field, so a layout view of another class fails
        // here with the same description rather than later.
        target.name_et = finder.castView(view, R.id.keyfreeaddaccount_name_et, "field 'name_et'");
        view = finder.findRequiredView(source, R.id.keyfree_add_account_id_number_et, "field 'id_number_et'");
        target.id_number_et = finder.castView(view, R.id.keyfree_add_account_id_number_et, "field 'id_number_et'");
        view = finder.findRequiredView(source, R.id.keyfreeaddaccount_phonenum_et, "field 'phone_et'");
        target.phone_et = finder.castView(view, R.id.keyfreeaddaccount_phonenum_et, "field 'phone_et'");
        view = finder.findRequiredView(source, R.id.keyfree_add_account_relation_tv, "field 'relation_tv'");
        target.relation_tv = finder.castView(view, R.id.keyfree_add_account_relation_tv, "field 'relation_tv'");
        view = finder.findRequiredView(source, R.id.keyfreeaddaccount_accepttv, "field 'accepttv'");
        target.accepttv = finder.castView(view, R.id.keyfreeaddaccount_accepttv, "field 'accepttv'");
        view = finder.findRequiredView(source, R.id.keyfreeaddaccount_accepticon, "field 'accepticon'");
        target.accepticon = finder.castView(view, R.id.keyfreeaddaccount_accepticon, "field 'accepticon'");
        view = finder.findRequiredView(source, R.id.keyfreeaddaccount_submit_bt, "field 'submit_btn'");
        target.submit_btn = finder.castView(view, R.id.keyfreeaddaccount_submit_bt, "field 'submit_btn'");
        view = finder.findRequiredView(source, R.id.keyfreeaddaccount_back, "field 'back_btn'");
        target.back_btn = finder.castView(view, R.id.keyfreeaddaccount_back, "field 'back_btn'");
        view = finder.findRequiredView(source, R.id.keyfree_add_account_relation_ll, "field 'relation_ll'");
        target.relation_ll = finder.castView(view, R.id.keyfree_add_account_relation_ll, "field 'relation_ll'");
        view = finder.findRequiredView(source, R.id.keyfree_add_account_desc_tv, "field 'desc_tv'");
        target.desc_tv = finder.castView(view, R.id.keyfree_add_account_desc_tv, "field 'desc_tv'");
        // The two ID-card image ids carry no screen prefix at all.
        view = finder.findRequiredView(source, R.id.id_card_front_iv, "field 'id_card_front_iv'");
        target.id_card_front_iv = finder.castView(view, R.id.id_card_front_iv, "field 'id_card_front_iv'");
        view = finder.findRequiredView(source, R.id.id_card_overleaf_iv, "field 'id_card_overleaf_iv'");
        target.id_card_overleaf_iv = finder.castView(view, R.id.id_card_overleaf_iv, "field 'id_card_overleaf_iv'");
    }

    @Override
    public void unbind(T target) {
        // Nulls the fields in the same order that bind assigned them.
        target.name_et = null;
        target.id_number_et = null;
        target.phone_et = null;
        target.relation_tv = null;
        target.accepttv = null;
        target.accepticon = null;
        target.submit_btn = null;
        target.back_btn = null;
        target.relation_ll = null;
        target.desc_tv = null;
        target.id_card_front_iv = null;
        target.id_card_overleaf_iv = null;
    }
}
