/*
 * Adapts an onConfirm/onCancel listener by wrapping it in the parent's listener type, so clicks
 * still flow through ConfirmDialog's onClick.
 */
package com.brarolix.community.ui;

import android.content.Context;

/**
 * ConfirmDialog whose listener is told onConfirm/onCancel.
 */
public class ConfirmDialog2 extends ConfirmDialog {

    public interface ConfirmDialogListener {
        void onCancel();

        void onConfirm();
    }

    public ConfirmDialog2(Context context) {
        super(context);
    }

    public ConfirmDialog2 setListener(final ConfirmDialogListener listener) {
        // The nested interface hides the parent's name, so it is qualified here; this parent-type
        // argument picks the inherited overload, which avoids recursion.
        setListener(new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void okBtnOnClickLinster() {
                listener.onConfirm();
            }

            @Override
            public void cancelBtnOnClickLinster() {
                listener.onCancel();
            }
        });
        return this;
    }
}
