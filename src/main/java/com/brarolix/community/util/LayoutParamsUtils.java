/*
 * Builds LinearLayout, RelativeLayout and AbsListView layout params in two ways. One takes
 * explicit sizes, with optional margins. The other sizes the view to the full display width, with
 * a height equal to that width divided by a ratio. All sizes and margins are raw pixels or the
 * MATCH_PARENT and WRAP_CONTENT constants; nothing here converts from dp.
 */
package com.brarolix.community.util;

import android.app.Activity;
import android.content.Context;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class LayoutParamsUtils {

    public static LinearLayout.LayoutParams createLinearLayoutParams(int width, int height, int left, int top, int right, int bottom) {
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(width, height);
        p.setMargins(left, top, right, bottom);
        return p;
    }

    public static LinearLayout.LayoutParams createLinearLayoutParamsSized(int width, int height) {
        return new LinearLayout.LayoutParams(width, height);
    }

    public static LinearLayout.LayoutParams createMarginedScreenRatioLinearParams(Context context, double ratio, int left, int top, int right, int bottom) {
        // The context must be an Activity, or the cast throws ClassCastException; the width is
        // that of the default display in pixels, not of any parent view.
        int width = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
        // The cast truncates: width 1080 with ratio 7.0 gives 154.28, stored as 154, and ratio 2.0
        // gives 540. A ratio of 0 yields Infinity, which the cast turns into Integer.MAX_VALUE.
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(width, (int) (width / ratio));
        p.setMargins(left, top, right, bottom);
        return p;
    }

    public static LinearLayout.LayoutParams createScreenRatioLinearParams(Context context, double ratio) {
        int width = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
        return new LinearLayout.LayoutParams(width, (int) (width / ratio));
    }

    public static RelativeLayout.LayoutParams createRelativeLayoutParams(int width, int height, int left, int top, int right, int bottom) {
        RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(width, height);
        p.setMargins(left, top, right, bottom);
        return p;
    }

    public static RelativeLayout.LayoutParams createRelativeLayoutParamsSized(int width, int height) {
        return new RelativeLayout.LayoutParams(width, height);
    }

    public static RelativeLayout.LayoutParams createMarginedScreenRatioRelativeParams(Context context, double ratio, int left, int top, int right, int bottom) {
        // Margins sit outside a view that is already as wide as the display, so left and right
        // margins shift it rather than narrowing it.
        int width = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
        RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(width, (int) (width / ratio));
        p.setMargins(left, top, right, bottom);
        return p;
    }

    public static RelativeLayout.LayoutParams createScreenRatioRelativeParams(Context context, double ratio) {
        int width = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
        return new RelativeLayout.LayoutParams(width, (int) (width / ratio));
    }

    public static AbsListView.LayoutParams createListItemParams(int width, int height) {
        return new AbsListView.LayoutParams(width, height);
    }

    public static AbsListView.LayoutParams createScreenRatioListItemParams(Context context, double ratio) {
        // Same width and ratio rule, producing params for list rows, which carry no margins.
        int width = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
        return new AbsListView.LayoutParams(width, (int) (width / ratio));
    }
}
