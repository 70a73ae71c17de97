// Stand-in for the absent parts of the Bugtags SDK (not served by any registry; the tree holds the
// rest under com.bugtags.library): the SDK's folders in the app's files
// folder (bugtags/, bugtags/screenshots/).
package com.bugtags.library.utils;

import android.content.Context;

import java.io.File;

public class StorageUtils {
    private static File dataDir;

    public static void init(Context context) {
        dataDir = new File(context.getFilesDir(), "bugtags");
    }

    public static String getDataDir() {
        return dataDir.getPath();
    }

    public static String getScreenshotDir() {
        return new File(dataDir, "screenshots").getPath();
    }
}
