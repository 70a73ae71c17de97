// Stand-in for the absent parts of the ad and deep-link SDK cn.veltelio (not served by any registry;
// the tree holds the rest): the SDK's configuration; it keeps the application
// context, which the SDK's parts read through getContext().
package cn.veltelio;

import android.content.Context;

public class MWConfiguration {
    private static Context context;
    private int sharePlatform;

    public MWConfiguration(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    public void setSharePlatform(int platform) {
        sharePlatform = platform;
    }
}
