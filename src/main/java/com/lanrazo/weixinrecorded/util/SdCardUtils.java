package com.lanrazo.weixinrecorded.util;

import android.content.Context;
import android.os.Environment;

/**
 * 存储路径
 */
public class SdCardUtils {

    /**
     * 获取存储根目录：有SD卡用SD卡，否则用应用内部目录
     */
    public static String getStoragePath(Context context) {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return Environment.getExternalStorageDirectory().getAbsolutePath();
        }
        return context.getFilesDir().getAbsolutePath();
    }
}
