/*
 * Static screenshot helper with two paths. Once any GL frame has been reported, capture only sets
 * a pending flag, and the next onGlFrame reads the GL buffer into a new timestamped JPEG. Before
 * that, capture draws the activity straight to a file. The stored callback gets the path, or null
 * when the direct capture fails, and is cleared after use, so it fires at most once per capture.
 * All state lives in static fields shared by every caller.
 */
package com.bugtags.library.biz;

import android.app.Activity;

import com.bugtags.library.utils.GlUtils;
import com.bugtags.library.utils.ScreenUtils;
import com.bugtags.library.utils.ShareUtils;
import com.bugtags.library.utils.StorageUtils;

import java.io.File;

import javax.microedition.khronos.opengles.GL10;

public class ScreenshotManager {
    private static boolean screenshotPending = false;
    /**
     * Only one callback is held, so a second capture before the first completes replaces it.
     */
    private static ScreenshotCallback callback;
    private static String currentPath;
    /**
     * Set true on the first onGlFrame and never reset, so every later capture waits for a GL
     * frame.
     */
    private static boolean glReady = false;

    public static void capture(Activity activity, ScreenshotCallback cb) {

        //过程区分两种：
        //1，异步等待openGL绘制完成
        callback = cb;
        // currentPath is used only by the direct path; the GL path builds its own path in
        // saveScreenshot.
        currentPath = createImagePath(StorageUtils.getScreenshotDir());
        ensureDirectory(currentPath);
        if (glReady) {
            markPending();
        } else {
            //2，直接截屏
            try {
                ShareUtils.captureToFile(activity, new File(currentPath));
                if (callback != null) {
                    callback.onSaved(currentPath);
                    callback = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (callback != null) {
                    callback.onSaved(null);
                    callback = null;
                }
            }
        }
    }

    public static void ensureDirectory(String path) {
        File file = new File(path);
        File folder = file.getParentFile();
        if (folder != null && !folder.exists()) {
            folder.mkdirs();
        }
    }

    public static String createImagePath(String dir) {
        File f = new File(dir);
        if (!f.exists()) f.mkdirs();
        // The file is named by the current millisecond, e.g. dir "/x/shots" at 12345 gives
        // "/x/shots/12345.jpeg"; two captures in the same millisecond share a path.
        return String.format("%s/%s.jpeg", dir, System.currentTimeMillis());
    }

    public static void markPending() {
        screenshotPending = true;
    }

    public static void onGlFrame(GL10 gl) {
        glReady = true;
        if (screenshotPending) {
            // The flag is cleared before saving, so a failed save is not retried on every frame
            // and its callback is never called.
            screenshotPending = false;
            try {
                saveScreenshot(gl);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private static void saveScreenshot(GL10 gl) {
        String path = createImagePath(StorageUtils.getScreenshotDir());
        // Uses the screen size stored by ScreenUtils.init, which BugtagsInitializer runs at
        // startup.
        GlUtils.saveToFile(gl, path, ScreenUtils.width, ScreenUtils.height);
        if (callback != null) {
            callback.onSaved(path);
            callback = null;
        }
    }

    public interface ScreenshotCallback {
        void onSaved(String imagePath);
    }
}
