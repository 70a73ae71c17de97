package com.brarolix.community.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The one loading indicator of the app: a spinner with an optional message. create (and its other
 * names) makes a new one and closes the one before; the static dismiss (and its other names)
 * closes whichever is up, so a screen that opened it needs no reference to close it.
 */
public class LoadingDialog {

    private static Dialog current;
    private final Dialog dialog;
    private final Context context;

    private LoadingDialog(Context context, String message, boolean cancelable) {
        this.context = context;
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setPadding(pad, pad, pad, pad);
        root.setBackgroundColor(0xcc000000);
        root.addView(new ProgressBar(context));
        TextView messageTv = new TextView(context);
        messageTv.setTextColor(Color.WHITE);
        messageTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        messageTv.setText(message);
        messageTv.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        root.addView(messageTv);
        dialog.setContentView(root);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (current == dialog) {
                    current = null;
                }
            }
        });
    }

    public static LoadingDialog create(Context context, String message) {
        dismiss();
        LoadingDialog loadingDialog = new LoadingDialog(context, message, true);
        current = loadingDialog.dialog;
        return loadingDialog;
    }

    /**
     * A message-less one; cancelable says whether the back key may close it.
     */
    public static LoadingDialog create(Context context, boolean cancelable) {
        dismiss();
        LoadingDialog loadingDialog = new LoadingDialog(context, null, cancelable);
        current = loadingDialog.dialog;
        return loadingDialog;
    }

    public static LoadingDialog build(Context context, String message) {
        return create(context, message);
    }

    public static LoadingDialog createDialog(Context context, String message) {
        return create(context, message);
    }

    public static LoadingDialog createLoading(Context context, String message) {
        return create(context, message);
    }

    public static LoadingDialog show(Context context, String message) {
        return create(context, message);
    }

    /**
     * Shows it unless it has been replaced or its activity is finishing.
     */
    public void show() {
        if (dialog != current) {
            return;
        }
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        dialog.show();
    }

    public static void dismiss() {
        Dialog dialog = current;
        current = null;
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException e) {
                // its window is already gone with the activity
            }
        }
    }

    public static void dismissDialog() {
        dismiss();
    }

    public static void dismissLoading() {
        dismiss();
    }

    public static void closeDialog() {
        dismiss();
    }

    public static void close() {
        dismiss();
    }

    public static void confirm() {
        dismiss();
    }
}
