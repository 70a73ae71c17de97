// Stand-in for the absent parts of the ad and deep-link SDK cn.veltelio (not served by any registry;
// the tree holds the rest): the SDK's HTTP client. There is no ad server: every
// request answers 'no ad' through its listener's failure path, and no ad image is ever loaded.
package cn.veltelio.common.http;

import android.content.Context;
import android.graphics.Bitmap;

public class HttpClient {
    private static final HttpClient INSTANCE = new HttpClient();

    private final ImageLoader imageLoader = new ImageLoader();

    /** Receives a loaded image. */
    public interface ImageCallback {
        void onImage(Bitmap bitmap);
    }

    public static class ImageLoader {
        public void load(String url, ImageCallback callback) {
        }
    }

    public static HttpClient getInstance(Context context) {
        return INSTANCE;
    }

    public void addRequest(Request request) {
        request.deliverError(new Exception("no ad"));
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }
}
