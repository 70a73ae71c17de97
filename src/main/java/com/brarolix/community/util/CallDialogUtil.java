package com.brarolix.community.util;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.brarolix.community.ui.ConfirmDialog;

/**
 * Asks before dialling: the dialog shows the name and the number, and "呼叫" opens the dialer with
 * the number filled in. Only one such dialog is up at a time.
 */
public class CallDialogUtil {

    private static ConfirmDialog dialog;

    public static void showCallDialog(final Context context, String name, final String phone) {
        dismissDialog();
        dialog = new ConfirmDialog(context);
        final ConfirmDialog shown = dialog;
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (dialog == shown) {
                    dialog = null;
                }
            }
        });
        dialog.show();
        dialog.setTitle(TextUtils.isEmpty(name) ? "拨打电话" : name).setMessage(phone)
                .setCancelText("取消").setOkText("呼叫");
        dialog.setListener(new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void okBtnOnClickLinster() {
                dismissDialog();
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }

            @Override
            public void cancelBtnOnClickLinster() {
                dismissDialog();
            }
        });
    }

    public static void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException e) {
                // its window is already gone with the activity
            }
        }
        dialog = null;
    }
}
