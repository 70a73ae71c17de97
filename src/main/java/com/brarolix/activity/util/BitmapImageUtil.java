package com.brarolix.activity.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import com.brarolix.community.util.BitmapUtils;

import java.io.File;
import java.io.IOException;

/**
 * Shrinks photos before upload: decodes them small, turns them upright by their EXIF rotation and
 * writes them to small JPEG files.
 */
public class BitmapImageUtil {

    private static final int MAX_SIDE = 1280;

    /**
     * Decodes the file at the largest power-of-two reduction that keeps its longer side at least
     * 1280 px (a 4000x3000 photo decodes at 1/2, 2000x1500). Null when it can't be decoded.
     */
    public static Bitmap getsmallBitimage(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int longSide = Math.max(options.outWidth, options.outHeight);
        int sampleSize = 1;
        while (longSide / (sampleSize * 2) >= MAX_SIDE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * The clockwise rotation in degrees (0, 90, 180 or 270) that the photo's EXIF data asks for.
     */
    public static int readPictureDegree(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(
                    ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    public static Bitmap rotateBitmap(Bitmap bitmap, int degree) {
        if (bitmap == null || degree == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    public static File getSmallFile(Bitmap bitmap, Context context) {
        return BitmapUtils.saveBitmapToFile(bitmap, context);
    }
}
