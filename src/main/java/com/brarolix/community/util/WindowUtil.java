/*
 * Dims the activity's window by setting its alpha and toggling the dim-behind flag, then reapplies
 * the layout params.
 */
package com.brarolix.community.util;

import android.app.Activity;
import android.view.WindowManager;

/**
 * 弹出窗口时调暗背景：alpha 1.0 完全明亮，0.0 完全暗。
 */
public class WindowUtil {

    public static void setBackgroundAlpha(Activity activity, float bgAlpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        // Only an exact 1f counts as fully bright. Any other value, such as 0.7f, keeps the dim
        // flag on.
        if (bgAlpha == 1f) {
            // 恢复明亮时去掉 DIM 标志，否则部分机型上界面仍发暗
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        activity.getWindow().setAttributes(lp);
    }
}
