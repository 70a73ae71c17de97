package com.brarolix.community.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtils {

    /**
     * Decodes the file at a power-of-two sample size that keeps both sides at least the screen's
     * size: a 4000x3000 photo on a 1080x1920 screen decodes at 1/2 (2000x1500). Null when the
     * file can't be decoded.
     */
    public static Bitmap decodeSampledBitmap(String path, Context context) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int reqWidth = Math.min(dm.widthPixels, dm.heightPixels);
        int reqHeight = Math.max(dm.widthPixels, dm.heightPixels);
        int shortSide = Math.min(options.outWidth, options.outHeight);
        int longSide = Math.max(options.outWidth, options.outHeight);
        int sampleSize = 1;
        while (shortSide / (sampleSize * 2) >= reqWidth && longSide / (sampleSize * 2) >= reqHeight) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Writes the bitmap as JPEG (quality 80) to a new file in the app's cache folder, so each call
     * gets its own file. Null when the bitmap is null or the file can't be written.
     */
    public static File saveBitmapToFile(Bitmap bitmap, Context context) {
        if (bitmap == null) {
            return null;
        }
        FileOutputStream out = null;
        try {
            File file = File.createTempFile("img_", ".jpg", context.getCacheDir());
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            out.flush();
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
