/*
 * Static helpers: a text length count, a shared double-click timer, and pass-throughs to
 * DensityUtil and WindowUtil.
 */
package com.brarolix.community.util;

import android.app.Activity;
import android.content.Context;

public class CommonUtil {

    private static long lastClickTime;

    /**
     * 字数：汉字等非 ASCII 字符算 1 个，ASCII 字符算半个，合计四舍五入。
     * 例如 "abc" 为 2，"你好a" 为 3。
     */
    public static long getTextLength(String text) {
        double len = 0;
        for (int i = 0; i < text.length(); i++) {
            // Characters below 128 count as half. Math.round rounds .5 up, so "a" counts as 1.
            len += text.charAt(i) < 128 ? 0.5 : 1;
        }
        return Math.round(len);
    }

    public static long getCharCount(String text) {
        return getTextLength(text);
    }

    public static long countLength(String text) {
        return getTextLength(text);
    }

    public static long getStringWidth(String text) {
        return getTextLength(text);
    }

    /**
     * 两次点击间隔不足 800 毫秒时返回 true。
     */
    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long interval = time - lastClickTime;
        // Every call resets the timer, even one reported as fast. A steady run of taps, each under
        // 800 ms apart, keeps returning true.
        lastClickTime = time;
        // The first call compares with zero and so returns false. A clock set back gives a
        // negative gap, which also returns false.
        return interval >= 0 && interval < 800;
    }

    public static int dpToPx(float dp, Context context) {
        return DensityUtil.dip2px(context, dp);
    }

    public static void setBackgroundAlpha(Activity activity, float bgAlpha) {
        WindowUtil.setBackgroundAlpha(activity, bgAlpha);
    }

    public static void setWindowAlpha(Activity activity, float bgAlpha) {
        WindowUtil.setBackgroundAlpha(activity, bgAlpha);
    }
}
