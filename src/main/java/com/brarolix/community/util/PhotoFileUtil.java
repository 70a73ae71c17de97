/*
 * Chooses a path for a new camera photo, named from the current time to the second. It uses the
 * public DCIM/Camera folder when external storage is mounted, and the app's internal cache
 * otherwise. Only the folder is created; the returned file does not exist yet, and two calls
 * within the same second return the same path.
 */
package com.brarolix.community.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PhotoFileUtil {

    public static File createPhotoFile(Context context) {
        File photoFile;

        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File directory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + "/Camera/");
            String filename = "brarolix_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date());
            directory.mkdirs();
            photoFile = new File(directory, filename + ".jpg");

        } else {
            File cacheDirectory = context.getCacheDir();
            String filename = "brarolix_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date());
            photoFile = new File(cacheDirectory, filename + ".jpg");
        }

        return photoFile;
    }

}
