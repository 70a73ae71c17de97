// Stand-in for the Umeng update SDK (not served by any registry): receives an update check's status.
package com.umeng.update;

public interface UmengUpdateListener {
    void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);
}
