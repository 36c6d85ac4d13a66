/*
 * Reports and clears the app's cache. The internal cache directory is always included; the
 * external one only while external storage is mounted. Sizes are summed recursively over files and
 * formatted with one decimal place in 1024-based units. Clearing empties each directory tree but
 * keeps the top cache folders themselves.
 */
package cn.caltavel.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.text.DecimalFormat;

/**
 * SD卡与缓存
 */
public class SDCardUtils {

    /**
     * SD卡是否可用
     */
    public static boolean isSDCardEnable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * SD卡根目录，以 "/" 结尾
     */
    public static String getSDCardPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
    }

    /**
     * 缓存大小：内部缓存加上（SD卡可用时）外部缓存
     */
    public static String getTotalCacheSize(Context context) {
        long size = getFolderSize(context.getCacheDir());
        if (isSDCardEnable()) {
            // getExternalCacheDir may return null, and getFolderSize treats null as size 0.
            size += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(size);
    }

    /**
     * 清空缓存
     */
    public static void clearAllCache(Context context) {
        deleteDir(context.getCacheDir());
        if (isSDCardEnable()) {
            deleteDir(context.getExternalCacheDir());
        }
    }

    /**
     * 删除目录里的内容，目录本身保留
     */
    private static void deleteDir(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        // listFiles returns null on an I/O error or for an unreadable directory, which ends the
        // walk here.
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                // A subdirectory's contents are removed first, because File.delete removes only
                // empty directories.
                deleteDir(child);
            }
            // The result of delete is ignored, so files that cannot be deleted stay behind.
            child.delete();
        }
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            // A plain file contributes its length in bytes; a directory contributes the sum of its
            // contents.
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    /**
     * 格式化为 0.0Byte、1.2KB、1.2MB、1.2GB
     */
    private static String getFormatSize(long size) {
        DecimalFormat df = new DecimalFormat("0.0");
        // Thresholds are powers of 1024: 500 gives 500.0Byte and 1536 gives 1.5KB. 1024*1024*1024
        // still fits in an int.
        if (size < 1024) {
            return df.format(size) + "Byte";
        } else if (size < 1024 * 1024) {
            return df.format(size / 1024.0) + "KB";
        } else if (size < 1024 * 1024 * 1024) {
            return df.format(size / 1024.0 / 1024.0) + "MB";
        }
        return df.format(size / 1024.0 / 1024.0 / 1024.0) + "GB";
    }
}
