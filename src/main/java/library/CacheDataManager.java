/*
 * Reports and clears the app's cache across the internal and external cache directories. Sizes are
 * summed recursively over file lengths and formatted as KB, MB or GB with two decimals. Clearing
 * removes the contents but keeps both root directories.
 */
package library;

import android.content.Context;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 缓存大小统计与清理(内部与外部缓存目录)
 */
public final class CacheDataManager {

    private CacheDataManager() {
    }

    public static String getTotalCacheSize(Context context) {
        // getExternalCacheDir can return null when external storage is unavailable; getFolderSize
        // counts null as 0.
        long size = getFolderSize(context.getCacheDir()) + getFolderSize(context.getExternalCacheDir());
        return getFormatSize(size);
    }

    public static void clearAllCache(Context context) {
        deleteChildren(context.getCacheDir());
        deleteChildren(context.getExternalCacheDir());
    }

    private static long getFolderSize(File file) {
        // Only file lengths are counted, not directory entries themselves. A directory whose
        // listFiles returns null counts as 0.
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    private static void deleteChildren(File dir) {
        if (dir == null) {
            return;
        }
        File[] files = dir.listFiles();
        if (files != null) {
            for (File child : files) {
                if (child.isDirectory()) {
                    // A directory's contents are deleted first because File.delete does not remove
                    // a non-empty directory. A failed delete is not reported.
                    deleteChildren(child);
                }
                child.delete();
            }
        }
    }

    /**
     * 例: 0 → "0.00KB", 1536 → "1.50KB", 3145728 → "3.00MB"
     */
    private static String getFormatSize(long size) {
        double kb = size / 1024.0;
        // Anything under 1024 KB stays in KB, including sizes below 1KB: 512 bytes gives "0.50KB".
        if (kb < 1024) {
            return new BigDecimal(kb).setScale(2, RoundingMode.HALF_UP).toPlainString() + "KB";
        }
        double mb = kb / 1024;
        if (mb < 1024) {
            return new BigDecimal(mb).setScale(2, RoundingMode.HALF_UP).toPlainString() + "MB";
        }
        double gb = mb / 1024;
        return new BigDecimal(gb).setScale(2, RoundingMode.HALF_UP).toPlainString() + "GB";
    }
}
