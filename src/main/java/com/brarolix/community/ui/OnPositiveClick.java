package com.brarolix.community.ui;

import android.app.Dialog;

/**
 * Told of a tap on the positive button, with the dialog and the button's text.
 */
public interface OnPositiveClick {
    void onClick(Dialog dialog, String text);
}
