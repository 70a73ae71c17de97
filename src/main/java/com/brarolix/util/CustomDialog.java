/*
 * Adapts ConfirmDialog to the setter names its callers use; each setCustom* method forwards to one
 * ConfirmDialog method and returns this, so calls can be chained before the dialog is shown.
 */
package com.brarolix.util;

import android.content.Context;

import com.brarolix.community.ui.ConfirmDialog;
import com.brarolix.community.ui.OnPositiveClick;

/**
 * ConfirmDialog under the names its callers use: setCustom* setters, an input line read with
 * getCustomEditText, and a positive-button callback that is given the button's text (the
 * negative button then dismisses).
 */
public class CustomDialog extends ConfirmDialog {

    /**
     * Adds nothing to ConfirmDialogListener; it only gives callers a type under this class's name,
     * which setOnClickListener passes straight to setListener.
     */
    public interface CustomDialogOnClickListener extends ConfirmDialogListener {
    }

    public CustomDialog(Context context) {
        super(context);
    }

    public CustomDialog setCustomTitleText(String text) {
        setTitle(text);
        return this;
    }

    public CustomDialog setCustomTitleTextSize(int sp) {
        setTitleSize(sp);
        return this;
    }

    /**
     * Content text size in sp and its gravity (3 = Gravity.LEFT, 17 = Gravity.CENTER).
     */
    public CustomDialog setCustomContentSizeGravity(Context context, int sizeSp, int gravity) {
        setMessageStyle(context, sizeSp, gravity);
        return this;
    }

    public CustomDialog setCustomContentText(String text) {
        setContent(text);
        return this;
    }

    public CustomDialog setCustomOkBtnText(String text) {
        setOkText(text);
        return this;
    }

    public CustomDialog setCustomOkBtnTextColor(Context context, int colorRes) {
        setOkColor(context, colorRes);
        return this;
    }

    public CustomDialog setCustomCancleBtnText(String text) {
        setCancelText(text);
        return this;
    }

    public CustomDialog setCustomEditTextVisibility(boolean visible) {
        setShowInput(visible);
        return this;
    }

    public String getCustomEditText() {
        return getInput();
    }

    /**
     * Installs the caller's listener as it is, so both buttons do whatever it says, dismissing
     * included.
     */
    public void setOnClickListener(CustomDialogOnClickListener listener) {
        setListener(listener);
    }

    public void setOnPositiveClick(final OnPositiveClick onPositiveClick) {
        setListener(new ConfirmDialogListener() {
            @Override
            public void okBtnOnClickLinster() {
                // The text is read at click time, so a setCustomOkBtnText made after this call is
                // what gets passed.
                onPositiveClick.onClick(CustomDialog.this, okBtn.getText().toString());
            }

            @Override
            public void cancelBtnOnClickLinster() {
                dismiss();
            }
        });
    }
}
