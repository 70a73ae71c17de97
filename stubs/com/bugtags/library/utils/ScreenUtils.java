// Stand-in for the absent parts of the Bugtags SDK (not served by any registry; the tree holds the
// rest under com.bugtags.library): the screen size in pixels, read at init.
package com.bugtags.library.utils;

import android.content.Context;
import android.util.DisplayMetrics;

public class ScreenUtils {
    public static int width;
    public static int height;

    public static void init(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        width = metrics.widthPixels;
        height = metrics.heightPixels;
    }
}
