// Stand-in for the absent parts of the ad and deep-link SDK cn.veltelio (not served by any registry;
// the tree holds the rest): the SDK's session statistics. They go to no server
// here, so the screens' resume and pause and the process end are recorded nowhere.
package cn.veltelio;

import android.app.Activity;

public class Session {
    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void onKillProcess() {
    }
}
