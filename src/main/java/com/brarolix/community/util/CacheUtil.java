/*
 * Measures and clears the app's cache: the internal cache directory in every case, and the
 * external one only when external storage is mounted. Sizes are summed by recursive directory
 * walks and turned into a two-decimal KB/MB/GB/TB label. Clearing deletes each directory tree from
 * the bottom up.
 */
package com.brarolix.community.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

public class CacheUtil {

    // 内部与外部缓存目录的总大小
    public static String getCacheSize(Context context) throws Exception {
        long fileSize = 0;
        String cacheSize;
        fileSize += getFileSize(context.getCacheDir());
        // An unmounted external store adds nothing to the total.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            fileSize += getFileSize(context.getExternalCacheDir());
        }
        cacheSize = formatFileSize(fileSize);
        return cacheSize;
    }

    /**
     * 清除缓存
     */
    public static void clearCache(Context context) {
        deleteDirectory(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            deleteDirectory(context.getExternalCacheDir());
        }

    }

    /**
     * Deletes children depth-first before the directory itself, because a non-empty directory
     * cannot be deleted. It returns false at the first child that fails, leaving later siblings in
     * place. The cache directory itself is removed as well, not just emptied.
     */
    private static boolean deleteDirectory(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDirectory(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        // Also reached for plain files, which are simply deleted.
        return dir != null && dir.delete();
    }

    /**
     * 取得文件夹大小
     */
    public static long getFileSize(java.io.File f) throws Exception {
        long size = 0;
        try {
            // listFiles returns null for a missing path or a non-directory, and a null argument
            // throws here. The resulting exception is caught below, so such input counts as 0
            // bytes.
            File flist[] = f.listFiles();

            for (int i = 0; i < flist.length; i++) {
                if (flist[i].isDirectory()) {
                    size = size + getFileSize(flist[i]);
                } else {
                    size = size + flist[i].length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return size;
    }

    /**
     * 转换文件大小,指定转换的类型
     */
    public static String formatFileSize(double fileS) {
        // Divides by 1024 at each step and picks the first unit whose value is below 1024, rounded
        // half-up to two decimals. For example, 1536 bytes gives 1.5 KB, shown as "1.50KB", and
        // 5,242,880 bytes gives "5.00MB".
        double kb;
        double mb;
        double gb;
        double tb;
        String fileSizeString;
        kb = fileS / 1024;
        // Anything under 1024 bytes, including zero, is shown as "0KB".
        if (kb < 1) {
            fileSizeString = "0KB";
        } else {
            mb = kb / 1024;
            if (mb < 1) {
                BigDecimal bigDecimal = new BigDecimal(Double.toString(kb));
                fileSizeString = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
            } else {
                gb = mb / 1024;
                if (gb < 1) {
                    BigDecimal bigDecimal = new BigDecimal(Double.toString(mb));
                    fileSizeString = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
                } else {
                    tb = gb / 1024;
                    if (tb < 1) {
                        BigDecimal bigDecimal = new BigDecimal(Double.toString(gb));
                        fileSizeString = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
                    } else {
                        BigDecimal bigDecimal = new BigDecimal(tb);
                        fileSizeString = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB";
                    }
                }

            }
        }

        return fileSizeString;
    }
}
