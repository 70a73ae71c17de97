// Stand-in for netroid's Listener (com.duowan.mobile.netroid, not served by any registry): the
// callbacks of one request, all called on the main thread. onFinish comes last, after onSuccess or
// onError.
package com.duowan.mobile.netroid;

public abstract class Listener<T> {

    public abstract void onSuccess(T response);

    public void onError(NetroidError error) {
    }

    public void onFinish() {
    }

    /** Download progress in bytes; only called when the size of the whole answer is known. */
    public void onProgressChange(long fileSize, long downloadedSize) {
    }
}
