// Stand-in for the absent parts of the Bugtags SDK (not served by any registry; the tree holds the
// rest under com.bugtags.library): the SDK's background service (avatar
// download and uploads). Nothing is downloaded or uploaded here: it stops at once.
package com.bugtags.library;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class BugtagsService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
