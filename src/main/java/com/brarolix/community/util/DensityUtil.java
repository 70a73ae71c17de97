/*
 * Converts dp lengths to whole pixels using the display density; all three public methods reach
 * the same calculation.
 */
package com.brarolix.community.util;

import android.content.Context;

/**
 * dp 与 px 换算，按屏幕密度四舍五入：密度 3.0 时 47dp 为 141px。
 */
public class DensityUtil {

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Delegates to dip2px, so both names give identical results.
     */
    public static int dp2px(Context context, float dpValue) {
        return dip2px(context, dpValue);
    }

    public static int dpToPx(Context context, float dpValue) {
        return dip2px(context, dpValue);
    }
}
