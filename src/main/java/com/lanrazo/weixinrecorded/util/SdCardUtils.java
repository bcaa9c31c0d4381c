/*
 * Returns an app-specific storage root, on external storage when it is mounted and internal
 * otherwise, after creating the yujianni/video folder below it.
 */
package com.lanrazo.weixinrecorded.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 存储路径
 */
public class SdCardUtils {

    /**
     * 获取存储根目录：有SD卡用应用在SD卡上的目录（Android 10 起 SD 卡根目录不可写），否则用应用内部目录。
     * 录像的文件夹 yujianni/video 在这里建好：MediaRecorder 不会自己建文件夹。
     */
    public static String getStoragePath(Context context) {
        File root = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                ? context.getExternalFilesDir(null) : null;
        // getExternalFilesDir can return null when storage is unavailable, so the internal dir is
        // the fallback.
        if (root == null) {
            root = context.getFilesDir();
        }
        // An existing folder is left as it is, so repeated calls change nothing.
        new File(root, "yujianni" + File.separator + "video").mkdirs();
        return root.getAbsolutePath();
    }
}
