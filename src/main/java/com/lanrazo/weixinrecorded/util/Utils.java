package com.lanrazo.weixinrecorded.util;

import android.content.Context;

/**
 * 工具类
 */
public class Utils {

    /**
     * dp 转 px
     */
    public static int dp2px(Context context, int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
