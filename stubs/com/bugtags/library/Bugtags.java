// Stand-in for the absent parts of the Bugtags SDK (not served by any registry; the tree holds the
// rest under com.bugtags.library): the SDK's entry point. start() configures the SDK and runs the
// tree's BugtagsInitializer, whose services are all local stand-ins (no Bugtags server is reached,
// no issue is ever reported); the activity hooks record nothing.
package com.bugtags.library;

import android.app.Activity;
import android.app.Application;
import android.view.MotionEvent;

import com.bugtags.library.biz.BugtagsConfig;
import com.bugtags.library.biz.BugtagsInitializer;
import com.bugtags.library.issue.Issue;

import java.util.HashMap;
import java.util.Map;

public class Bugtags {
    private static final Map<String, String> USER_DATA = new HashMap<>();

    public static void start(String appKey, Application application, int mode) {
        BugtagsConfig.init(application, appKey, mode);
        BugtagsInitializer.getInstance().start(new Issue());
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void onDispatchTouchEvent(Activity activity, MotionEvent event) {
    }

    public static void setUserData(String key, String value) {
        USER_DATA.put(key, value);
    }
}
