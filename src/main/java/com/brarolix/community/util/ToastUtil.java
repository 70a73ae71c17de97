/*
 * Shows toasts through one shared static Toast built on LLApplication.appContext. The first
 * showToast creates it; later calls replace its text and show it again rather than making a new
 * toast. The context arguments are ignored. showScore builds a separate short, centred toast each
 * time, leaving the shared one untouched.
 */
package com.brarolix.community.util;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import com.brarolix.community.activity.LLApplication;

public class ToastUtil {
    public static Toast toast;
    public static Toast showToast(Context context, String string) {
        if (toast == null) {
            toast = Toast.makeText(LLApplication.appContext, string, Toast.LENGTH_LONG);
        } else {
            toast.setText(string);
        }
        toast.show();

        return toast;
    }

    public static Toast show(Context context, String string) {
        return showToast(context, string);
    }

    public static Toast defaultToast(String string) {
        return showToast(LLApplication.appContext, string);
    }

    /**
     * 积分提示：单独的一条居中短提示，不替换 showToast 正在显示的文字。
     */
    public static Toast showScore(Context context, String score) {
        Toast scoreToast = Toast.makeText(LLApplication.appContext, score, Toast.LENGTH_SHORT);
        scoreToast.setGravity(Gravity.CENTER, 0, 0);
        scoreToast.show();
        return scoreToast;
    }
}
