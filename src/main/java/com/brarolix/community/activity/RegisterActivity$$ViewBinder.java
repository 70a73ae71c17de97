/*
 * Connects each annotated view field of the registration screen to its widget. bind looks up every
 * id in the given source through the finder and stores the cast result on the target, and unbind
 * clears the same fields again. bind must run before the target touches any of these fields, and
 * after unbind they are all null until the next bind.
 */
package com.brarolix.community.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.brarolix.community.R;

/**
 * The type parameter lets one binder fill any subclass of the registration activity, since it only
 * writes fields declared on that activity.
 */
public class RegisterActivity$$ViewBinder<T extends com.brarolix.community.activity.RegisterActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an error naming the quoted field when the id is absent from
        // source. A layout that lacks any of these eleven ids therefore stops binding at that
        // point rather than leaving a null field.
        view = finder.findRequiredView(source, R.id.user_register_back_btn, "field 'backBtn'");
        // castView converts the found View to the field's declared type, here an image view, and
        // reuses the same description so a type mismatch is reported against that field.
        target.backBtn = finder.castView(view, R.id.user_register_back_btn, "field 'backBtn'");
        view = finder.findRequiredView(source, R.id.register_phonenum_edit_cet, "field 'phoneNumEdit'");
        target.phoneNumEdit = finder.castView(view, R.id.register_phonenum_edit_cet, "field 'phoneNumEdit'");
        view = finder.findRequiredView(source, R.id.register_verify_edit_cet, "field 'verifyEdit'");
        target.verifyEdit = finder.castView(view, R.id.register_verify_edit_cet, "field 'verifyEdit'");
        view = finder.findRequiredView(source, R.id.register_password_edit_cet, "field 'passwordEdit'");
        target.passwordEdit = finder.castView(view, R.id.register_password_edit_cet, "field 'passwordEdit'");
        view = finder.findRequiredView(source, R.id.register_invited_code, "field 'invited_code'");
        target.invited_code = finder.castView(view, R.id.register_invited_code, "field 'invited_code'");
        view = finder.findRequiredView(source, R.id.register_invited_send_btn_tv, "field 'verifyBtn'");
        target.verifyBtn = finder.castView(view, R.id.register_invited_send_btn_tv, "field 'verifyBtn'");
        view = finder.findRequiredView(source, R.id.register_voice_verify_edit_tv, "field 'voiceVerifyBtn'");
        target.voiceVerifyBtn = finder.castView(view, R.id.register_voice_verify_edit_tv, "field 'voiceVerifyBtn'");
        view = finder.findRequiredView(source, R.id.register_btn_tv, "field 'registernextBtn'");
        target.registernextBtn = finder.castView(view, R.id.register_btn_tv, "field 'registernextBtn'");
        view = finder.findRequiredView(source, R.id.regiseter_brarolix_explain_btn_tv, "field 'explainBtn'");
        target.explainBtn = finder.castView(view, R.id.regiseter_brarolix_explain_btn_tv, "field 'explainBtn'");
        view = finder.findRequiredView(source, R.id.register_brarolix_agreement_btn_tv, "field 'agreementBtn'");
        target.agreementBtn = finder.castView(view, R.id.register_brarolix_agreement_btn_tv, "field 'agreementBtn'");
        view = finder.findRequiredView(source, R.id.register_goto_login_tv, "field 'loginBtn'");
        target.loginBtn = finder.castView(view, R.id.register_goto_login_tv, "field 'loginBtn'");
    }

    @Override
    public void unbind(T target) {
        // Nulling every bound field drops this object's references to the view hierarchy after
        // unbinding; the order only mirrors bind and does not matter.
        target.backBtn = null;
        target.phoneNumEdit = null;
        target.verifyEdit = null;
        target.passwordEdit = null;
        target.invited_code = null;
        target.verifyBtn = null;
        target.voiceVerifyBtn = null;
        target.registernextBtn = null;
        target.explainBtn = null;
        target.agreementBtn = null;
        target.loginBtn = null;
    }
}
