// Stand-in for the absent parts of the ad and deep-link SDK cn.veltelio (not served by any registry;
// the tree holds the rest): puts a loaded image into its slot of a feed ad view,
// if the view still exists.
package cn.veltelio;

import android.graphics.Bitmap;

import cn.veltelio.common.http.HttpClient;

import java.lang.ref.WeakReference;

class FeedAdImageCallback implements HttpClient.ImageCallback {
    final WeakReference<FeedAdView> viewRef;
    final int index;

    FeedAdImageCallback(WeakReference<FeedAdView> viewRef, int index) {
        this.viewRef = viewRef;
        this.index = index;
    }

    @Override
    public void onImage(Bitmap bitmap) {
        FeedAdView view = viewRef.get();
        if (view != null) {
            view.setImage(index, bitmap);
        }
    }
}
