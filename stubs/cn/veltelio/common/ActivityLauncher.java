// Stand-in for the absent parts of the ad and deep-link SDK cn.veltelio (not served by any registry;
// the tree holds the rest): opens an ad's web address; without the SDK's own web
// page it is shown by whatever views the address.
package cn.veltelio.common;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class ActivityLauncher {
    private final Context context;
    private final String activityName;

    public ActivityLauncher(Context context, String activityName) {
        this.context = context;
        this.activityName = activityName;
    }

    public void launch(String adKey, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
